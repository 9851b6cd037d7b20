/*
 * Holds 124 int identifiers as public static final constants, one per name, with no methods and no
 * other state. Names run in ASCII order, with the uppercase-initial names first and listMode
 * before list_item. The values strictly increase in that same order, so no two constants share a
 * value. Every value lies between 0x7f0a0004 and 0x7f0a0253, and the sequence has gaps where
 * values are skipped. Because each field is a constant expression, the compiler copies the number
 * into every class that reads it, so a changed value reaches those classes only when they are
 * recompiled.
 */
package app.ids;

/**
 * The class is final, so it cannot be subclassed, and callers read the constants as ViewIds.name.
 * Since each one is a compile-time constant, any of them can serve as a case label in a switch.
 */
public final class  ViewIds {
    /**
     * Lowest value in the table; the first three entries, whose names start with uppercase
     * letters, sort ahead of all lowercase names.
     */
    public static final int CropOverlayView = 0x7f0a0004;
    public static final int CropProgressBar = 0x7f0a0005;
    /**
     * Value 0x7f0a0006 is skipped between CropProgressBar and this entry, one of the gaps in the
     * sequence.
     */
    public static final int ImageView_image = 0x7f0a0007;
    /**
     * The action_ names from here to action_mode_close_button take the sixteen consecutive values
     * 0x7f0a0033 to 0x7f0a0042, the longest unbroken run; action_text then skips 0x7f0a0043.
     */
    public static final int action_bar = 0x7f0a0033;
    public static final int action_bar_activity_content = 0x7f0a0034;
    public static final int action_bar_container = 0x7f0a0035;
    public static final int action_bar_root = 0x7f0a0036;
    public static final int action_bar_spinner = 0x7f0a0037;
    public static final int action_bar_subtitle = 0x7f0a0038;
    public static final int action_bar_title = 0x7f0a0039;
    public static final int action_container = 0x7f0a003a;
    public static final int action_context_bar = 0x7f0a003b;
    public static final int action_divider = 0x7f0a003c;
    public static final int action_image = 0x7f0a003d;
    public static final int action_menu_divider = 0x7f0a003e;
    public static final int action_menu_presenter = 0x7f0a003f;
    public static final int action_mode_bar = 0x7f0a0040;
    public static final int action_mode_bar_stub = 0x7f0a0041;
    public static final int action_mode_close_button = 0x7f0a0042;
    public static final int action_text = 0x7f0a0044;
    public static final int actions = 0x7f0a0045;
    public static final int activity_chooser_view_content = 0x7f0a0046;
    public static final int add = 0x7f0a0048;
    public static final int alertTitle = 0x7f0a004b;
    public static final int async = 0x7f0a0055;
    public static final int blocking = 0x7f0a005c;
    public static final int bottom = 0x7f0a005d;
    public static final int buttonPanel = 0x7f0a006f;
    public static final int center = 0x7f0a0083;
    public static final int centerCrop = 0x7f0a0084;
    public static final int centerInside = 0x7f0a0085;
    public static final int checkbox = 0x7f0a0089;
    public static final int chronometer = 0x7f0a008d;
    public static final int content = 0x7f0a009b;
    public static final int contentPanel = 0x7f0a009c;
    /**
     * cropImageView, the six crop_image_menu_ entries, custom and customPanel fill 0x7f0a00a0 to
     * 0x7f0a00a8 without a gap.
     */
    public static final int cropImageView = 0x7f0a00a0;
    public static final int crop_image_menu_crop = 0x7f0a00a1;
    public static final int crop_image_menu_flip = 0x7f0a00a2;
    public static final int crop_image_menu_flip_horizontally = 0x7f0a00a3;
    public static final int crop_image_menu_flip_vertically = 0x7f0a00a4;
    public static final int crop_image_menu_rotate_left = 0x7f0a00a5;
    public static final int crop_image_menu_rotate_right = 0x7f0a00a6;
    public static final int custom = 0x7f0a00a7;
    public static final int customPanel = 0x7f0a00a8;
    public static final int decor_content_parent = 0x7f0a00ae;
    public static final int default_activity_button = 0x7f0a00af;
    public static final int edit_query = 0x7f0a00bc;
    public static final int end = 0x7f0a00be;
    public static final int expand_activities_button = 0x7f0a00c3;
    public static final int expanded_menu = 0x7f0a00c4;
    public static final int fitCenter = 0x7f0a00cc;
    public static final int forever = 0x7f0a00d1;
    public static final int group_divider = 0x7f0a00ed;
    public static final int home = 0x7f0a00f0;
    public static final int icon = 0x7f0a00f6;
    public static final int icon_group = 0x7f0a00f7;
    public static final int image = 0x7f0a00fa;
    public static final int info = 0x7f0a010b;
    public static final int italic = 0x7f0a010d;
    public static final int left = 0x7f0a0115;
    public static final int line1 = 0x7f0a0118;
    public static final int line3 = 0x7f0a0119;
    public static final int listMode = 0x7f0a011f;
    public static final int list_item = 0x7f0a0120;
    public static final int message = 0x7f0a0128;
    public static final int multiply = 0x7f0a0145;
    public static final int none = 0x7f0a014f;
    /**
     * normal through onTouch occupy 0x7f0a0150 to 0x7f0a0156 in a row; oval then skips 0x7f0a0157.
     */
    public static final int normal = 0x7f0a0150;
    public static final int notification_background = 0x7f0a0151;
    public static final int notification_main_column = 0x7f0a0152;
    public static final int notification_main_column_container = 0x7f0a0153;
    public static final int off = 0x7f0a0154;
    public static final int on = 0x7f0a0155;
    public static final int onTouch = 0x7f0a0156;
    public static final int oval = 0x7f0a0158;
    public static final int parentPanel = 0x7f0a015d;
    public static final int progress_circular = 0x7f0a0166;
    public static final int progress_horizontal = 0x7f0a0167;
    public static final int radio = 0x7f0a0168;
    public static final int rectangle = 0x7f0a016b;
    public static final int right = 0x7f0a0174;
    public static final int right_icon = 0x7f0a0175;
    public static final int right_side = 0x7f0a0176;
    public static final int screen = 0x7f0a017d;
    public static final int scrollIndicatorDown = 0x7f0a017f;
    public static final int scrollIndicatorUp = 0x7f0a0180;
    public static final int scrollView = 0x7f0a0181;
    /**
     * search_badge through select_dialog_listview take the eleven consecutive values 0x7f0a0184 to
     * 0x7f0a018e, after 0x7f0a0182 and 0x7f0a0183 are skipped.
     */
    public static final int search_badge = 0x7f0a0184;
    public static final int search_bar = 0x7f0a0185;
    public static final int search_button = 0x7f0a0186;
    public static final int search_close_btn = 0x7f0a0187;
    public static final int search_edit_frame = 0x7f0a0188;
    public static final int search_go_btn = 0x7f0a0189;
    public static final int search_mag_icon = 0x7f0a018a;
    public static final int search_plate = 0x7f0a018b;
    public static final int search_src_text = 0x7f0a018c;
    public static final int search_voice_btn = 0x7f0a018d;
    public static final int select_dialog_listview = 0x7f0a018e;
    public static final int shortcut = 0x7f0a0191;
    public static final int spacer = 0x7f0a019e;
    public static final int split_action_bar = 0x7f0a01a0;
    public static final int src_atop = 0x7f0a01a4;
    public static final int src_in = 0x7f0a01a5;
    public static final int src_over = 0x7f0a01a6;
    public static final int start = 0x7f0a01a8;
    public static final int submenuarrow = 0x7f0a01ab;
    public static final int submit_area = 0x7f0a01ad;
    public static final int tabMode = 0x7f0a01af;
    public static final int tag_transition_group = 0x7f0a01b5;
    public static final int tag_unhandled_key_event_manager = 0x7f0a01b6;
    public static final int tag_unhandled_key_listeners = 0x7f0a01b7;
    public static final int text = 0x7f0a01ba;
    public static final int text2 = 0x7f0a01bb;
    public static final int textSpacerNoButtons = 0x7f0a01bd;
    public static final int textSpacerNoTitle = 0x7f0a01be;
    public static final int time = 0x7f0a01d4;
    public static final int title = 0x7f0a01d6;
    public static final int titleDividerNoCustom = 0x7f0a01d7;
    public static final int title_template = 0x7f0a01d8;
    public static final int top = 0x7f0a01e8;
    public static final int topPanel = 0x7f0a01e9;
    /**
     * uniform jumps from topPanel's 0x7f0a01e9 to 0x7f0a0243, skipping 89 values, the widest gap
     * in the table.
     */
    public static final int uniform = 0x7f0a0243;
    public static final int up = 0x7f0a0245;
    /**
     * Highest value; a new constant placed after wrap_content in name order would need a value
     * above 0x7f0a0253 to keep the values ascending.
     */
    public static final int wrap_content = 0x7f0a0253;
}
