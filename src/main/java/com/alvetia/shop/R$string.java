/*
 * Maps 439 names to int constants, one public static final field each, in a final class with no
 * methods. The values are contiguous from 0x7f0d0000 to 0x7f0d01b6. Each value is exactly one
 * greater than the one before it, in the order the names appear, and that order is ascending by
 * raw character code. Nothing here holds text or state: callers read a field and pass the number
 * on. Each field is a compile-time constant, so javac copies its value into every class that reads
 * it, and a class compiled against an older copy keeps the older number until it is recompiled.
 */
package com.alvetia.shop;

/**
 * Final with no declared constructor, so Java supplies an implicit public no-argument one, yet no
 * instance is ever needed because every member is static. A reader writes R$string.app_name and
 * gets 0x7f0d0059. The class carries no text and no mutable state.
 */
public final class R$string {
  /**
   * Lowest value in the table. A field's value minus 0x7f0d0000 equals the number of fields
   * declared before it, and here that number is 0. As a signed int this literal is 2131558400 (127
   * × 16777216 + 13 × 65536). It is positive because its top byte 0x7f is below 0x80, so it needs
   * no L suffix and never compares below zero.
   */
  public static final int abc_action_bar_home_description = 0x7f0d0000;

  /**
   * Because this is a compile-time constant, javac folds 0x7f0d0001 straight into any class that
   * reads the field. Renumbering here therefore does not reach readers that are already compiled
   * until they are rebuilt. The same property lets these fields serve as switch case labels, and
   * since no two fields share a value, a switch whose labels all come from this class cannot hit a
   * duplicate-label error.
   */
  public static final int abc_action_bar_up_description = 0x7f0d0001;

  public static final int abc_action_menu_overflow_description = 0x7f0d0002;

  public static final int abc_action_mode_done = 0x7f0d0003;

  public static final int abc_activity_chooser_view_see_all = 0x7f0d0004;

  /**
   * This sorts after abc_activity_chooser_view_see_all because at the thirteenth character '_'
   * (0x5f) is lower than 'c' (0x63). Placement throughout follows raw character codes: an
   * underscore sorts ahead of every lowercase letter and behind every digit and uppercase letter.
   */
  public static final int abc_activitychooserview_choose_application = 0x7f0d0005;

  public static final int abc_capital_off = 0x7f0d0006;

  /**
   * abc_capital_off (0x06) precedes this field (0x07) because 'f' is lower than 'n' at the second
   * letter of the suffix. The pair is ordered purely by name.
   */
  public static final int abc_capital_on = 0x7f0d0007;

  public static final int abc_menu_alt_shortcut_label = 0x7f0d0008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0d0009;

  public static final int abc_menu_delete_shortcut_label = 0x7f0d000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f0d000b;

  public static final int abc_menu_function_shortcut_label = 0x7f0d000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f0d000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f0d000e;

  public static final int abc_menu_space_shortcut_label = 0x7f0d000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f0d0010;

  public static final int abc_prepend_shortcut_label = 0x7f0d0011;

  public static final int abc_search_hint = 0x7f0d0012;

  public static final int abc_searchview_description_clear = 0x7f0d0013;

  public static final int abc_searchview_description_query = 0x7f0d0014;

  public static final int abc_searchview_description_search = 0x7f0d0015;

  public static final int abc_searchview_description_submit = 0x7f0d0016;

  public static final int abc_searchview_description_voice = 0x7f0d0017;

  public static final int abc_shareactionprovider_share_with = 0x7f0d0018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0d0019;

  public static final int abc_toolbar_collapse_description = 0x7f0d001a;

  /**
   * 0x1b is 27, and exactly 27 fields come before this one, all with the abc_ prefix, which sorts
   * first because 'c' < 'o' at the third character. Adding any new abc_ name would push about_us
   * and every later value up by one.
   */
  public static final int about_us = 0x7f0d001b;

  public static final int accept_session = 0x7f0d001c;

  public static final int add = 0x7f0d001d;

  /**
   * The three ali_auth_ names take 0x1e to 0x20. They sit before every alisdk_ name because '_' is
   * lower than 's' at the fourth character. Within the three, ali_auth_sms_ precedes
   * ali_auth_verification_ because 's' < 'v'. The capitals in reGetCode play no part, since the
   * order is settled earlier in the name.
   */
  public static final int ali_auth_sms_code_success_hint = 0x7f0d001e;

  public static final int ali_auth_sms_veri_title = 0x7f0d001f;

