/*
 * Measures and shows the connection speed to the selected server. startPing records a baseline of
 * received bytes and time, then measures the delay to serverIp on a background thread and posts it
 * to the handler as message 1. Message 1 shows the ping, starts a StatusCheckTask on a fixed
 * download URL and schedules a SpeedTimerTask. Message 2 turns the bytes received since the
 * baseline into a speed for the text and the clock. When the task reports back, onFinished posts 2
 * and then 3 for a last figure and a reset, so a new run can begin.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.views.ClockView;
import com.galtador.freevpn.freeproxy.views.CustomItemView;

import app.remoteconfig.ViewIds;
import app.prefs.ServerRepository;
import app.prefs.ServerUtils;
import app.prefs.StatusCheckTask;
import app.ui.InterstitialAdActivity;
import app.ui.SpeedTimerTask;

import unnamed.SpeedClickListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class SpeedActivity extends InterstitialAdActivity implements StatusCheckTask.TaskCallback {

    /**
     * Baseline for the speed in message 2, set in onCreate and startPing and copied from the last
     * sample in message 3; startTime pairs with it.
     */
    public long startRxBytes;
    public Timer timer;
    /**
     * True from startPing until message 3 ends the run.
     */
    public boolean testRunning;
    public TimerTask timerTask;
    public long startTime;
    /**
     * Last sample taken by message 2; message 3 copies latestTime and latestRxBytes into the
     * baseline, so the order 2 then 3 matters.
     */
    public long latestTime;
    public long latestRxBytes;
    /**
     * Built in message 1 when absent, cleared in onFinished and only flagged in onDestroy.
     */
    public StatusCheckTask speedTestTask;
    public String serverIp;
    /**
     * Maps a view id to its view; a null result is stored too, but get then returns null, so that
     * id is looked up again next time.
     */
    public HashMap viewCache;
    /**
     * Created in the constructor with Handler(Callback), so it uses the looper of the thread that
     * builds the activity and runs results from the ping thread there.
     */
    public final Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_speed);
        TextView tvTitle = (TextView) this.findCachedView(ViewIds.tvTitle);
        tvTitle.setText(R.string.activity_title_speed);
        TextView tvCountry = (TextView) this.findCachedView(ViewIds.tvCountry);
        Server currentServer = ServerRepository.selectedServer;
        tvCountry.setText(currentServer != null ? currentServer.getCountry_name() : null);
        ((ImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(new SpeedClickListener(0, this));
        ((CustomItemView) this.findCachedView(ViewIds.layoutIPInfo)).setOnClickListener(new SpeedClickListener(1, this));
        ((CustomItemView) this.findCachedView(ViewIds.layoutIPLoc)).setOnClickListener(new SpeedClickListener(2, this));
        ((TextView) this.findCachedView(ViewIds.tvTest)).setOnClickListener(new SpeedClickListener(3, this));
        final Intent intent;
        // Without an intent or an "ip" extra, serverIp stays null and is passed to measureDelay as
        // it is.
        this.serverIp = (intent = this.getIntent()) != null ? intent.getStringExtra("ip") : null;
        // Baseline for the speed shown in case 2 until startPing sets its own. It counts every byte
        // the device receives, not only the test download.
        this.startRxBytes = TrafficStats.getTotalRxBytes();
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // The timer stops before the task is flagged, so no more ticks come after the screen is
        // gone.
        this.stopTimer();
        StatusCheckTask task = this.speedTestTask;
        if (task != null) {
            task.cancelled = true;
        }

        super.onDestroy();
    }

    public final String getServerIp() {
        return this.serverIp;
    }

    public final void startPing() {
        this.testRunning = true;
        // The test counts from here, so time spent on the screen before the tap is left out.
        this.startRxBytes = TrafficStats.getTotalRxBytes();
        this.startTime = System.currentTimeMillis();
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                SpeedActivity activity = SpeedActivity.this;
                long pingMs = ServerUtils.measureDelay(activity, activity.getServerIp());
                Message message = SpeedActivity.this.handler.obtainMessage();
                message.obj = pingMs;
                message.what = 1;
                SpeedActivity.this.handler.sendMessage(message);
            }
        })).start();
    }

    /**
     * Cancels and clears both objects, so a repeat call does nothing and message 1 can build a
     * fresh pair.
     */
    public final void stopTimer() {
        Timer currentTimer;
        if ((currentTimer = this.timer) != null) {
            currentTimer.cancel();
        }

        this.timer = null;
        TimerTask currentTask;
        if ((currentTask = this.timerTask) != null) {
            currentTask.cancel();
        }

        this.timerTask = null;
    }

    public final void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        // First call for an id goes to findViewById; later calls for the same id return the stored
        // view.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final void stopTimerFor(SpeedActivity activity) {
        activity.stopTimer();
    }

    public SpeedActivity() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                switch(msg.what) {
                    // ping result arrived: show it and start the download test
                    case 1:
                        // A result that comes back after the screen is gone starts nothing.
                        if (SpeedActivity.this.isDestroyed()) {
                            break;
                        }
                        TextView tvPing = (TextView) SpeedActivity.this.findCachedView(ViewIds.tvPing);
                        StringBuilder pingText = (new StringBuilder()).append(msg.obj).append(" ms");
                        tvPing.setText(pingText.toString());
                        // An existing task is reused; a new one is built only after onFinished has
                        // cleared the field.
                        if (SpeedActivity.this.speedTestTask == null) {
                            SpeedActivity.this.speedTestTask = new StatusCheckTask(SpeedActivity.this);
                        }

                        StatusCheckTask task;
                        if ((task = SpeedActivity.this.speedTestTask) != null) {
                            task.execute("http://speedtest.tele2.net/1MB.zip");
                        }

                        // Any earlier timer is stopped first, so a second ping result never leaves
                        // two timers ticking.
                        SpeedActivity.stopTimerFor(SpeedActivity.this);
                        SpeedActivity.this.timer = new Timer();
                        SpeedActivity.this.timerTask = new SpeedTimerTask(SpeedActivity.this);
                        Timer newTimer;
                        if ((newTimer = SpeedActivity.this.timer) != null) {
                            // First tick after 200 ms, then one every 500 ms.
                            newTimer.schedule(SpeedActivity.this.timerTask, 200L, 500L);
                        }
                        break;
                    // periodic update of the download speed
                    case 2:
                        SpeedActivity.this.latestTime = System.currentTimeMillis();
                        SpeedActivity.this.latestRxBytes = TrafficStats.getTotalRxBytes();
                        float bytesPerSecond;
                        // Bytes received since the baseline times 1000 over the elapsed
                        // milliseconds gives bytes per second: 2,097,152 bytes in 1000 ms gives
                        // 2,097,152 B/s.
                        if ((bytesPerSecond = (float) (SpeedActivity.this.latestRxBytes - SpeedActivity.this.startRxBytes) * 1000.0F
                                / (float) (SpeedActivity.this.latestTime - SpeedActivity.this.startTime)) < (float) 1024) {
                            TextView tvDownload = (TextView) SpeedActivity.this.findCachedView(ViewIds.tvDownload);
                            String format = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(bytesPerSecond)}, 1));
                            tvDownload.setText((new StringBuilder()).append(format).append(" B/s").toString());
                        } else if (bytesPerSecond < (float) 1048576) {
                            TextView tvDownload = (TextView) SpeedActivity.this.findCachedView(ViewIds.tvDownload);
                            float kilobyte = (float) 1024;
                            String format = String.format("%.2f", Arrays.copyOf(new Object[]{bytesPerSecond / kilobyte}, 1));
                            tvDownload.setText((new StringBuilder()).append(format).append(" KB/s").toString());
                        } else {
                            TextView tvDownload = (TextView) SpeedActivity.this.findCachedView(ViewIds.tvDownload);
                            float megabyte = (float) 1048576;
                            String format = String.format("%.2f", Arrays.copyOf(new Object[]{bytesPerSecond / megabyte}, 1));
                            tvDownload.setText((new StringBuilder()).append(format).append(" MB/s").toString());
                        }

                        ((ClockView) SpeedActivity.this.findCachedView(ViewIds.clockView)).setCompleteDegree(bytesPerSecond / (float) 1024);
                        break;
                    // download test finished
                    case 3:
                        SpeedActivity.stopTimerFor(SpeedActivity.this);
                        // The last sample becomes the baseline until startPing sets a fresh one for
                        // "test again".
                        SpeedActivity.this.startRxBytes = SpeedActivity.this.latestRxBytes;
                        SpeedActivity.this.startTime = SpeedActivity.this.latestTime;
                        SpeedActivity.this.testRunning = false;
                        ((TextView) SpeedActivity.this.findCachedView(ViewIds.tvTest)).setText(R.string.text_test_again);
                }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    public void onFinished() {
        // The field is cleared so the next ping result builds a new task; message 2 is posted
        // before 3 so the last sample exists before it becomes the baseline.
        this.speedTestTask = null;
        this.handler.sendEmptyMessage(2);
        this.handler.sendEmptyMessage(3);
    }
}
