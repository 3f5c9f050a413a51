/*
 * Listens for Wi-Fi broadcasts and, when a Wi-Fi network reaches the connected state, posts a
 * quiet notification that opens LoadingActivity when tapped. The notification is posted only when
 * the "setting_wifi" preference is enabled through PrefsHelper and ServerRepository.loaded is
 * false. Wi-Fi enable and disable broadcasts are also accepted but produce no visible effect.
 */
package com.galtador.freevpn.freeproxy.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.LoadingActivity;

import app.prefs.PrefsHelper;
import app.prefs.ServerRepository;


public class NetworkConnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is null-checked first so that a broadcast with no action cannot throw a
        // NullPointerException.
        if (intent.getAction() != null && intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only the CONNECTED state triggers the notification; intermediate states such as
            // CONNECTING, and disconnect updates, fall through.
            if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                if (PrefsHelper.isSettingEnabled(context, "setting_wifi") && !ServerRepository.loaded){
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    PendingIntent intentVpn = PendingIntent.getActivity(context, 0,
                            new Intent(context, LoadingActivity.class), 0);

                    // This channel ID must match the one registered below, or on Android 8.0 and
                    // later the notification is not shown.
                    Notification.Builder builder = new Notification.Builder(context, "com.galtador.freevpn.freeproxy_application_notification_wifi");

                    int appIcon = R.mipmap.ic_launcher;
                    String contextTitle = "Join a new network, Use VPN to Protect  privacy";

                    builder.setContentTitle(contextTitle);
                    builder.setSmallIcon(appIcon);
                    builder.setContentIntent(intentVpn);
                    // A one-entry zero vibration pattern, a null sound and alert-once keep the
                    // notification silent; auto-cancel removes it once it is tapped.
                    builder.setVibrate(new long[]{0});
                    builder.setSound(null);
                    builder.setOnlyAlertOnce(true);
                    builder.setAutoCancel(true);

                    // Registering the channel on every event is fine, because creating an existing
                    // channel again leaves its importance unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CharSequence name = "connection";
                        int importance = NotificationManager.IMPORTANCE_MIN;
                        NotificationChannel mChannel = new NotificationChannel("com.galtador.freevpn.freeproxy_application_notification_wifi", name, importance);
                        manager.createNotificationChannel(mChannel);
                    }
                    // The fixed ID 301 means a later connection replaces this notification instead
                    // of adding a second one.
                    manager.notify(301, builder.build());
                }
            }
        }


        if (intent.getAction() != null && intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        }
    }
}
