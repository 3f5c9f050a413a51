/*
 * Renders a list of MenuData as single text rows with an icon drawn to the left of the label. Each
 * bind attaches a new MenuClickListener holding the row's position. That listener hands taps to
 * the OnMenuItemClickListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.MenuData;

import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<MenuData> items;
    public final LayoutInflater inflater;
    public final OnMenuItemClickListener listener;

    public MenuAdapter(Context context, List<MenuData> list, OnMenuItemClickListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
        LayoutInflater from = LayoutInflater.from(this.context);
        this.inflater = from;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuAdapter.MenuViewHolder viewHolder = (MenuAdapter.MenuViewHolder) holder;
        viewHolder.label.setText(this.items.get(position).getNameRes());
        Drawable drawable = this.context.getResources().getDrawable(this.items.get(position).getIconRes());
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.label.setCompoundDrawables(drawable, null, null, null);
        // The position is captured at bind time, so the callback receives the index the row had
        // when it was last bound.
        viewHolder.label.setOnClickListener(new MenuClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.item_main_menu, viewGroup, false);
        return new MenuViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so the list passed in must not be null.
        return this.items.size();
    }

    /**
     * This receives the position of the tapped row; MenuClickListener skips the call when no
     * listener was given.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public MenuViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.tvItemMenu);
            this.label = (TextView) findViewById;
        }
    }
}
