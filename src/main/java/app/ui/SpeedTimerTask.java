/*
 * Runs on the timer's thread and only sends an empty message with what 2 to SpeedActivity's
 * handler, so handling happens on that handler's thread.
 */
package app.ui;

import com.galtador.freevpn.freeproxy.activity.SpeedActivity;

import java.util.TimerTask;

public final class SpeedTimerTask extends TimerTask {
    public final SpeedActivity activity;

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(2);
    }

    public SpeedTimerTask(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }
}
