/*
 * Maps drawable names to int identifiers, one public static field per name, in a final class with
 * no methods. Callers read a field by name to get its number. There is no other shared state and
 * no call order to keep, but the first read of any field initializes the class and sets every
 * value. In the main run, values rise with the names in ASCII order: an underscore sorts before
 * digits and letters, and digits compare one character at a time. The two fields at the end fall
 * outside both orders. Because the fields are not final, they are not compile-time constants, so
 * callers read them at run time and cannot use them as switch case labels.
 */
package app.res;

/**
 * Holds only static int fields, one per drawable name. Values strictly increase in declaration
 * order, and names run alphabetically, up to the block added at the end. No two fields share a value, so a value maps back to
 * exactly one name.
 */
public final class DrawableIds {

    /**
     * The smallest value here, 2131230728. The next field, adjust_subtitle_size_progress_layer, is
     * 2131230808, which is 80 higher. A number between two neighbouring fields therefore need not
     * belong to any name here, and a reverse lookup from a value can come back empty.
     */
    public static int ab_solid_white = 2131230728;

    /**
     * From this field (2131230808) to bg_capture_img_round (2131230811), no field here holds the
     * two values 2131230809 and 2131230810. Gaps like this are common wherever neighbouring names
     * are unrelated.
     */
    public static int adjust_subtitle_size_progress_layer = 2131230808;

    public static int bg_capture_img_round = 2131230811;

    /**
     * bg_chat_box_left (2131230812) and bg_chat_box_right (2131230813) differ by one, as many
     * left/right and nor/pre pairs here do. That step only holds where it has been checked pair by
     * pair, so callers should name each field rather than add 1 to its partner.
     */
    public static int bg_chat_box_left = 2131230812;

    public static int bg_chat_box_right = 2131230813;

    public static int bg_desiccant_how_to_change_2_btn = 2131230814;

    public static int bg_device_upgrade_error = 2131230815;

    public static int bg_event_name_round = 2131230816;

    public static int bg_event_round = 2131230817;

    public static int bg_extract_music_from_video = 2131230818;

    public static int bg_feedback_select_pre = 2131230819;

    public static int bg_feedback_type_nor = 2131230820;

    /**
     * bg_greed_radius_3dp (2131230823) comes straight after bg_feedback_type_nor (2131230820). No
     * field here holds 2131230821 or 2131230822.
     */
    public static int bg_greed_radius_3dp = 2131230823;

    public static int bg_image_filter_crop_round = 2131230824;

    public static int bg_join_btn = 2131230825;

    public static int bg_join_btn_pressed = 2131230826;

    public static int bg_join_btn_unable = 2131230827;

    public static int bg_load_story_empty = 2131230828;

    public static int bg_more_music_tab = 2131230829;

    public static int bg_music_crop_popup = 2131230830;

    public static int bg_music_crop_round = 2131230831;

    public static int bg_record_trans_black = 2131230832;

    public static int bg_remind_date_round = 2131230833;

    /**
     * bg_topic_detail_tag_round (2131230835) follows bg_remind_date_round (2131230833). No field
     * here holds 2131230834.
     */
    public static int bg_topic_detail_tag_round = 2131230835;

    public static int bg_topic_status_tag_round = 2131230836;

    public static int bg_topic_tag_round = 2131230837;

    /**
     * The last bg_ name, at 2131230838. The next field, filter_edit_subtitle_round_bg, is
     * 2131231966, which is 1128 higher and the widest gap in the main run. A value range check
     * over the whole main run therefore covers many numbers that no field holds.
     */
    public static int bg_topic_tag_round_selected = 2131230838;

    public static int filter_edit_subtitle_round_bg = 2131231966;

    public static int ic_add_device = 2131231967;

    public static int ic_add_device_pressed = 2131231968;

    public static int ic_add_record = 2131231969;

    public static int ic_add_remind = 2131231970;

    public static int ic_add_story_white = 2131231971;

    public static int ic_add_story_yellow = 2131231972;

    /**
     * ic_ai (2131231973) comes after every ic_add_ name because, at the fifth character, d sorts
     * before i. A new name such as ic_adjust would therefore sit between ic_add_story_yellow and
     * ic_ai, not after ic_ai.
     */
    public static int ic_ai = 2131231973;

    public static int ic_album_check = 2131231974;

    public static int ic_album_check_checked = 2131231975;

    public static int ic_album_delete = 2131231976;

    public static int ic_album_select = 2131231977;

    public static int ic_album_share = 2131231978;

    public static int ic_audio = 2131231979;

    /**
     * ic_avatar_edit (2131231981) follows ic_audio (2131231979). No field here holds 2131231980.
     */
    public static int ic_avatar_edit = 2131231981;

    public static int ic_bath_nor = 2131231982;

    public static int ic_bath_pre = 2131231983;

    public static int ic_bind_tutorial_arrow = 2131231984;

    public static int ic_buy_food_nor = 2131231985;