  public static final int ali_auth_verification_reGetCode = 0x7f0d0020;

  /**
   * The alisdk_message_ block spans 0x21 to 0x4e, 46 fields. Its numeric suffixes compare
   * character by character, not as numbers. So 10008 and 10009 come before 14 because their second
   * character '0' is lower than '4', and 14 and 17 come before 801. Eleven suffixes carry four
   * fields each, in the order action, message, name, type. The suffixes 14 and 809 carry only
   * message, giving 11 × 4 + 2 = 46.
   */
  public static final int alisdk_message_10008_action = 0x7f0d0021;

  public static final int alisdk_message_10008_message = 0x7f0d0022;

  public static final int alisdk_message_10008_name = 0x7f0d0023;

  public static final int alisdk_message_10008_type = 0x7f0d0024;

  public static final int alisdk_message_10009_action = 0x7f0d0025;

  public static final int alisdk_message_10009_message = 0x7f0d0026;

  public static final int alisdk_message_10009_name = 0x7f0d0027;

  public static final int alisdk_message_10009_type = 0x7f0d0028;

  public static final int alisdk_message_14_message = 0x7f0d0029;

  public static final int alisdk_message_17_action = 0x7f0d002a;

  public static final int alisdk_message_17_message = 0x7f0d002b;

  public static final int alisdk_message_17_name = 0x7f0d002c;

  public static final int alisdk_message_17_type = 0x7f0d002d;

  public static final int alisdk_message_801_action = 0x7f0d002e;

  public static final int alisdk_message_801_message = 0x7f0d002f;

  public static final int alisdk_message_801_name = 0x7f0d0030;

  public static final int alisdk_message_801_type = 0x7f0d0031;

  public static final int alisdk_message_802_action = 0x7f0d0032;

  public static final int alisdk_message_802_message = 0x7f0d0033;

  public static final int alisdk_message_802_name = 0x7f0d0034;

  public static final int alisdk_message_802_type = 0x7f0d0035;

  public static final int alisdk_message_803_action = 0x7f0d0036;

  public static final int alisdk_message_803_message = 0x7f0d0037;

  public static final int alisdk_message_803_name = 0x7f0d0038;

  public static final int alisdk_message_803_type = 0x7f0d0039;

  public static final int alisdk_message_804_action = 0x7f0d003a;

  public static final int alisdk_message_804_message = 0x7f0d003b;

  public static final int alisdk_message_804_name = 0x7f0d003c;

  public static final int alisdk_message_804_type = 0x7f0d003d;

  public static final int alisdk_message_805_action = 0x7f0d003e;

  public static final int alisdk_message_805_message = 0x7f0d003f;

  public static final int alisdk_message_805_name = 0x7f0d0040;

  public static final int alisdk_message_805_type = 0x7f0d0041;

  public static final int alisdk_message_806_action = 0x7f0d0042;

  public static final int alisdk_message_806_message = 0x7f0d0043;

  public static final int alisdk_message_806_name = 0x7f0d0044;

  public static final int alisdk_message_806_type = 0x7f0d0045;

  public static final int alisdk_message_807_action = 0x7f0d0046;

  public static final int alisdk_message_807_message = 0x7f0d0047;

  public static final int alisdk_message_807_name = 0x7f0d0048;

  public static final int alisdk_message_807_type = 0x7f0d0049;

  public static final int alisdk_message_808_action = 0x7f0d004a;

  public static final int alisdk_message_808_message = 0x7f0d004b;

  public static final int alisdk_message_808_name = 0x7f0d004c;

  public static final int alisdk_message_808_type = 0x7f0d004d;

  public static final int alisdk_message_809_message = 0x7f0d004e;

  public static final int aliuser_cancel = 0x7f0d004f;

  public static final int aliuser_common_ok = 0x7f0d0050;

  public static final int aliuser_network_error = 0x7f0d0051;

  public static final int aliuser_param_invalid = 0x7f0d0052;

  public static final int aliuser_ssl_error_info = 0x7f0d0053;

  public static final int aliuser_ssl_error_title = 0x7f0d0054;

  /**
   * The three aliusersdk_ fields take 0x55 to 0x57, right after the six aliuser_ fields at 0x4f to
   * 0x54. After the shared stem aliuser, '_' (0x5f) is lower than 's' (0x73), so every aliuser_
   * name comes first.
   */
  public static final int aliusersdk_api_unauthorized = 0x7f0d0055;

  public static final int aliusersdk_network_error = 0x7f0d0056;

