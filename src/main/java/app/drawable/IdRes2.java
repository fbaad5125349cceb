/*
 * Holds static integers keyed by view id name. Values strictly increase down the main list, so no
 * two fields share a value. The fields are not final, so they are not compile-time constants,
 * cannot be switch case labels, and can be reassigned by any code.
 */
package app.drawable;

public final class IdRes2 {
    /**
     * The main list runs from 2131361910 here to 2131363550 at web_view_fragment, with gaps
     * between most neighbours rather than consecutive numbers.
     */
    public static int bodyItem = 2131361910;
    public static int calendar_view = 2131361946;
    public static int cl_container = 2131361984;
    public static int cl_left_container = 2131361994;
    public static int color = 2131362029;
    public static int container = 2131362044;
    public static int custom_date_time_picker = 2131362064;
    public static int dash_line = 2131362067;
    public static int et_input = 2131362166;
    public static int include_header = 2131362320;
    public static int include_title_back = 2131362329;
    public static int iv_arrow = 2131362356;
    public static int iv_avatar = 2131362357;
    public static int iv_bg = 2131362363;
    public static int iv_close = 2131362372;
    public static int iv_icon = 2131362414;
    public static int iv_next = 2131362448;
    public static int iv_pic = 2131362457;
    public static int iv_pre = 2131362466;
    public static int iv_save = 2131362481;
    public static int iv_selected = 2131362484;
    /**
     * The two iv_srl_header_footer_ ids are adjacent, 2131362495 and 2131362496.
     */
    public static int iv_srl_header_footer_base = 2131362495;
    public static int iv_srl_header_footer_gif = 2131362496;
    public static int line = 2131362535;
    public static int ll_loading = 2131362563;
    public static int ll_snack_bar_container = 2131362573;
    public static int ll_week = 2131362582;
    public static int messageText = 2131362623;
    public static int negativeBtn = 2131362682;
    /**
     * The six np_datetime_ ids and np_option take the seven consecutive values 2131362698 to
     * 2131362704, in alphabetical order of their suffixes.
     */
    public static int np_datetime_day = 2131362698;
    public static int np_datetime_hour = 2131362699;
    public static int np_datetime_minute = 2131362700;
    public static int np_datetime_month = 2131362701;
    public static int np_datetime_second = 2131362702;
    public static int np_datetime_year = 2131362703;
    public static int np_option = 2131362704;
    public static int option_picker = 2131362719;
    public static int permissionsLayout = 2131362739;
    public static int positiveBtn = 2131362759;
    public static int recyclerView = 2131362771;
    public static int rv_single_choose = 2131362855;
    public static int sc_switch = 2131362869;
    public static int smart_refresh_layout = 2131362934;
    public static int spot = 2131362955;
    /**
     * The tv_ ids run from 2131363095 to 2131363459, increasing in alphabetical name order like
     * the fields before them.
     */
    public static int tv_btn = 2131363095;
    public static int tv_cancel = 2131363104;
    public static int tv_confirm = 2131363122;
    public static int tv_content = 2131363126;
    public static int tv_current_date = 2131363145;
    public static int tv_delete = 2131363157;
    public static int tv_des = 2131363161;
    public static int tv_error_msg = 2131363193;
    public static int tv_html = 2131363241;
    public static int tv_name = 2131363299;
    public static int tv_refresh = 2131363376;
    public static int tv_rename = 2131363388;
    public static int tv_send = 2131363405;
    public static int tv_share = 2131363407;
    public static int tv_single_choose = 2131363414;
    public static int tv_snackbar_content = 2131363416;
    public static int tv_srl_header_footer_no_more_data = 2131363418;
    public static int tv_sub_des = 2131363426;
    public static int tv_tips = 2131363455;
    public static int tv_title = 2131363457;
    public static int tv_today = 2131363459;
    public static int vv_divider = 2131363547;
    public static int web_content = 2131363549;
    public static int web_view_fragment = 2131363550;
    /**
     * Names the code reads that had no field here. Each value is a slot of this type's range that
     * no holder uses, so these stand outside the name order of the fields above.
     */
    public static int click_trigger = 2131362022;
    /**
     * iv_empty's 2131362416 falls between iv_icon (2131362414) and iv_next (2131362448), and
     * click_trigger's 2131362022 falls between cl_left_container and color. In both cases the
     * value matches where the name would sort alphabetically among the fields above.
     */
    public static int iv_empty = 2131362416;
    /**
     * swipe_confirm's 2131362999 likewise sits between spot (2131362955) and tv_btn (2131363095),
     * and no field above uses it.
     */
    public static int swipe_confirm = 2131362999;
}
