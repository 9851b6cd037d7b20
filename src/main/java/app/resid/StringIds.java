/*
 * Holds int codes for named string entries, mixing declared compile-time constants with blank
 * finals set in the static block. The 27 fields up to abc_toolbar_collapse_description number
 * 2131886090 to 2131886116 with no gap.
 */
package app.resid;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131886090;
  public static final int abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description = 2131886092;
  public static final int abc_action_mode_done = 2131886093;
  public static final int abc_activity_chooser_view_see_all = 2131886094;
  public static final int abc_activitychooserview_choose_application = 2131886095;
  public static final int abc_capital_off = 2131886096;
  public static final int abc_capital_on = 2131886097;
  /**
   * These ten shortcut-label fields are blank finals that take the consecutive codes 2131886098 to
   * 2131886107 in the static block, so code reading them gets the value at run time rather than a
   * copy made at its own compile time.
   */
  public static final int abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label;
  public static final int abc_search_hint = 2131886108;
  public static final int abc_searchview_description_clear = 2131886109;
  public static final int abc_searchview_description_query = 2131886110;
  public static final int abc_searchview_description_search;
  public static final int abc_searchview_description_submit = 2131886112;
  public static final int abc_searchview_description_voice = 2131886113;
  public static final int abc_shareactionprovider_share_with = 2131886114;
  public static final int abc_shareactionprovider_share_with_application = 2131886115;
  public static final int abc_toolbar_collapse_description = 2131886116;
  /**
   * The codes jump from 2131886116 to 2131886285; the last two fields take 2131886285 and
   * 2131886286.
   */
  public static final int search_menu_title = 2131886285;
  public static final int status_bar_notification_info_overflow = 2131886286;

  static {
    // Runs once at class initialization and assigns each of the 12 blank finals; this one gets
    // 2131886091, between the declared 2131886090 and 2131886092.
    abc_action_bar_up_description = 2131886091;
    abc_menu_alt_shortcut_label = 2131886098;
    abc_menu_ctrl_shortcut_label = 2131886099;
    abc_menu_delete_shortcut_label = 2131886100;
    abc_menu_enter_shortcut_label = 2131886101;
    abc_menu_function_shortcut_label = 2131886102;
    abc_menu_meta_shortcut_label = 2131886103;
    abc_menu_shift_shortcut_label = 2131886104;
    abc_menu_space_shortcut_label = 2131886105;
    abc_menu_sym_shortcut_label = 2131886106;
    abc_prepend_shortcut_label = 2131886107;
    abc_searchview_description_search = 2131886111;
  }
}
