/*
 * Stateless tick listener, shared through INSTANCE. It rewrites a Chronometer's text as the time
 * elapsed since its base, in zero-padded HH:MM:SS.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;
import android.widget.Chronometer;

public final class ChronometerFormatter implements Chronometer.OnChronometerTickListener {
    public static final ChronometerFormatter INSTANCE = new ChronometerFormatter();

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        long now = SystemClock.elapsedRealtime();
        Intrinsics.checkExpressionValueIsNotNull(chronometer, "cArg");
        long elapsed = now - chronometer.getBase();
        // Example: elapsed 3,725,000 ms gives hours 1, rest 125,000, minutes 2 and seconds 5,
        // shown as "01:02:05". Hours are not wrapped at 24.
        long hours = elapsed / 3600000;
        long rest = elapsed - (3600000 * hours);
        long minutes = rest / 60000;
        long seconds = (rest - (minutes * 60000)) / 1000;
        String hoursText = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        chronometer.setText(hoursText + ":" + minutesText + ":" + secondsText);
    }
}
