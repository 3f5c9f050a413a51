/*
 * Holds named int constants only, static final with literal values, so other classes compile the
 * numbers in. Values sit in 0x7f0e0000 through 0x7f0e0170, above both the layout and drawable
 * ranges, so no id here equals one in those classes.
 */
package app.res;

public final class StringIds {
    
    /**
     * The first 27 fields count up by one, from 2131623936 (0x7f0e0000) to 2131623962
     * (0x7f0e001a).
     */
    public final static int abc_action_bar_home_description = 2131623936;
    
    public final static int abc_action_bar_up_description = 2131623937;
    
    public final static int abc_action_menu_overflow_description = 2131623938;
    
    public final static int abc_action_mode_done = 2131623939;
    
    public final static int abc_activity_chooser_view_see_all = 2131623940;
    
    public final static int abc_activitychooserview_choose_application = 2131623941;
    
    public final static int abc_capital_off = 2131623942;
    
    public final static int abc_capital_on = 2131623943;
    
    public final static int abc_menu_alt_shortcut_label = 2131623944;
    
    public final static int abc_menu_ctrl_shortcut_label = 2131623945;
    
    public final static int abc_menu_delete_shortcut_label = 2131623946;
    
    public final static int abc_menu_enter_shortcut_label = 2131623947;
    
    public final static int abc_menu_function_shortcut_label = 2131623948;
    
    public final static int abc_menu_meta_shortcut_label = 2131623949;
    
    public final static int abc_menu_shift_shortcut_label = 2131623950;
    
    public final static int abc_menu_space_shortcut_label = 2131623951;
    
    public final static int abc_menu_sym_shortcut_label = 2131623952;
    
    public final static int abc_prepend_shortcut_label = 2131623953;
    
    public final static int abc_search_hint = 2131623954;
    
    public final static int abc_searchview_description_clear = 2131623955;
    
    public final static int abc_searchview_description_query = 2131623956;
    
    public final static int abc_searchview_description_search = 2131623957;
    
    public final static int abc_searchview_description_submit = 2131623958;
    
    public final static int abc_searchview_description_voice = 2131623959;
    
    public final static int abc_shareactionprovider_share_with = 2131623960;
    
    public final static int abc_shareactionprovider_share_with_application = 2131623961;
    
    public final static int abc_toolbar_collapse_description = 2131623962;
    
    /**
     * Jumps 304 past the previous field to 0x7f0e014a. The last field sits 38 higher again, at
     * 0x7f0e0170, and the values in between belong to no field here.
     */
    public final static int search_menu_title = 2131624266;
    
    public final static int status_bar_notification_info_overflow = 2131624304;
    
}
