/*
 * On device unlock, shows at most one reminder notification per calendar day, with a message
 * picked at random from presentMessages, and opens LoadingActivity when tapped. It fires only when
 * the "setting_screen_present" preference is enabled and ServerRepository.loaded is false. The day
 * of the last reminder is kept as a formatted date string under "present_date" in the "setting"
 * shared preferences. That string is written only after a notification is posted. Screen-on and
 * screen-off broadcasts are recognised but do nothing.
 */
package com.galtador.freevpn.freeproxy.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.LoadingActivity;

import app.prefs.PrefsHelper;
import app.prefs.ServerRepository;


import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * These are the candidate titles, and each index from 0 to length minus 1 is equally likely to
     * be picked.
     */
    public static final String[] presentMessages =
            {"VPN is OFF, Connect to Secure your device and your mobile data",
             "VPN is OFF, Connect to Stay anonymous and protect privacy",
             "Connect the fastest VPN server to Surf web faster than ever"};

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent returns before getAction is called on it.
        if (intent == null)return;
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            //解锁
            if (PrefsHelper.isSettingEnabled(context, "setting_screen_present") && !ServerRepository.loaded){

                SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                String date = prefs.getString("present_date", "");
                // Today's date uses the default locale's date format, so the daily check compares
                // strings, not timestamps; a change of locale can make the same day compare as
                // different.
                String now = DateFormat.getDateInstance().format(new Date());

                // For example, if the stored "present_date" equals today's string, the method
                // returns without posting; the empty default on first run always falls through.
                if (!TextUtils.isEmpty(date) && date.equals(now))return;

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent intentVpn = PendingIntent.getActivity(context, 0,
                        new Intent(context, LoadingActivity.class), 0);

                Notification.Builder builder = new Notification.Builder(context, "com.galtador.freevpn.freeproxy_application_notification_present");

                int appIcon = R.mipmap.ic_launcher;
                String contextTitle = "";
                try {
                    // nextInt(3) yields 0, 1 or 2, so the index is always within the array.
                    int index = new Random().nextInt(presentMessages.length);
                    contextTitle = presentMessages[index];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // BigTextStyle lets the full message wrap when the notification is expanded,
                // instead of cutting it to one line.
                Notification.BigTextStyle style = new Notification.BigTextStyle();
                style.bigText(contextTitle);
                builder.setStyle(style);
                builder.setContentTitle(contextTitle);
                builder.setSmallIcon(appIcon);
                builder.setContentIntent(intentVpn);
                builder.setVibrate(new long[]{0});
                builder.setSound(null);
                builder.setOnlyAlertOnce(true);
                builder.setAutoCancel(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "connection";
                    int importance = NotificationManager.IMPORTANCE_MIN;
                    NotificationChannel mChannel = new NotificationChannel("com.galtador.freevpn.freeproxy_application_notification_present", name, importance);
                    manager.createNotificationChannel(mChannel);
                }
                // The fixed ID 302 keeps this notification apart from the Wi-Fi one and replaces
                // any earlier reminder.
                manager.notify(302, builder.build());
                // Saving today's date only after notify makes the once-a-day limit count actual
                // posts; apply writes asynchronously.
                SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                editor.putString("present_date", now);
                editor.apply();
            }
        }
    }
}
