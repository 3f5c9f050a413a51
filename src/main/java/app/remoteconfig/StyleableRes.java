package app.remoteconfig;

import com.galtador.freevpn.freeproxy.R;

/**
 * Styleable attribute arrays read by the custom views. CustomItemView reads indices 0 icon, 1
 * content, 2 content res, 3 subtitle, 4 title, 5 title res; NativeRenderView reads index 0, a
 * layout.
 */
public final class StyleableRes {
    public static final int[] CustomItemView = R.styleable.CustomItemView;
    public static final int[] NativeRenderView = R.styleable.NativeRenderView;
}
