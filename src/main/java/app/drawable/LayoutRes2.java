/*
 * Holds static integers keyed by layout name, reassignable at runtime because none is final. Down
 * the main list, values strictly increase with the alphabetical order of names, so no two fields
 * share a value.
 */
package app.drawable;

public final class LayoutRes2 {
    /**
     * activity_common_web takes 2131558457; the common_ run then starts at 2131558531, leaving the
     * numbers between them unused by this type.
     */
    public static int activity_common_web = 2131558457;
    /**
     * The seven listed common_ fields take 2131558531 to 2131558537 in a row.
     */
    public static int common_custom_bottom_list = 2131558531;
    public static int common_empty_btn_page = 2131558532;
    public static int common_empty_page = 2131558533;
    public static int common_error = 2131558534;
    public static int common_feed_pet_popup = 2131558535;
    public static int common_loading = 2131558536;
    public static int common_loading_popup = 2131558537;
    /**
     * common_empty, declared last, holds 2131558538, the one number between common_loading_popup
     * (2131558537) and this field (2131558539). As a result, every value from 2131558531 through
     * 2131558539 is in use.
     */
    public static int custom_week_bar = 2131558539;
    public static int dialog_permission = 2131558559;
    public static int fragment_common_web = 2131558585;
    public static int item_permission = 2131558655;
    public static int item_pet_choose = 2131558662;
    public static int item_single_choose = 2131558686;
    public static int part_bottom_popup_button = 2131558808;
    /**
     * part_common_delete_confirm_menu, part_common_title_back and part_date_pick are consecutive,
     * 2131558812 to 2131558814.
     */
    public static int part_common_delete_confirm_menu = 2131558812;
    public static int part_common_title_back = 2131558813;
    public static int part_date_pick = 2131558814;
    public static int part_option_pick = 2131558826;
    public static int part_video_thumb_seekbar = 2131558851;
    public static int popup_bottom_comment = 2131558853;
    public static int popup_bottom_date_pick = 2131558855;
    public static int popup_bottom_device_more = 2131558856;
    public static int popup_bottom_html = 2131558859;
    public static int popup_bottom_option_pick = 2131558862;
    public static int popup_bottom_single_choose = 2131558868;
    public static int popup_bubble_pet_choose = 2131558873;
    public static int popup_calendar = 2131558874;
    /**
     * popup_common_confirm through popup_custom take the eight consecutive values 2131558875 to
     * 2131558882.
     */
    public static int popup_common_confirm = 2131558875;
    public static int popup_common_edit = 2131558876;
    public static int popup_common_judge_edit = 2131558877;
    public static int popup_common_notification = 2131558878;
    public static int popup_common_snackbar = 2131558879;
    public static int popup_common_title_confirm = 2131558880;
    public static int popup_common_toast = 2131558881;
    public static int popup_custom = 2131558882;
    public static int popup_image_viewer = 2131558886;
    public static int simple_red_dot_badge_layout = 2131558900;
    public static int simple_red_text_badge_layout = 2131558901;
    public static int srl_header_footer_cpp = 2131558911;
    public static int view_edit_jump = 2131558938;
    public static int view_legend = 2131558942;
    public static int view_link_jump = 2131558943;
    public static int view_switch_item = 2131558945;
    /**
     * Names the code reads that had no field here. Each value is a slot of this type's range that
     * no holder uses, so these stand outside the name order of the fields above.
     */
    public static int common_empty = 2131558538;
}
