package com.galtador.freevpn.freeproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: run by name from the README). Runs the app as Android would - the
 * Application, the launcher intent, the VPN services' binders, the main looper - follows each
 * activity the app starts, and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.registerServiceBinders();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 1;
        while (intent != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.idleUntil(() -> false == activity.isFinishing() && activity.getWindow().getDecorView().getWidth() > 0);
            System.out.println("screen " + screen + ": " + Host.screenshot(activity, String.format("%02d-%s", screen, type.getSimpleName())));
            screen++;
            Intent[] next = new Intent[1];
            Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
            intent = next[0];
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }
}
