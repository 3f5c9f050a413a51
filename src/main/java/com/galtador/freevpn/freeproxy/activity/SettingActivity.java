/*
 * Builds the settings screen: a title, a back arrow that only calls finish(), and two switch rows
 * for Wi-Fi and screen-present. The rows are shown through SettingAdapter in a vertical list. Each
 * row carries the preference key its switch writes. PrefsHelper.isSettingEnabled reads that same
 * key from the "setting" preferences and treats a missing key as on.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.adapter.SettingAdapter;
import com.galtador.freevpn.freeproxy.entity.SettingData;

import app.remoteconfig.ViewIds;
import app.ui.InterstitialAdActivity;

import java.util.ArrayList;

/**
 * One switch row per setting key; SettingAdapter stores each switch under its key.
 */
public final class SettingActivity extends InterstitialAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(ViewIds.tvTitle)).setText(R.string.activity_title_setting);
        findViewById(ViewIds.ivBack).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ArrayList<SettingData> rows = new ArrayList<>();
        // The third argument is the stored key. Changing "setting_wifi" or
        // "setting_screen_present" here drops saved choices unless every isSettingEnabled call
        // using the old key changes with it.
        rows.add(new SettingData(getString(R.string.setting_wifi_title), getString(R.string.setting_wifi_content), "setting_wifi"));
        rows.add(new SettingData(getString(R.string.setting_screen_present_title), getString(R.string.setting_screen_present_content), "setting_screen_present"));
        SettingAdapter adapter = new SettingAdapter();
        adapter.setNewData(rows);
        RecyclerView recyclerView = findViewById(R.id.rvSetting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
