/*
 * Holds static integers keyed by color name. Values strictly increase down the list, so no two
 * fields share a value. The fields are not final, so they are not compile-time constants: any code
 * can reassign them at runtime, and they cannot serve as switch case labels.
 */
package app.drawable;

public final class ColorRes {
    /**
     * The four fields before the common_ run take 2131099688 to 2131099691; the next value used,
     * 2131099728, leaves 36 numbers unused between them.
     */
    public static int black_gray = 2131099688;
    public static int color_C5C5C5 = 2131099689;
    public static int color_F6C2A7 = 2131099690;
    public static int color_FFB667 = 2131099691;
    /**
     * The 49 common_ fields take every value from 2131099728 to 2131099776 in alphabetical name
     * order, so this run has no unused number inside it.
     */
    public static int common_bg_black_color = 2131099728;
    public static int common_bg_primary_color = 2131099729;
    public static int common_bg_secondary_color = 2131099730;
    public static int common_bg_tertiary_color = 2131099731;
    public static int common_black_color = 2131099732;
    public static int common_btn_bg_color = 2131099733;
    public static int common_btn_text_color = 2131099734;
    public static int common_btn_unselected_bg_color = 2131099735;
    public static int common_button_disable_color = 2131099736;
    public static int common_button_text_primary_color = 2131099737;
    public static int common_button_text_primary_unselected_color = 2131099738;
    public static int common_button_text_secondary_color = 2131099739;
    public static int common_dark_theme_gray_color = 2131099740;
    public static int common_divider_color = 2131099741;
    public static int common_divider_light_color = 2131099742;
    public static int common_download_music_bg_color = 2131099743;
    public static int common_green_color = 2131099744;
    public static int common_item_grey_bg_color = 2131099745;
    public static int common_line_color = 2131099746;
    public static int common_pink_color = 2131099747;
    public static int common_pink_secondary_color = 2131099748;
    public static int common_pink_tertiary_color = 2131099749;
    public static int common_red_color = 2131099750;
    public static int common_stroke_color = 2131099751;
    public static int common_text_disable_color = 2131099752;
    public static int common_text_error_color = 2131099753;
    public static int common_text_five_color = 2131099754;
    public static int common_text_hint_color = 2131099755;
    public static int common_text_primary_color = 2131099756;
    public static int common_text_primary_light_color = 2131099757;
    public static int common_text_quaternary_color = 2131099758;
    public static int common_text_secondary_color = 2131099759;
    public static int common_text_secondary_light_color = 2131099760;
    public static int common_text_tertiary_color = 2131099761;
    public static int common_text_tertiary_light_color = 2131099762;
    public static int common_transparent_color = 2131099763;
    public static int common_verify_btn_text_color = 2131099764;
    public static int common_vip_button_text_primary_color = 2131099765;
    public static int common_vip_text_primary_color = 2131099766;
    public static int common_vip_text_quaternary_color = 2131099767;
    public static int common_vip_text_secondary_color = 2131099768;
    public static int common_vip_text_tertiary_color = 2131099769;
    public static int common_vip_text_tertiary_selected_color = 2131099770;
    public static int common_white_color = 2131099771;
    public static int common_yellow_bg_color = 2131099772;
    public static int common_yellow_dark_bg_color = 2131099773;
    public static int common_yellow_high_light_color = 2131099774;
    public static int common_yellow_light_bg_color = 2131099775;
    public static int common_yellow_light_bg_secondary_color = 2131099776;
    /**
     * gray_b1 takes 2131099777, directly after the common_ run, and the next field jumps to
     * 2131100313.
     */
    public static int gray_b1 = 2131099777;
    /**
     * The purple_ fields and rule_bg_hor_color take the eight consecutive values 2131100313 to
     * 2131100320.
     */
    public static int purple_200 = 2131100313;
    public static int purple_500 = 2131100314;
    public static int purple_700 = 2131100315;
    public static int purple_dark_bg_color = 2131100316;
    public static int purple_dark_bg_secondary_color = 2131100317;
    public static int purple_dark_bg_tertiary_color = 2131100318;
    public static int purple_light_bg_color = 2131100319;
    public static int rule_bg_hor_color = 2131100320;
    /**
     * From here the values are not contiguous: 2131100339 is skipped between the first two
     * selector_ fields, and teal_200 jumps from 2131100343 to 2131100378.
     */
    public static int selector_common_primary_btn_text_color = 2131100338;
    public static int selector_detail_follow_btn_text_color = 2131100340;
    public static int selector_follow_btn_text_color = 2131100341;
    public static int storage_manager_unused_color = 2131100342;
    public static int storage_manager_used_color = 2131100343;
    /**
     * The two teal_ fields end the list at 2131100378 and 2131100379, the highest values in this
     * type.
     */
    public static int teal_200 = 2131100378;
    public static int teal_700 = 2131100379;
}
