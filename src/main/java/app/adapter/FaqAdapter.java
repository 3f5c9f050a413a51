/*
 * Feeds a fixed FAQ into an expandable list. Each question in questions is one group, and its
 * single child is the entry at the same index in answers. Group and answer rows are inflated from
 * separate layouts and reused through a view holder kept in the view's tag. The group row swaps
 * its icon on the expanded flag, and answers cannot be selected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;

public class FaqAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    /**
     * Group index i reads questions[i] and answers[i], so both arrays must keep the same length
     * and order; there are eight entries each here.
     */
    public String[] questions = {"What is a VPN and Why Would I Need One?",
            "Why does VPN fail to Connect？",
            "Failed to connect,What can I Do?",
            "How to choose the Fastest Server?",
            "How the vpn protect my data?",
            "Why the VPN has too many ads?",
            "Can I use P2P or bit torrents?",
            "I want Some country servers to choose , can you add them?"
    };
    public String[] answers = {
            "A VPN, or Virtual Private Network, allows you to create a secure connection to another network over the Internet. VPNs can be used to access region-restricted websites, shield your browsing activity from prying eyes on public Wi-Fi, and more.\n\n" +
                    "In very simple terms, a VPN connects your PC, smartphone, or tablet to another computer (called a server) somewhere on the internet, and allows you to browse the internet using that computer’s internet connection. So if that server is in a different country, it will appear as if you are coming from that country, and you can potentially access things that you couldn’t normally.\n\n" +
                    "The vast majority of people these days are using VPN for bypassing geographic restrictions to watch content in a different country. They are still very useful for protecting yourself while working at a coffee shop, but that’s hardly the primary use anymore.",
            "Any given server has the capacity to process a certain number of users, As that limit is approached, users can experience slow connection speeds or even fail to connect。\n",
            "Please tap the refresh button on the server page, choose the fastest server then try again",
            "open the serverList, choose a lowest ping Server. ",
            "We use ssl to encrypt your online data,Your data is undecipherable to prying eyes while in transit,More importantly, no personal information will be saved\n",
            "We need money to buy more server for you, so the vpn will free for ever.\n",
            "Please do not use bit torrents with our VPN, it will get slow or closed",
            "Please contact us via email.  "
    };


    public FaqAdapter(Context context) {
        // Only the inflater is kept; the context itself is not stored.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return questions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each question has exactly one answer row, so childPosition is always 0 in the methods
        // below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because a group holds just one child.
        return answers[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the array index, so they stay fixed as long as the arrays are not
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        FaqViewHolder viewHolder;
        // A null convertView means no row is being recycled, so one is inflated and its views are
        // cached in a holder on the tag; otherwise the tag's holder is reused.
        if (convertView == null) {
            viewHolder = new FaqViewHolder();
            v = inflater.inflate(R.layout.item_faq, parent, false);
            viewHolder.title = v.findViewById(R.id.tv_item_faq_title);
            viewHolder.icon = v.findViewById(R.id.iv_item_faq_icon);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (FaqViewHolder) convertView.getTag();
        }
        // This is set on every call, not only on inflate, because a recycled row may still show
        // another group's expanded state.
        viewHolder.icon.setImageResource(isExpanded ? R.drawable.icon_faq_expand : R.drawable.icon_faq);
        viewHolder.title.setText(questions[groupPosition]);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v;
        FaqViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FaqViewHolder();
            // Answer rows use their own layout and fill only title; icon stays null in child
            // holders.
            v = inflater.inflate(R.layout.item_faq_sub, parent, false);
            viewHolder.title = v.findViewById(R.id.tv_item_faq_sub_title);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (FaqViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(answers[groupPosition]);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows do not react to taps.
        return false;
    }

    /**
     * Both row kinds share this holder; a child holder fills only title.
     */
    public class FaqViewHolder {
        public ImageView icon;
        public TextView title;
    }
}
