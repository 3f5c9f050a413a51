package com.galtador.freevpn.freeproxy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtador.freevpn.freeproxy.R;

import app.prefs.PrefsHelper;
import app.prefs.ServerRepository;
import app.prefs.ServerUtils;

/**
 * Launcher screen: loads the server list from the remote config, pings every server off the main
 * thread, then opens the main screen with the best server selected.
 */
public final class LoadingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerRepository.load(PrefsHelper.getValue(LoadingActivity.this, "servers"));
                ServerUtils.refreshServers(LoadingActivity.this, ServerRepository.serverData, true);
                ServerRepository.loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }
        }).start();
    }
}