    public static int ic_buy_food_pre = 2131231986;

    public static int ic_calendar_arrow_down = 2131231987;

    /**
     * ic_calendar_without_date (2131231990) is three above ic_calendar_arrow_down (2131231987). No
     * field here holds 2131231988 or 2131231989.
     */
    public static int ic_calendar_without_date = 2131231990;

    public static int ic_camera_cloud_storage = 2131231991;

    public static int ic_camera_horizontal_screen = 2131231992;

    public static int ic_camera_microphone_close = 2131231993;

    public static int ic_camera_microphone_close_black = 2131231994;

    public static int ic_camera_microphone_open = 2131231995;

    public static int ic_camera_microphone_open_black = 2131231996;

    public static int ic_camera_playback = 2131231997;

    public static int ic_camera_record_close = 2131231998;

    public static int ic_camera_record_close_black = 2131231999;

    /**
     * ic_camera_record_open (2131232000) follows ic_camera_record_close_black (2131231999). Each
     * _black variant here is its plain name plus one, as with ic_camera_take (2131232002) and
     * ic_camera_take_black (2131232003).
     */
    public static int ic_camera_record_open = 2131232000;

    public static int ic_camera_record_open_black = 2131232001;

    public static int ic_camera_take = 2131232002;

    public static int ic_camera_take_black = 2131232003;

    public static int ic_check_nor = 2131232004;

    public static int ic_check_pre = 2131232005;

    public static int ic_cloud_encrypted_upload = 2131232007;

    public static int ic_cloud_infinity_storage = 2131232008;

    public static int ic_cloud_real_time_monitoring = 2131232009;

    public static int ic_cloud_storage = 2131232010;

    public static int ic_cloud_storage_status_expired = 2131232011;

    public static int ic_cloud_storage_status_using = 2131232012;

    public static int ic_cloud_storage_tag = 2131232013;

    /**
     * ic_contact (2131232084) is 71 above ic_cloud_storage_tag (2131232013), the second widest gap
     * in the main run.
     */
    public static int ic_contact = 2131232084;

    public static int ic_cosmetic_nor = 2131232085;

    public static int ic_cosmetic_pre = 2131232086;

    public static int ic_customer_nor = 2131232088;

    public static int ic_customer_pre = 2131232089;

    public static int ic_cut_nails_nor = 2131232090;

    public static int ic_cut_nails_pre = 2131232091;

    /**
     * ic_cute_arrow (2131232092) follows ic_cut_nails_pre (2131232091). At the seventh character,
     * the underscore in "cut_" sorts before the e in "cute".
     */
    public static int ic_cute_arrow = 2131232092;

    public static int ic_de_worming_nor = 2131232093;

    public static int ic_de_worming_pre = 2131232094;

    public static int ic_desiccant_how_to_change_2_hand = 2131232095;

    public static int ic_device_camera_close = 2131232096;

    public static int ic_device_camera_gray_close = 2131232097;

    public static int ic_device_camera_gray_open = 2131232098;

    public static int ic_device_camera_open = 2131232099;

    public static int ic_device_default = 2131232100;

    public static int ic_device_detail = 2131232103;

    public static int ic_device_detail_pressed = 2131232104;

    /**
     * ic_device_food_status_0 through _3 hold the consecutive values 2131232105 to 2131232108, so
     * base plus n gives status n for n from 0 to 3. Adding 4 lands on ic_device_micro_status_close
     * (2131232109), and adding -1 lands on ic_device_detail_pressed (2131232104).
     */
    public static int ic_device_food_status_0 = 2131232105;

    public static int ic_device_food_status_1 = 2131232106;

    public static int ic_device_food_status_2 = 2131232107;

    public static int ic_device_food_status_3 = 2131232108;

    public static int ic_device_micro_status_close = 2131232109;

    public static int ic_device_micro_status_close_white = 2131232110;

    public static int ic_device_micro_status_hor_close = 2131232111;

    public static int ic_device_micro_status_hor_open = 2131232112;

    public static int ic_device_micro_status_open = 2131232113;

    public static int ic_device_micro_status_open_white = 2131232114;

    public static int ic_device_microphone_close = 2131232115;

    public static int ic_device_microphone_open = 2131232116;

    public static int ic_device_offline = 2131232117;

    public static int ic_device_pause = 2131232118;

    public static int ic_device_pause_pressed = 2131232119;

    public static int ic_device_play = 2131232120;

    public static int ic_device_play_pressed = 2131232121;

    public static int ic_device_remaining_food = 2131232122;

    public static int ic_device_remaining_food_big = 2131232123;

    /**
     * ic_device_setting (2131232126) follows ic_device_remaining_food_big (2131232123). No field
     * here holds 2131232124 or 2131232125.
     */
    public static int ic_device_setting = 2131232126;

    public static int ic_device_voice_close = 2131232129;

    public static int ic_device_voice_close_3_to_4 = 2131232130;

    public static int ic_device_voice_open = 2131232131;

