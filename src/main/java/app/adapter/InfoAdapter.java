/*
 * Shows a list of InfoItemData rows of two kinds, chosen by each item's type. Section headers show
 * just a name, and info rows show a name, a text and an optional icon. The type returned by
 * getItemViewType decides which layout and holder onCreateViewHolder builds, and onBindViewHolder
 * fills the holder according to its class.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.InfoItemData;

import java.util.List;
import java.util.Locale;

/**
 * 描述: 信息适配器
 */
public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<InfoItemData> items;
    public LayoutInflater inflater;
    public Resources resources;
    /**
     * This is kept so drawable names can be resolved to ids in this app's resources.
     */
    public String packageName;

    public InfoAdapter(Context context, List<InfoItemData> tasks) {
        this.items = tasks;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    @Override
    public int getItemViewType(int position) {
        InfoItemData itemData = items.get(position);
        return itemData.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the section type gets the section layout; every other type value falls through to
        // an info row.
        if (InfoItemData.Companion.getINFO_TYPE_SECTION() == viewType) {
            return new SectionViewHolder(inflater.inflate(R.layout.item_info_section, parent, false));
        } else {
            return new InfoViewHolder(inflater.inflate(R.layout.item_info, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoItemData data = items.get(position);
        if (holder instanceof InfoViewHolder) {
            InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
            infoViewHolder.name.setText(data.getNameRes());
            infoViewHolder.info.setText(data.getInfo());
            // The icon is hidden first because holders are recycled; without this, a row with no
            // image would keep the icon of the item it last showed.
            infoViewHolder.icon.setVisibility(View.GONE);
            // An explicit resource id wins. A name is looked up only when the id is 0, and with no
            // name either the icon stays hidden.
            if (data.getImgRes() != 0) {
                infoViewHolder.icon.setVisibility(View.VISIBLE);
                infoViewHolder.icon.setImageResource(data.getImgRes());
            } else {
                if (data.getImgName() == null) {
                    return;
                }
                infoViewHolder.icon.setVisibility(View.VISIBLE);
                // The name is lower-cased with Locale.ROOT, so "ABC" looks up drawable "abc".
                // getIdentifier returns 0 when no such drawable exists.
                infoViewHolder.icon.setImageResource(resources.getIdentifier(data.getImgName().toLowerCase(Locale.ROOT), "drawable", packageName));
            }
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.title.setText(data.getNameRes());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }


    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView info;
        public ImageView icon;

        public InfoViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.item_tv_name);
            this.info = itemView.findViewById(R.id.item_tv_info);
            this.icon = itemView.findViewById(R.id.item_iv_img);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.item_tv_name);
        }
    }
}
