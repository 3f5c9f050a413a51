// Stand-in for strongSwan's VpnStateService (not served by any reachable registry): opens no tunnel. connect
// goes to CONNECTING, then on the next main-looper turn to CONNECTED, or to the AUTH_FAILED error state when
// the username or password is empty; disconnect goes to DISABLED. Listeners are told of each change on a
// later main-looper turn, as the real service posts its notifications.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private long connectionId;
    private VpnProfile profile;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public long getConnectionID() {
        return connectionId;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    /** Connects the profile named by "_uuid" with the bundle's "username" and "password". */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        String uuid = profileInfo.getString("_uuid");
        VpnProfileDataSource source = new VpnProfileDataSource(this);
        source.open();
        VpnProfile found = uuid != null ? source.getVpnProfile(uuid) : null;
        source.close();
        if (found == null) {
            setState(State.DISABLED, ErrorState.GENERIC_ERROR);
            return;
        }
        final String username = profileInfo.getString("username");
        final String password = profileInfo.getString("password");
        found.setUsername(username);
        found.setPassword(password);
        profile = found;
        final long id = ++connectionId;
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        handler.post(() -> {
            // Skipped when disconnected or connected again in the meantime.
            if (id != connectionId || state != State.CONNECTING) {
                return;
            }
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                setState(State.CONNECTING, ErrorState.AUTH_FAILED);
            } else {
                setState(State.CONNECTED, ErrorState.NO_ERROR);
            }
        });
    }

    public void disconnect() {
        setState(State.DISABLED, ErrorState.NO_ERROR);
    }

    /** Stores the state and tells the listeners on a later main-looper turn. */
    private void setState(State newState, ErrorState newError) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> setState(newState, newError));
            return;
        }
        state = newState;
        errorState = newError;
        handler.post(() -> {
            for (VpnStateListener listener : new ArrayList<>(listeners)) {
                listener.stateChanged();
            }
        });
    }
}
