/*
 * A vertical, non-reversed LinearLayoutManager with vertical scrolling disabled, so the attached
 * RecyclerView lays out its items but never scrolls them itself. Measuring is left to the parent
 * class.
 */
package com.galtador.freevpn.freeproxy.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLayoutManager extends LinearLayoutManager {
    public ScrollLayoutManager(Context context) {
        // Vertical, and false means not reversed.
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
