/*
 * Groups two server lists, servers and vip_servers, with integer settings usping, invite_ui,
 * max_trials and tip_intervals, and a tcp_port list. It also carries a fixed table of drawable
 * ids. The lists stay null and the ints stay 0 until they are set.
 */
package com.galtador.freevpn.freeproxy.entity;

import com.galtador.freevpn.freeproxy.R;

import java.util.List;

public class ServerData {
    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    /**
     * servers and vip_servers are separate lists, and nothing here relates them or checks for a
     * server that appears in both.
     */
    public List<Server> servers;

    public List<Server> getVip_servers() {
        return vip_servers;
    }

    public void setVip_servers(List<Server> vip_servers) {
        this.vip_servers = vip_servers;
    }

    public List<Server> vip_servers;

    public int getUsping() {
        return usping;
    }

    public void setUsping(int usping) {
        this.usping = usping;
    }

    public int usping;

    public int getInvite_ui() {
        return invite_ui;
    }

    public void setInvite_ui(int invite_ui) {
        this.invite_ui = invite_ui;
    }

    public int getMax_trials() {
        return max_trials;
    }

    public void setMax_trials(int max_trials) {
        this.max_trials = max_trials;
    }

    public int getTip_intervals() {
        return tip_intervals;
    }

    public void setTip_intervals(int tip_intervals) {
        this.tip_intervals = tip_intervals;
    }

    public int invite_ui;
    public int max_trials;
    public int tip_intervals;

    public List<Integer> getTcp_port() {
        return tcp_port;
    }

    public void setTcp_port(List<Integer> tcp_port) {
        this.tcp_port = tcp_port;
    }

    public List<Integer> tcp_port;

    /**
     * Holds 13 drawable ids, ordered alphabetically by resource name from index 0 (ca) to 12 (us).
     * The array is an instance field, so each ServerData gets its own copy. Nothing here maps an
     * index to a Server's country.
     */
    public int[] iconImg = new int[]{
            R.drawable.ca,
            R.drawable.de,
            R.drawable.es,
            R.drawable.fr,
            R.drawable.id,
            R.drawable.in_,
            R.drawable.jp,
            R.drawable.kr,
            R.drawable.nl,
            R.drawable.ru,
            R.drawable.sg,
            R.drawable.uk,
            R.drawable.us,
    };


}
