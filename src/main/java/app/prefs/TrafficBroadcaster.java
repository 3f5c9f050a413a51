/*
 * Sends traffic figures to listeners held in a static list. All three methods lock the class, so
 * add and remove calls wait until a running notifyTraffic loop has finished.
 */
package app.prefs;

import java.util.Vector;

public class TrafficBroadcaster {
    public interface TrafficListener {
        void onTraffic(long received, long sent);
    }

    public static Vector<TrafficListener> listeners = new Vector<TrafficListener>();

    synchronized public static void notifyTraffic(long receivedDelta, long sentDelta) {
        for (TrafficListener l : listeners) {
            l.onTraffic(receivedDelta, sentDelta);
        }
    }

    synchronized public static void addListener(TrafficListener l) {
        listeners.add(l);
    }

    synchronized public static void removeListener(TrafficListener l) {
        listeners.remove(l);
    }
}
