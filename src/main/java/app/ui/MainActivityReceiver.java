/*
 * Broadcast receiver bound to a MainActivity that forwards each received intent to
 * broadcastStatus. A null context or intent raises a NullPointerException through Intrinsics
 * instead of being ignored.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtador.freevpn.freeproxy.activity.MainActivity;

public final class MainActivityReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public MainActivityReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Intrinsics.throwNpe("context");
            throw null;
        } else if (intent != null) {
            this.activity.broadcastStatus(intent);
        } else {
            Intrinsics.throwNpe("intent");
            throw null;
        }
    }
}
