/*
 * At process start this connects Firebase remote config, fills the two native ad loaders with ad
 * unit ids and starts the system interstitial loader. It also registers receivers for Wi-Fi
 * network state and for screen on, off and unlock. The companion keeps the App instance, which
 * setConnectedNotification needs, so isConnected must not be set before onCreate has run. Setting
 * isConnected posts or cancels one ongoing notification that reopens LoadingActivity.
 */
package com.galtador.freevpn.freeproxy

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import app.ads.loaders.CardKeyAdLoader
import app.ads.loaders.NativeInterstitialLoader
import app.ads.loaders.SysInterstitialLoader
import app.common.JsonParser
import app.prefs.PrefsHelper
import app.remoteconfig.RemoteConfigSaver
import com.galtador.freevpn.freeproxy.activity.LoadingActivity
import com.galtador.freevpn.freeproxy.entity.AdsData
import com.galtador.freevpn.freeproxy.receiver.NetworkConnectReceiver
import com.galtador.freevpn.freeproxy.receiver.ScreenBroadcastReceiver
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Sets up the remote config, the ad loaders and the prompt receivers at start, and owns the
 * "connected" notification.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // This runs first because setConnectedNotification reads instance. Reading a lateinit
        // before it is set throws UninitializedPropertyAccessException.
        instance = this
        FirebaseApp.initializeApp(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The fetch is asynchronous, and RemoteConfigSaver receives its result when it completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigSaver(this, remoteConfig))
        CardKeyAdLoader.getInstance().context = this
        // This read does not wait for the fetch started above. The ad ids come from the fireconfig
        // cache of an earlier run, or else from whatever the remote config holds at this moment.
        CardKeyAdLoader.getInstance().adUnitIds = nativeKeys(PrefsHelper.getValue(this, "v1_ad_card_keys"))
        NativeInterstitialLoader.getInstance().context = this
        NativeInterstitialLoader.getInstance().adUnitIds = nativeKeys(PrefsHelper.getValue(this, "v1_ad_full_keys"))
        SysInterstitialLoader.getInstance().init(this)
        // These receivers are registered on the application context, so they are not tied to any
        // screen's lifetime.
        registerReceiver(NetworkConnectReceiver(), IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_USER_PRESENT)
        // One receiver gets all three screen actions and must tell them apart by the intent's
        // action.
        registerReceiver(ScreenBroadcastReceiver(), screenFilter)
    }

    companion object {
        const val CONNECTED_CHANNEL = "com.galtador.freevpn.freeproxy_application_notification_connected"
        /**
         * The same constant is used to post and to cancel, so both paths always address the same
         * notification.
         */
        const val CONNECTED_NOTIFICATION_ID = 303
        private lateinit var instance: App

        /**
         * Whether a tunnel is up. Setting it shows or removes the connected notification.
         */
        @JvmStatic
        var isConnected = false
            set(connected) {
                field = connected
                // The field is stored before the notification call. Setting true twice posts again
                // under the same id, which replaces the notification rather than adding a second
                // one.
                setConnectedNotification(connected)
            }

        /**
         * The ad unit ids of the native ("n") key groups in a {"keygroup":[{"key","keytype"}]} value.
         */
        @JvmStatic
        fun nativeKeys(json: String): MutableList<String> {
            val keys = ArrayList<String>()
            JsonParser.fromJson(json, AdsData::class.java)?.keygroup?.forEach {
                // Only "n" groups are kept, and their keys are trimmed. For example,
                // {"keygroup":[{"key":" a1 ","keytype":"n"},{"key":"b","keytype":"i"}]} gives
                // ["a1"]. An empty value gives an empty list because fromJson returns null, but
                // malformed JSON throws out of onCreate.
                if ("n" == it.keytype) keys.add(it.key.trim())
            }
            return keys
        }

        @JvmStatic
        fun setConnectedNotification(connected: Boolean) {
            val context = instance
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!connected) {
                // Cancelling needs no channel, so the disconnect path returns before the channel
                // is created.
                manager.cancel(CONNECTED_NOTIFICATION_ID)
                return
            }
            // Creating a channel whose id already exists does not add a second channel.
            manager.createNotificationChannel(NotificationChannel(CONNECTED_CHANNEL, "connection", NotificationManager.IMPORTANCE_LOW))
            // A tap on the notification opens LoadingActivity, which loads and pings the servers
            // again before the main screen.
            val open = PendingIntent.getActivity(context, 0, Intent(context, LoadingActivity::class.java), 0)
            val notification = Notification.Builder(context, CONNECTED_CHANNEL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.notification_connected_title))
                    .setContentText(context.getString(R.string.notification_connected_text))
                    .setContentIntent(open)
                    .setOngoing(true)
                    .build()
            manager.notify(CONNECTED_NOTIFICATION_ID, notification)
        }
    }
}
