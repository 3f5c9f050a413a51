/*
 * Runs the main screen of a VPN client that connects the chosen server through strongSwan IKEv2 or
 * through OpenVPN over UDP or TCP, with an automatic mode that tries IKEv2 first. onCreate binds
 * VpnStateService for the activity's whole life, while onResume and onPause bind OpenVPNService
 * and attach the state and traffic listeners. A start request goes through checkLanguageAndStart,
 * which posts to uiHandler; MainActivityMessageHandler then shows a notice dialog or calls
 * connectIkev2 or connectOpenVpn depending on connectionWay. strongSwan state comes back through
 * stateChanged into updateConnectionState, which redraws the connect panel and, in auto mode,
 * falls back to OpenVPN on error. The shared flags connecting and vpnActive record which backend
 * was started, and refreshStatus and onActivityResult read them to pick the one to stop.
 */
package com.galtador.freevpn.freeproxy.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtador.freevpn.freeproxy.App
import com.galtador.freevpn.freeproxy.R
import com.galtador.freevpn.freeproxy.ad.NativeRenderView
import com.galtador.freevpn.freeproxy.entity.MenuData
import com.galtador.freevpn.freeproxy.entity.Server
import com.galtador.freevpn.freeproxy.views.CustomItemView

import app.ads.loaders.CardKeyAdLoader
import app.model.NameKind
import app.prefs.PrefsHelper
import app.prefs.ServerRepository
import app.prefs.TrafficBroadcaster
import app.prefs.TrafficMonitor
import app.adapter.MenuAdapter
import app.ui.DialogDismissListener
import app.ui.InterstitialAdActivity
import app.ui.MainActivityReceiver
import app.ui.NoOpClickListener
import app.ui.ChronometerFormatter
import app.ui.VpnStatusUpdater
import app.ui.WaysCheckedListener
import app.util.StatusBarHelper
import app.vpn.VpnStateCallbackTarget

import de.blinkt.openvpn.LaunchVPN
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus

import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService

import unnamed.MainClickListener

import java.io.IOException
import java.io.StringReader
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TreeSet
import java.util.UUID

/**
 * Implements the menu, strongSwan state, traffic, status callback and rating listeners so that
 * those sources report straight into this activity.
 */
class MainActivity : InterstitialAdActivity(), MenuAdapter.OnMenuItemClickListener, VpnStateService.VpnStateListener, TrafficBroadcaster.TrafficListener, VpnStateCallbackTarget.VpnStateCallback, RatingBar.OnRatingBarChangeListener {