    public static int ic_device_voice_open_3_to_4 = 2131232132;

    public static int ic_diarrhea_nor = 2131232133;

    public static int ic_diarrhea_pre = 2131232134;

    public static int ic_expand_down_arrow = 2131232135;

    public static int ic_extract_music_from_video = 2131232136;

    public static int ic_extract_music_kwai = 2131232137;

    public static int ic_extract_music_tiktok = 2131232138;

    public static int ic_extract_music_weibo = 2131232139;

    public static int ic_extract_music_xigua = 2131232140;

    /**
     * By name, ic_feed_failure and ic_feed_success would sort just before this field (2131232141),
     * since f comes before p. Their values are declared at the end of the class and are higher, so
     * a scan of this part of the main run does not reach them.
     */
    public static int ic_feed_plan_close = 2131232141;

    public static int ic_feed_plan_delivered = 2131232142;

    public static int ic_feed_plan_detail_close = 2131232143;

    public static int ic_feed_plan_detail_failure = 2131232144;

    public static int ic_feed_plan_detail_plan = 2131232145;

    public static int ic_feed_plan_detail_success = 2131232146;

    public static int ic_feed_plan_snack = 2131232147;

    public static int ic_feed_plan_to_be_fed_bg = 2131232148;

    public static int ic_feed_schedule = 2131232149;

    /**
     * ic_feedback_add (2131232150) follows ic_feed_schedule (2131232149). In "feed_" against
     * "feedb", the underscore sorts before b.
     */
    public static int ic_feedback_add = 2131232150;

    public static int ic_feedback_avatar = 2131232151;

    public static int ic_feedback_avatar_selected = 2131232152;

    public static int ic_feedback_check = 2131232153;

    public static int ic_feedback_check_checked = 2131232154;

    public static int ic_feedback_help = 2131232155;

    public static int ic_feedback_repair = 2131232156;

    public static int ic_feedback_submit = 2131232157;

    public static int ic_file_selected = 2131232158;

    public static int ic_file_unselected = 2131232159;

    public static int ic_film_frame = 2131232160;

    public static int ic_film_frame_selected = 2131232161;

    public static int ic_film_text_size_largest = 2131232162;

    public static int ic_film_text_size_smallest = 2131232163;

    public static int ic_floor_host = 2131232164;

    /**
     * ic_hair_removal_nor (2131232166) follows ic_floor_host (2131232164). No field here holds
     * 2131232165.
     */
    public static int ic_hair_removal_nor = 2131232166;

    public static int ic_hair_removal_pre = 2131232167;

    public static int ic_hor_camera_microphone_close = 2131232168;

    public static int ic_hor_camera_record_close = 2131232169;

    public static int ic_hor_camera_take = 2131232170;

    public static int ic_hor_playback_speed_fast = 2131232171;

    public static int ic_hor_playback_speed_normal = 2131232172;

    public static int ic_hor_playback_speed_slow = 2131232173;

    public static int ic_hor_voice_close = 2131232174;

    public static int ic_hor_voice_open = 2131232175;

    public static int ic_image_crop = 2131232176;

    public static int ic_image_crop_frame = 2131232177;

    public static int ic_image_crop_selected = 2131232178;

    public static int ic_image_filter = 2131232179;

    /**
     * ic_image_subtitle (2131232181) follows ic_image_filter (2131232179). No field here holds
     * 2131232180.
     */
    public static int ic_image_subtitle = 2131232181;

    public static int ic_image_video_capture = 2131232182;

    public static int ic_image_video_delete = 2131232183;

    public static int ic_image_video_download = 2131232184;

    public static int ic_image_video_full_screen = 2131232185;

    public static int ic_image_video_pause = 2131232186;

    public static int ic_image_video_play = 2131232187;

    public static int ic_img_filter_back = 2131232188;

    public static int ic_img_filter_back_selected = 2131232189;

    public static int ic_img_filter_forward = 2131232190;

    public static int ic_img_filter_forward_selected = 2131232191;

    /**
     * Between ic_img_filter_forward_selected (2131232191) and this field (2131232194) lie
     * 2131232192 and 2131232193. Those are the values held by the two fields declared last.
     */
    public static int ic_launcher_background = 2131232194;

    public static int ic_less_food_surplus = 2131232196;

    public static int ic_like_and_follow = 2131232197;

    public static int ic_local_music_delete = 2131232198;

    public static int ic_local_music_delete_pressed = 2131232199;

    public static int ic_local_music_edit = 2131232200;

    public static int ic_local_music_edit_pressed = 2131232201;

    public static int ic_local_music_more = 2131232202;

    public static int ic_local_video_full_screen = 2131232203;

    public static int ic_location_big = 2131232204;

    public static int ic_location_tag = 2131232205;

    public static int ic_login_ddp = 2131232207;

    public static int ic_login_wechat = 2131232208;

    public static int ic_login_weibo = 2131232209;

    public static int ic_logo = 2131232210;