  public static final int aliusersdk_session_error = 0x7f0d0057;

  /**
   * all_images follows every ali-prefixed name because at the third character 'l' is greater than
   * 'i'.
   */
  public static final int all_images = 0x7f0d0058;

  public static final int app_name = 0x7f0d0059;

  /**
   * appbar_scrolling_view_behavior comes after app_name because '_' is lower than 'b' at the
   * fourth character. A shorter name does not automatically sort first; only a name that is a full
   * prefix of another does.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f0d005a;

  /**
   * The auth_sdk_message_ block spans 0x5b to 0x7c, 34 fields: seven numeric suffixes with four
   * fields each, then six qr_ fields. As in the alisdk_ block, the suffixes compare as text. So
   * 10101 precedes 15 because '0' < '5' at the second character. Every numeric suffix precedes qr_
   * because digits (0x30 to 0x39) are lower than lowercase letters.
   */
  public static final int auth_sdk_message_10003_action = 0x7f0d005b;

  public static final int auth_sdk_message_10003_message = 0x7f0d005c;

  public static final int auth_sdk_message_10003_name = 0x7f0d005d;

  public static final int auth_sdk_message_10003_type = 0x7f0d005e;

  public static final int auth_sdk_message_10004_action = 0x7f0d005f;

  public static final int auth_sdk_message_10004_message = 0x7f0d0060;

  public static final int auth_sdk_message_10004_name = 0x7f0d0061;

  public static final int auth_sdk_message_10004_type = 0x7f0d0062;

  public static final int auth_sdk_message_10005_action = 0x7f0d0063;

  public static final int auth_sdk_message_10005_message = 0x7f0d0064;

  public static final int auth_sdk_message_10005_name = 0x7f0d0065;

  public static final int auth_sdk_message_10005_type = 0x7f0d0066;

  public static final int auth_sdk_message_10010_action = 0x7f0d0067;

  public static final int auth_sdk_message_10010_message = 0x7f0d0068;

  public static final int auth_sdk_message_10010_name = 0x7f0d0069;

  public static final int auth_sdk_message_10010_type = 0x7f0d006a;

  public static final int auth_sdk_message_10015_action = 0x7f0d006b;

  public static final int auth_sdk_message_10015_message = 0x7f0d006c;

  public static final int auth_sdk_message_10015_name = 0x7f0d006d;

  public static final int auth_sdk_message_10015_type = 0x7f0d006e;

  public static final int auth_sdk_message_10101_action = 0x7f0d006f;

  public static final int auth_sdk_message_10101_message = 0x7f0d0070;

  public static final int auth_sdk_message_10101_name = 0x7f0d0071;

  public static final int auth_sdk_message_10101_type = 0x7f0d0072;

  public static final int auth_sdk_message_15_action = 0x7f0d0073;

  public static final int auth_sdk_message_15_message = 0x7f0d0074;

  public static final int auth_sdk_message_15_name = 0x7f0d0075;

  public static final int auth_sdk_message_15_type = 0x7f0d0076;

  public static final int auth_sdk_message_qr_expired = 0x7f0d0077;

  public static final int auth_sdk_message_qr_expired_sub = 0x7f0d0078;

  public static final int auth_sdk_message_qr_login_success = 0x7f0d0079;

  public static final int auth_sdk_message_qr_refresh = 0x7f0d007a;

  public static final int auth_sdk_message_qr_scaned = 0x7f0d007b;

  public static final int auth_sdk_message_qr_scaned_sub = 0x7f0d007c;

  public static final int avchat_list = 0x7f0d007d;

  public static final int black_list_send_tip = 0x7f0d007e;

  public static final int bottom_sheet_behavior = 0x7f0d007f;

  public static final int btn_identify = 0x7f0d0080;

  public static final int callee_ack_timeout = 0x7f0d0081;

  public static final int callee_reject = 0x7f0d0082;

  public static final int cancel = 0x7f0d0083;

  public static final int cancel_team_admin = 0x7f0d0084;

  public static final int capture_video_size_in_kb = 0x7f0d0085;

  public static final int capture_video_size_in_mb = 0x7f0d0086;

  public static final int character_counter_content_description = 0x7f0d0087;

  public static final int character_counter_pattern = 0x7f0d0088;

  public static final int check_rp = 0x7f0d0089;

  public static final int choose_all = 0x7f0d008a;

  public static final int choose_from_photo_album = 0x7f0d008b;

  public static final int choose_max_num = 0x7f0d008c;

