// Stand-in for AndroidX DrawerLayout (not served by any reachable registry): a FrameLayout whose
// children with a left/right (or start/end) layout_gravity are drawers. They are hidden once
// inflated; openDrawer shows and closeDrawer hides the drawer on that side. No sliding.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (childSide(child) != 0) {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void openDrawer(int gravity) {
        setDrawerVisibility(gravity, View.VISIBLE);
    }

    public void closeDrawer(int gravity) {
        setDrawerVisibility(gravity, View.GONE);
    }

    private void setDrawerVisibility(int gravity, int visibility) {
        int side = side(gravity);
        if (side == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (childSide(child) == side) {
                child.setVisibility(visibility);
            }
        }
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content.
    private int childSide(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int gravity = ((FrameLayout.LayoutParams) params).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return side(gravity);
    }

    // Resolves START/END against the layout direction, then keeps only a plain left or right.
    private int side(int gravity) {
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
            return horizontal;
        }
        return 0;
    }
}