    public static int ic_logo_login = 2131232211;

    /**
     * ic_main_tab_device (2131232215) follows ic_logo_login (2131232211). No field here holds the
     * three values in between.
     */
    public static int ic_main_tab_device = 2131232215;

    public static int ic_main_tab_device_selected = 2131232216;

    public static int ic_main_tab_me = 2131232217;

    public static int ic_main_tab_me_selected = 2131232218;

    public static int ic_main_tab_pet = 2131232219;

    public static int ic_main_tab_pet_selected = 2131232220;

    public static int ic_me_message = 2131232221;

    public static int ic_me_setting = 2131232222;

    public static int ic_me_setting_about = 2131232223;

    public static int ic_me_setting_album = 2131232224;

    public static int ic_me_setting_buy_desiccant = 2131232225;

    public static int ic_me_setting_calendar = 2131232226;

    public static int ic_me_setting_cloud_storage = 2131232227;

    public static int ic_me_setting_event = 2131232228;

    public static int ic_me_setting_help = 2131232229;

    public static int ic_me_setting_instructions = 2131232230;

    public static int ic_me_setting_shared_device = 2131232231;

    public static int ic_me_setting_upcoming = 2131232232;

    public static int ic_media_cover_default = 2131232233;

    public static int ic_message_notification_item_unread = 2131232234;

    public static int ic_more_music_arrow = 2131232235;

    public static int ic_music_circle = 2131232241;

    public static int ic_music_cover_default = 2131232242;

    public static int ic_music_crop = 2131232243;

    public static int ic_music_crop_cancel = 2131232244;

    public static int ic_music_crop_confirm = 2131232245;

    public static int ic_music_crop_pressed = 2131232246;

    public static int ic_music_download = 2131232247;

    /**
     * The numbered ic_music_dynamic_ names sort as text: _1, _10 to _19, _2, _20, then _3 to _9.
     * So _1 is 2131232248, _10 is 2131232249, _2 is 2131232259 and _9 is 2131232267. The value for
     * index n is not _1 plus n minus 1, and a mapping from an index must name each field.
     */
    public static int ic_music_dynamic_1 = 2131232248;

    public static int ic_music_dynamic_10 = 2131232249;

    public static int ic_music_dynamic_11 = 2131232250;

    public static int ic_music_dynamic_12 = 2131232251;

    public static int ic_music_dynamic_13 = 2131232252;

    public static int ic_music_dynamic_14 = 2131232253;

    public static int ic_music_dynamic_15 = 2131232254;

    public static int ic_music_dynamic_16 = 2131232255;

    public static int ic_music_dynamic_17 = 2131232256;

    public static int ic_music_dynamic_18 = 2131232257;

    public static int ic_music_dynamic_19 = 2131232258;

    /**
     * _2 is 11 above _1 because the ten names _10 to _19 sort between them.
     */
    public static int ic_music_dynamic_2 = 2131232259;

    public static int ic_music_dynamic_20 = 2131232260;

    public static int ic_music_dynamic_3 = 2131232261;

    public static int ic_music_dynamic_4 = 2131232262;

    public static int ic_music_dynamic_5 = 2131232263;

    public static int ic_music_dynamic_6 = 2131232264;

    public static int ic_music_dynamic_7 = 2131232265;

    public static int ic_music_dynamic_8 = 2131232266;

    public static int ic_music_dynamic_9 = 2131232267;

    /**
     * ic_music_leisure_ uses the same text order: _1 is 2131232268, _10 is 2131232269, _2 is
     * 2131232279, _20 is 2131232280 and _9 is 2131232287. The twenty names fill 2131232268 to
     * 2131232287 with no gap.
     */
    public static int ic_music_leisure_1 = 2131232268;

    public static int ic_music_leisure_10 = 2131232269;

    public static int ic_music_leisure_11 = 2131232270;

    public static int ic_music_leisure_12 = 2131232271;

    public static int ic_music_leisure_13 = 2131232272;

    public static int ic_music_leisure_14 = 2131232273;

    public static int ic_music_leisure_15 = 2131232274;

    public static int ic_music_leisure_16 = 2131232275;

    public static int ic_music_leisure_17 = 2131232276;

    public static int ic_music_leisure_18 = 2131232277;

    public static int ic_music_leisure_19 = 2131232278;

    public static int ic_music_leisure_2 = 2131232279;

    public static int ic_music_leisure_20 = 2131232280;

    public static int ic_music_leisure_3 = 2131232281;

    public static int ic_music_leisure_4 = 2131232282;

    public static int ic_music_leisure_5 = 2131232283;

    public static int ic_music_leisure_6 = 2131232284;

    public static int ic_music_leisure_7 = 2131232285;

    public static int ic_music_leisure_8 = 2131232286;

    public static int ic_music_leisure_9 = 2131232287;

    public static int ic_music_mask = 2131232288;

    public static int ic_music_playing = 2131232289;