  public static final int choose_max_num_video = 0x7f0d008d;

  public static final int choose_min_num = 0x7f0d008e;

  public static final int choose_video_duration_max_tip = 0x7f0d008f;

  public static final int choose_video_duration_min_tip = 0x7f0d0090;

  public static final int choose_video_photo = 0x7f0d0091;

  public static final int clear_empty = 0x7f0d0092;

  public static final int client_aos = 0x7f0d0093;

  public static final int client_ios = 0x7f0d0094;

  public static final int close = 0x7f0d0095;

  /**
   * The com_ fields run from 0x96 to 0xa4, fifteen in all: three com_alibc_, one com_taobao_nb_
   * and eleven com_taobao_tae_. The last two groups are split by 'n' < 't'.
   */
  public static final int com_alibc_auth_actiivty_auth_ok = 0x7f0d0096;

  public static final int com_alibc_auth_actiivty_cancel = 0x7f0d0097;

  public static final int com_alibc_auth_actiivty_get = 0x7f0d0098;

  public static final int com_taobao_nb_sdk_loading_progress_message = 0x7f0d0099;

  public static final int com_taobao_tae_sdk_alert_message = 0x7f0d009a;

  public static final int com_taobao_tae_sdk_authorize_title = 0x7f0d009b;

  public static final int com_taobao_tae_sdk_bind_title = 0x7f0d009c;

  public static final int com_taobao_tae_sdk_confirm = 0x7f0d009d;

  public static final int com_taobao_tae_sdk_confirm_cancel = 0x7f0d009e;

  public static final int com_taobao_tae_sdk_loading_progress_message = 0x7f0d009f;

  public static final int com_taobao_tae_sdk_logout_fail_message = 0x7f0d00a0;

  public static final int com_taobao_tae_sdk_network_not_available_message = 0x7f0d00a1;

  public static final int com_taobao_tae_sdk_ssl_error_info = 0x7f0d00a2;

  public static final int com_taobao_tae_sdk_ssl_error_title = 0x7f0d00a3;

  public static final int com_taobao_tae_sdk_system_exception = 0x7f0d00a4;

  /**
   * complete (0xa5) follows all fifteen com_ names because '_' (0x5f) is lower than 'p' (0x70) at
   * the fourth character. That puts every com_ name ahead of it.
   */
  public static final int complete = 0x7f0d00a5;

  public static final int connect_vedio_device_fail = 0x7f0d00a6;

  public static final int copy_has_blank = 0x7f0d00a7;

  public static final int coupon_buy = 0x7f0d00a8;

  public static final int coupon_holder = 0x7f0d00a9;

  public static final int couponed = 0x7f0d00aa;

  public static final int create = 0x7f0d00ab;

  public static final int delete = 0x7f0d00ac;

  public static final int delete_chat_only_server = 0x7f0d00ad;

  public static final int delete_has_blank = 0x7f0d00ae;

  public static final int detail = 0x7f0d00af;

  public static final int detail_recommend = 0x7f0d00b0;

  public static final int discounted = 0x7f0d00b1;

  public static final int doodle_back = 0x7f0d00b2;

  public static final int doodle_clear = 0x7f0d00b3;

  public static final int download_picture_fail = 0x7f0d00b4;

  public static final int download_progress_description = 0x7f0d00b5;

  public static final int download_video = 0x7f0d00b6;

  public static final int download_video_fail = 0x7f0d00b7;

  public static final int empty = 0x7f0d00b8;

  public static final int end_session_tip_content = 0x7f0d00b9;

  public static final int end_session_tip_head = 0x7f0d00ba;

  public static final int enter_identify_hint = 0x7f0d00bb;

  public static final int enter_phone_num_hint = 0x7f0d00bc;

  /**
   * The capital P does not affect where this field sits. Against enter_phone_num_hint it is placed
   * by 'r' > 'n', and against exit_app by 'r' < 'x', both before the capital is reached. Readers
   * must use the exact mixed-case spelling, because Java identifiers are case-sensitive.
   */
  public static final int errorPhoneNum = 0x7f0d00bd;

  public static final int exit_app = 0x7f0d00be;

  /**
   * The exo_ block spans 0xbf to 0xde, 32 fields: twelve exo_controls_, six exo_download_,
   * exo_item_list, and thirteen exo_track_. It follows exit_app because 'o' > 'i' at the third
   * character.
   */
  public static final int exo_controls_fastforward_description = 0x7f0d00bf;

  public static final int exo_controls_fullscreen_description = 0x7f0d00c0;

