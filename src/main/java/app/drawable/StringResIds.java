/*
 * Maps names to int identifiers held in public static fields of one holder class, with no methods
 * and no behaviour; callers read a field by name and pass its value on. The fields are listed in
 * strictly ascending order of value, so no two fields share a value. Because no field is final,
 * none is a compile-time constant: each read is a field access at run time, any code can assign a
 * new value, and none can serve as a case label in a switch statement.
 */
package app.drawable;

/**
 * Declared final, so it cannot be subclassed; the implicit public constructor still allows
 * instances, but every member is static, so an instance carries no state of its own.
 */
public final class StringResIds {
    /**
     * common_about holds the smallest value in the class, 2131886139; from it through
     * common_choose the values climb by exactly one per field, so common_cancel, 33 fields later,
     * is 2131886139 + 33 = 2131886172.
     */
    public static int common_about = 2131886139;
    public static int common_accept = 2131886140;
    public static int common_account = 2131886141;
    public static int common_account_bind = 2131886142;
    public static int common_account_disable_tips = 2131886143;
    public static int common_add = 2131886144;
    public static int common_age_year_unit = 2131886145;
    public static int common_agree = 2131886146;
    public static int common_album = 2131886147;
    public static int common_all = 2131886148;
    public static int common_all_device = 2131886149;
    public static int common_all_event = 2131886150;
    public static int common_all_image = 2131886151;
    public static int common_all_right = 2131886152;
    public static int common_all_time = 2131886153;
    public static int common_all_video = 2131886154;
    public static int common_already_copy_to_clip_broad = 2131886155;
    public static int common_already_read_and_agree_privacy_policy = 2131886156;
    public static int common_already_switch_to_format = 2131886157;
    public static int common_app_language_ch = 2131886158;
    public static int common_app_language_en = 2131886159;
    public static int common_app_language_ja = 2131886160;
    public static int common_app_name = 2131886161;
    public static int common_app_tip_exit_confirm = 2131886162;
    public static int common_authentication_url = 2131886163;
    public static int common_banned_words_modify_tips = 2131886164;
    public static int common_before_days = 2131886165;
    public static int common_before_hours = 2131886166;
    public static int common_before_minutes = 2131886167;
    public static int common_before_month = 2131886168;
    public static int common_before_year = 2131886169;
    public static int common_bind = 2131886170;
    public static int common_cam_off = 2131886171;
    public static int common_cancel = 2131886172;
    public static int common_cancel_select_all = 2131886173;
    public static int common_choose = 2131886174;
    /**
     * The sequence skips here: common_choose is 2131886174 and common_cloud_storage is 2131886178,
     * so no field in this class holds 2131886175 through 2131886177, and stepping from one
     * identifier to the next by adding one can land on a value no name here maps to.
     */
    public static int common_cloud_storage = 2131886178;
    public static int common_cloud_storage_package = 2131886179;
    public static int common_comment = 2131886180;
    public static int common_complete = 2131886181;
    public static int common_confirm = 2131886182;
    public static int common_confirm_delete = 2131886183;
    public static int common_confirm_delete_wrap = 2131886184;
    public static int common_confirm_modify = 2131886185;
    public static int common_confirm_reject_and_delete = 2131886186;
    public static int common_content_cant_empty = 2131886187;
    public static int common_copy = 2131886188;
    public static int common_copy_link = 2131886189;
    public static int common_copyright = 2131886190;
    public static int common_creation = 2131886191;
    public static int common_debit = 2131886192;
    public static int common_delete = 2131886193;
    public static int common_delete_fail = 2131886194;
    public static int common_delete_success = 2131886195;
    public static int common_desiccant_buy_url = 2131886196;
    public static int common_device_low_net_speed = 2131886197;
    public static int common_device_offline = 2131886198;
    public static int common_device_offline_url = 2131886199;
    public static int common_do_not_quit = 2131886200;
    public static int common_download = 2131886201;
    public static int common_download_fail = 2131886202;
    public static int common_download_fail_illegal = 2131886203;
    public static int common_download_finish = 2131886204;
    public static int common_download_progress_format = 2131886205;
    public static int common_download_stop = 2131886206;
    public static int common_edit = 2131886207;
    public static int common_empty = 2131886208;
    public static int common_empty_event = 2131886209;
    public static int common_empty_format = 2131886210;
    public static int common_empty_message = 2131886211;
    public static int common_ensure = 2131886212;
    public static int common_expired_end = 2131886213;
    public static int common_fans = 2131886214;
    public static int common_favorite = 2131886215;
    public static int common_feed_pet_from_device = 2131886216;
    public static int common_feed_pet_loading_tips_format = 2131886217;
    public static int common_feed_plan_util = 2131886218;
    public static int common_feed_plan_util_format = 2131886219;
    public static int common_feed_plan_util_with_brackets = 2131886220;
    public static int common_file_has_same_name = 2131886221;
    public static int common_file_not_exist = 2131886222;
    public static int common_follow = 2131886223;
    public static int common_follow_with_plus = 2131886224;
    public static int common_forget_password = 2131886225;
    public static int common_format_fail_url = 2131886226;
    /**
     * Another skip of one: 2131886227 lies between common_format_fail_url and common_go_setting
     * and matches no field; the same single-value skips recur just before common_go_to_invite,
     * common_help, common_like_and_follow, common_more, common_no_more_data, common_notification,
     * common_order, common_submit and common_update_error_url.
     */
    public static int common_go_setting = 2131886228;
    public static int common_go_to_invite = 2131886230;
    public static int common_help = 2131886232;
    public static int common_help_and_feedback = 2131886233;
    public static int common_help_url = 2131886234;
    public static int common_i_know = 2131886235;
    public static int common_i_know_countdown_format = 2131886236;
    public static int common_icp_case_num_url = 2131886237;
    public static int common_ignore = 2131886238;
    public static int common_in_progress = 2131886239;
    public static int common_input_empty = 2131886240;
    public static int common_just_now = 2131886241;
    public static int common_lamplight_url_format = 2131886242;
    public static int common_like_and_follow = 2131886244;
    public static int common_location = 2131886245;
    public static int common_location_service_content = 2131886246;
    public static int common_location_service_title = 2131886247;
    public static int common_login = 2131886248;
    public static int common_logout = 2131886249;
    public static int common_logout_tips = 2131886250;
    public static int common_message = 2131886251;
    public static int common_microphone = 2131886252;
    public static int common_modify = 2131886253;
    public static int common_modify_password = 2131886254;
    public static int common_modify_success = 2131886255;
    public static int common_more = 2131886257;
    public static int common_net_error = 2131886258;
    public static int common_net_switch_or_disconnect_retry = 2131886259;
    public static int common_net_switch_or_disconnect_update = 2131886260;
    public static int common_network_configuration_url = 2131886261;
    public static int common_next_step = 2131886262;
    public static int common_no_more_data = 2131886264;
    public static int common_no_permission = 2131886265;
    public static int common_notification = 2131886267;
    public static int common_null = 2131886268;
    public static int common_official_email = 2131886269;
    public static int common_official_telephone = 2131886270;
    public static int common_official_website = 2131886271;
    public static int common_offline = 2131886272;
    public static int common_one_click_snack = 2131886273;
    public static int common_online = 2131886274;
    public static int common_order = 2131886276;
    public static int common_origin_video_file_not_exist = 2131886277;
    public static int common_origin_video_has_no_audio = 2131886278;
    public static int common_page_empty_hint = 2131886279;
    public static int common_page_error_hint = 2131886280;
    public static int common_page_retry_hint = 2131886281;
    public static int common_password = 2131886282;
    public static int common_permission_explain_location = 2131886283;
    public static int common_permission_explain_microphone = 2131886284;
    public static int common_permission_explain_storage = 2131886285;
    public static int common_permission_explain_title = 2131886286;
    public static int common_permission_format = 2131886287;
    public static int common_permission_grant_plz_format = 2131886288;
    public static int common_permission_reject_format = 2131886289;
    public static int common_permission_reopen = 2131886290;
    public static int common_playback = 2131886291;
    public static int common_playback_history = 2131886292;
    public static int common_please_read_and_agree_policy = 2131886293;
    public static int common_privacy_policy = 2131886294;
    /**
     * The three numbered content fields have consecutive values 2131886295 to 2131886297, so here
     * the numeric suffix and the value order agree; code that picks one by an index i from 1 to 3
     * through common_privacy_policy_dialog_content_1 + i - 1 relies on that adjacency holding.
     */
    public static int common_privacy_policy_dialog_content_1 = 2131886295;
    public static int common_privacy_policy_dialog_content_2 = 2131886296;
    public static int common_privacy_policy_dialog_content_3 = 2131886297;
    public static int common_privacy_policy_dialog_content_title = 2131886298;
    public static int common_privacy_policy_dialog_highlight_privacy_policy = 2131886299;
    public static int common_privacy_policy_dialog_highlight_service_agreement = 2131886300;
    public static int common_privacy_policy_dialog_title = 2131886301;
    public static int common_privacy_policy_url = 2131886302;
    public static int common_publish = 2131886303;
    public static int common_qq = 2131886304;
    public static int common_qq_zone = 2131886305;
    public static int common_quality_high = 2131886306;
    public static int common_quality_standard = 2131886307;
    public static int common_quality_super = 2131886308;
    public static int common_quit = 2131886309;
    public static int common_quit_page_tips = 2131886310;
    public static int common_re_record = 2131886311;
    public static int common_recording_cant_switch = 2131886312;
    public static int common_refresh = 2131886313;
    public static int common_register = 2131886314;
    public static int common_reject = 2131886315;
    public static int common_reject_and_delete = 2131886316;
    public static int common_remain_day_format = 2131886317;
    public static int common_rename = 2131886318;
    public static int common_reply = 2131886319;
    public static int common_reply_format = 2131886320;
    public static int common_report = 2131886321;
    public static int common_report_tips = 2131886322;
    public static int common_reset_fail = 2131886323;
    public static int common_reset_success = 2131886324;
    public static int common_save = 2131886325;
    public static int common_save_fail = 2131886326;
    public static int common_save_success = 2131886327;
    public static int common_select_all = 2131886328;
    public static int common_send = 2131886329;
    public static int common_sensitive_word_modify_tips = 2131886330;
    public static int common_sensitive_word_publish_tips = 2131886331;
    public static int common_service_agreement_url = 2131886332;
    public static int common_set_fail = 2131886333;
    public static int common_set_success = 2131886334;
    public static int common_share = 2131886335;
    public static int common_share_to = 2131886336;
    public static int common_shared = 2131886337;
    public static int common_sign_tips = 2131886338;
    public static int common_storage = 2131886339;
    public static int common_storage_manage = 2131886340;
    public static int common_submit = 2131886342;
    public static int common_switch = 2131886343;
    public static int common_symbol_rmb = 2131886344;
    public static int common_terms_of_service = 2131886345;
    public static int common_there_are = 2131886346;
    public static int common_time_to_start_format = 2131886347;
    public static int common_tips = 2131886348;
    public static int common_today = 2131886349;
    /**
     * common_today and common_today1 are separate fields with adjacent values 2131886349 and
     * 2131886350; comparing a value against only one of them does not match the other.
     */
    public static int common_today1 = 2131886350;
    public static int common_too_frequent = 2131886351;
    public static int common_un_favorite = 2131886352;
    /**
     * The seven common_unit_ fields run consecutively from 2131886353 to 2131886359 in name order,
     * with common_unit_ten_thousand falling between common_unit_second and common_unit_time, so no
     * order of magnitude can be read from their values.
     */
    public static int common_unit_billion = 2131886353;
    public static int common_unit_day = 2131886354;
    public static int common_unit_hour = 2131886355;
    public static int common_unit_minute = 2131886356;
    public static int common_unit_second = 2131886357;
    public static int common_unit_ten_thousand = 2131886358;
    public static int common_unit_time = 2131886359;
    public static int common_unknown = 2131886360;
    public static int common_update_error_url = 2131886362;
    public static int common_use = 2131886363;
    public static int common_view = 2131886364;
    public static int common_view_more = 2131886365;
    public static int common_wechat = 2131886366;
    public static int common_wechat_moment = 2131886367;
    public static int common_wechat_name = 2131886368;
    public static int common_wechat_public_account = 2131886369;
    /**
     * The seven weekday fields are ordered by name, not by calendar, so their values cannot be
     * derived from a day index: common_week_mon + 1 gives 2131886372, which is common_week_sat,
     * not common_week_tue at 2131886375. A lookup from day number to field has to list the seven
     * names explicitly.
     */
    public static int common_week_fri = 2131886370;
    public static int common_week_mon = 2131886371;
    public static int common_week_sat = 2131886372;
    public static int common_week_sun = 2131886373;
    public static int common_week_thu = 2131886374;
    public static int common_week_tue = 2131886375;
    public static int common_week_wed = 2131886376;
    public static int common_weibo = 2131886377;
    public static int common_yesterday = 2131886378;
    public static int common_yesterday_short = 2131886379;
    /**
     * common_zero_day, at 2131886380, closes the common_ group; from common_cloud_storage up to
     * here the values rise by one except at the single-value skips noted above.
     */
    public static int common_zero_day = 2131886380;
    /**
     * After the common_ group the values jump: label_call is 2131886584, 204 above
     * common_zero_day, and the remaining fields sit far apart; label_take_photo and
     * label_take_video are adjacent at 2131886681 and 2131886682, while play_error_plz_retry is
     * 180 further on.
     */
    public static int label_call = 2131886584;
    public static int label_take_photo = 2131886681;
    public static int label_take_video = 2131886682;
    public static int play_error_plz_retry = 2131886862;
    /**
     * tips_comment_no_empty at 2131887402 and tips_no_support_select_current_time at 2131887503
     * differ by 101, and title_select_mode at 2131887724 is the largest value in the class, 1585
     * above common_about.
     */
    public static int tips_comment_no_empty = 2131887402;
    public static int tips_no_support_select_current_time = 2131887503;
    public static int title_select_mode = 2131887724;
}