    /**
     * ic_music_rejoice_ follows the same pattern: _1 is 2131232290, _2 is 2131232301, _20 is
     * 2131232302 and _9 is 2131232309.
     */
    public static int ic_music_rejoice_1 = 2131232290;

    public static int ic_music_rejoice_10 = 2131232291;

    public static int ic_music_rejoice_11 = 2131232292;

    public static int ic_music_rejoice_12 = 2131232293;

    public static int ic_music_rejoice_13 = 2131232294;

    public static int ic_music_rejoice_14 = 2131232295;

    public static int ic_music_rejoice_15 = 2131232296;

    public static int ic_music_rejoice_16 = 2131232297;

    public static int ic_music_rejoice_17 = 2131232298;

    public static int ic_music_rejoice_18 = 2131232299;

    public static int ic_music_rejoice_19 = 2131232300;

    public static int ic_music_rejoice_2 = 2131232301;

    public static int ic_music_rejoice_20 = 2131232302;

    public static int ic_music_rejoice_3 = 2131232303;

    public static int ic_music_rejoice_4 = 2131232304;

    public static int ic_music_rejoice_5 = 2131232305;

    public static int ic_music_rejoice_6 = 2131232306;

    public static int ic_music_rejoice_7 = 2131232307;

    public static int ic_music_rejoice_8 = 2131232308;

    public static int ic_music_rejoice_9 = 2131232309;

    /**
     * ic_net_strength_0 through _4 hold 2131232310 to 2131232314, so base plus n gives strength n
     * for n from 0 to 4. Adding 5 lands on ic_no_audio (2131232315).
     */
    public static int ic_net_strength_0 = 2131232310;

    public static int ic_net_strength_1 = 2131232311;

    public static int ic_net_strength_2 = 2131232312;

    public static int ic_net_strength_3 = 2131232313;

    public static int ic_net_strength_4 = 2131232314;

    public static int ic_no_audio = 2131232315;

    public static int ic_no_food_nor = 2131232316;

    public static int ic_no_food_pre = 2131232317;

    public static int ic_nose_nor = 2131232318;

    public static int ic_nose_pre = 2131232319;

    public static int ic_not_downloaded = 2131232320;

    public static int ic_one_click_snack = 2131232321;

    /**
     * ic_one_click_snack (2131232321), _3_to_4 (2131232322) and _disable (2131232323) run in this
     * order because the digit 3 sorts before the letter d.
     */
    public static int ic_one_click_snack_3_to_4 = 2131232322;

    public static int ic_one_click_snack_disable = 2131232323;

    /**
     * ic_one_key_snack (2131232324) follows all ic_one_click_ names because, at the eighth
     * character, c sorts before k.
     */
    public static int ic_one_key_snack = 2131232324;

    public static int ic_one_key_snack_pre = 2131232325;

    public static int ic_orientation = 2131232326;

    public static int ic_pay_alipay = 2131232327;

    public static int ic_pay_wechat = 2131232328;

    public static int ic_personal_more_follow = 2131232329;

    public static int ic_personal_more_report = 2131232330;

    public static int ic_pet_avatar_default = 2131232331;

    public static int ic_pet_calendar_left = 2131232332;

    public static int ic_pet_calendar_right = 2131232333;

    public static int ic_pet_edit = 2131232334;

    public static int ic_pet_occurrences_num = 2131232335;

    public static int ic_pet_remind = 2131232336;

    public static int ic_pet_remind_custom = 2131232337;

    public static int ic_pet_remind_custom_small = 2131232338;

    public static int ic_pet_remind_custom_small_selected = 2131232339;

    public static int ic_playback = 2131232340;

    public static int ic_playback_calendar = 2131232341;

    public static int ic_playback_speed_fast = 2131232342;

    public static int ic_playback_speed_normal = 2131232343;

    public static int ic_playback_speed_slow = 2131232344;

    public static int ic_player_seekbar_red_anchor = 2131232345;

    public static int ic_private_letter_avatar = 2131232346;

    public static int ic_private_letters = 2131232347;

    public static int ic_push_child_lock = 2131232348;

    public static int ic_push_desiccant = 2131232349;

    public static int ic_push_device = 2131232350;

    public static int ic_push_operating = 2131232351;

    public static int ic_push_roi = 2131232352;

    public static int ic_push_share = 2131232353;

    public static int ic_push_storage_error = 2131232354;

    public static int ic_push_warning = 2131232355;

    public static int ic_quality_check = 2131232356;

    public static int ic_quality_check_selected = 2131232357;

    public static int ic_real_time_monitoring = 2131232358;

    public static int ic_record_finish = 2131232359;

    public static int ic_record_pause = 2131232360;

    public static int ic_record_play = 2131232361;

    public static int ic_record_re_record = 2131232362;

    /**
     * ic_record_sound (2131232364) follows ic_record_re_record (2131232362). No field here holds
     * 2131232363.
     */
    public static int ic_record_sound = 2131232364;

