/*
 * Measures delay to servers by running the system ping command, then reorders the server lists and
 * picks the fastest. refreshServers hands each list to pingAll, which runs one DelayProbeTask per
 * server on its own thread; each task calls measureDelay. The lowest-delay regular server goes
 * into ServerRepository.bestServer, and an analytics event records its host.
 */
package app.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.entity.ServerData;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ServerUtils {

    /**
     * With a null serverData nothing is probed, stored or logged; firstPing decides whether
     * selectedServer follows the new best server.
     */
    public static void refreshServers(final Context context, ServerData serverData, boolean firstPing) {
        if (serverData == null) {
            return;
        }
        List<Server> servers = pingAll(context, serverData.getServers(), serverData.getUsping());
        List<Server> vipServers = pingAll(context, serverData.getVip_servers(), serverData.getUsping());
        // Ascending order puts the fastest server first in each stored list.
        Collections.sort(servers, new Comparator<Server>() {
            @Override
            public int compare(Server s1, Server s2) {
                return new Long(s1.getDelay()).compareTo(new Long(s2.getDelay()));
            }
        });
        Collections.sort(vipServers, new Comparator<Server>() {
            @Override
            public int compare(Server s1, Server s2) {
                return new Long(s1.getDelay()).compareTo(new Long(s2.getDelay()));
            }
        });
        serverData.setServers(servers);
        serverData.setVip_servers(vipServers);
        // Zero means no candidate yet, so in the sorted list the first server wins unless its
        // delay is 0: with delays 0, 40, 90 the 0 is replaced by 40. An empty list keeps the
        // bestServer from an earlier call.
        long lowestPing = 0;
        for (Server s : serverData.getServers()) {
            if (0 == lowestPing || s.getDelay() < lowestPing) {
                lowestPing = s.getDelay();
                ServerRepository.bestServer = s;
            }
        }
        // With firstPing false, selectedServer stays as it was while bestServer still updates.
        if (firstPing && ServerRepository.bestServer != null) {
            ServerRepository.selectedServer = ServerRepository.bestServer;
        }
        String bestServer = "null";
        if (ServerRepository.bestServer != null && ServerRepository.bestServer.getHost() != null) {
            bestServer = ServerRepository.bestServer.getHost();
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("from", PrefsHelper.getSource(context));
        bundle.putString("best", bestServer);
        mFirebaseAnalytics.logEvent("RefreshList", bundle);
    }

    /**
     * Returns milliseconds, or 1500 when there is no network, ping exits non-zero, an exception is
     * thrown or no summary line appears.
     */
    public static long measureDelay(Context context, String ipAddr) {
            if (!isNetworkAvailable(context)) {
                return 1500;
            }
            Runtime runtime = Runtime.getRuntime();
            try {
                // -c 2 sends two echo requests and -w 3 ends ping after three seconds; waitFor
                // blocks until it exits.
                Process mIpAddrProcess = runtime.exec(new String[]{"ping", "-c", "2", "-w", "3", ipAddr});
                int mExitValue = mIpAddrProcess.waitFor();
                if (0 != mExitValue) {
                    return 1500;
                }
                Scanner scanner = new Scanner(mIpAddrProcess.getInputStream());
                while (scanner.hasNext()) {
                    String p = scanner.nextLine();
                    // Summary line "rtt min/avg/max/mdev = a/b/c/d ms": take the avg value
                    if (p.contains("avg")) {
                        // For "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0 ms", cutting at "=" and
                        // past the first "/" leaves "20.5/30.2/4.0 ms", the next "/" trims it to
                        // "20.5", and 20 is returned.
                        int i = p.indexOf("=");
                        p = p.substring(i, p.length()).trim();
                        int min = p.indexOf("/");
                        p = p.substring(min + 1, p.length()).trim();
                        p = p.substring(0, p.indexOf("/"));
                        return Double.valueOf(p).longValue();
                    }
                }
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        return 1500;
    }

    /**
     * One thread per server. The servers in the list are updated in place through setDelay, and
     * the same list is returned; a missing list gives an empty one. A failed probe is logged, and
     * that server's delay is left as it was.
     */
    public static List<Server> pingAll(Context c, List<Server> list, int usPing) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (list.size() == 0) {
            return list;
        }

        int size = list.size();
        // One thread per server runs every probe at once; the empty-list check above keeps a pool
        // of size 0 from being requested.
        ExecutorService executorService = Executors.newFixedThreadPool(size);
        ArrayList<Future<Server>> futureList = new ArrayList<Future<Server>>();
        for (int i = 0; i < size; i++) {
            Callable worker = new DelayProbeTask(c, list.get(i), usPing);
            Future<Server> future = executorService.submit(worker);
            futureList.add(future);
        }

        // get blocks until each task ends, so every probed delay is written before the list is
        // returned.
        for (Future<Server> f : futureList) {
            try {
                f.get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        executorService.shutdown();
        return list;
    }

    /**
     * A network that is still connecting counts as available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            isConnected = activeNetwork.isConnectedOrConnecting();
        }
        return isConnected;
    }
}
