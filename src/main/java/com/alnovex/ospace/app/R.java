package com.alnovex.ospace.app;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 2130903040;

    public static int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static int com_google_android_gms_fonts_certs_prod = 2130903042;
  }

  public static final class color {
    private color() {}

    public static int Ample = 2131099648;

    public static int Approaching = 2131099649;

    public static int Urgent = 2131099650;

    public static int ic_launcher_background = 2131099768;

    public static int md_theme_background = 2131100378;

    public static int md_theme_error = 2131100379;

    public static int md_theme_errorContainer = 2131100380;

    public static int md_theme_inverseOnSurface = 2131100381;

    public static int md_theme_inversePrimary = 2131100382;

    public static int md_theme_inverseSurface = 2131100383;

    public static int md_theme_onBackground = 2131100384;

    public static int md_theme_onError = 2131100385;

    public static int md_theme_onErrorContainer = 2131100386;

    public static int md_theme_onPrimary = 2131100387;

    public static int md_theme_onPrimaryContainer = 2131100388;

    public static int md_theme_onPrimaryFixed = 2131100389;

    public static int md_theme_onPrimaryFixedVariant = 2131100390;

    public static int md_theme_onSecondary = 2131100391;

    public static int md_theme_onSecondaryContainer = 2131100392;

    public static int md_theme_onSecondaryFixed = 2131100393;

    public static int md_theme_onSecondaryFixedVariant = 2131100394;

    public static int md_theme_onSurface = 2131100395;

    public static int md_theme_onSurfaceVariant = 2131100396;

    public static int md_theme_onTertiary = 2131100397;

    public static int md_theme_onTertiaryContainer = 2131100398;

    public static int md_theme_onTertiaryFixed = 2131100399;

    public static int md_theme_onTertiaryFixedVariant = 2131100400;

    public static int md_theme_outline = 2131100401;

    public static int md_theme_outlineVariant = 2131100402;

    public static int md_theme_primary = 2131100403;

    public static int md_theme_primaryContainer = 2131100404;

    public static int md_theme_primaryFixed = 2131100405;

    public static int md_theme_primaryFixedDim = 2131100406;

    public static int md_theme_scrim = 2131100407;

    public static int md_theme_secondary = 2131100408;

    public static int md_theme_secondaryContainer = 2131100409;

    public static int md_theme_secondaryFixed = 2131100410;

    public static int md_theme_secondaryFixedDim = 2131100411;

    public static int md_theme_surface = 2131100412;

    public static int md_theme_surfaceBright = 2131100413;

    public static int md_theme_surfaceContainer = 2131100414;

    public static int md_theme_surfaceContainerHigh = 2131100415;

    public static int md_theme_surfaceContainerHighest = 2131100416;

    public static int md_theme_surfaceContainerLow = 2131100417;

    public static int md_theme_surfaceContainerLowest = 2131100418;

    public static int md_theme_surfaceDim = 2131100419;

    public static int md_theme_surfaceVariant = 2131100420;

    public static int md_theme_tertiary = 2131100421;

    public static int md_theme_tertiaryContainer = 2131100422;

    public static int md_theme_tertiaryFixed = 2131100423;

    public static int md_theme_tertiaryFixedDim = 2131100424;

    public static int telegramColor = 2131100503;

    public static int whatsappColor = 2131100508;

    public static int white = 2131100509;
  }

  public static final class drawable {
    private drawable() {}

    public static int cover = 2131230870;

    public static int ic_google_logo = 2131230968;

    public static int ic_launcher_foreground = 2131230970;

    public static int ic_notification = 2131230978;

    public static int ic_splash = 2131230983;

    public static int ic_telegram_logo = 2131230984;

    public static int ic_whatsapp_logo = 2131230985;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class string {
    private string() {}

    public static int NOTIFICATION_BODY_BANDWIDTH_USAGE = 2131886080;

    public static int NOTIFICATION_BODY_COURSE_INVITATION = 2131886081;

    public static int NOTIFICATION_BODY_COURSE_JOIN_REQUEST = 2131886082;

    public static int NOTIFICATION_BODY_PLAN_EXPIRED = 2131886083;

    public static int NOTIFICATION_BODY_STORAGE_PLAN_EXPIRED = 2131886084;

    public static int NOTIFICATION_BODY_STORAGE_PLAN_NEARLY_EXPIRED = 2131886085;

    public static int NOTIFICATION_BODY_STORAGE_USAGE = 2131886086;

    public static int NOTIFICATION_TITLE_BANDWIDTH_USAGE = 2131886087;

    public static int NOTIFICATION_TITLE_COURSE_INVITATION = 2131886088;

    public static int NOTIFICATION_TITLE_COURSE_JOIN_REQUEST = 2131886089;

    public static int NOTIFICATION_TITLE_PLAN_EXPIRED = 2131886090;

    public static int NOTIFICATION_TITLE_STORAGE_PLAN_EXPIRED = 2131886091;

    public static int NOTIFICATION_TITLE_STORAGE_PLAN_NEARLY_EXPIRED = 2131886092;

    public static int NOTIFICATION_TITLE_STORAGE_USAGE = 2131886093;

    public static int about_this_course = 2131886121;

    public static int accept = 2131886122;

    public static int accept_all = 2131886123;

    public static int account = 2131886124;

    public static int account_actions = 2131886125;

    public static int account_management = 2131886126;

    public static int account_overview = 2131886127;

    public static int account_settings = 2131886128;

    public static int active_courses = 2131886129;

    public static int add_invitation = 2131886130;

    public static int all_participants = 2131886131;

    public static int all_participants_visibility_explanation = 2131886132;

    public static int all_participants_visibility_explanation_short = 2131886133;

    public static int allow_name_entrance = 2131886134;

    public static int analytics = 2131886135;

    public static int android_participants_only = 2131886137;

    public static int android_participants_visibility_explanation = 2131886138;

    public static int android_participants_visibility_explanation_short = 2131886139;

    public static int app_name = 2131886142;

    public static int apply_now = 2131886144;

    public static int approve = 2131886145;

    public static int assigned_role = 2131886146;

    public static int assistant = 2131886147;

    public static int assistant_role_explanation = 2131886148;

    public static int assistant_role_short_explanation = 2131886149;

    public static int audio_overlay = 2131886150;

    public static int audio_overlay_interval_long = 2131886151;

    public static int audio_overlay_interval_long_description = 2131886152;

    public static int audio_overlay_interval_medium = 2131886153;

    public static int audio_overlay_interval_medium_description = 2131886154;

    public static int audio_overlay_interval_short = 2131886155;

    public static int audio_overlay_interval_short_description = 2131886156;

    public static int audio_overlay_interval_very_long = 2131886157;

    public static int audio_overlay_interval_very_long_description = 2131886158;

    public static int audio_overlay_interval_very_short = 2131886159;

    public static int audio_overlay_interval_very_short_description = 2131886160;

    public static int auto_approve_invitees = 2131886161;

    public static int awaiting_renewal = 2131886162;

    public static int bandwidth_plan = 2131886163;

    public static int bandwidth_usage = 2131886164;

    public static int become_instructor_message = 2131886165;

    public static int become_instructor_title = 2131886166;

    public static int bio_prompt = 2131886167;

    public static int bluetooth_permission_permanently_declined = 2131886168;

    public static int bluetooth_permission_required = 2131886169;

    public static int cache_expired_re_save = 2131886176;

    public static int cache_expires_in_days = 2131886177;

    public static int cache_expires_in_hours = 2131886178;

    public static int cache_expires_in_minutes = 2131886179;

    public static int cancel = 2131886187;

    public static int cancel_all = 2131886188;

    public static int cancel_invitation = 2131886189;

    public static int cancel_join_request = 2131886190;

    public static int change = 2131886191;

    public static int change_account = 2131886192;

    public static int change_device = 2131886193;

    public static int change_device_explanation = 2131886194;

    public static int change_file_location = 2131886195;

    public static int change_folder_location = 2131886196;

    public static int change_password = 2131886197;

    public static int changes_saved = 2131886198;

    public static int choose = 2131886202;

    public static int choose_speed = 2131886203;

    public static int choose_visibility = 2131886204;

    public static int clear_search = 2131886205;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886209;

    public static int confirm = 2131886228;

    public static int confirm_password = 2131886229;

    public static int contact = 2131886230;

    public static int contact_me = 2131886231;

    public static int contact_support = 2131886232;

    public static int contact_via_telegram = 2131886233;

    public static int contact_via_whatsapp = 2131886234;

    public static int continue_with_google = 2131886235;

    public static int copied_to_clipboard = 2131886236;

    public static int copy = 2131886237;

    public static int copy_code = 2131886238;

    public static int copy_file_to = 2131886239;

    public static int copy_my_phone_number = 2131886240;

    public static int copy_my_username = 2131886241;

    public static int course_access_changed = 2131886243;

    public static int course_access_changed_body = 2131886244;

    public static int course_description = 2131886245;

    public static int course_file = 2131886246;

    public static int course_folder = 2131886247;

    public static int course_has_no_description = 2131886248;

    public static int course_is_disabled = 2131886249;

    public static int course_join = 2131886250;

    public static int course_joined_scuccessfully = 2131886251;

    public static int course_management = 2131886252;

    public static int course_name = 2131886253;

    public static int course_overview = 2131886254;

    public static int course_settings = 2131886255;

    public static int create_course = 2131886256;

    public static int create_folder = 2131886257;

    public static int create_new_course = 2131886258;

    public static int create_new_folder = 2131886259;

    public static int default_web_client_id = 2131886262;

    public static int delete = 2131886263;

    public static int delete_account = 2131886264;

    public static int delete_course = 2131886265;

    public static int delete_course_message = 2131886266;

    public static int delete_course_title = 2131886267;

    public static int delete_permanently = 2131886268;

    public static int disabled = 2131886269;

    public static int dismiss = 2131886270;

    public static int done = 2131886271;

    public static int download = 2131886272;

    public static int download_video = 2131886273;

    public static int downloads = 2131886274;

    public static int duration = 2131886276;

    public static int edit = 2131886277;

    public static int edit_course = 2131886278;

    public static int edit_file = 2131886279;

    public static int edit_file_info = 2131886280;

    public static int edit_folder = 2131886281;

    public static int edit_folder_info = 2131886282;

    public static int edit_participant = 2131886283;

    public static int edit_profile = 2131886284;

    public static int email = 2131886285;

    public static int email_hint = 2131886286;

    public static int email_is_not_verified_yet = 2131886287;

    public static int email_or_phone_number = 2131886288;

    public static int email_verification_message = 2131886289;

    public static int email_verification_required = 2131886290;

    public static int email_verification_sent_again = 2131886291;

    public static int enrolled = 2131886292;

    public static int enrolled_on = 2131886293;

    public static int enrollment_date = 2131886294;

    public static int enter_participant_identifier = 2131886295;

    public static int error_accepting_join_request = 2131886297;

    public static int error_account_is_banned = 2131886298;

    public static int error_account_is_deleted = 2131886299;

    public static int error_already_enrolled = 2131886300;

    public static int error_cancelling_invitation = 2131886301;

    public static int error_cant_login_with_multiple_devices = 2131886302;

    public static int error_could_not_load_course_tags = 2131886303;

    public static int error_creating_the_file = 2131886304;

    public static int error_device_is_not_allowed = 2131886305;

    public static int error_email_already_registered = 2131886306;

    public static int error_email_cant_be_empty = 2131886307;

    public static int error_email_invalid = 2131886308;

    public static int error_email_invalid_format = 2131886309;

    public static int error_email_is_already_in_use = 2131886310;

    public static int error_expired_token = 2131886311;

    public static int error_failed_to_accept_enrollment_invitation = 2131886312;

    public static int error_failed_to_cancel_join_request = 2131886313;

    public static int error_failed_to_load_enrollments = 2131886314;

    public static int error_failed_to_reject_enrollment_invitation = 2131886315;

    public static int error_fetch_bandwidth_plan = 2131886316;

    public static int error_file_is_incompelete = 2131886317;

    public static int error_file_is_larger_than_available_space = 2131886318;

    public static int error_file_is_not_selected = 2131886319;

    public static int error_file_name_cant_be_empty = 2131886320;

    public static int error_file_still_in_upload_stage = 2131886321;

    public static int error_folder_name_cant_be_empty = 2131886322;

    public static int error_full_name_cant_be_empty = 2131886323;

    public static int error_full_name_too_short = 2131886324;

    public static int error_invalid_participant_identifier = 2131886326;

    public static int error_loading_content = 2131886327;

    public static int error_max_files_size = 2131886328;

    public static int error_max_folder_depth_reached = 2131886329;

    public static int error_max_folders_size = 2131886330;

    public static int error_max_views_count = 2131886331;

    public static int error_moving_file = 2131886332;

    public static int error_moving_folder = 2131886333;

    public static int error_no_enough_bandwidth_to_play_video = 2131886334;

    public static int error_no_file_selected = 2131886335;

    public static int error_no_internet = 2131886336;

    public static int error_no_invitation_linked_with_this_id = 2131886337;

    public static int error_no_telegram_chat_found = 2131886338;

    public static int error_no_user_with_the_specified_email = 2131886339;

    public static int error_participant_identifier_is_empty = 2131886340;

    public static int error_password_cant_be_empty = 2131886341;

    public static int error_password_not_strong_enough = 2131886342;

    public static int error_password_too_short = 2131886343;

    public static int error_passwords_do_not_match = 2131886344;

    public static int error_phone_number_cant_be_empty = 2131886345;

    public static int error_phone_number_invalid = 2131886346;

    public static int error_profile_not_found = 2131886347;

    public static int error_reading_the_file = 2131886348;

    public static int error_rejecting_join_request = 2131886349;

    public static int error_sending_invitation_failed = 2131886350;

    public static int error_session_ended_emulator_detected = 2131886351;

    public static int error_session_ended_new_device = 2131886352;

    public static int error_session_ended_new_login = 2131886353;

    public static int error_too_many_failed_login_attempts = 2131886354;

    public static int error_unknown_error_happened = 2131886355;

    public static int error_user_already_in_the_course = 2131886356;

    public static int error_user_not_enrolled_in_course = 2131886357;

    public static int error_username_cant_be_empty = 2131886358;

    public static int error_username_invalid = 2131886359;

    public static int error_username_invalid_format = 2131886360;

    public static int error_username_invalid_length = 2131886361;

    public static int error_validate_course_description_cant_be_empty = 2131886362;

    public static int error_validate_course_description_too_long = 2131886363;

    public static int error_validate_course_description_too_short = 2131886364;

    public static int error_validate_course_name_cant_be_empty = 2131886365;

    public static int error_validate_course_name_too_long = 2131886366;

    public static int error_validate_course_name_too_short = 2131886367;

    public static int error_validate_file_description_too_long = 2131886368;

    public static int error_validate_file_description_too_short = 2131886369;

    public static int error_validate_file_name_too_long = 2131886370;

    public static int error_validate_file_name_too_short = 2131886371;

    public static int error_validate_folder_description_too_long = 2131886372;

    public static int error_validate_folder_description_too_short = 2131886373;

    public static int error_validate_folder_name_too_long = 2131886374;

    public static int error_validate_folder_name_too_short = 2131886375;

    public static int error_validate_in_course_name = 2131886376;

    public static int error_validate_username_taken = 2131886377;

    public static int error_validate_you_cant_invite_your_self = 2131886378;

    public static int error_validating_the_file_size = 2131886379;

    public static int error_verification_code_cant_be_empty = 2131886380;

    public static int error_verification_code_incorrect = 2131886381;

    public static int error_verification_code_invalid = 2131886382;

    public static int error_verification_code_not_found = 2131886383;

    public static int error_we_cant_find_user_with_email = 2131886384;

    public static int error_we_cant_find_user_with_phone_number = 2131886385;

    public static int error_we_cant_find_user_with_username = 2131886386;

    public static int error_we_cant_validate_bandwidth_state = 2131886387;

    public static int error_wrong_password = 2131886388;

    public static int expiration_date = 2131886441;

    public static int expiration_date_in_days = 2131886442;

    public static int expiration_date_relative = 2131886443;

    public static int expiration_date_today = 2131886444;

    public static int expiration_date_tomorrow = 2131886445;

    public static int expires_at = 2131886446;

    public static int extended_access_granted = 2131886448;

    public static int file = 2131886455;

    public static int file_description = 2131886456;

    public static int file_has_no_description = 2131886457;

    public static int file_is_pinned = 2131886458;

    public static int file_moved_successfully = 2131886459;

    public static int file_moved_to_trash = 2131886460;

    public static int file_name = 2131886461;

    public static int files = 2131886462;

    public static int folder_description = 2131886463;

    public static int folder_has_no_description = 2131886464;

    public static int folder_is_pinned = 2131886465;

    public static int folder_moved_successfully = 2131886466;

    public static int folder_moved_to_trash = 2131886467;

    public static int folder_name = 2131886468;

    public static int forget_password = 2131886469;

    public static int forget_password_explanation = 2131886470;

    public static int full_name = 2131886471;

    public static int gcm_defaultSenderId = 2131886472;

    public static int generate_watch_code = 2131886473;

    public static int get_code = 2131886474;

    public static int go_back = 2131886475;

    public static int go_to_notifications = 2131886476;

    public static int go_to_profile = 2131886477;

    public static int google_api_key = 2131886478;

    public static int google_app_id = 2131886479;

    public static int google_crash_reporting_api_key = 2131886480;

    public static int google_storage_bucket = 2131886481;

    public static int grant_access = 2131886482;

    public static int grant_extended_access = 2131886483;

    public static int headphone_is_not_connected = 2131886484;

    public static int headphone_only = 2131886485;

    public static int hidden = 2131886486;

    public static int hidden_visibility = 2131886487;

    public static int hidden_visibility_explanation = 2131886488;

    public static int hidden_visibility_explanation_short = 2131886489;

    public static int hide_instructions = 2131886491;

    public static int hide_password = 2131886492;

    public static int hour_and_minutes = 2131886493;

    public static int hours_and_minutes = 2131886494;

    public static int i_have_verified = 2131886495;

    public static int info_and_settings = 2131886499;

    public static int information = 2131886500;

    public static int instructor = 2131886501;

    public static int instructor_role_explanation = 2131886502;

    public static int instructor_role_short_explanation = 2131886503;

    public static int interval = 2131886504;

    public static int invalid_invite_id = 2131886505;

    public static int invitations = 2131886506;

    public static int invite = 2131886507;

    public static int invite_participants = 2131886508;

    public static int join = 2131886510;

    public static int join_requests = 2131886511;

    public static int leave = 2131886512;

    public static int leave_course = 2131886513;

    public static int leave_course_message = 2131886514;

    public static int leave_course_title = 2131886515;

    public static int lectures = 2131886516;

    public static int legacy_users = 2131886517;

    public static int less_than_minute = 2131886518;

    public static int link_copied = 2131886519;

    public static int link_invitation = 2131886520;

    public static int location = 2131886521;

    public static int login_message = 2131886522;

    public static int login_required_message = 2131886523;

    public static int logout = 2131886524;

    public static int manage = 2131886599;

    public static int mark_this_course_as_pinned = 2131886600;

    public static int max_offline_files_reached = 2131886623;

    public static int mic_required = 2131886624;

    public static int microphone_is_not_connected = 2131886625;

    public static int minute = 2131886626;

    public static int minutes = 2131886627;

    public static int more = 2131886628;

    public static int move_course_to_trash = 2131886629;

    public static int move_course_to_trash_message = 2131886630;

    public static int move_course_to_trash_title = 2131886631;

    public static int move_here = 2131886632;

    public static int move_to_trash = 2131886633;

    public static int my_account = 2131886696;

    public static int my_plan = 2131886697;

    public static int my_students = 2131886698;

    public static int navigate_to_course_chat = 2131886699;

    public static int navigate_to_previous_folder = 2131886700;

    public static int need_help = 2131886702;

    public static int new_course = 2131886703;

    public static int new_file = 2131886704;

    public static int new_folder = 2131886705;

    public static int new_invitation = 2131886706;

    public static int new_lecture = 2131886707;

    public static int new_password = 2131886708;

    public static int new_string = 2131886709;

    public static int no = 2131886710;

    public static int no_account_sign_up = 2131886711;

    public static int no_courses_yet = 2131886712;

    public static int no_downloads_yes = 2131886713;

    public static int no_lectures_yet = 2131886714;

    public static int no_pending_courses = 2131886715;

    public static int not_supported_yet = 2131886717;

    public static int notification_listener_service = 2131886718;

    public static int notification_listener_service_explanation = 2131886719;

    public static int notification_permission_access_dialog_body = 2131886720;

    public static int notification_permission_permanently_declined = 2131886721;

    public static int notification_permission_required = 2131886722;

    public static int notifications = 2131886723;

    public static int ok = 2131886724;

    public static int one_hour = 2131886725;

    public static int opacity = 2131886726;

    public static int opacity_full = 2131886727;

    public static int opacity_full_desc = 2131886728;

    public static int opacity_high = 2131886729;

    public static int opacity_high_desc = 2131886730;

    public static int opacity_low = 2131886731;

    public static int opacity_low_desc = 2131886732;

    public static int opacity_medium = 2131886733;

    public static int opacity_medium_desc = 2131886734;

    public static int opacity_medium_high = 2131886735;

    public static int opacity_medium_high_desc = 2131886736;

    public static int opacity_medium_low = 2131886737;

    public static int opacity_medium_low_desc = 2131886738;

    public static int opacity_very_high = 2131886739;

    public static int opacity_very_high_desc = 2131886740;

    public static int opacity_very_low = 2131886741;

    public static int opacity_very_low_desc = 2131886742;

    public static int open_telegram = 2131886743;

    public static int open_whatsapp = 2131886744;

    public static int participant = 2131886745;

    public static int participant_name_explanation = 2131886746;

    public static int participant_name_optional = 2131886747;

    public static int participant_removed = 2131886748;

    public static int participants = 2131886749;

    public static int participants_only = 2131886750;

    public static int participants_only_visibility = 2131886751;

    public static int participants_only_visibility_explanation = 2131886752;

    public static int participants_only_visibility_explanation_short = 2131886753;

    public static int password = 2131886754;

    public static int password_changed_successfully = 2131886755;

    public static int password_reset_email_sent = 2131886756;

    public static int pending = 2131886762;

    public static int pending_invitations = 2131886763;

    public static int permission_access = 2131886764;

    public static int phone_number = 2131886765;

    public static int phone_number_is_not_verified_yet = 2131886766;

    public static int phone_number_verification_message = 2131886767;

    public static int phone_number_verification_required = 2131886768;

    public static int phone_number_verified = 2131886769;

    public static int pin = 2131886770;

    public static int plan_overview = 2131886771;

    public static int playing_from_network_error = 2131886772;

    public static int please_stop_recording = 2131886773;

    public static int position = 2131886774;

    public static int private_string = 2131886775;

    public static int profile = 2131886776;

    public static int project_id = 2131886777;

    public static int public_visibility = 2131886778;

    public static int public_visibility_explanation = 2131886779;

    public static int public_visibility_explanation_short = 2131886780;

    public static int public_word = 2131886781;

    public static int reading_file_in_progress = 2131886784;

    public static int reject = 2131886785;

    public static int reject_all = 2131886786;

    public static int remove_button_text = 2131886787;

    public static int remove_participant_message = 2131886788;

    public static int remove_participant_title = 2131886789;

    public static int renew = 2131886790;

    public static int reorder = 2131886791;

    public static int report_issue = 2131886792;

    public static int request_deletion = 2131886793;

    public static int requested_courses = 2131886794;

    public static int resend_verification_email = 2131886795;

    public static int reset = 2131886796;

    public static int reset_password_with_phone = 2131886797;

    public static int restore_from_trash = 2131886798;

    public static int revoke = 2131886799;

    public static int rotation = 2131886800;

    public static int save_changes = 2131886801;

    public static int save_offline = 2131886802;

    public static int search = 2131886803;

    public static int search_participants = 2131886805;

    public static int search_placeholder = 2131886806;

    public static int select_destination = 2131886810;

    public static int selected_country = 2131886812;

    public static int send_email = 2131886813;

    public static int session_ended = 2131886814;

    public static int settings = 2131886815;

    public static int settings_updated_successfully = 2131886816;

    public static int share = 2131886817;

    public static int show_instructions = 2131886818;

    public static int show_less = 2131886819;

    public static int show_more = 2131886820;

    public static int show_more_options = 2131886821;

    public static int show_password = 2131886822;

    public static int sign_in = 2131886825;

    public static int sign_out = 2131886826;

    public static int sign_up = 2131886827;

    public static int size = 2131886828;

    public static int sort = 2131886830;

    public static int step_1 = 2131886835;

    public static int step_2 = 2131886836;

    public static int step_3 = 2131886837;

    public static int step_4 = 2131886838;

    public static int step_5 = 2131886839;

    public static int step_6 = 2131886840;

    public static int step_7 = 2131886841;

    public static int step_8 = 2131886842;

    public static int step_9 = 2131886843;

    public static int storage_plan = 2131886844;

    public static int storage_usage = 2131886845;

    public static int student = 2131886846;

    public static int student_role_explanation = 2131886847;

    public static int student_role_short_explanation = 2131886848;

    public static int summarize = 2131886849;

    public static int support = 2131886850;

    public static int switch_account = 2131886851;

    public static int tag_has_no_description = 2131886854;

    public static int tags = 2131886855;

    public static int take_me_back = 2131886856;

    public static int take_me_to_login = 2131886857;

    public static int text = 2131886859;

    public static int this_folder_is_empty = 2131886860;

    public static int toggle_grid_list_view = 2131886861;

    public static int toggle_show_more = 2131886862;

    public static int trash = 2131886865;

    public static int trash_is_empty = 2131886866;

    public static int trashed_courses = 2131886867;

    public static int turn_off_speakers = 2131886868;

    public static int unpin = 2131886869;

    public static int unpin_this_course = 2131886870;

    public static int update_now = 2131886871;

    public static int update_password = 2131886872;

    public static int update_profile = 2131886873;

    public static int update_required_message = 2131886874;

    public static int update_required_title = 2131886875;

    public static int upload = 2131886876;

    public static int upload_file = 2131886877;

    public static int user = 2131886878;

    public static int user_data = 2131886879;

    public static int username = 2131886880;

    public static int username_copied = 2131886881;

    public static int verification_code = 2131886882;

    public static int verify = 2131886883;

    public static int verify_now = 2131886884;

    public static int verify_phone_number = 2131886885;

    public static int video_duration_and_resolution = 2131886886;

    public static int view = 2131886887;

    public static int view_trashed = 2131886888;

    public static int visibility = 2131886889;

    public static int waiting_for_bandwidth = 2131886890;

    public static int waiting_for_bio_1 = 2131886891;

    public static int waiting_for_bio_10 = 2131886892;

    public static int waiting_for_bio_2 = 2131886893;

    public static int waiting_for_bio_3 = 2131886894;

    public static int waiting_for_bio_4 = 2131886895;

    public static int waiting_for_bio_5 = 2131886896;

    public static int waiting_for_bio_6 = 2131886897;

    public static int waiting_for_bio_7 = 2131886898;

    public static int waiting_for_bio_8 = 2131886899;

    public static int waiting_for_bio_9 = 2131886900;

    public static int warning = 2131886901;

    public static int watch_code_copied = 2131886902;

    public static int watch_codes = 2131886903;

    public static int watch_count = 2131886904;

    public static int watch_count_placeholder = 2131886905;

    public static int watch_count_range = 2131886906;

    public static int watermark = 2131886907;

    public static int watermark_bottom_center = 2131886908;

    public static int watermark_bottom_end = 2131886909;

    public static int watermark_bottom_start = 2131886910;

    public static int watermark_center_center = 2131886911;

    public static int watermark_center_left = 2131886912;

    public static int watermark_center_right = 2131886913;

    public static int watermark_size_default = 2131886914;

    public static int watermark_size_huge = 2131886915;

    public static int watermark_size_large = 2131886916;

    public static int watermark_size_small = 2131886917;

    public static int watermark_size_tiny = 2131886918;

    public static int watermark_text_participant_email = 2131886919;

    public static int watermark_text_participant_in_course_name = 2131886920;

    public static int watermark_text_participant_name = 2131886921;

    public static int watermark_text_participant_phone_number = 2131886922;

    public static int watermark_text_participant_username = 2131886923;

    public static int watermark_top_center = 2131886924;

    public static int watermark_top_end = 2131886925;

    public static int watermark_top_start = 2131886926;

    public static int web_client_id = 2131886927;

    public static int web_participants_only = 2131886928;

    public static int web_participants_visibility_explanation = 2131886929;

    public static int web_participants_visibility_explanation_short = 2131886930;

    public static int yes = 2131886931;

    public static int you_already_registerd_to_this_course = 2131886932;

    public static int you_have_registered_to_this_course = 2131886933;
  }

  public static final class style {
    private style() {}

    public static int Theme_Wissen = 2131952329;

    public static int Theme_Wissen_Starting = 2131952330;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;
  }
}