  public static final int exo_controls_next_description = 0x7f0d00c1;

  public static final int exo_controls_pause_description = 0x7f0d00c2;

  public static final int exo_controls_play_description = 0x7f0d00c3;

  public static final int exo_controls_previous_description = 0x7f0d00c4;

  public static final int exo_controls_repeat_all_description = 0x7f0d00c5;

  public static final int exo_controls_repeat_off_description = 0x7f0d00c6;

  public static final int exo_controls_repeat_one_description = 0x7f0d00c7;

  public static final int exo_controls_rewind_description = 0x7f0d00c8;

  public static final int exo_controls_shuffle_description = 0x7f0d00c9;

  public static final int exo_controls_stop_description = 0x7f0d00ca;

  public static final int exo_download_completed = 0x7f0d00cb;

  public static final int exo_download_description = 0x7f0d00cc;

  public static final int exo_download_downloading = 0x7f0d00cd;

  public static final int exo_download_failed = 0x7f0d00ce;

  public static final int exo_download_notification_channel_name = 0x7f0d00cf;

  public static final int exo_download_removing = 0x7f0d00d0;

  public static final int exo_item_list = 0x7f0d00d1;

  public static final int exo_track_bitrate = 0x7f0d00d2;

  public static final int exo_track_mono = 0x7f0d00d3;

  public static final int exo_track_resolution = 0x7f0d00d4;

  public static final int exo_track_selection_auto = 0x7f0d00d5;

  public static final int exo_track_selection_none = 0x7f0d00d6;

  public static final int exo_track_selection_title_audio = 0x7f0d00d7;

  public static final int exo_track_selection_title_text = 0x7f0d00d8;

  public static final int exo_track_selection_title_video = 0x7f0d00d9;

  public static final int exo_track_stereo = 0x7f0d00da;

  public static final int exo_track_surround = 0x7f0d00db;

  /**
   * A name that is a full prefix of a longer one sorts first. So exo_track_surround (0xdb)
   * precedes this field (0xdc) and exo_track_surround_7_point_1 (0xdd), and '5' < '7' decides the
   * order between the last two.
   */
  public static final int exo_track_surround_5_point_1 = 0x7f0d00dc;

  public static final int exo_track_surround_7_point_1 = 0x7f0d00dd;

  public static final int exo_track_unknown = 0x7f0d00de;

  public static final int fab_transformation_scrim_behavior = 0x7f0d00df;

  public static final int fab_transformation_sheet_behavior = 0x7f0d00e0;

  public static final int file_transfer_state_downloaded = 0x7f0d00e1;

  public static final int file_transfer_state_undownload = 0x7f0d00e2;

  public static final int folder_image_count = 0x7f0d00e3;

  public static final int forward_to_person = 0x7f0d00e4;

  public static final int forward_to_team = 0x7f0d00e5;

  public static final int gallery_invalid = 0x7f0d00e6;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0d00e7;

  public static final int home_main = 0x7f0d00e8;

  public static final int home_mine = 0x7f0d00e9;

  public static final int home_tab_2 = 0x7f0d00ea;

  public static final int identify_again = 0x7f0d00eb;

  public static final int identify_ing = 0x7f0d00ec;

  public static final int identify_success = 0x7f0d00ed;

  public static final int iknow = 0x7f0d00ee;

  public static final int im_choose_video = 0x7f0d00ef;

  public static final int im_choose_video_file_size_too_large = 0x7f0d00f0;

  public static final int init_success = 0x7f0d00f1;

  /**
   * Sorting is case-sensitive, and uppercase letters (0x41 to 0x5a) rank below lowercase. So
   * input_panel_RTS takes 0xf2, ahead of input_panel_ack_msg at 0xf3, although a case-insensitive
   * order would put ack first. The twelve input_panel_ fields fill 0xf2 to 0xfd.
   */
  public static final int input_panel_RTS = 0x7f0d00f2;

  public static final int input_panel_ack_msg = 0x7f0d00f3;

  public static final int input_panel_audio_call = 0x7f0d00f4;

  public static final int input_panel_file = 0x7f0d00f5;

  public static final int input_panel_guess = 0x7f0d00f6;

  public static final int input_panel_location = 0x7f0d00f7;

  public static final int input_panel_photo = 0x7f0d00f8;

  public static final int input_panel_snapchat = 0x7f0d00f9;

  public static final int input_panel_take = 0x7f0d00fa;

  public static final int input_panel_tip = 0x7f0d00fb;

