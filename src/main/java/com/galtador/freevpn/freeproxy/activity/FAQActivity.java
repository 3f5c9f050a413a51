/*
 * FAQ screen: sets the title, makes the back icon finish the activity and feeds an
 * ExpandableListView from a FaqAdapter, with views fetched through the memoizing findCachedView.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtador.freevpn.freeproxy.R;

import app.remoteconfig.ViewIds;
import app.adapter.FaqAdapter;

import java.util.HashMap;

public final class FAQActivity extends AppCompatActivity {
    public HashMap viewCache;

    /**
     * Caches each id's view in a map created on first use; an id with no view is stored as null,
     * so it is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_faq);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_faq);
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((ExpandableListView) findCachedView(ViewIds.expandList)).setAdapter(new FaqAdapter(this));
    }
}
