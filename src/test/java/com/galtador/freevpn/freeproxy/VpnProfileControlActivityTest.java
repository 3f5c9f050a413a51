/*
 * Runs VpnProfileControlActivity under Robolectric with START_PROFILE and DISCONNECT intents
 * against profiles stored through VpnProfileDataSource. run builds the activity from an action and
 * a profile id extra, then idles the main looper so posted work finishes. Starting a known profile
 * launches a permission request that the tests answer through receiveResult, and the connection
 * state is read from the activity's vpnService. setUp registers service binders before any
 * activity is built.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galtador.freevpn.freeproxy.activity.VpnProfileControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

/** The strongSwan control activity: start, disconnect, refused permission. */
@RunWith(RobolectricTestRunner.class)
public class VpnProfileControlActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered for every test, before run builds any activity.
        Host.registerServiceBinders();
    }

    private VpnProfileControlActivity run(String action, String profileId) {
        // The action and the extra key both carry the org.strongswan.android prefix the activity
        // reads.
        Intent intent = new Intent(app, VpnProfileControlActivity.class).setAction("org.strongswan.android.action." + action)
                .putExtra("org.strongswan.android.VPN_PROFILE_ID", profileId);
        VpnProfileControlActivity activity = Robolectric.buildActivity(VpnProfileControlActivity.class, intent).setup().get();
        // Lets work posted during setup, such as the permission request or toast, finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Stores a new IKEv2 EAP profile with credentials; the test uses a second call as a profile
     * other than the connected one.
     */
    private VpnProfile storedProfile() {
        VpnProfile profile = new VpnProfile();
        profile.setUsername("vpnuser");
        profile.setPassword("vpnpass");
        profile.setVpnType(VpnType.IKEV2_EAP);
        VpnProfileDataSource source = new VpnProfileDataSource(app);
        source.open();
        source.insertProfile(profile);
        // The source is opened and closed around the insert, so each call leaves no handle open.
        source.close();
        return profile;
    }

    /** Unknown START_PROFILE id: "profile not found"; known: connects once permitted; DISCONNECT only for its profile. */
    @Test
    public void startAndDisconnect() {
        assertTrue(run("START_PROFILE", "00000000-0000-0000-0000-000000000000").isFinishing());
        // The failure is reported as a toast before the activity finishes.
        assertEquals(app.getString(R.string.profile_not_found), ShadowToast.getTextOfLatestToast());
        VpnProfile profile = storedProfile();
        VpnProfileControlActivity start = run("START_PROFILE", profile.getUUID().toString());
        // Answers the started permission request with OK, as a granted permission.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        // Kept so later DISCONNECT runs can be checked against the same service.
        VpnStateService service = start.vpnService;
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        assertEquals(profile, service.getProfile());
        // DISCONNECT for a different profile leaves the activity open and the connection up.
        assertFalse(run("DISCONNECT", storedProfile().getUUID().toString()).isFinishing());
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        VpnProfileControlActivity stop = run("DISCONNECT", profile.getUUID().toString());
        assertTrue(stop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stop).getResultCode());
        assertEquals(VpnStateService.State.DISABLED, service.getState());
    }

    /** A refused VPN permission shows the not-supported dialog; OK finishes the activity. */
    @Test
    public void refusedPermissionShowsNotSupported() {
        VpnProfileControlActivity activity = run("START_PROFILE", storedProfile().getUUID().toString());
        // Answers the permission request with CANCELED, as a refusal.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found by its "Dialog" tag.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.vpn_not_supported_no_permission), shadowOf(dialog).getMessage().toString());
        assertEquals(VpnStateService.State.DISABLED, activity.vpnService.getState());
        // The activity waits for the dialog to be acknowledged before finishing.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
