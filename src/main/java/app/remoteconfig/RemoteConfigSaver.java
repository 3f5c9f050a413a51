package app.remoteconfig;

import android.content.SharedPreferences;

import com.galtador.freevpn.freeproxy.App;
import com.galtador.freevpn.freeproxy.utils.FireKeys;

import f.i.b.a.l.h_2;
import f.i.c.m.g_2;

public class RemoteConfigSaver implements f.i.b.a.l.c<Boolean> {
    public final App app;
    public final g_2 remoteConfig;

    public RemoteConfigSaver(App app, g_2 remoteConfig) {
        this.app = app;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(h_2<Boolean> task) {
        // On the other path nothing is saved, and the previously cached values stay.
        if (task.d()) {
            App app = this.app;
            g_2 remoteConfig = this.remoteConfig;
            if (app != null && remoteConfig != null) {
                SharedPreferences sp = app.getSharedPreferences("fireconfig", 0);
                SharedPreferences.Editor editor = sp.edit();
                // Each FireKeys name is written as its own string entry in the "fireconfig"
                // preferences.
                for (FireKeys key : FireKeys.values()) {
                    editor.putString(key.name(), remoteConfig.a(key.name()));
                    String message = "remoteconfig saveRemoteConfig success:" + key.name() + ":" + remoteConfig.a(key.name());
                }
                // The timestamp is in the same edit, so values and cacheTime are stored together.
                // apply() writes asynchronously.
                editor.putLong("cacheTime", System.currentTimeMillis());
                editor.apply();
            }
        } else {
            String message = "remoteconfig: update failed:" + task.toString();
        }
    }
}