  public static final int input_panel_video = 0x7f0d00fc;

  public static final int input_panel_video_call = 0x7f0d00fd;

  public static final int invite_member = 0x7f0d00fe;

  public static final int is_send_video = 0x7f0d00ff;

  /**
   * is_send_video holds 0x7f0d00ff and this field holds 0x7f0d0100. The step past 0xff is a plain
   * carry into the next hex digit with no skipped value, so the sequence stays gap-free beyond 255
   * entries.
   */
  public static final int load_end = 0x7f0d0100;

  public static final int load_failed = 0x7f0d0101;

  /**
   * loading (0x102) comes after load_end and load_failed because at the fifth character '_' is
   * lower than 'i'.
   */
  public static final int loading = 0x7f0d0102;

  public static final int look_video_fail = 0x7f0d0103;

  public static final int look_video_fail_try_again = 0x7f0d0104;

  public static final int main_msg_list_delete_chatting = 0x7f0d0105;

  public static final int main_search_hint = 0x7f0d0106;

  public static final int member_invitor = 0x7f0d0107;

  public static final int menu = 0x7f0d0108;

  public static final int message_clear = 0x7f0d0109;

  public static final int message_history_query = 0x7f0d010a;

  public static final int message_info = 0x7f0d010b;

  public static final int message_p2p_clear = 0x7f0d010c;

  public static final int message_p2p_clear_tips = 0x7f0d010d;

  public static final int message_search_title = 0x7f0d010e;

  /**
   * The module_common_ fields fill 0x10f to 0x118, ten in all. Because they are contiguous, a test
   * value >= module_common_cancel && value <= module_common_try_again matches exactly these ten.
   * That holds only while no new name sorts between them.
   */
  public static final int module_common_cancel = 0x7f0d010f;

  public static final int module_common_confirm = 0x7f0d0110;

  public static final int module_common_cpb_default_rotation_speed = 0x7f0d0111;

  public static final int module_common_cpb_default_sweep_speed = 0x7f0d0112;

  public static final int module_common_load_empty = 0x7f0d0113;

  public static final int module_common_load_ing = 0x7f0d0114;

  public static final int module_common_notice = 0x7f0d0115;

  public static final int module_common_save_pic_fail = 0x7f0d0116;

  public static final int module_common_save_pic_success = 0x7f0d0117;

  public static final int module_common_try_again = 0x7f0d0118;

  public static final int mtrl_chip_close_icon_content_description = 0x7f0d0119;

  public static final int mute_msg = 0x7f0d011a;

  public static final int network_is_not_available = 0x7f0d011b;

  public static final int network_unavailable = 0x7f0d011c;

  public static final int no_invitor = 0x7f0d011d;

  public static final int no_permission = 0x7f0d011e;

  /**
   * now_allow_space sorts after no_invitor and no_permission because at the third character '_'
   * (0x5f) is lower than 'w'.
   */
  public static final int now_allow_space = 0x7f0d011f;

  public static final int off_line = 0x7f0d0120;

  public static final int ok = 0x7f0d0121;

  public static final int on_line = 0x7f0d0122;

  public static final int on_line_busy = 0x7f0d0123;

  public static final int on_line_mac = 0x7f0d0124;

  public static final int on_line_pc = 0x7f0d0125;

  public static final int on_line_web = 0x7f0d0126;

  public static final int open = 0x7f0d0127;

  public static final int open_rp = 0x7f0d0128;

  public static final int ori_price = 0x7f0d0129;

  public static final int password_toggle_content_description = 0x7f0d012a;

  public static final int path_password_eye = 0x7f0d012b;

  public static final int path_password_eye_mask_strike_through = 0x7f0d012c;

  public static final int path_password_eye_mask_visible = 0x7f0d012d;

  public static final int path_password_strike_through = 0x7f0d012e;

  public static final int permission_request = 0x7f0d012f;

  public static final int photo_crop = 0x7f0d0130;

  public static final int pic = 0x7f0d0131;

  public static final int pic_page_holder = 0x7f0d0132;

  public static final int pick_album = 0x7f0d0133;

  public static final int pick_image = 0x7f0d0134;

  public static final int pick_video = 0x7f0d0135;

  /**
   * picker_image_error (0x136) follows pick_album, pick_image and pick_video because after the
   * stem pick, '_' is lower than 'e'. picture_save_fail comes next because 'k' < 't'.
   */
  public static final int picker_image_error = 0x7f0d0136;

