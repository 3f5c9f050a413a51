/*
 * A table of int fields only, with no methods and no state beyond these values. A field from here
 * finds a view only in a layout that declares that id; findViewById with an id from another
 * screen's layout returns null.
 */
package app.remoteconfig;

import com.galtador.freevpn.freeproxy.R;

/**
 * View ids that the screens read through this class; each one is the aapt-generated R.id value of
 * the same name.
 */
public final class ViewIds {
    /**
     * A lookup through these fields finds the same view as one through R.id, and ServersActivity
     * uses both kinds (ViewIds.ivBack beside R.id.ivRefresh). A new id needs an entry in a layout
     * before a field can be added here.
     */
    public static final int clockView = R.id.clockView;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int expandList = R.id.expandList;
    public static final int ivBack = R.id.ivBack;
    public static final int ivItemIcon = R.id.ivItemIcon;
    public static final int ivMap = R.id.ivMap;
    /**
     * Field names follow the layout ids as written, including the snake_case ones such as iv_close
     * and tv_share. Renaming a field here does not rename the view id.
     */
    public static final int iv_close = R.id.iv_close;
    public static final int layoutIPInfo = R.id.layoutIPInfo;
    public static final int layoutIPLoc = R.id.layoutIPLoc;
    public static final int progressBar = R.id.progressBar;
    public static final int rlConnect = R.id.rlConnect;
    public static final int rlConnected = R.id.rlConnected;
    public static final int rvApps = R.id.rvApps;
    public static final int rvContent = R.id.rvContent;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int tvConnecting = R.id.tvConnecting;
    public static final int tvCountry = R.id.tvCountry;
    public static final int tvDownload = R.id.tvDownload;
    public static final int tvItemContent = R.id.tvItemContent;
    public static final int tvItemSubTitle = R.id.tvItemSubTitle;
    public static final int tvItemTitle = R.id.tvItemTitle;
    public static final int tvLan = R.id.tvLan;
    public static final int tvLon = R.id.tvLon;
    public static final int tvPing = R.id.tvPing;
    public static final int tvStart = R.id.tvStart;
    public static final int tvTest = R.id.tvTest;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_share = R.id.tv_share;
    public static final int tv_timer = R.id.tv_timer;
    public static final int wvLocation = R.id.wvLocation;
}
