/*
 * A compound row view that inflates layout_item_view into itself, then fills an icon, a title, a
 * content line and a subtitle from XML attributes or through the setters. Child views are looked
 * up through findCachedView, which stores each result in viewCache so that repeated access skips
 * findViewById. The shorter constructors route through the mask constructor to supply default
 * attrs and style values.
 */
package com.galtador.freevpn.freeproxy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;

import app.remoteconfig.ViewIds;
import app.remoteconfig.StyleableRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 条目选项布局
 */
public final class CustomItemView extends RelativeLayout {
    /**
     * A lazily created map from view ID to the View found for that ID; it stays null until the
     * first lookup.
     */
    public HashMap viewCache;

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            Intrinsics.throwNpe("context");
            throw null;
        }

        // Inflation must come first, because every findCachedView call below looks for children
        // that it adds.
        LayoutInflater.from(context).inflate(R.layout.layout_item_view, this);

        if (null != attrs) {
            // Attributes are read by index into StyleableRes.CustomItemView, and the TypedArray
            // must be recycled when done.
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    StyleableRes.CustomItemView, defStyleAttr, 0);

            ImageView ivItemIcon = (ImageView) this.findCachedView(ViewIds.ivItemIcon);
            // If there is no icon attribute at index 0, the icon falls back to bg_no_img.
            ivItemIcon.setImageResource(ta.getResourceId(0, R.drawable.bg_no_img));

            // A string title at index 4 wins over a title resource at index 5; with neither, the
            // layout's own text is kept.
            if (ta.hasValue(4)) {
                TextView tvItemTitle = (TextView) this.findCachedView(ViewIds.tvItemTitle);
                Intrinsics.checkExpressionValueIsNotNull(tvItemTitle, "tvItemTitle");
                tvItemTitle.setText(ta.getString(4));
            } else if (ta.hasValue(5)) {
                ((TextView) this.findCachedView(ViewIds.tvItemTitle))
                        .setText(ta.getResourceId(5, R.string.text_empty));
            }

            // The content line follows the same order: a string at index 1 first, then a resource
            // at index 2.
            if (ta.hasValue(1)) {
                TextView tvItemContent = (TextView) this.findCachedView(ViewIds.tvItemContent);
                Intrinsics.checkExpressionValueIsNotNull(tvItemContent, "tvItemContent");
                tvItemContent.setText(ta.getString(1));
            } else if (ta.hasValue(2)) {
                ((TextView) this.findCachedView(ViewIds.tvItemContent))
                        .setText(ta.getResourceId(2, R.string.text_empty));
            }

            // The subtitle has only a string form, at index 3, with no resource fallback.
            if (ta.hasValue(3)) {
                TextView tvItemSubTitle = (TextView) this.findCachedView(ViewIds.tvItemSubTitle);
                Intrinsics.checkExpressionValueIsNotNull(tvItemSubTitle, "tvItemSubTitle");
                tvItemSubTitle.setText(ta.getString(3));
            }

            ta.recycle();
        }
    }

    // Bits set in mask select the default value for attrs (2) and defStyleAttr (4)
    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CustomItemView(Context context) {
        // Mask 6 sets both bits, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public final void setIconImage(int resId) {
        ImageView ivItemIcon = (ImageView) this.findCachedView(ViewIds.ivItemIcon);
        ivItemIcon.setImageResource(resId);
    }

    /**
     * A null title throws at once through Intrinsics instead of clearing the text.
     */
    public final void setTitle(String title) {
        if (title != null) {
            TextView tvItemTitle = (TextView) this.findCachedView(ViewIds.tvItemTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvItemTitle, "tvItemTitle");
            tvItemTitle.setText(title);
        } else {
            Intrinsics.throwNpe("title");
            throw null;
        }
    }

    /**
     * A null content string throws in the same way as setTitle.
     */
    public final void setContent(String content) {
        if (content != null) {
            TextView tvItemContent = (TextView) this.findCachedView(ViewIds.tvItemContent);
            Intrinsics.checkExpressionValueIsNotNull(tvItemContent, "tvItemContent");
            tvItemContent.setText(content);
        } else {
            Intrinsics.throwNpe("content");
            throw null;
        }
    }

    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A missing entry triggers findViewById; if the ID is absent, null is stored, so every
        // later call searches again.
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