  public static final int picture_save_fail = 0x7f0d0137;

  public static final int picture_save_to = 0x7f0d0138;

  public static final int preferential_price = 0x7f0d0139;

  public static final int preview_image_count = 0x7f0d013a;

  public static final int quit_team_failed = 0x7f0d013b;

  public static final int quit_team_success = 0x7f0d013c;

  /**
   * re_jihuoma precedes reach_capacity because at the third character '_' (0x5f) is lower than 'a'
   * (0x61).
   */
  public static final int re_jihuoma = 0x7f0d013d;

  public static final int reach_capacity = 0x7f0d013e;

  public static final int readed = 0x7f0d013f;

  public static final int receive_session = 0x7f0d0140;

  public static final int recommend = 0x7f0d0141;

  public static final int record_audio = 0x7f0d0142;

  public static final int record_audio_end = 0x7f0d0143;

  public static final int recording_cancel = 0x7f0d0144;

  public static final int recording_cancel_tip = 0x7f0d0145;

  public static final int recording_error = 0x7f0d0146;

  public static final int recording_max_time = 0x7f0d0147;

  public static final int red_packet = 0x7f0d0148;

  public static final int reject_session = 0x7f0d0149;

  public static final int remove = 0x7f0d014a;

  public static final int remove_member = 0x7f0d014b;

  public static final int repeat_download_message = 0x7f0d014c;

  public static final int repeat_send_has_blank = 0x7f0d014d;

  public static final int repeat_send_message = 0x7f0d014e;

  public static final int revoke_failed = 0x7f0d014f;

  public static final int rp_push_content = 0x7f0d0150;

  public static final int sales_holder = 0x7f0d0151;

  public static final int sales_people = 0x7f0d0152;

  public static final int save_to_device = 0x7f0d0153;

  public static final int sdcard_not_enough_error = 0x7f0d0154;

  public static final int sdcard_not_enough_head_error = 0x7f0d0155;

  public static final int sdcard_not_exist_error = 0x7f0d0156;

  public static final int search = 0x7f0d0157;

  public static final int search_hint = 0x7f0d0158;

  public static final int search_history = 0x7f0d0159;

  public static final int search_menu_title = 0x7f0d015a;

  public static final int see_detail = 0x7f0d015b;

  public static final int send = 0x7f0d015c;

  public static final int send_d = 0x7f0d015d;

  public static final int server_error = 0x7f0d015e;

  public static final int session_end_record = 0x7f0d015f;

  public static final int set_head_image = 0x7f0d0160;

  public static final int set_team_admin = 0x7f0d0161;

  public static final int share_cancel = 0x7f0d0162;

  public static final int share_fail = 0x7f0d0163;

  public static final int share_success = 0x7f0d0164;

  public static final int snapchat_longclick_to_view = 0x7f0d0165;

  /**
   * The srl_ block spans 0x166 to 0x176, seventeen fields: two srl_co names, seven srl_footer_ and
   * eight srl_header_. The footer and header suffixes do not mirror each other: footer has
   * nothing, and header has secondary and update. As a result, footer_failed 0x168 maps to
   * header_failed 0x16f with an offset of 7, but footer_pulling 0x16c maps to header_pulling 0x172
   * with an offset of 6. No fixed offset converts one set into the other.
   */
  public static final int srl_component_falsify = 0x7f0d0166;

  public static final int srl_content_empty = 0x7f0d0167;

  public static final int srl_footer_failed = 0x7f0d0168;

  public static final int srl_footer_finish = 0x7f0d0169;

  public static final int srl_footer_loading = 0x7f0d016a;

  public static final int srl_footer_nothing = 0x7f0d016b;

  public static final int srl_footer_pulling = 0x7f0d016c;

  public static final int srl_footer_refreshing = 0x7f0d016d;

  public static final int srl_footer_release = 0x7f0d016e;

  public static final int srl_header_failed = 0x7f0d016f;

  public static final int srl_header_finish = 0x7f0d0170;

  public static final int srl_header_loading = 0x7f0d0171;

  public static final int srl_header_pulling = 0x7f0d0172;

  public static final int srl_header_refreshing = 0x7f0d0173;

  public static final int srl_header_release = 0x7f0d0174;

  public static final int srl_header_secondary = 0x7f0d0175;

  public static final int srl_header_update = 0x7f0d0176;

  public static final int start_camera_to_record_failed = 0x7f0d0177;

  public static final int start_session = 0x7f0d0178;

  public static final int start_session_record = 0x7f0d0179;

