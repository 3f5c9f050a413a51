/*
 * Binds each SettingData to an item_setting row with a title, an optional subtitle and a switch.
 * The switch's starting state comes from PrefsHelper.isSettingEnabled for the item's key. Each
 * toggle writes the new boolean to the "setting" SharedPreferences under that same key.
 */
package com.galtador.freevpn.freeproxy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.SettingData;

import app.prefs.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SettingAdapter extends BaseQuickAdapter<SettingData, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    public void convert(BaseViewHolder helper, final SettingData item) {
        // A null holder fails at once with an NPE from Intrinsics; the throw null that follows
        // only satisfies the compiler.
        if (helper == null) {
            Intrinsics.throwNpe("helper");
            throw null;
        }
        helper.setText(R.id.item_tv_title, item != null ? item.getTitle() : null);
        boolean isEmpty = TextUtils.isEmpty(item != null ? item.getContent() : null);
        // setGone with false hides the subtitle view. The else branch is always taken when the
        // content is non-empty, so the subtitle is shown and its text set.
        if (isEmpty) {
            helper.setGone(R.id.item_tv_sub_title, false);
        } else if (!isEmpty) {
            helper.setVisible(R.id.item_tv_sub_title, true);
            helper.setText(R.id.item_tv_sub_title, item != null ? item.getContent() : null);
        }


        helper.setChecked(R.id.item_switch, PrefsHelper.isSettingEnabled(mContext, item != null ? item.getKey() : null));

        // The listener captures this call's item, so every toggle writes under the key of the item
        // this row was bound to.
        helper.setOnCheckedChangeListener(R.id.item_switch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

                // apply() writes in the background without blocking the
                // switch callback. A null item stores under a null key.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                editor.putBoolean(item != null ? item.getKey() : null, isChecked);
                editor.apply();
            }
        });
    }
}
