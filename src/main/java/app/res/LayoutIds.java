/*
 * Declares named int constants only, each static final and set from a literal, so readers in other
 * classes compile the number in and must be rebuilt when a value here changes. Every value lies in
 * 0x7f0b0000 through 0x7f0b005c, a range that no drawable or string entry enters. Each line's
 * trailing hex comment spells the same number as its decimal literal.
 */
package app.res;

/**
 * Final and holding only static constants, so fields are read through the class name and no
 * subclass can shadow them.
 */
public final class LayoutIds {
    
    /**
     * Worked check of the hex comments: 0x7f0b0000 is 127 × 16777216 + 11 × 65536 = 2130706432 +
     * 720896 = 2131427328. Each following field adds one, so 0x7f0b000a matches 2131427338.
     * Editing a decimal literal without its comment leaves the two out of step.
     */
    public final static int abc_action_bar_title_item = 2131427328; // 0x7f0b0000
    
    public final static int abc_action_bar_up_container = 2131427329; // 0x7f0b0001
    
    public final static int abc_action_menu_item_layout = 2131427330; // 0x7f0b0002
    
    public final static int abc_action_menu_layout = 2131427331; // 0x7f0b0003
    
    public final static int abc_action_mode_bar = 2131427332; // 0x7f0b0004
    
    public final static int abc_action_mode_close_item_material = 2131427333; // 0x7f0b0005
    
    public final static int abc_activity_chooser_view = 2131427334; // 0x7f0b0006
    
    public final static int abc_activity_chooser_view_list_item = 2131427335; // 0x7f0b0007
    
    public final static int abc_alert_dialog_button_bar_material = 2131427336; // 0x7f0b0008
    
    public final static int abc_alert_dialog_material = 2131427337; // 0x7f0b0009
    
    public final static int abc_alert_dialog_title_material = 2131427338; // 0x7f0b000a
    
    public final static int abc_cascading_menu_item_layout = 2131427339; // 0x7f0b000b
    
    public final static int abc_dialog_title_material = 2131427340; // 0x7f0b000c
    
    public final static int abc_expanded_menu_layout = 2131427341; // 0x7f0b000d
    
    public final static int abc_list_menu_item_checkbox = 2131427342; // 0x7f0b000e
    
    public final static int abc_list_menu_item_icon = 2131427343; // 0x7f0b000f
    
    public final static int abc_list_menu_item_layout = 2131427344; // 0x7f0b0010
    
    public final static int abc_list_menu_item_radio = 2131427345; // 0x7f0b0011
    
    public final static int abc_popup_menu_header_item_layout = 2131427346; // 0x7f0b0012
    
    public final static int abc_popup_menu_item_layout = 2131427347; // 0x7f0b0013
    
    public final static int abc_screen_content_include = 2131427348; // 0x7f0b0014
    
    public final static int abc_screen_simple = 2131427349; // 0x7f0b0015
    
    public final static int abc_screen_simple_overlay_action_mode = 2131427350; // 0x7f0b0016
    
    public final static int abc_screen_toolbar = 2131427351; // 0x7f0b0017
    
    public final static int abc_search_dropdown_item_icons_2line = 2131427352; // 0x7f0b0018
    
    public final static int abc_search_view = 2131427353; // 0x7f0b0019
    
    public final static int abc_select_dialog_material = 2131427354; // 0x7f0b001a
    
    public final static int abc_tooltip = 2131427355; // 0x7f0b001b
    
    /**
     * The first run of 28 consecutive values stops at 0x7f0b001b. This entry jumps to 0x7f0b002b,
     * leaving the 15 low-half values 0x1c through 0x2a unassigned.
     */
    public final static int custom_dialog = 2131427371; // 0x7f0b002b
    
    /**
     * A run of six, 0x51 to 0x56 in the low half, starts here, 38 above custom_dialog.
     */
    public final static int notification_action = 2131427409; // 0x7f0b0051
    
    public final static int notification_action_tombstone = 2131427410; // 0x7f0b0052
    
    public final static int notification_template_custom_big = 2131427411; // 0x7f0b0053
    
    public final static int notification_template_icon_group = 2131427412; // 0x7f0b0054
    
    public final static int notification_template_part_chronometer = 2131427413; // 0x7f0b0055
    
    public final static int notification_template_part_time = 2131427414; // 0x7f0b0056
    
    /**
     * Skips 0x57 and 0x58. This closing run of four ends at 0x7f0b005c, the largest value in the
     * class.
     */
    public final static int select_dialog_item_material = 2131427417; // 0x7f0b0059
    
    public final static int select_dialog_multichoice_material = 2131427418; // 0x7f0b005a
    
    public final static int select_dialog_singlechoice_material = 2131427419; // 0x7f0b005b
    
    public final static int support_simple_spinner_dropdown_item = 2131427420; // 0x7f0b005c
    
}