    public static int ic_record_sound_pressed = 2131232365;

    public static int ic_secrecy_tips = 2131232366;

    public static int ic_select_video_title_arrow = 2131232367;

    /**
     * ic_share_copy_link (2131232371) follows ic_select_video_title_arrow (2131232367). No field
     * here holds the three values in between.
     */
    public static int ic_share_copy_link = 2131232371;

    public static int ic_share_wechat = 2131232372;

    public static int ic_solid_arrow_down = 2131232373;

    public static int ic_solid_arrow_up = 2131232374;

    public static int ic_stool_nor = 2131232375;

    public static int ic_stool_pre = 2131232376;

    public static int ic_story_detail_comment = 2131232377;

    public static int ic_story_detail_comment_gray = 2131232378;

    public static int ic_story_edit_media_add = 2131232379;

    public static int ic_story_edit_media_delete = 2131232380;

    public static int ic_story_edit_private = 2131232381;

    public static int ic_story_edit_public = 2131232382;

    public static int ic_story_edit_qq = 2131232383;

    public static int ic_story_edit_qq_selected = 2131232384;

    /**
     * ic_story_edit_qq_selected (2131232384) sits between qq (2131232383) and qq_zone (2131232385)
     * because s sorts before z. So qq_zone is not qq plus one.
     */
    public static int ic_story_edit_qq_zone = 2131232385;

    public static int ic_story_edit_qq_zone_selected = 2131232386;

    public static int ic_story_edit_wechat = 2131232387;

    public static int ic_story_edit_wechat_moment = 2131232388;

    public static int ic_story_edit_wechat_moment_selected = 2131232389;

    /**
     * ic_story_edit_wechat_selected (2131232390) is three above ic_story_edit_wechat (2131232387).
     * The names wechat_moment (2131232388) and wechat_moment_selected (2131232389) sort between
     * them, so a selected variant cannot be found by adding a fixed step.
     */
    public static int ic_story_edit_wechat_selected = 2131232390;

    public static int ic_story_edit_weibo = 2131232391;

    public static int ic_story_edit_weibo_selected = 2131232392;

    public static int ic_story_publish_image = 2131232393;

    public static int ic_story_publish_video = 2131232394;

    public static int ic_subtitle_famous = 2131232395;

    public static int ic_switch_wifi = 2131232396;

    public static int ic_switch_wifi_pressed = 2131232397;

    public static int ic_teeth_nor = 2131232398;

    public static int ic_teeth_pre = 2131232399;

    public static int ic_topic_big = 2131232400;

    public static int ic_topic_tag = 2131232401;

    public static int ic_topic_tag_selected = 2131232402;

    public static int ic_topic_title = 2131232403;

    public static int ic_trial_month_card = 2131232404;

    public static int ic_trial_received_success = 2131232405;

    public static int ic_update_cloud = 2131232406;

    public static int ic_update_cloud_success = 2131232407;

    public static int ic_update_device = 2131232408;

    public static int ic_update_device_success = 2131232409;

    public static int ic_vaccine_nor = 2131232410;

    public static int ic_vaccine_pre = 2131232411;

    public static int ic_video_edit_crop = 2131232412;

    public static int ic_video_edit_crop_selected = 2131232413;

    public static int ic_video_edit_music = 2131232414;

    public static int ic_video_edit_music_selected = 2131232415;

    public static int ic_video_mute = 2131232416;

    public static int ic_video_non_mute = 2131232417;

    public static int ic_video_share_community = 2131232418;

    public static int ic_video_share_download = 2131232419;

    public static int ic_video_share_more = 2131232420;

    public static int ic_video_share_qq = 2131232421;

    public static int ic_video_share_wechat = 2131232422;

    public static int ic_video_share_wechat_moment = 2131232423;

    public static int ic_video_share_weibo = 2131232424;

    public static int ic_view_count = 2131232425;

    public static int ic_view_count_hot = 2131232426;

    public static int ic_volume_down = 2131232427;

    public static int ic_volume_up = 2131232428;

    public static int image_filter_crop_frame_nor = 2131232429;

    public static int image_filter_crop_frame_sel = 2131232430;

    public static int image_filter_edit_cursor = 2131232431;

    public static int image_filter_player_progress_thumb = 2131232432;

    public static int indication_feedback_tab = 2131232433;

    /**
     * pic_add_device (2131232478) is 45 above indication_feedback_tab (2131232433).
     */
    public static int pic_add_device = 2131232478;

    public static int pic_add_device_btn = 2131232479;

    public static int pic_add_device_btn_press = 2131232480;

    public static int pic_cloud_storage_device_bg = 2131232481;

    public static int pic_cloud_storage_device_gray_bg = 2131232482;

    public static int pic_cloud_storage_package_bg = 2131232483;

    public static int pic_cloud_storage_package_bg_selected = 2131232484;