    /**
     * Non-null only while bound to OpenVPNService; disconnectOpenVpn reaches the management
     * interface through it.
     */
    private var vpnService: OpenVPNService? = null
    /**
     * Set when an IKEv2 attempt starts or when strongSwan reports connecting or connected; cleared
     * when OpenVPN is started, on a strongSwan error, and on the disconnecting or disabled states.
     */
    @JvmField var connecting = false
    /**
     * Set when OpenVPN is started, or on bind when VpnStatus already reports an active tunnel;
     * cleared by disconnectOpenVpn and connectIkev2.
     */
    @JvmField var vpnActive = false
    /**
     * True between onResume and onPause. vpnStateConnection reads it because the bind begun in
     * onCreate may finish after onResume has already run with a null service.
     */
    private var resumed = false
    @JvmField var vpnStateService: VpnStateService? = null
    //UI刷新接口
    @JvmField var statusListener: VpnStateCallbackTarget? = null
    /**
     * One of the four way codes below, loaded from the "ways" key of the "record" preferences; a
     * missing value gives 0, which is autoWay.
     */
    @JvmField var connectionWay = 0
    private var currentProfile: VpnProfile? = null
    private var chronometerRunning = false
    private var selectedServer: Server? = null
    /**
     * messageHandler clears this flag whenever it handles a message.
     */
    private var setupPending = false
    private lateinit var nativeAdView: NativeRenderView
    /**
     * autoWay tries IKEv2 and falls back to OpenVPN in updateConnectionState; ikev2Way uses
     * strongSwan only; udpWay and tcpWay both use OpenVPN and differ only in the mUseUdp flag.
     */
    @JvmField var autoWay = 0
    @JvmField val ikev2Way = 1
    @JvmField val udpWay = 2
    @JvmField val tcpWay = 3
    /**
     * Built on the first notice message and reused on later ones.
     */
    @JvmField var alertDialog: AlertDialog? = null
    private lateinit var profileDataSource: VpnProfileDataSource
    private var statusReceiver: BroadcastReceiver? = null
    /**
     * Action that statusReceiver is registered for in onCreate.
     */
    val VPN_STATUS_ACTION = "com.galtador.freevpn.freeproxy.open.VPN_STATUS" //有效action
    /**
     * On connect, if OpenVPN already has an active tunnel, for example one started before this
     * screen resumed, it marks vpnActive and replays the last state message through
     * broadcastStatus so the UI catches up.
     */
    private val openVpnConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnService = null
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            val binder: OpenVPNService.LocalBinder = service as OpenVPNService.LocalBinder
            vpnService = binder.service
            if (VpnStatus.isVPNActive()) {
                vpnActive = true
                val intent = Intent()
                intent.putExtra("logmessage", VpnStatus.mLaststatemsg)
                intent.putExtra("status", VpnStatus.mLastLevel.toString())
                broadcastStatus(intent)
            }
        }
    }
    private val vpnStateConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnStateService = null
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            val binder: VpnStateService.LocalBinder = service as VpnStateService.LocalBinder
            vpnStateService = binder.service
            //在Activity的各个生命周期里进行注册监听和反注册
            if (resumed) {
                vpnStateService!!.registerListener(this@MainActivity)
                updateConnectionState()
            }
        }
    }
    /**
     * Both handlers are created during construction on the main thread, so their messages are
     * handled on the main looper and may touch views.
     */
    @JvmField val uiHandler = Handler(MainActivityMessageHandler(MainActivityMessageHandler.mode_uiHandler, this))
    private val messageHandler = Handler(MainActivityMessageHandler(MainActivityMessageHandler.mode_default, this))
    /**
     * One Callback class serves both handlers, and mode picks the behaviour: the default mode only
     * clears setupPending, while the UI mode handles the start messages.
     */
    class MainActivityMessageHandler(private val mode: Int, private val target: MainActivity) : Handler.Callback {

        companion object {
            const val mode_default = 0
            const val mode_uiHandler = 1
        }
        override fun handleMessage(msg: Message): Boolean {
            when (mode) {
                mode_default -> {
                    target.setupPending = false
                }
                mode_uiHandler -> {
                    // Message 0 comes from checkLanguageAndStart when a Chinese region or language
                    // is detected. It resets the start button and shows the layout_alert_zh dialog
                    // instead of connecting.
                    if (msg.what == 0) {
                        target.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                View.GONE
                        target.findViewById<TextView>(R.id.tvStart).setText(R.string.text_start)
                        target.findViewById<TextView>(R.id.tvStart).setBackgroundResource(R.drawable.bg_connect)
                        if (target.alertDialog == null) {
                            val dialogBuilder = AlertDialog.Builder(target)
                            val alertView = LayoutInflater.from(target).inflate(R.layout.layout_alert_zh, null, false)
                            alertView.findViewById<TextView>(R.id.alert_zh_tv_ok).setOnClickListener(
                                    DialogDismissListener(target)
                            )
                            dialogBuilder.setView(alertView)
                            target.alertDialog = dialogBuilder.create()
                        }
                        target.alertDialog!!.show()
                    } else if (msg.what == 1) {
                        if (ServerRepository.selectedServer != null) {
                            if (target.connectionWay == target.autoWay || target.connectionWay == target.ikev2Way) {
                                connectIkev2(target)
                            } else if (target.connectionWay == target.udpWay || target.connectionWay == target.tcpWay) {
                                target.connectOpenVpn()
                            }
                        } else {
                            // checkLanguageAndStart returns before posting when no server is
                            // selected, so this toast is shown only if the selection was cleared
                            // between the post and its handling.
                            try {
                                Toast.makeText(target, "Please choose a Server From ServerList", Toast.LENGTH_LONG).show()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                else -> throw NullPointerException()
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // a plain Handler.
            return false
        }
    }

    /**
     * Uses the default locale's date format; refreshStatus compares it with the stored rate_date
     * so the rate panel appears at most once per calendar day.
     */
    private val dateFormat = DateFormat.getDateInstance()
    /**
     * Profile id of the last IKEv2 attempt, set by connectIkev2 and sent by disconnectStrongSwan.
     */
    private var uuid = ""
    /**
     * username, password and id are filled by connectIkev2 from the decrypted preference value, in
     * that order.
     */
    private var username = ""
    private var password = ""
    private var id = ""
    var trafficHandler = Handler()
    private var trafficMonitor = TrafficMonitor(trafficHandler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarHelper.tintDrawerLayout(this, findViewById<DrawerLayout>(R.id.drawerLayout), ContextCompat.getColor(this, R.color.colorBg1), 0)
        // Restores the server row from the shared selection. The lowercased country code is looked
        // up as a drawable name, for example "US" becomes "us"; getIdentifier returns 0 when no
        // such drawable exists.
        if (null != ServerRepository.selectedServer) {
            findViewById<CustomItemView>(R.id.layoutServer).setIconImage(resources.getIdentifier(ServerRepository.selectedServer.country.toLowerCase(Locale.ROOT), "drawable", packageName))
            findViewById<CustomItemView>(R.id.layoutServer).setTitle(ServerRepository.selectedServer.alisa_name)
            val delay = if (null != ServerRepository.selectedServer) ServerRepository.selectedServer.delay.toString() else ""
            findViewById<CustomItemView>(R.id.layoutServer).setContent(getString(R.string.ping_delay, delay))
        }
        findViewById<ImageView>(R.id.ivMainMenu).setOnClickListener(MainClickListener(2, this))
        findViewById<ImageView>(R.id.ivMainHelp).setOnClickListener(NoOpClickListener.INSTANCE)
        findViewById<TextView>(R.id.tvStart).setOnClickListener(MainClickListener(3, this))
        findViewById<LinearLayout>(R.id.llStop).setOnClickListener(MainClickListener(4, this))
        findViewById<ImageView>(R.id.ivMainSpeed).setOnClickListener(MainClickListener(5, this))
        findViewById<ImageView>(R.id.ivMainLocation).setOnClickListener(MainClickListener(6, this))
        findViewById<CustomItemView>(R.id.layoutServer).setOnClickListener(MainClickListener(7, this))
        findViewById<Chronometer>(R.id.chronometer).setOnChronometerTickListener(ChronometerFormatter.INSTANCE)
        findViewById<RatingBar>(R.id.ratingBar).onRatingBarChangeListener = this
        findViewById<TextView>(R.id.tvShare).setOnClickListener(MainClickListener(8, this))
        findViewById<ImageView>(R.id.ivMainShare).setOnClickListener(MainClickListener(0, this))
        // setOnClickListener replaces the NoOpClickListener set earlier, so this help icon ends up
        // with MainClickListener(1).
        findViewById<ImageView>(R.id.ivMainHelp).setOnClickListener(MainClickListener(1, this))
        findViewById<RecyclerView>(R.id.rvMenu).setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        // The order of this list sets the positions that onItemClick handles: 0 vpn, 1 apps, 2
        // privacy, 3 tell friends, 4 improve, 5 like us, 6 setting. Positions 0 and 5 have no
        // branch there and only close the drawer.
        val menuList = ArrayList<MenuData>()
        menuList.add(MenuData(R.string.menu_vpn, R.drawable.vpn_icon))
        menuList.add(MenuData(R.string.menu_apps_use_vpn, R.drawable.app_icon))
        menuList.add(MenuData(R.string.menu_privacy, R.drawable.privacy_icon))
        menuList.add(MenuData(R.string.menu_tell_friends, R.drawable.friends_icon))
        menuList.add(MenuData(R.string.menu_help_us_improve, R.drawable.improve_icon))
        menuList.add(MenuData(R.string.menu_like_us, R.drawable.like_icon))
        menuList.add(MenuData(R.string.menu_setting, R.drawable.setting_icon))
        val adapter = MenuAdapter(this, menuList, this)
        findViewById<RecyclerView>(R.id.rvMenu).adapter = adapter
        // Stays open for the activity's life because connectIkev2 inserts profiles into it;
        // onDestroy closes it.
        profileDataSource = VpnProfileDataSource(this)
        profileDataSource.open()
        //启动同时监听vpn状态
        val service = Intent(this, VpnStateService::class.java)
        // Bound here and unbound in onDestroy, so the service binding survives pauses; only the
        // listener registration follows onResume and onPause.
        bindService(service, vpnStateConnection, Context.BIND_AUTO_CREATE)
        statusReceiver = MainActivityReceiver(this)
        registerReceiver(statusReceiver, IntentFilter(VPN_STATUS_ACTION))//注册意图过滤器
        connectionWay = getSharedPreferences("record", Context.MODE_PRIVATE).getInt("ways", 0)
        // Checks the radio button for the stored way before the change listener is attached, so
        // restoring the saved choice does not fire WaysCheckedListener.
        when (connectionWay) {
            autoWay -> findViewById<RadioButton>(R.id.rbAuto).isChecked = true
            ikev2Way -> findViewById<RadioButton>(R.id.rbIKEv2).isChecked = true
            udpWay -> findViewById<RadioButton>(R.id.rbUDP).isChecked = true
            tcpWay -> findViewById<RadioButton>(R.id.rbTCP).isChecked = true
        }
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(WaysCheckedListener(this))
        nativeAdView = findViewById(R.id.fl_ad_placeholder)
        // Shows whatever ad is cached now; the receiver registered next redraws the view when a
        // later load broadcasts.
        refreshNativeAd()
        registerAdReceiver()
    }


    /**
     * Back opens ExitActivity and finishes this screen; the event is still passed on to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(this, ExitActivity::class.java)
            startActivity(intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rate: Float, fromUser: Boolean) {
        // Only a five-star rating opens the store and sets rate_full. Any other value just thanks
        // the user. The rate panel is hidden and the map it replaced shown again in both cases.
        if (rate == 5f) {
            // The market scheme needs a store app; when none handles it, ActivityNotFoundException
            // falls through to the web page for the same package.
            try {
                var uri = Uri.parse("market://details?id=$packageName")
                var goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                var uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                var goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
            }
            // Once rate_full is true, refreshStatus never shows the rate panel again.
            getSharedPreferences("record", Context.MODE_PRIVATE).run {
                val editor = edit()
                editor.putBoolean("rate_full", true)
                editor.apply()
            }
        } else {
            Toast.makeText(this, "Thanks for your rate", Toast.LENGTH_SHORT).show()
        }
        findViewById<LinearLayout>(R.id.layoutRate).visibility = View.GONE
        findViewById<ImageView>(R.id.ivMap).visibility = View.VISIBLE
    }

    /**
     * Check if a profile is connecting or connected
     *
     * @return true if either of a profile is active
     */
    val isStrongSwanConnected: Boolean
        get() {
            if (vpnStateService == null) {
                return false
            }
            // Any error state counts as not connected, even if the state field still says
            // connected or connecting. CONNECTING counts as connected, so a pending attempt is
            // treated as active.
            if (vpnStateService!!.errorState != VpnStateService.ErrorState.NO_ERROR) {
                return false
            }
            return vpnStateService!!.state == VpnStateService.State.CONNECTED || vpnStateService!!.state == VpnStateService.State.CONNECTING
        }


    /**
     * Sends plain text containing the store link for this package through the system chooser.
     */
    fun shareApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent.createChooser(sharingIntent, "Share " + resources.getString(R.string.app_name)))
    }


    /**
     * The guard keeps repeated CONNECTED callbacks from resetting the elapsed time; only the first
     * one after a stop sets a new base.
     */
    fun startChronometer() {
        if (!chronometerRunning) {
            findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
            findViewById<Chronometer>(R.id.chronometer).start()
            chronometerRunning = true
        }
    }

    fun stopChronometer() {
        if (chronometerRunning) {
            findViewById<Chronometer>(R.id.chronometer).stop()
            chronometerRunning = false
        }
    }

    fun onIdle() {
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
    }

    /**
     * Clears vpnActive and marks the profile disconnected in ProfileManager first. The stop
     * request is sent only when the service is bound and its management interface exists.
     */
    fun disconnectOpenVpn() {
        vpnActive = false
        ProfileManager.setConntectedVpnProfileDisconnected(this)
        if (vpnService != null && vpnService!!.getManagement() != null) vpnService!!.getManagement().stopVPN(false)
    }

    /**
     * Asks VpnProfileControlActivity to drop the profile with the stored uuid. Its result comes
     * back as request 1002, and onActivityResult then reruns updateConnectionState.
     */
    fun disconnectStrongSwan() {//使用strongswan断开连接
        val intent = Intent(applicationContext, VpnProfileControlActivity::class.java)
                .setAction("org.strongswan.android.action.DISCONNECT")
                .putExtra("org.strongswan.android.VPN_PROFILE_ID", uuid)
        startActivityForResult(intent, 1002) //断开连接的异步操作，通过startActivityForResult来返回，即回调onActivityResult()
    }

    private fun updateConnectionState() {//监听各个状态并据此修改UI
        // An active strongSwan tunnel sets connecting, so one started earlier is tracked after
        // this screen is recreated. With neither condition true, the method returns without
        // touching the UI, which leaves OpenVPN's UI to broadcastStatus.
        if (isStrongSwanConnected) {//strongswan用来控制状态
            connecting = true
        }
        if (!connecting) {
            return
        }
        val currentID = vpnStateService!!.connectionID
        val profile = vpnStateService!!.profile
        val state = vpnStateService!!.state
        val errorState = vpnStateService!!.errorState
        val profileName = profile?.name ?: ""
        // Error branch: shows the failure button, stops strongSwan and clears connecting. In auto
        // mode it then calls connectOpenVpn, and because autoWay is not udpWay, mUseUdp is false
        // there, so the fallback runs OpenVPN over TCP.
        if (errorState != VpnStateService.ErrorState.NO_ERROR) {
            findViewById<RelativeLayout>(R.id.rlConnected).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlConnect).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.tvStart).setText(R.string.text_failure)
            findViewById<TextView>(R.id.tvConnecting).setText(R.string.connect_off)
            findViewById<TextView>(R.id.tvStart).setBackgroundResource(R.drawable.bg_connect_fail)
            if (vpnStateService != null) {
                vpnStateService!!.disconnect()
            }
            connecting = false
            if (connectionWay == autoWay) {//自动模式下ikev2失败了，则连接openvpn
                connectOpenVpn()
            } else {
                App.isConnected = false
            }
        } else {
            when (state) {
                VpnStateService.State.CONNECTING -> {
                    // The text is cleared only when the progress bar first appears, so repeated
                    // CONNECTING callbacks do not redo the switch.
                    if (findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tvStart).setText("")
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tvStart).setBackgroundResource(R.drawable.bg_connect)
                    findViewById<TextView>(R.id.tvConnecting).setText(R.string.connecting)

                }
                VpnStateService.State.CONNECTED -> {
                    findViewById<ImageView>(R.id.ivMap).setImageResource(R.drawable.map_link_icon)
                    findViewById<RelativeLayout>(R.id.rlConnect).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlConnected).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<TextView>(R.id.tvStart).setText(R.string.text_start)
                    findViewById<TextView>(R.id.tvStart).setBackgroundResource(R.drawable.bg_connect)
                    findViewById<TextView>(R.id.tvConnecting).setText(R.string.connect_on)
                    // startChronometer ignores repeat calls, so later CONNECTED callbacks keep the
                    // elapsed time running.
                    startChronometer()
                    App.isConnected = true
                }
                // Both states end strongSwan tracking and restore the idle panel; App.isConnected
                // mirrors the result for the rest of the app.
                VpnStateService.State.DISCONNECTING, VpnStateService.State.DISABLED -> {
                    connecting = false
                    findViewById<ImageView>(R.id.ivMap).setImageResource(R.drawable.map_img)
                    findViewById<RelativeLayout>(R.id.rlConnected).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlConnect).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<TextView>(R.id.tvStart).setText(R.string.text_start)
                    findViewById<TextView>(R.id.tvStart).setBackgroundResource(R.drawable.bg_connect)
                    findViewById<TextView>(R.id.tvConnecting).setText(R.string.connect_off)
                    App.isConnected = false
                }
            }
        }
    }

    /**
     * Positions follow the menu list built in onCreate. The apps and settings entries also show an
     * interstitial after starting their screen.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            1 -> {
                startActivity(Intent(this, AppsListActivity::class.java))
                showInterstitialAd()
            }
            2 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse("https://policy.example/privacy.html")
                startActivity(intent)
            }
            3 -> {
                shareApp()
            }
            4 -> {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "plain/text"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                startActivity(Intent.createChooser(emailIntent, "Choose Email Client"))
            }
            6 -> {
                startActivity(Intent(this, SettingActivity::class.java))
                showInterstitialAd()
            }
        }
        closeDrawer()
    }

    override fun onTraffic(download: Long, upload: Long) {
    }

    /**
     * Reads the "logmessage" and "status" extras and hands them to VpnStatusUpdater on the UI
     * thread; runOnUiThread runs it at once when already on that thread, otherwise it posts it.
     */
    fun broadcastStatus(intent: Intent) {
        val detailstatus = intent.getStringExtra("logmessage")
        val status = intent.getStringExtra("status")
        runOnUiThread(VpnStatusUpdater(this,status,detailstatus))
    }

    /**
     * Action 1 opens the speed test with the selected host as the "ip" extra; action 2 opens the
     * server list, whose result returns as request 1001.
     */
    fun onMenuAction(action: Int) {
        when (action) {
            1 -> {
                //速度测试
                if (ServerRepository.selectedServer == null) {
                    Toast.makeText(this, "Please select a server", Toast.LENGTH_LONG).show()
                } else {
                    startActivity(Intent(this, SpeedActivity::class.java).putExtra("ip", ServerRepository.selectedServer.host))
                    showInterstitialAd()
                }
            }
            2 -> {
                startActivityForResult(Intent(this, ServersActivity::class.java), 1001)
            }
        }
    }

    /**
     * connecting is cleared first so strongSwan state callbacks stop driving the UI, and vpnActive
     * is set so refreshStatus and onActivityResult take the OpenVPN branch. A read or parse
     * failure of the config stored under key "b" returns without launching.
     */
    fun connectOpenVpn() {
        connecting = false
        vpnActive = true
        val cp = ConfigParser()
        try {
            val strConfig = PrefsHelper.getValue(this, "b")
            val reader = StringReader(strConfig)
            // This placeholder is replaced on success by the profile that convertProfile builds
            // from the parsed config.
            currentProfile = VpnProfile("open_name")
            cp.parseConfig(reader)
            currentProfile = cp.convertProfile()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } catch (e: ConfigParser.ConfigParseError) {
            e.printStackTrace()
            return
        }
        try {
            // Overrides the name and the server of each connection with the selected host. Any
            // exception here is ignored, and the flow goes on with the server names from the
            // stored config.
            currentProfile?.mName = ServerRepository.selectedServer.host
            val connections = currentProfile?.mConnections
            if (null != connections) {
                for (connection in connections) {
                    connection.mServerName = ServerRepository.selectedServer.host
                    // For example, connectionWay 2 gives true (UDP), while 3, and the auto
                    // fallback with 0, give false (TCP).
                    connection.mUseUdp = udpWay == connectionWay
                }
                currentProfile?.mUseUdp = udpWay == connectionWay
            }
        } catch (e: Exception) {
        }
            try {
                val selectApps = PrefsHelper.getSelectedApps(this)
                // The stored app set goes into mAllowedAppsVpn only when it is non-empty; an empty
                // set leaves the parsed profile's setting.
                val selectset = selectApps as HashSet<String>
                if (selectset.size > 0) {
                    currentProfile?.mAllowedAppsVpn = selectset
                }
                // The profile is added, saved and the list persisted before launch, so LaunchVPN
                // can look it up by uuid.
                ProfileManager.getInstance(this).addProfile(currentProfile)
                ProfileManager.getInstance(this).saveProfile(this, currentProfile)
                ProfileManager.getInstance(this).saveProfileList(this)
                launchVpn(currentProfile!!)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            } catch (e: ConfigParser.ConfigParseError) {
                e.printStackTrace()
                return
            }
    }

    /**
     * LaunchVPN receives only the profile's uuid string and finds the profile through
     * ProfileManager, which is why connectOpenVpn saves it first.
     */
    fun launchVpn(profile: VpnProfile) {
        val startLW = Intent(applicationContext, LaunchVPN::class.java)
        startLW.putExtra(LaunchVPN.EXTRA_KEY, profile.uuid.toString())
        startLW.action = Intent.ACTION_MAIN
        startActivity(startLW)
    }

    override fun refreshStatus() {
        // OpenVPN is checked before strongSwan here, and at most one backend is stopped per call.
        if (vpnActive && VpnStatus.isVPNActive()) {
            disconnectOpenVpn()
        } else if (connecting && isStrongSwanConnected) {
            if (vpnStateService != null) {
                vpnStateService!!.disconnect()
            }
            disconnectStrongSwan()
        }
        stopChronometer()
        showInterstitialAd()
        // The rate panel replaces the map unless rate_full is set. If the stored rate_date equals
        // today's formatted date, the panel stays hidden; any other value, including empty on
        // first use, shows it and stores today.
        val hasRate = getSharedPreferences("record", Context.MODE_PRIVATE).getBoolean("rate_full", false)
        if (!hasRate) {
            val data = getSharedPreferences("record", Context.MODE_PRIVATE).getString("rate_date", "")
            val dateAfter = dateFormat.format(Date())
            if (TextUtils.isEmpty(data) || data != dateAfter) {
                findViewById<LinearLayout>(R.id.layoutRate).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivMap).visibility = View.GONE
                getSharedPreferences("record", Context.MODE_PRIVATE).run {
                    val editor = edit()
                    editor.putString("rate_date", dateAfter)
                    editor.apply()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode) {
            if (data == null) {
                return
            }
            // The chosen server arrives as the "server" parcelable inside the "choice" bundle of
            // the server list's result.
            selectedServer = data.getBundleExtra("choice")?.getParcelable<Server>("server") as Server
            if (selectedServer != null) {
                //先断开（包括自动的）才能连另外的
                findViewById<CustomItemView>(R.id.layoutServer).setIconImage(resources.getIdentifier(selectedServer!!.getCountry().toLowerCase(Locale.ROOT), "drawable", packageName))
                findViewById<CustomItemView>(R.id.layoutServer).setTitle(selectedServer!!.getAlisa_name())
                val delay = selectedServer!!.delay.toString()
                findViewById<CustomItemView>(R.id.layoutServer).setContent(getString(R.string.ping_delay, delay))
                // Whichever backend is active is stopped before the new selection is stored and
                // started; unlike refreshStatus, strongSwan is checked first here.
                var disconnected = false
                if (connecting && isStrongSwanConnected) {
                    if (vpnStateService != null) {
                        vpnStateService!!.disconnect()
                    }
                    disconnectStrongSwan()
                    disconnected = true
                } else if (vpnActive && VpnStatus.isVPNActive()) {
                    disconnectOpenVpn()
                    disconnected = true
                }
                if (disconnected) {
                    findViewById<ImageView>(R.id.ivMap).setImageResource(R.drawable.map_img)
                    findViewById<RelativeLayout>(R.id.rlConnected).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlConnect).visibility = View.VISIBLE
                }
                stopChronometer()
                ServerRepository.selectedServer = selectedServer
                // Starts a connection to the newly chosen server right away, using the current
                // connectionWay.
                checkLanguageAndStart()
            }
        } else if (Activity.RESULT_OK == resultCode && 1002 == requestCode) {
            updateConnectionState()
        }
    }

    /**
     * Shows the spinner before deciding. A region code of "cn" saves CN_NUMBER; otherwise a device
     * language ending in "zh" saves CN_LANG. Either case posts message 0, the notice without a
     * connection, and all others post message 1 to connect.
     */
    fun checkLanguageAndStart() {
        if (null == ServerRepository.selectedServer) {
            return
        }
        (findViewById<ProgressBar>(R.id.progressBar)).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvStart).text = ""
        var zhLanguage = false
        if ("cn" == PrefsHelper.getCountryCode(this)) {//看地址
            PrefsHelper.saveLocaleKind(this, NameKind.CN_NUMBER)
            zhLanguage = true
        } else {
            val sdkInt = Build.VERSION.SDK_INT
            val locale: Locale
            val configuration: Configuration = this@MainActivity.resources.getConfiguration();
            // Android N added the locale list, and its first entry is used; older versions read
            // the single configuration.locale.
            locale = if (sdkInt >= Build.VERSION_CODES.N) configuration.getLocales().get(0) else configuration.locale;
            if (locale.language.endsWith("zh")) {//看手机语言
                PrefsHelper.saveLocaleKind(this, NameKind.CN_LANG)
                zhLanguage = true
            }
        }
        if (zhLanguage) {
            uiHandler.sendEmptyMessage(0)
        } else {
            uiHandler.sendEmptyMessage(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed here because profileDataSource is opened in onCreate and used by connectIkev2
        // until then.
        profileDataSource.close()
        // Pairs with the bindService in onCreate, whether or not the service is connected now.
        unbindService(vpnStateConnection)
        //销毁时需要unregisterReceiver，否则内存泄漏
        unregisterReceiver(statusReceiver)
        // adReceiver was registered by registerAdReceiver in onCreate, so it is unregistered here
        // alongside statusReceiver.
        unregisterReceiver(adReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // OpenVPNService is unbound on each pause and bound again in onResume, so vpnService is
        // current only while the screen is in front.
        unbindService(openVpnConnection)
        //在Activity的各个生命周期里进行注册监听和反注册
        resumed = false
        if (null != vpnStateService) {
            vpnStateService!!.unregisterListener(this)
        }
        TrafficBroadcaster.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        var openvpnIntent = Intent(this, OpenVPNService::class.java)
        openvpnIntent.action = OpenVPNService.START_SERVICE
        bindService(openvpnIntent, openVpnConnection, Context.BIND_AUTO_CREATE)
        //在Activity的各个生命周期里进行注册监听和反注册
        resumed = true
        if (null != vpnStateService) {
            vpnStateService!!.registerListener(this)
        }
        TrafficBroadcaster.addListener(this)
        // Refreshes the delay text on each resume, since the selected server's delay may have
        // changed while another screen was open.
        ServerRepository.selectedServer?.let {
            val delayStr: String = it.delay.toString()
            findViewById<CustomItemView>(R.id.layoutServer).setContent(getString(R.string.ping_delay, delayStr))
        }
    }

    /**
     * VpnStateService calls this on strongSwan state changes while the listener is registered,
     * that is, between onResume and onPause.
     */
    override fun stateChanged() {
        updateConnectionState()
    }

    /**
     * The native ad stays hidden while none is cached or one is loading. A load is requested only
     * when nothing is cached. If its headline is empty, the current visibility is left unchanged.
     */
    private fun refreshNativeAd() {
        val ad = CardKeyAdLoader.getInstance().nativeAd
        if (ad == null) {
            nativeAdView.visibility = View.GONE
            CardKeyAdLoader.getInstance().loadAd(0)
        }else{
            if(CardKeyAdLoader.getInstance().loading){
                nativeAdView.visibility = View.GONE
                return
            }
            if (TextUtils.isEmpty(ad.headline)) {
                return
            }
            nativeAdView.visibility = View.VISIBLE
            nativeAdView.bindAd(ad)
        }
    }

    /**
     * Fires for the native-ad action registered in registerAdReceiver and re-evaluates the cached
     * ad with refreshNativeAd.
     */
    private var adReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshNativeAd()
        }
    }

    private fun registerAdReceiver() {
        val intent = IntentFilter()
        intent.addAction("com.galtador.freevpn.freeproxy_native_ad")
        registerReceiver(adReceiver, intent)
    }

    companion object {
        /**
         * Reads the preference stored under "c", decrypts it with PrefsHelper.decrypt and splits
         * it on ";" into username, password and remote id; for example "a;b;c" gives a, b and c.
         * Any failure is ignored, and the fields keep their previous values.
         */
        private fun connectIkev2(context: MainActivity) {
            // Clearing vpnActive and setting connecting makes updateConnectionState track
            // strongSwan and makes refreshStatus take the strongSwan branch.
            context.vpnActive=false
            context.connecting=true
            try {
                val apiUrl = PrefsHelper.getValue(context, "c")
                val strIkev2Info = PrefsHelper.decrypt(apiUrl, "D2o4XyQeIFobJ4tS", "sctYhCH0leEmOkPK")
                var s = strIkev2Info.split(";")
                context.username = s[0]
                context.password = s[1]
                context.id = s[2]
            }catch (e:Exception){
            }
            //strongswan 连接方式
            val getProfile = org.strongswan.android.data.VpnProfile()
            // A fresh UUID on each call means each attempt inserts its own profile row; the stored
            // uuid lets disconnectStrongSwan target the latest one.
            val uuid = UUID.randomUUID()
            getProfile.uuid = uuid
            getProfile.gateway = ServerRepository.selectedServer.host
            getProfile.name = ServerRepository.selectedServer.host
            getProfile.username = context.username
            getProfile.password = context.password
            getProfile.remoteId = context.id
            getProfile.vpnType = VpnType.IKEV2_EAP
            val selectApps = PrefsHelper.getSelectedApps(context)
            // When any apps are selected, they are set as an exclusion list on the strongSwan
            // profile, copied into a sorted TreeSet.
            val selectSet = TreeSet<String>(selectApps)
            if (selectApps.size > 0) {
                getProfile.setSelectedAppsHandling(org.strongswan.android.data.VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE)
                getProfile.setSelectedApps(selectSet)
            }
            context.profileDataSource.insertProfile(getProfile)
            context.uuid = getProfile.uuid.toString()
            //正式连接
            val intent = Intent(context, VpnProfileControlActivity::class.java)
                    .setAction("org.strongswan.android.action.START_PROFILE")
                    .putExtra("org.strongswan.android.VPN_PROFILE_ID", getProfile.uuid.toString())
            // Starting through VpnProfileControlActivity with request 1002 returns its result to
            // onActivityResult, which refreshes the panel from VpnStateService.
            context.startActivityForResult(intent, 1002)
        }
    }
}
