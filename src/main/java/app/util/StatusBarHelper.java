package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Tints the status bar of a screen that draws its own title bar.
 */
public final class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Tints the status bar over a drawer screen; alpha 0 keeps the colour opaque, 255 makes it
     * fully transparent.
     */
    public static void tintDrawerLayout(Activity activity, View drawerLayout, int color, int alpha) {
        setColor(activity, Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