    /**
     * pic_desiccant_bg (2131232487) follows pic_cloud_storage_package_bg_selected (2131232484). No
     * field here holds 2131232485 or 2131232486.
     */
    public static int pic_desiccant_bg = 2131232487;

    public static int pic_desiccant_how_to_change_1 = 2131232488;

    public static int pic_desiccant_how_to_change_2 = 2131232489;

    public static int pic_device = 2131232490;

    public static int pic_device_bg = 2131232491;

    public static int pic_device_offline_bg = 2131232492;

    public static int pic_device_pause_bg = 2131232493;

    public static int pic_device_single_bg = 2131232494;

    public static int pic_device_single_feed_bg = 2131232495;

    /**
     * The pic_img_filter_ names run 2131232496 to 2131232510 with no gap and in name order.
     * pic_img_filter_origin (2131232503) therefore sits mid-run, between invertfilter (2131232502)
     * and pingfanshijie (2131232504), not at the start.
     */
    public static int pic_img_filter_bihailantian = 2131232496;

    public static int pic_img_filter_chuanyueweilai = 2131232497;

    public static int pic_img_filter_colorbalance = 2131232498;

    public static int pic_img_filter_dandanxinqing = 2131232499;

    public static int pic_img_filter_dilation = 2131232500;

    public static int pic_img_filter_embossfilter = 2131232501;

    public static int pic_img_filter_invertfilter = 2131232502;

    public static int pic_img_filter_origin = 2131232503;

    public static int pic_img_filter_pingfanshijie = 2131232504;

    public static int pic_img_filter_sepia = 2131232505;

    public static int pic_img_filter_shenmou = 2131232506;

    public static int pic_img_filter_smoothtoon = 2131232507;

    public static int pic_img_filter_wangxishiguang = 2131232508;

    public static int pic_img_filter_weiweidenghuo = 2131232509;

    public static int pic_img_filter_wuhouyangguang = 2131232510;

    public static int pic_login_bg = 2131232511;

    public static int pic_main_tab_bg = 2131232512;

    public static int pic_on_road_headline = 2131232514;

    public static int pic_pairing = 2131232515;

    public static int pic_pet_calendar_bg = 2131232516;

    public static int pic_pet_info_edit_bg = 2131232517;

    public static int pic_qr_code = 2131232518;

    public static int pic_qrcode_tutorial = 2131232519;

    public static int pic_qrcode_tutorial_with_text = 2131232520;

    public static int pic_record_sound = 2131232521;

    public static int pic_region_guide_1 = 2131232522;

    public static int pic_region_guide_2 = 2131232523;

    public static int pic_register_bg = 2131232524;

    public static int pic_scale_guide_large = 2131232525;

    public static int pic_scale_guide_small = 2131232526;

    public static int pic_secrecy_bg = 2131232527;

    /**
     * The eight pic_speed_ctrl_ names fill 2131232529 to 2131232536. Each _cn name is its plain
     * name plus one: quick is 2131232529 and quick_cn is 2131232530; slow_selected is 2131232535
     * and slow_selected_cn is 2131232536.
     */
    public static int pic_speed_ctrl_quick = 2131232529;

    public static int pic_speed_ctrl_quick_cn = 2131232530;

    public static int pic_speed_ctrl_quick_selected = 2131232531;

    public static int pic_speed_ctrl_quick_selected_cn = 2131232532;

    public static int pic_speed_ctrl_slow = 2131232533;

    public static int pic_speed_ctrl_slow_cn = 2131232534;

    public static int pic_speed_ctrl_slow_selected = 2131232535;

    public static int pic_speed_ctrl_slow_selected_cn = 2131232536;

    public static int pic_splash_bg = 2131232537;

    public static int pic_switch_net = 2131232539;

    public static int pic_sync_wifi = 2131232540;

    public static int pic_topic = 2131232541;

    public static int pic_trial_received_bg = 2131232542;

    public static int pic_wechat_public_account_qr_code = 2131232549;

    /**
     * push (2131232551) comes before push_small (2131232552) because a name that is a prefix of
     * another sorts first.
     */
    public static int push = 2131232551;

    public static int push_small = 2131232552;

    public static int selector_add_device_btn = 2131232556;

    public static int selector_add_device_btn_small = 2131232557;

    public static int selector_cloud_storage_package_bg = 2131232558;

    public static int selector_cloud_storage_package_price_bg_color = 2131232559;

    public static int selector_cloud_storage_view_bg_color = 2131232560;

    public static int selector_dark_theme_btn_bg_color = 2131232563;

    public static int selector_ic_album_check = 2131232566;

    /**
     * selector_ic_device_detail (2131232580) is 14 above selector_ic_album_check (2131232566). No
     * field here holds the thirteen values in between.
     */
    public static int selector_ic_device_detail = 2131232580;

    public static int selector_ic_device_pause = 2131232581;

    public static int selector_ic_device_play = 2131232582;

    public static int selector_ic_feedback_avatar = 2131232585;

    public static int selector_ic_feedback_check = 2131232586;

