/*
 * Gives each layout name one int id, held in a public static field of LayoutIds; the class has no
 * methods, lookups or checks. Callers read a field such as LayoutIds.activity_main by name and
 * hand the number on, so the class is process-wide data with no set-up or call order to follow.
 * Static fields are initialised in the order written when the class is first used, so by the time
 * another class can read any field, every field holds its value.
 */
package app.res;

/**
 * One public static int per layout, named after the layout and sorted by name. The values rise
 * strictly in the same order, from 2131558445 to 2131558946, with gaps (the block added at the end
 * stands outside that order), so no id can be worked out from a neighbour or from its place in the
 * list. Every value here is distinct, so comparing ids
 * tells layouts apart. The fields are not final. Java therefore rejects them as switch case
 * labels, every read sees the current value at run time, and an assignment anywhere changes what
 * all later readers get.
 */
public final class LayoutIds {
    /**
     * Holds the smallest value among the name-sorted fields. These are plain static fields without
     * volatile, so under the Java memory model an assignment made on one thread need not be seen
     * by reads on another thread unless something else orders the two.
     */
    public static int action_bar_image_filter = 2131558445;
    /**
     * From here to activity_cloud_storage_package the values climb by exactly one per field, from
     * 2131558446 up to 2131558456.
     */
    public static int activity_about = 2131558446;
    public static int activity_account_bind = 2131558447;
    public static int activity_add_device = 2131558448;
    public static int activity_add_share_device = 2131558449;
    public static int activity_advance_setting = 2131558450;
    public static int activity_bind_result = 2131558451;
    /**
     * activity_camera_live (2131558452) and layout_camera_live (2131558711) share a stem but not a
     * value, so passing one where the other is expected selects a different layout, and nothing in
     * this class links the two names.
     */
    public static int activity_camera_live = 2131558452;
    public static int activity_camera_live_3_to_4 = 2131558453;
    public static int activity_camera_playback = 2131558454;
    public static int activity_camera_playback_3_to_4 = 2131558455;
    public static int activity_cloud_storage_package = 2131558456;
    /**
     * activity_creation_favorite is 2131558458, not 2131558457. The slot after
     * activity_cloud_storage_package is skipped and no field in this class holds 2131558457,
     * including the block at the end, so a comparison against that value matches nothing here.
     */
    public static int activity_creation_favorite = 2131558458;
    public static int activity_desiccant = 2131558459;
    public static int activity_dev_more_event = 2131558460;
    public static int activity_device_about = 2131558461;
    public static int activity_device_setting = 2131558462;
    public static int activity_device_storage_manage = 2131558463;
    public static int activity_device_update = 2131558464;
    public static int activity_extract_music_preview = 2131558465;
    public static int activity_extract_music_select = 2131558466;
    public static int activity_feed_detail = 2131558467;
    public static int activity_feed_edit = 2131558468;
    public static int activity_feed_plan = 2131558469;
    public static int activity_feedback = 2131558470;
    public static int activity_feedback_chat = 2131558471;
    public static int activity_feedback_submit = 2131558472;
    public static int activity_follow_fans = 2131558473;
    public static int activity_forget_password = 2131558474;
    public static int activity_help_and_feedback = 2131558475;
    public static int activity_image_edit = 2131558476;
    public static int activity_image_video = 2131558477;
    public static int activity_image_video_remote = 2131558478;
    public static int activity_language_setting = 2131558479;
    public static int activity_like_and_follow = 2131558480;
    public static int activity_local_album = 2131558481;
    public static int activity_login = 2131558482;
    /**
     * activity_main is 2131558483, between activity_login (2131558482) and activity_media_select
     * (2131558484). Neighbours are one apart inside this run, but the step is not fixed across the
     * class, as the skip before activity_creation_favorite shows, so read this field rather than
     * computing 2131558482 + 1.
     */
    public static int activity_main = 2131558483;
    public static int activity_media_select = 2131558484;
    public static int activity_modify_password = 2131558485;
    public static int activity_new_local_album = 2131558486;
    public static int activity_nickname_edit = 2131558487;
    public static int activity_notification_detail = 2131558488;
    public static int activity_order = 2131558489;
    public static int activity_personal = 2131558490;
    public static int activity_pet_calendar = 2131558491;
    public static int activity_pet_event = 2131558492;
    public static int activity_pet_info = 2131558493;
    public static int activity_pet_nickname = 2131558494;
    public static int activity_pet_remind_edit = 2131558495;
    public static int activity_phone_bind = 2131558496;
    public static int activity_plan = 2131558497;
    public static int activity_private_letter = 2131558498;
    public static int activity_push = 2131558499;
    public static int activity_qrcode = 2131558500;
    public static int activity_region_of_interest = 2131558501;
    public static int activity_register = 2131558502;
    public static int activity_remind_list = 2131558503;
    public static int activity_reset_password = 2131558504;
    public static int activity_secrecy = 2131558505;
    public static int activity_select_device = 2131558506;
    public static int activity_setting = 2131558507;
    public static int activity_share_device = 2131558508;
    public static int activity_share_device_manager = 2131558509;
    public static int activity_share_prepare = 2131558510;
    public static int activity_share_user_info = 2131558511;
    public static int activity_signature = 2131558512;
    public static int activity_splash = 2131558513;
    public static int activity_storage_manage = 2131558514;
    public static int activity_story_detail = 2131558515;
    /**
     * This field differs from activity_story_detail only by the _new suffix, and its id is one
     * higher (2131558516 against 2131558515), so an equality test against activity_story_detail
     * never matches it.
     */
    public static int activity_story_detail_new = 2131558516;
    public static int activity_story_edit = 2131558517;
    public static int activity_story_video_fullscreen = 2131558518;
    public static int activity_sync_wifi = 2131558519;
    public static int activity_topic_detail = 2131558520;
    public static int activity_user_info = 2131558521;
    public static int activity_version_info = 2131558522;
    public static int activity_video_cover = 2131558523;
    public static int activity_video_edit = 2131558524;
    public static int activity_wait_pass = 2131558525;
    public static int activity_wechat_qrcode = 2131558526;
    public static int activity_wechat_service_bind = 2131558527;
    /**
     * 2131558528 closes the consecutive run that began at 2131558458 with
     * activity_creation_favorite. The next slot, 2131558529, belongs to activity_roi_album in the
     * block at the end. The next field in name order, dialog_subtitle_famous_content, jumps to
     * 2131558560, 32 above this one.
     */
    public static int activity_wifi_config = 2131558528;
    /**
     * This is the only dialog_ field. The values 2131558561 to 2131558564 lie between it and
     * empty_calendar_record, and no field holds them.
     */
    public static int dialog_subtitle_famous_content = 2131558560;
    /**
     * empty_calendar_record to empty_pet_list take six consecutive values, 2131558565 to
     * 2131558570.
     */
    public static int empty_calendar_record = 2131558565;
    public static int empty_calendar_upcoming = 2131558566;
    public static int empty_device_share_manager = 2131558567;
    public static int empty_extract_music = 2131558568;
    public static int empty_local_music = 2131558569;
    public static int empty_pet_list = 2131558570;
    /**
     * fragment_accept_device starts at 2131558582. Of the eleven slots after empty_pet_list,
     * 2131558571 to 2131558581, only 2131558571 and 2131558572 are held, by empty_feedback and
     * empty_message at the end of the class.
     */
    public static int fragment_accept_device = 2131558582;
    public static int fragment_album = 2131558583;
    public static int fragment_attention = 2131558584;
    /**
     * 2131558585, between fragment_attention and fragment_device, is held by no field.
     * fragment_device_empty, fragment_device_multi and fragment_device_single, which a name sort
     * would place right after this field, are declared at the end with 2131558743 to 2131558745.
     */
    public static int fragment_device = 2131558586;
    public static int fragment_device_event_list = 2131558587;
    public static int fragment_extract_music = 2131558588;
    public static int fragment_image_video = 2131558589;
    public static int fragment_image_video_remote = 2131558590;
    public static int fragment_local_album = 2131558591;
    public static int fragment_local_music = 2131558592;
    public static int fragment_me = 2131558593;
    public static int fragment_message = 2131558594;
    public static int fragment_more_music = 2131558595;
    public static int fragment_more_music_common = 2131558596;
    public static int fragment_notification = 2131558597;
    public static int fragment_pet = 2131558598;
    public static int fragment_share_device = 2131558599;
    public static int fragment_single_refresh_recycler = 2131558600;
    public static int fragment_square = 2131558601;
    public static int fragment_story = 2131558602;
    public static int fragment_time_format = 2131558603;
    public static int fragment_topic = 2131558604;
    public static int fragment_voice_setting = 2131558605;
    /**
     * The item_ run begins at 2131558606, directly after fragment_voice_setting at 2131558605. It
     * continues to item_version_info at 2131558707 with three holes, at 2131558655, 2131558662 and
     * 2131558686, which no field holds.
     */
    public static int item_activity = 2131558606;
    public static int item_banner = 2131558607;
    public static int item_banner_bg = 2131558608;
    /**
     * item_camera_live_feed is 2131558609. item_camera_live_feed_plan, declared in the block at
     * the end, is 2131558746, so the longer name is not the next id after this one even though it
     * follows directly in name order.
     */
    public static int item_camera_live_feed = 2131558609;
    public static int item_check_version = 2131558610;
    public static int item_cloud_storage_device = 2131558611;
    public static int item_cloud_storage_package = 2131558612;
    public static int item_common_tab = 2131558613;
    public static int item_creation_and_favorite = 2131558614;
    public static int item_debit = 2131558615;
    public static int item_device = 2131558616;
    public static int item_device_error = 2131558617;
    public static int item_device_event = 2131558618;
    public static int item_device_share = 2131558619;
    public static int item_device_update_choose = 2131558620;
    public static int item_empty_placeholder = 2131558621;
    public static int item_extract_music_select = 2131558622;
    public static int item_feed_plan = 2131558623;
    public static int item_feed_plan_detail = 2131558624;
    public static int item_feedback = 2131558625;
    /**
     * item_feedback_chat_left and item_feedback_chat_right are one apart (2131558626 and
     * 2131558627), but nothing here defines one as the other plus one, so code picking a side by a
     * flag should read each field.
     */
    public static int item_feedback_chat_left = 2131558626;
    public static int item_feedback_chat_right = 2131558627;
    public static int item_feedback_device_layout = 2131558628;
    public static int item_feedback_type = 2131558629;
    public static int item_follow_and_fans = 2131558630;
    public static int item_headlines = 2131558631;
    public static int item_image_filter = 2131558632;
    public static int item_image_filter_crop = 2131558633;
    public static int item_image_multi_child = 2131558634;
    public static int item_like_and_follow = 2131558635;
    public static int item_local_album = 2131558636;
    public static int item_local_album_tab = 2131558637;
    public static int item_local_album_title = 2131558638;
    public static int item_local_media = 2131558639;
    public static int item_local_music = 2131558640;
    public static int item_local_music_disc = 2131558641;
    public static int item_local_video = 2131558642;
    public static int item_main_tab = 2131558643;
    public static int item_me_setting = 2131558644;
    public static int item_message_quote = 2131558645;
    public static int item_message_quote_sub = 2131558646;
    /**
     * item_message, declared at the end, is 2131558747, exactly a hundred above this field, rather
     * than just below it as name order would place it.
     */
    public static int item_message_simple = 2131558647;
    public static int item_message_very_simple = 2131558648;
    public static int item_notification_normal = 2131558649;
    public static int item_notification_quote = 2131558650;
    /**
     * item_notification_rich would sort between item_notification_quote_media (2131558651) and
     * item_notification_simple (2131558652). There is no integer between those two values, and its
     * id, 2131558748, sits in the block at the end.
     */
    public static int item_notification_quote_media = 2131558651;
    public static int item_notification_simple = 2131558652;
    public static int item_option = 2131558653;
    public static int item_order = 2131558654;
    public static int item_pet = 2131558656;
    public static int item_pet_calendar_event = 2131558657;
    public static int item_pet_calendar_media = 2131558658;
    public static int item_pet_calendar_record = 2131558659;
    public static int item_pet_calendar_record_child = 2131558660;
    public static int item_pet_calendar_remind = 2131558661;
    public static int item_pet_event = 2131558663;
    public static int item_pet_remind = 2131558664;
    public static int item_pet_remind_footer = 2131558665;
    public static int item_pet_remind_header = 2131558666;
    public static int item_pet_remind_root_node = 2131558667;
    public static int item_pet_tab = 2131558668;
    public static int item_playback_cloud_date_part = 2131558669;
    public static int item_playback_date_part = 2131558670;
    public static int item_playback_local_date_part = 2131558671;
    public static int item_private_letter_left = 2131558672;
    public static int item_private_letter_right = 2131558673;
    public static int item_record = 2131558674;
    public static int item_remind_content = 2131558675;
    public static int item_remind_content_edit = 2131558676;
    public static int item_remind_date = 2131558677;
    public static int item_scrolling_schedule = 2131558678;
    public static int item_select_device = 2131558679;
    public static int item_share_device_tab = 2131558680;
    public static int item_share_manager_user_invited = 2131558681;
    public static int item_share_manager_user_rejected = 2131558682;
    public static int item_share_user_invited = 2131558683;
    public static int item_share_user_rejected = 2131558684;
    public static int item_share_user_shared = 2131558685;
    public static int item_small_pet_info = 2131558687;
    public static int item_square_tab = 2131558688;
    public static int item_story_comment = 2131558689;
    public static int item_story_detail_comment = 2131558690;
    public static int item_story_detail_image = 2131558691;
    public static int item_story_detail_sub_comment = 2131558692;
    public static int item_story_detail_video = 2131558693;
    public static int item_story_edit_add = 2131558694;
    public static int item_story_edit_image = 2131558695;
    public static int item_story_edit_video = 2131558696;
    public static int item_story_image_multi = 2131558697;
    public static int item_story_image_single = 2131558698;
    public static int item_story_referrer = 2131558699;
    public static int item_story_text = 2131558700;
    public static int item_story_topic_tag = 2131558701;
    public static int item_story_video = 2131558702;
    public static int item_subtitle_famous = 2131558703;
    public static int item_swipe_calendar_upcoming = 2131558704;
    public static int item_test = 2131558705;
    public static int item_topic = 2131558706;
    public static int item_version_info = 2131558707;
    /**
     * layout_calendar_detail opens a consecutive run from 2131558708 to layout_video_thumb at
     * 2131558742, with no holes.
     */
    public static int layout_calendar_detail = 2131558708;
    public static int layout_camera_close = 2131558709;
    public static int layout_camera_hor_osd = 2131558710;
    public static int layout_camera_live = 2131558711;
    /**
     * Each _3_to_4 field in this list is exactly one above its base name, as 2131558711 and
     * 2131558712 are here. Nothing in the class ties the two together, so read each field rather
     * than adding one to the base id.
     */
    public static int layout_camera_live_3_to_4 = 2131558712;
    public static int layout_camera_osd = 2131558713;
    public static int layout_camera_osd_3_to_4 = 2131558714;
    public static int layout_camera_playback = 2131558715;
    public static int layout_camera_playback_3_to_4 = 2131558716;
    public static int layout_camera_playback_hor_osd = 2131558717;
    public static int layout_camera_playback_osd = 2131558718;
    public static int layout_camera_playback_osd_3_to_4 = 2131558719;
    public static int layout_camera_playback_time_rule = 2131558720;
    public static int layout_camera_playback_time_rule_3_to_4 = 2131558721;
    public static int layout_camera_record_video = 2131558722;
    public static int layout_camera_record_video_3_to_4 = 2131558723;
    public static int layout_camera_take_photo = 2131558724;
    public static int layout_camera_take_photo_3_to_4 = 2131558725;
    public static int layout_edit_video_play = 2131558726;
    public static int layout_extract_preview_video_osd = 2131558727;
    public static int layout_extract_preview_video_play = 2131558728;
    public static int layout_image_video_osd = 2131558729;
    public static int layout_image_video_play = 2131558730;
    public static int layout_image_video_remote_osd = 2131558731;
    public static int layout_image_video_remote_play = 2131558732;
    public static int layout_local_album_take_photo = 2131558733;
    public static int layout_music_filter_view = 2131558734;
    public static int layout_pet_video_osd = 2131558735;
    public static int layout_pet_video_play = 2131558736;
    public static int layout_playback_speed_ctrl_view = 2131558737;
    public static int layout_roi_video = 2131558738;
    public static int layout_share_prepare_video_play = 2131558739;
    public static int layout_story_info = 2131558740;
    public static int layout_video_remote_thumb = 2131558741;
    /**
     * 2131558742 ends the layout_ run. The six values that follow, 2131558743 to 2131558748, are
     * held by fragment_device_empty through item_notification_rich in the block at the end, and
     * the next field in name order, part_accept_device_confirm, jumps to 2131558807.
     */
    public static int layout_video_thumb = 2131558742;
    /**
     * The part_ fields run from 2131558807 to 2131558852 but skip 2131558808, 2131558812 to
     * 2131558814, 2131558826 and 2131558851. No field holds any of these skipped values.
     */
    public static int part_accept_device_confirm = 2131558807;
    public static int part_check_version_dialog = 2131558809;
    public static int part_cloud_storage_package_footer = 2131558810;
    public static int part_comment_expand_more = 2131558811;
    public static int part_device_accept_main = 2131558815;
    public static int part_device_empty = 2131558816;
    public static int part_device_info_multi_head = 2131558817;
    public static int part_device_info_single_head = 2131558818;
    public static int part_device_multi = 2131558819;
    public static int part_device_single = 2131558820;
    public static int part_feedback_chat_send_bottom = 2131558821;
    public static int part_feedback_recycle_list = 2131558822;
    public static int part_feedback_type_empty = 2131558823;
    public static int part_message_header = 2131558824;
    public static int part_notification_header = 2131558825;
    public static int part_pet_calendar_daily_view = 2131558827;
    public static int part_pet_remind_menu = 2131558828;
    public static int part_press_to_record_view = 2131558829;
    public static int part_private_letter_chat_send_bottom = 2131558830;
    public static int part_private_privacy = 2131558831;
    public static int part_push_message_header = 2131558832;
    public static int part_record_menu = 2131558833;
    public static int part_share_device_confirm = 2131558834;
    public static int part_share_manager_user_main = 2131558835;
    public static int part_share_user_invited_menu = 2131558836;
    public static int part_share_user_rejected_menu = 2131558837;
    public static int part_share_user_shared_menu = 2131558838;
    public static int part_square_header = 2131558839;
    public static int part_store_detail_bottom = 2131558840;
    public static int part_story_detail_comment_header = 2131558841;
    public static int part_story_detail_header = 2131558842;
    public static int part_story_footer = 2131558843;
    public static int part_story_header = 2131558844;
    public static int part_story_multi_img_body = 2131558845;
    public static int part_story_single_img_body = 2131558846;
    public static int part_story_text_body = 2131558847;
    public static int part_story_video_body = 2131558848;
    public static int part_topic_tag_view = 2131558849;
    public static int part_upcoming_menu = 2131558850;
    public static int part_view_count = 2131558852;
    /**
     * 2131558853, between part_view_count and this field, is unheld. Within the popup_ run,
     * 2131558855, 2131558856, 2131558859, 2131558862, 2131558868 and 2131558886 are skipped as
     * well.
     */
    public static int popup_bottom_comment_operate = 2131558854;
    public static int popup_bottom_edit_record = 2131558857;
    public static int popup_bottom_food_num_wheel = 2131558858;
    public static int popup_bottom_location_pick = 2131558860;
    public static int popup_bottom_music_crop = 2131558861;
    public static int popup_bottom_pairing = 2131558863;
    public static int popup_bottom_pay = 2131558864;
    public static int popup_bottom_personal_more = 2131558865;
    public static int popup_bottom_publish = 2131558866;
    public static int popup_bottom_record_sound = 2131558867;
    public static int popup_bottom_story_operate = 2131558869;
    public static int popup_bottom_story_share = 2131558870;
    public static int popup_bottom_trial = 2131558871;
    public static int popup_bottom_video_share = 2131558872;
    /**
     * popup_device_update_choose jumps to 2131558883, eleven above popup_bottom_video_share,
     * leaving 2131558873 to 2131558882 unheld.
     */
    public static int popup_device_update_choose = 2131558883;
    public static int popup_extract_music_select = 2131558884;
    public static int popup_full_screen_container = 2131558885;
    public static int popup_media_folder_select = 2131558887;
    public static int popup_more_comment = 2131558888;
    public static int popup_more_music = 2131558889;
    public static int popup_qrcode_tutorial = 2131558890;
    public static int popup_storage_format = 2131558891;
    public static int popup_story_comment_list = 2131558892;
    public static int popup_switch_net_confirm = 2131558893;
    public static int popup_trial_received = 2131558894;
    /**
     * Of the 39 slots from 2131558896 to 2131558934, between popup_video_quality and
     * view_cloud_storage_package, only 2131558912 to 2131558914 are taken, by the view_account_
     * fields at the end.
     */
    public static int popup_video_quality = 2131558895;
    /**
     * The view_ fields run from 2131558935 to 2131558946 and skip 2131558938, 2131558942,
     * 2131558943 and 2131558945.
     */
    public static int view_cloud_storage_package = 2131558935;
    public static int view_compute_count_edit = 2131558936;
    public static int view_device_preview = 2131558937;
    public static int view_input_account = 2131558939;
    public static int view_input_password = 2131558940;
    public static int view_input_verify = 2131558941;
    public static int view_seek_bar_swell = 2131558944;
    /**
     * 2131558946 is the largest value in the class, including the block below, whose values all
     * fall between 2131558529 and 2131558914.
     */
    public static int view_video_ctrl_simple = 2131558946;
    /**
     * Names the code reads that had no field here. Each value is a slot of this type's range that
     * no holder uses, so these stand outside the name order of the fields above.
     */
    public static int activity_roi_album = 2131558529;
    /**
     * empty_feedback and empty_message take 2131558571 and 2131558572, the two slots right after
     * empty_pet_list at 2131558570, so by value they sit inside the empty_ run although they are
     * declared here.
     */
    public static int empty_feedback = 2131558571;
    public static int empty_message = 2131558572;
    /**
     * These three are consecutive, 2131558743 to 2131558745, and share only the stem with
     * fragment_device (2131558586), so an id test against fragment_device never matches them.
     */
    public static int fragment_device_empty = 2131558743;
    public static int fragment_device_multi = 2131558744;
    public static int fragment_device_single = 2131558745;
    public static int item_camera_live_feed_plan = 2131558746;
    public static int item_message = 2131558747;
    public static int item_notification_rich = 2131558748;
    /**
     * The view_account_ fields take 2131558912 to 2131558914, inside the unheld stretch after
     * popup_video_quality (2131558895) rather than beside the other view_ ids, which start at
     * 2131558935.
     */
    public static int view_account_password = 2131558912;
    public static int view_account_username = 2131558913;
    public static int view_account_verify = 2131558914;
}
