package com.galtador.freevpn.freeproxy.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLayoutManager extends LinearLayoutManager {
    public ScrollLayoutManager(Context context) {
        // The context is unused. Orientation 1 is vertical, and false means not reversed.
        super(1, false);
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void a(RecyclerView.u recycler, RecyclerView.z state, int widthSpec, int heightSpec) {
        b.c(widthSpec, heightSpec);
    }
}