    public static int selector_ic_local_music_delete = 2131232587;

    public static int selector_ic_local_music_edit = 2131232588;

    public static int selector_ic_location_tag = 2131232589;

    public static int selector_ic_main_tab_device = 2131232590;

    public static int selector_ic_main_tab_me = 2131232591;

    public static int selector_ic_main_tab_pet = 2131232592;

    public static int selector_ic_music_crop = 2131232593;

    public static int selector_ic_one_click_snack = 2131232594;

    public static int selector_ic_one_click_snack_multi = 2131232595;

    public static int selector_ic_quality_checkbox = 2131232596;

    public static int selector_ic_story_edit_qq = 2131232597;

    public static int selector_ic_story_edit_qq_zone = 2131232598;

    public static int selector_ic_story_edit_wechat = 2131232599;

    public static int selector_ic_story_edit_wechat_moment = 2131232600;

    public static int selector_ic_story_edit_weibo = 2131232601;

    public static int selector_ic_switch_wifi = 2131232602;

    public static int selector_ic_topic_tag = 2131232603;

    public static int selector_ic_video_edit_crop = 2131232604;

    public static int selector_ic_video_edit_music = 2131232605;

    public static int selector_join_btn_bg = 2131232606;

    public static int selector_local_video_select = 2131232607;

    public static int selector_one_click_snack_btn_bg_color = 2131232608;

    public static int selector_playback_cloud_data_bg_color = 2131232609;

    /**
     * The four selector_playback_speed_ctrl_btn_ names hold 2131232610 to 2131232613: quick,
     * quick_cn, slow, slow_cn. This follows the same plus-one _cn pattern as the pic_speed_ctrl_
     * names.
     */
    public static int selector_playback_speed_ctrl_btn_quick = 2131232610;

    public static int selector_playback_speed_ctrl_btn_quick_cn = 2131232611;

    public static int selector_playback_speed_ctrl_btn_slow = 2131232612;

    public static int selector_playback_speed_ctrl_btn_slow_cn = 2131232613;

    /**
     * The ten selector_record_ names, bath through vaccine, hold the consecutive values 2131232614
     * to 2131232623 in name order.
     */
    public static int selector_record_bath = 2131232614;

    public static int selector_record_check = 2131232615;

    public static int selector_record_cut_nails = 2131232616;

    public static int selector_record_diarrhea = 2131232617;

    public static int selector_record_hair_removal = 2131232618;

    public static int selector_record_no_food = 2131232619;

    public static int selector_record_nose = 2131232620;

    public static int selector_record_stool = 2131232621;

    public static int selector_record_teeth = 2131232622;

    public static int selector_record_vaccine = 2131232623;

    public static int selector_row_bg = 2131232624;

    public static int selector_topic_tag_round_bg = 2131232626;

    /**
     * The seven selector_upcoming_ names hold 2131232627 to 2131232633. They share suffixes with
     * the record selectors but sit 13 higher, so one set cannot be reached from the other by a
     * fixed offset per name.
     */
    public static int selector_upcoming_bath = 2131232627;

    public static int selector_upcoming_buy_food = 2131232628;

    public static int selector_upcoming_check = 2131232629;

    public static int selector_upcoming_cosmetic = 2131232630;

    public static int selector_upcoming_customer = 2131232631;

    public static int selector_upcoming_de_worming = 2131232632;

    public static int selector_upcoming_vaccine = 2131232633;

    /**
     * The shape_ names start at 2131232637, four above selector_upcoming_vaccine (2131232633).
     */
    public static int shape_bottom_black_gradient = 2131232637;

    public static int shape_bottom_black_gradient_30 = 2131232638;

    public static int shape_close_mask = 2131232639;

    /**
     * shape_live_feed_bg (2131232655) is 16 above shape_close_mask (2131232639).
     */
    public static int shape_live_feed_bg = 2131232655;

    public static int shape_me_bg_mask = 2131232656;

    public static int shape_pay_progress_bottom_black_gradient = 2131232657;

    public static int shape_quality_switch = 2131232658;

    public static int shape_record_red_point = 2131232659;

    public static int shape_topic_title_bg = 2131232660;

    public static int shape_window_bg = 2131232661;

    /**
     * The last field of the main run and its largest value, 127 above shape_window_bg
     * (2131232661). A search that assumes values rise in declaration order is only valid up to and
     * including this field.
     */
    public static int story_video_expand_seekbar_style = 2131232788;
    /**
     * Names the code reads that had no field here. Each value is a slot of this type's range that
     * no holder uses, so these stand outside the name order of the fields above.
     */
    public static int ic_feed_failure = 2131232192;
    /**
     * ic_feed_success (2131232193) is one above ic_feed_failure (2131232192). Sorting all fields
     * by value would place this pair between ic_img_filter_forward_selected and
     * ic_launcher_background. Sorting by name would place it just before ic_feed_plan_close.
     */
    public static int ic_feed_success = 2131232193;
}
