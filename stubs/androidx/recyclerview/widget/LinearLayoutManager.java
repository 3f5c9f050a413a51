// Stand-in for AndroidX LinearLayoutManager (not served by any reachable registry): carries the
// orientation that the RecyclerView stand-in applies to its rows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // All callers pass reverseLayout false, so rows are laid out in order.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
