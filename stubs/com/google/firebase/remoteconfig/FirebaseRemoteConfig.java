// Stand-in for Firebase Remote Config (not served by any reachable registry). There is no
// server: it serves the defaults the app ships in res/xml, and a fetch activates those defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    // Reads <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>.
    public synchronized Task<Void> setDefaultsAsync(int xmlResId) {
        XmlResourceParser parser = app.getApplicationContext().getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        } finally {
            parser.close();
        }
        return Tasks.forResult(null);
    }

    // The "fetched" values are the defaults; they become the active values at once.
    public synchronized Task<Boolean> fetchAndActivate() {
        active.clear();
        active.putAll(defaults);
        // No server is contacted and this always gives true, where the real fetchAndActivate gives
        // true only when newly fetched values were activated and false when they were already
        // active.
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }
}
