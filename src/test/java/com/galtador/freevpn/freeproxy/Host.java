package com.galtador.freevpn.freeproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.strongswan.android.logic.VpnStateService;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part that Android does for the app under Robolectric: binders of the two VPN services,
 * running the main looper until a condition holds, and screen pictures.
 */
public final class Host {

    /** Registers the binders of the VPN engines' services, as the system would bind them. */
    public static void registerServiceBinders() {
        Application app = RuntimeEnvironment.getApplication();
        Intent strongSwan = new Intent(app, VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(strongSwan, strongSwan.getComponent(),
                Robolectric.buildService(VpnStateService.class, strongSwan).create().get().onBind(strongSwan));
        Intent openVpn = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(openVpn, openVpn.getComponent(),
                Robolectric.buildService(OpenVPNService.class, openVpn).create().get().onBind(openVpn));
    }

    /** Runs the main looper (and lets other threads work) until the condition holds or 20 s pass. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        return idleUntil(condition, 20000);
    }

    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
