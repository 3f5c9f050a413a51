/*
 * Starts or stops a VPN profile on request from an intent. onCreate binds to VpnStateService, and
 * once the binding is up, handleStartIntent reads the action. For a start, it loads the profile by
 * UUID or numeric id and hands it to connectProfile, which builds the connection bundle and asks
 * the system for VPN permission. The bundle waits in pendingArgs until onActivityResult gets the
 * answer, then goes to vpnService.connect. Failures show VpnNotSupportedDialog, whose buttons
 * close the activity, and waitingForResult survives recreation so a second permission prompt is
 * not opened.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtador.freevpn.freeproxy.R;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class VpnProfileControlActivity extends AppCompatActivity {
    /**
     * Connection bundle held while the permission answer is outstanding; a newer request replaces
     * it.
     */
    public Bundle pendingArgs;
    /**
     * True while the system permission screen is open; it is written to and read back from the
     * saved state.
     */
    public boolean waitingForResult;
    /**
     * Set only between the connect and disconnect callbacks; each use checks it for null.
     */
    public VpnStateService vpnService;
    /**
     * Connection to the VPN state service
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnService = ((VpnStateService.LocalBinder)service).getService();
            // The intent is handled here because both actions need the service; onNewIntent calls
            // this only when it is already bound.
            handleStartIntent();
        }
    };

    /**
     * Handle the action from the intent.
     * If the activity has been started via the START_PROFILE action,
     * we have to connect to a profile right after the connection to
     * the VPN state service has been established.
     */
    public final void handleStartIntent() {
        Intent intent = getIntent();

        if ("org.strongswan.android.action.START_PROFILE".equals(intent.getAction())) {
            // this is not best practice (UI operations on DB)
            VpnProfileDataSource source = new VpnProfileDataSource(this);
            source.open();
            VpnProfile profile = null;

            // A UUID string takes precedence; the numeric id is read only when no string extra is
            // present.
            String uuid = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            if (uuid != null) {
                profile = source.getVpnProfile(uuid);
            } else {
                // fall back to a numeric profile ID
                long id = intent.getLongExtra("org.strongswan.android.VPN_PROFILE_ID", 0);
                // getLongExtra returns 0 when the extra is missing, and 0 or a negative id leaves
                // profile null, which leads to the toast and finish below.
                if (id > 0) {
                    profile = source.getVpnProfile(id);
                }
            }
            // The source is closed before connecting, so connectProfile works from the loaded
            // profile alone.
            source.close();

            if (profile != null) {
                connectProfile(profile);
            } else {
                Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
                finish();
            }
        } else if ("org.strongswan.android.action.DISCONNECT".equals(intent.getAction())) {
            // Removes any not-supported dialog still showing from an earlier request.
            removeFragment("Dialog");
            // get profile that was configured for disconnection
            String uuid = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            VpnProfile profile = null;
            if (uuid != null) {
                VpnProfileDataSource source = new VpnProfileDataSource(this);
                source.open();
                profile = source.getVpnProfile(uuid);
                source.close();
            }
            if (vpnService != null) {
                // While connected or connecting, only a matching profile disconnects; with no
                // profile or another one, it returns and the activity stays open. In any other
                // state it finishes at once.
                if (vpnService.getState() == VpnStateService.State.CONNECTED ||
                    vpnService.getState() == VpnStateService.State.CONNECTING) {
                    if (profile == null || !profile.equals(vpnService.getProfile())) {
                        return;
                    }
                    vpnService.disconnect();
                }
                /* after disconnecting, finish the activity */
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * REQUIRES_PASSWORD is true when the profile's VPN type has the user/password feature.
     */
    public void connectProfile(VpnProfile profile) {
        Bundle bundle = new Bundle();
        bundle.putString("_uuid", profile.getUUID().toString());
        bundle.putString("username", profile.getUsername());
        bundle.putString("password", profile.getPassword());
        bundle.putBoolean("REQUIRES_PASSWORD", profile.getVpnType()
                .has(VpnType.VpnTypeFeature.USER_PASS));
        bundle.putString("PROFILE_NAME", profile.getName());

        removeFragment("Dialog");
        // RECONNECT is added only when the service is bound, has no error and is connected or
        // connecting; it is true when the active profile has the same UUID.
        if (vpnService != null
            && vpnService.getErrorState() == VpnStateService.ErrorState.NO_ERROR
            && (vpnService.getState() == VpnStateService.State.CONNECTED ||
                vpnService.getState() == VpnStateService.State.CONNECTING)) {

            // already connected: flag whether it is the same profile
             boolean reconnect =
                     vpnService.getProfile().getUUID().equals(profile.getUUID());
             bundle.putBoolean("RECONNECT", reconnect);
        }
        requestVpnPermission(bundle);
    }

    public void removeFragment(String tag) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ta = fm.beginTransaction();
            ta.remove(fragment);
            ta.commit();
        }
    }

    /**
     * Prepare VpnService. If it is not started yet VpnService will present
     * a dialog to authorize the application.
     */
    public void requestVpnPermission(Bundle bundle) {
        Intent vpnPrepareIntent = null;
        // With a prompt already open, only the bundle is replaced, so the latest request is the
        // one that connects.
        if (waitingForResult) {
            /* There's already a request for user authorization pending, its
             * result will be delivered to onActivityResult().
             * Save params, which will be passed to the service once we get the result
             */
            pendingArgs = bundle;
            return;
        }

        try {
            // prepare returns null when permission is already granted and an intent for the
            // consent screen otherwise.
            vpnPrepareIntent = VpnService.prepare(this);
        } catch (IllegalStateException e) {
            /* this happens if the always-on VPN feature is activated */
            VpnNotSupportedDialog.showNotSupportedDialog(this,
                    R.string.vpn_not_supported_during_lockdown);
            return;
        } catch (NullPointerException e) {
            /* VpnService cannot be prepared on this device */
            VpnNotSupportedDialog.showNotSupportedDialog(this, R.string.vpn_not_supported);
            return;
        }

        /* save args to start profile after permission dialog */
        pendingArgs = bundle;

        if (vpnPrepareIntent != null) {
            try {
                /* ask the user for permission */
                waitingForResult = true;
                startActivityForResult(vpnPrepareIntent, 0);
            } catch (ActivityNotFoundException ex) {
                /* this is the case if nothing is installed that implements android.net.VpnService */
                VpnNotSupportedDialog.showNotSupportedDialog(this, R.string.vpn_not_supported);
                waitingForResult = false;
            }
        } else {
            /* user already granted permission to use VpnService */
            onActivityResult(0, RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            waitingForResult = false;
            // On RESULT_OK with a bundle, it connects when bound, then reports OK and finishes; a
            // refusal or a missing bundle falls to the dialog.
            if (resultCode == RESULT_OK && pendingArgs != null) {
                if (vpnService != null) {
                    vpnService.connect(pendingArgs, true);
                }
                setResult(RESULT_OK);
                finish();
            } else if (!getFragmentManager().isStateSaved()) {
                /* only show this if the fragment manager allows it */
                VpnNotSupportedDialog.showNotSupportedDialog(this,
                        R.string.vpn_not_supported_no_permission);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * AlertDialog displayed if VpnService is not supported.
     */
    public static class VpnNotSupportedDialog extends DialogFragment {

        /**
         * The message id goes into the fragment arguments so onCreateDialog can read it after
         * recreation; the "Dialog" tag matches the one removeFragment looks for.
         */
        public static void showNotSupportedDialog(AppCompatActivity activity,
                                                  int message) {
            Bundle args = new Bundle();
            args.putInt("org.strongswan.android.VpnNotSupportedError.MessageId", message);

            VpnNotSupportedDialog fragment = new VpnNotSupportedDialog();
            fragment.setArguments(args);
            FragmentManager fm = activity.getFragmentManager();
            String tag = "Dialog";
            fragment.show(fm, tag);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int value = getArguments().getInt("org.strongswan.android.VpnNotSupportedError.MessageId");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.vpn_not_supported_title);
            builder.setMessage(value);
            // Back and outside touches do not dismiss it, so the OK button is the way out, and it
            // closes the host activity.
            builder.setCancelable(false);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VpnNotSupportedDialog.this.getActivity().finish();
                }
            };
            builder.setPositiveButton(android.R.string.ok, listener);
            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Any other cancel also closes the host activity.
            Activity activity = getActivity();
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag so a recreated activity does not open the consent screen again.
        if (savedInstanceState != null) {
            waitingForResult = savedInstanceState.getBoolean("WAITING_FOR_RESULT", false);
        }
        // BIND_AUTO_CREATE creates the service if needed; the rest of the flow starts in
        // onServiceConnected.
        bindService(new Intent(VpnProfileControlActivity.this, VpnStateService.class),
                serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens only once the connect callback has set the field.
        if(vpnService != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleStartIntent read the new action; if the service is not bound yet,
        // onServiceConnected handles it later.
        setIntent(intent);
        if (vpnService != null) {
            handleStartIntent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("WAITING_FOR_RESULT", waitingForResult);
    }
}