  public static final int status_bar_notification_info_overflow = 0x7f0d017a;

  public static final int stop_fail_maybe_stopped = 0x7f0d017b;

  public static final int str_user_agreement = 0x7f0d017c;

  public static final int str_user_privacy = 0x7f0d017d;

  public static final int super_team_impl_by_self = 0x7f0d017e;

  public static final int sure = 0x7f0d017f;

  public static final int sure_keep_roam = 0x7f0d0180;

  public static final int system_setting = 0x7f0d0181;

  public static final int target_has_end_session = 0x7f0d0182;

  /**
   * The team_ fields run from 0x183 to 0x19c, 26 contiguous values. They come after
   * target_has_end_session because 'a' < 'e' at the second character.
   */
  public static final int team_admin = 0x7f0d0183;

  public static final int team_admin_invite = 0x7f0d0184;

  public static final int team_admin_update = 0x7f0d0185;

  public static final int team_allow_anyone_join = 0x7f0d0186;

  public static final int team_annourcement = 0x7f0d0187;

  public static final int team_creator = 0x7f0d0188;

  public static final int team_everyone_invite = 0x7f0d0189;

  public static final int team_everyone_update = 0x7f0d018a;

  public static final int team_identity = 0x7f0d018b;

  public static final int team_invalid_tip = 0x7f0d018c;

  public static final int team_invitee_need_authen = 0x7f0d018d;

  public static final int team_invitee_not_need_authen = 0x7f0d018e;

  public static final int team_member = 0x7f0d018f;

  public static final int team_member_info = 0x7f0d0190;

  public static final int team_member_remove_confirm = 0x7f0d0191;

  public static final int team_need_authentication = 0x7f0d0192;

  public static final int team_nickname = 0x7f0d0193;

  public static final int team_nickname_none = 0x7f0d0194;

  public static final int team_not_allow_anyone_join = 0x7f0d0195;

  public static final int team_not_exist = 0x7f0d0196;

  /**
   * team_notify_all follows team_not_allow_anyone_join and team_not_exist because after the stem
   * team_not, '_' is lower than 'i'.
   */
  public static final int team_notify_all = 0x7f0d0197;

  public static final int team_notify_manager = 0x7f0d0198;

  public static final int team_notify_mute = 0x7f0d0199;

  public static final int team_send_message_not_allow = 0x7f0d019a;

  public static final int team_update_cancel = 0x7f0d019b;

  public static final int team_update_failed = 0x7f0d019c;

  public static final int timer_default = 0x7f0d019d;

  public static final int trans_voice_failed = 0x7f0d019e;

  public static final int unknow_size = 0x7f0d019f;

  public static final int unsupport_desc = 0x7f0d01a0;

  public static final int unsupport_title = 0x7f0d01a1;

  public static final int update_failed = 0x7f0d01a2;

  public static final int update_success = 0x7f0d01a3;

  /**
   * uploadlogoerr follows update_success because 'd' < 'l' at the third character.
   */
  public static final int uploadlogoerr = 0x7f0d01a4;

  public static final int user_login = 0x7f0d01a5;

  public static final int user_login_fail = 0x7f0d01a6;

  public static final int user_login_success = 0x7f0d01a7;

  public static final int user_setting = 0x7f0d01a8;

  public static final int user_taobao_login = 0x7f0d01a9;

  public static final int video = 0x7f0d01aa;

  public static final int video_exception = 0x7f0d01ab;

  public static final int video_network_not_good = 0x7f0d01ac;

  public static final int video_play = 0x7f0d01ad;

  public static final int video_record = 0x7f0d01ae;

  public static final int video_record_begin = 0x7f0d01af;

  public static final int video_record_short = 0x7f0d01b0;

  public static final int video_record_symbol = 0x7f0d01b1;

  public static final int voice_to_text = 0x7f0d01b2;

  public static final int wifi_hint = 0x7f0d01b3;

  /**
   * wift_play follows wifi_hint because the fourth character 't' is greater than 'i'.
   */
  public static final int wift_play = 0x7f0d01b4;

  public static final int withdrawn_msg = 0x7f0d01b5;

  /**
   * Highest value. 0x1b6 is 438, so 438 fields precede this one and the class declares 439. A name
   * that sorts after without_content would take 0x7f0d01b7. A name inserted anywhere earlier would
   * shift this and every later value up by one, and readers compiled against the old numbers would
   * not see that until rebuilt.
   */
  public static final int without_content = 0x7f0d01b6;
}
