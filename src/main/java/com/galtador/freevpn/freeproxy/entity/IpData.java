/*
 * Holds one DnsBean, which carries ip and geo strings. dns and both strings stay null until they
 * are set.
 */
package com.galtador.freevpn.freeproxy.entity;

public class IpData {

    public DnsBean dns;

    public DnsBean getDns() {
        return dns;
    }

    public void setDns(DnsBean dns) {
        this.dns = dns;
    }

    public static class DnsBean {

        public String ip;
        public String geo;

        public String getIp() {
            return ip;
        }

        public String getGeo() {
            return geo;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }
    }
}
