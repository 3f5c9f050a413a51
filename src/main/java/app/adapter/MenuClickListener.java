package app.adapter;

import android.view.View;

/**
 * Passes a menu row click to the adapter's listener with the row's bound position.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter menu;
    public final int position;

    public MenuClickListener(MenuAdapter menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        MenuAdapter.OnMenuItemClickListener lis = this.menu.listener;
        // With no listener set, clicks are ignored.
        if (lis != null) {
            lis.onItemClick(this.position);
        }
    }


}
