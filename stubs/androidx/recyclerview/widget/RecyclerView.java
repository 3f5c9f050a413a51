// Stand-in for AndroidX RecyclerView (not served by any reachable registry): a LinearLayout that
// holds one row per adapter position. Setting the adapter, and every notifyDataSetChanged, drops
// the old rows and creates and binds all rows again. No recycling and no scrolling of its own.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).getOrientation());
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            rebuild(adapter);
        } else {
            removeAllViews();
        }
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Rows are always rebuilt in full, so the hint changes nothing.
    }

    private <VH extends ViewHolder> void rebuild(Adapter<VH> adapter) {
        removeAllViews();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // The RecyclerView this adapter is set on, redrawn by notifyDataSetChanged.
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild(this);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        public boolean canScrollVertically() {
            return true;
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
        }
    }

    public static class Recycler {
    }

    public static class State {
    }
}
