/*
 * Runs when a Firebase Remote Config task yielding a Boolean completes. On success, it copies the
 * current string value of every FireKeys constant into the private "fireconfig" SharedPreferences,
 * together with a "cacheTime" timestamp. A failed task, or a null app or remoteConfig, leaves the
 * stored values untouched.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtador.freevpn.freeproxy.App;
import com.galtador.freevpn.freeproxy.utils.FireKeys;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigSaver implements OnCompleteListener<Boolean> {
    public final App app;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigSaver(App app, FirebaseRemoteConfig remoteConfig) {
        this.app = app;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            if (app != null && remoteConfig != null) {
                SharedPreferences sp = app.getSharedPreferences("fireconfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Each constant's name() is both the Remote Config key that is read and the
                // preference key that is written, so renaming a constant changes both keys.
                for (FireKeys key : FireKeys.values()) {
                    editor.putString(key.name(), remoteConfig.getString(key.name()));
                    String message = "remoteconfig saveRemoteConfig success:" + key.name() + ":" + remoteConfig.getString(key.name());
                }
                // The timestamp is wall-clock milliseconds and goes into the same editor batch as
                // the values, so it lands with them on apply().
                editor.putLong("cacheTime", System.currentTimeMillis());
                editor.apply();
            }
        } else {
            String message = "remoteconfig: update failed:" + task.toString();
        }
    }
}
