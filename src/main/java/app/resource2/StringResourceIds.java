/*
 * Maps each of 1689 names to a fixed int, so the rest of the program can refer to an entry by a
 * readable identifier instead of by its number. There are no methods. Every value is assigned in
 * its declaration when the class is first initialized, and code only reads these fields
 * afterwards. The declarations run in strictly ascending value order, from 2131951616 up to
 * 2131954306, so no two fields share a value. The names also follow character-code order, so a
 * name's position and its value rise together. Values are consecutive inside most name groups but
 * jump between some groups, so a number cannot be worked out from a name or from a position.
 */
package app.resource2;

/**
 * Final, so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one, and no field depends on an instance. The fields are static but not final, so
 * none is a compile-time constant. Each use reads the field at run time, none can serve as a
 * switch case label, and a later assignment would change what every later reader sees. The 1689
 * values fall in a span of 2691 numbers, 2131951616 to 2131954306, which leaves 1002 numbers
 * unused in the gaps. The largest value still sits 15529341 below Integer.MAX_VALUE, so every
 * value is a positive int.
 */
public final class StringResourceIds {
  /**
   * Lowest value in the table. This name comes before every lowercase name because sorting is by
   * character code and 'P' is 80 while 'a' is 97. The next field is 28 higher at 2131951644, so
   * nothing may assume that neighbouring fields differ by one.
   */
  public static int Public_Calendar_Join_Button = 2131951616;
  /**
   * The nine about_ad_ fields run without holes from 2131951644 to 2131951652. Every _content_
   * name sorts before every _title_ name because 'c' precedes 't', so a content entry and the
   * title entry with the same suffix sit four apart. For example, about_ad_content_gdpr is
   * 2131951644 and about_ad_title_gdpr is 2131951648, 644 plus 4.
   */
  public static int about_ad_content_gdpr = 2131951644;
  public static int about_ad_content_how_to_decide = 2131951645;
  public static int about_ad_content_how_to_match = 2131951646;
  public static int about_ad_content_optout = 2131951647;
  public static int about_ad_title_gdpr = 2131951648;
  public static int about_ad_title_how_to_decide = 2131951649;
  public static int about_ad_title_how_to_match = 2131951650;
  public static int about_ad_title_optout = 2131951651;
  public static int about_ad_title_setting = 2131951652;
  /**
   * The account_ fields fill 59 consecutive values, 2131951653 through 2131951711, carrying on
   * directly from the last about_ad_ value. Inside this run a value equals 2131951653 plus the
   * field's offset from here. For example, account_login_button is two declarations down, so it
   * holds 2131951655.
   */
  public static int account_leave_warning_dialog_title = 2131951653;
  public static int account_login_apple_login_canceled = 2131951654;
  public static int account_login_button = 2131951655;
  public static int account_login_facebook_login_canceled = 2131951656;
  public static int account_login_facebook_login_failed = 2131951657;
  public static int account_login_forgot_password = 2131951658;
  public static int account_login_switch_signup = 2131951659;
  public static int account_login_title = 2131951660;
  public static int account_manage_subscription = 2131951661;
  public static int account_management = 2131951662;
  public static int account_management_change_email = 2131951663;
  public static int account_management_change_email_done = 2131951664;
  public static int account_management_change_email_sent = 2131951665;
  public static int account_management_change_email_submit = 2131951666;
  public static int account_management_change_password = 2131951667;
  public static int account_management_change_password_done = 2131951668;
  public static int account_management_change_password_submit = 2131951669;
  public static int account_management_input_current_password = 2131951670;
  public static int account_management_input_new_email = 2131951671;
  public static int account_management_input_new_password = 2131951672;
  public static int account_management_input_new_password_confirm = 2131951673;
  public static int account_management_old_email = 2131951674;
  public static int account_register_button = 2131951675;
  public static int account_register_email = 2131951676;
  /**
   * This name is spelled registraiton, and it sorts ahead of the account_registration_ names
   * because 'i' precedes 't' at the point where the spellings part. Its value, 2131951677, is
   * therefore one below account_registration_cancel at 2131951678 rather than inside that block.
   */
  public static int account_registraiton_notice = 2131951677;
  public static int account_registration_cancel = 2131951678;
  public static int account_registration_complete = 2131951679;
  public static int account_registration_confirm_title = 2131951680;
  public static int account_registration_email = 2131951681;
  public static int account_registration_input_password = 2131951682;
  public static int account_registration_input_password_confirm = 2131951683;
  public static int account_registration_not_receive_email = 2131951684;
  public static int account_registration_not_receive_email_description = 2131951685;
  public static int account_registration_resend = 2131951686;
  public static int account_registration_sent_email_confirm = 2131951687;
  public static int account_registration_switch_signin = 2131951688;
  public static int account_registration_title = 2131951689;
  public static int account_settings_apple = 2131951690;
  public static int account_settings_connect_apple = 2131951691;
  public static int account_settings_connect_facebook = 2131951692;
  public static int account_settings_connected_apple = 2131951693;
  public static int account_settings_connected_facebook = 2131951694;
  public static int account_settings_connected_status_apple = 2131951695;
  public static int account_settings_disconnect = 2131951696;
  public static int account_settings_disconnect_apple = 2131951697;
  public static int account_settings_disconnect_apple_notice = 2131951698;
  public static int account_settings_disconnect_facebook = 2131951699;
  public static int account_settings_disconnect_facebook_notice = 2131951700;
  public static int account_settings_disconnected_apple = 2131951701;
  public static int account_settings_disconnected_facebook = 2131951702;
  public static int account_settings_facebook = 2131951703;
  public static int account_settings_gift = 2131951704;
  public static int account_settings_leave_notice = 2131951705;
  public static int account_settings_logout = 2131951706;
  public static int account_settings_logout_confirm_message = 2131951707;
  public static int account_settings_logout_confirm_title = 2131951708;
  public static int account_signup_submit = 2131951709;
  public static int account_subscribe = 2131951710;
  public static int account_subscribed = 2131951711;
  /**
   * activities_ comes before activity_ because the spellings part at 'i' versus 'y'. That gives
   * the two activities_ fields 2131951712 and 2131951713, and the four activity_ fields 2131951714
   * through 2131951717.
   */
  public static int activities_bottom_sheet_title = 2131951712;
  public static int activities_no_activity = 2131951713;
  public static int activity_comment_edit_title = 2131951714;
  public static int activity_comment_image_delete_explain = 2131951715;
  public static int activity_comment_image_delete_title = 2131951716;
  public static int activity_message_image = 2131951717;
  /**
   * The twelve ad_ fields take 2131951718 to 2131951729. They sort ahead of add_to_calendar at
   * 2131951730 because '_' (95) is lower than 'd' (100). The same rule puts
   * add_virtual_member_button_label at 2131951731 ahead of the ads_ names, because 'd' is lower
   * than 's'.
   */
  public static int ad_action_add_event = 2131951718;
  public static int ad_action_download = 2131951719;
  public static int ad_action_install = 2131951720;
  public static int ad_action_purchase = 2131951721;
  public static int ad_action_register = 2131951722;
  public static int ad_action_show_detail = 2131951723;
  public static int ad_date_term = 2131951724;
  public static int ad_google_play_store = 2131951725;
  public static int ad_menu_hide = 2131951726;
  public static int ad_menu_reason = 2131951727;
  public static int ad_sponsored = 2131951728;
  public static int ad_start_diagnosis = 2131951729;
  public static int add_to_calendar = 2131951730;
  public static int add_virtual_member_button_label = 2131951731;
  /**
   * The three ads_event_create_dialog_ fields end this run at 2131951734. Entries that differ only
   * in their last word sort by that word, so reminder_allday at 2131951733 precedes
   * reminder_normal at 2131951734.
   */
  public static int ads_event_create_dialog_button_title = 2131951732;
  public static int ads_event_create_dialog_reminder_allday = 2131951733;
  public static int ads_event_create_dialog_reminder_normal = 2131951734;
  /**
   * The value jumps 55 here, from 2131951734 to 2131951789. The six all_calendar_settings_ fields
   * run to 2131951794, and all_day follows at 2131951795 because 'c' sorts before 'd'.
   */
  public static int all_calendar_settings_footer = 2131951789;
  public static int all_calendar_settings_os_calendars_section_title = 2131951790;
  public static int all_calendar_settings_public_calendar_footer = 2131951791;
  public static int all_calendar_settings_public_calendars_section_title = 2131951792;
  public static int all_calendar_settings_request_calendar_permission_button_text = 2131951793;
  public static int all_calendar_settings_timetree_calendars_section_title = 2131951794;
  public static int all_day = 2131951795;
  /**
   * Gap of 8 after all_day: ten answers_to_subscription_questions_ fields cover 2131951803 to
   * 2131951812. Suffixes _1 to _8 take 803 to 810. The two _button_ entries come after them, at
   * 811 and 812, because the digits '1' to '8' have codes 49 to 56, all below 'b' at 98.
   */
  public static int answers_to_subscription_questions_1 = 2131951803;
  public static int answers_to_subscription_questions_2 = 2131951804;
  public static int answers_to_subscription_questions_3 = 2131951805;
  public static int answers_to_subscription_questions_4 = 2131951806;
  public static int answers_to_subscription_questions_5 = 2131951807;
  public static int answers_to_subscription_questions_6 = 2131951808;
  public static int answers_to_subscription_questions_7 = 2131951809;
  public static int answers_to_subscription_questions_8 = 2131951810;
  public static int answers_to_subscription_questions_button_1 = 2131951811;
  public static int answers_to_subscription_questions_button_6 = 2131951812;
  /**
   * The value jumps 18, from 2131951812 to 2131951830. The four attendees_ fields occupy 830 to
   * 833, and the two attendees_title_ entries sit last, ordered by their final word: format at 832
   * and more at 833.
   */
  public static int attendees_none = 2131951830;
  public static int attendees_select_dialog_title_for_double_booking = 2131951831;
  public static int attendees_title_format = 2131951832;
  public static int attendees_title_more = 2131951833;
  /**
   * The background_ fields take 2131951834 to 2131951836, then band at 837 and basic_settings at
   * 838. The order comes from the third letter, 'c' before 'n' before 's', not from word length.
   */
  public static int background_image_preset_title = 2131951834;
  public static int background_image_settings_section_title_v2 = 2131951835;
  public static int background_image_source_select_title_v2 = 2131951836;
  public static int band = 2131951837;
  public static int basic_settings = 2131951838;
  /**
   * The value jumps 20, from 2131951838 to 2131951858. The 18 birthday_ fields run without holes
   * to 2131951875. A name that is a prefix of another sorts first, so birthday_dialog_message at
   * 858 precedes birthday_dialog_message_no_name at 859.
   */
  public static int birthday_dialog_message = 2131951858;
  public static int birthday_dialog_message_no_name = 2131951859;
  public static int birthday_input_dialog_birthdate_field_description = 2131951860;
  public static int birthday_input_dialog_not_recurrent_cta_button_label = 2131951861;
  public static int birthday_input_dialog_not_recurrent_date_unchanged_cta_button_label = 2131951862;
  public static int birthday_input_dialog_not_recurrent_title = 2131951863;
  public static int birthday_input_dialog_recurrent_cta_button_label = 2131951864;
  public static int birthday_input_dialog_recurrent_date_unchanged_cta_button_label = 2131951865;
  public static int birthday_input_dialog_recurrent_important_title = 2131951866;
  public static int birthday_input_dialog_recurrent_other_title = 2131951867;
  public static int birthday_input_inquire_target_title = 2131951868;
  public static int birthday_input_not_recurrent_operation_complete_toast = 2131951869;
  public static int birthday_input_recurrent_operation_complete_toast = 2131951870;
  public static int birthday_input_target_label_child = 2131951871;
  public static int birthday_input_target_label_other = 2131951872;
  public static int birthday_input_target_label_partner = 2131951873;
  public static int birthday_input_target_label_spouse = 2131951874;
  public static int birthday_input_target_selection_confirm_label = 2131951875;
  /**
   * The value jumps 7, to 2131951882. cal_month_name_separator at 883 comes before every calendar_
   * name because after "cal" the '_' (95) is lower than 'e' (101).
   */
  public static int button_title_for_start_diagnose = 2131951882;
  public static int cal_month_name_separator = 2131951883;
  /**
   * Start of 125 consecutive calendar_ values, 2131951884 through 2131952008, which is 884 plus
   * 124. The count rolls from 2131951999 to 2131952000 inside this run without any hole.
   */
  public static int calendar_app_installed_by = 2131951884;
  public static int calendar_app_installed_date = 2131951885;
  public static int calendar_delete_confirm_description = 2131951886;
  public static int calendar_delete_confirm_title = 2131951887;
  public static int calendar_edit_about_calendar = 2131951888;
  public static int calendar_edit_calendar_name_hint = 2131951889;
  public static int calendar_edit_cover_image = 2131951890;
  public static int calendar_edit_customize_notification = 2131951891;
  public static int calendar_edit_delete = 2131951892;
  public static int calendar_edit_label_settings = 2131951893;
  public static int calendar_edit_leave = 2131951894;
  public static int calendar_edit_leave_confirm = 2131951895;
  public static int calendar_edit_member_list = 2131951896;
  public static int calendar_edit_notification = 2131951897;
  public static int calendar_edit_receive_all_notification_short_title = 2131951898;
  public static int calendar_edit_receive_all_notification_title = 2131951899;
  public static int calendar_edit_receive_attendee_notification_short_title = 2131951900;
  public static int calendar_edit_receive_attendee_notification_title = 2131951901;
  public static int calendar_edit_receive_group_notification = 2131951902;
  public static int calendar_edit_receive_notification_at = 2131951903;
  public static int calendar_edit_summary_notification_title = 2131951904;
  public static int calendar_edit_time_picker_title = 2131951905;
  public static int calendar_edit_timezone_error_message = 2131951906;
  public static int calendar_edit_vibration = 2131951907;
  public static int calendar_list_dummy_calendar_tooltip = 2131951908;
  public static int calendar_name_quote_format = 2131951909;
  public static int calendar_profile_item_birthday = 2131951910;
  public static int calendar_profile_item_name = 2131951911;
  public static int calendar_profile_item_notice = 2131951912;
  public static int calendar_profile_item_one_word = 2131951913;
  public static int calendar_profile_title = 2131951914;
  /**
   * The twelve calendar_purpose_ fields take 2131951915 to 2131951926.
   * calendar_purpose_select_title lands at 924, between the school_event and work entries, purely
   * through spelling. work_description at 925 precedes work_schedule_description at 926 because
   * 'd' is lower than 's'.
   */
  public static int calendar_purpose_circle_description = 2131951915;
  public static int calendar_purpose_family_description = 2131951916;
  public static int calendar_purpose_friend_description = 2131951917;
  public static int calendar_purpose_hobby_description = 2131951918;
  public static int calendar_purpose_lesson_description = 2131951919;
  public static int calendar_purpose_lover_description = 2131951920;
  public static int calendar_purpose_other_description = 2131951921;
  public static int calendar_purpose_private_description = 2131951922;
  public static int calendar_purpose_school_event_description = 2131951923;
  public static int calendar_purpose_select_title = 2131951924;
  public static int calendar_purpose_work_description = 2131951925;
  public static int calendar_purpose_work_schedule_description = 2131951926;
  /**
   * The bare calendar_recommend at 2131951927 precedes all of its longer variants by the prefix
   * rule. The numbered _bubble entries of one variant are consecutive, so
   * calendar_recommend_family_bubble1 to bubble3 hold 939, 940 and 941, and a bubble's value is
   * its bubble1 value plus its number minus one.
   */
  public static int calendar_recommend = 2131951927;
  public static int calendar_recommend_account_book_bubble1 = 2131951928;
  public static int calendar_recommend_account_book_bubble2 = 2131951929;
  public static int calendar_recommend_account_book_description = 2131951930;
  public static int calendar_recommend_account_book_title = 2131951931;
  public static int calendar_recommend_circle_bubble1 = 2131951932;
  public static int calendar_recommend_circle_bubble2 = 2131951933;
  public static int calendar_recommend_create = 2131951934;
  public static int calendar_recommend_diet_bubble1 = 2131951935;
  public static int calendar_recommend_diet_bubble2 = 2131951936;
  public static int calendar_recommend_diet_description = 2131951937;
  public static int calendar_recommend_diet_title = 2131951938;
  public static int calendar_recommend_family_bubble1 = 2131951939;
  public static int calendar_recommend_family_bubble2 = 2131951940;
  public static int calendar_recommend_family_bubble3 = 2131951941;
  public static int calendar_recommend_friend_bubble1 = 2131951942;
  public static int calendar_recommend_friend_bubble2 = 2131951943;
  public static int calendar_recommend_friend_bubble3 = 2131951944;
  public static int calendar_recommend_hobby_bubble1 = 2131951945;
  public static int calendar_recommend_hobby_bubble2 = 2131951946;
  public static int calendar_recommend_lesson_bubble1 = 2131951947;
  public static int calendar_recommend_lesson_bubble2 = 2131951948;
  public static int calendar_recommend_lover_bubble1 = 2131951949;
  public static int calendar_recommend_lover_bubble2 = 2131951950;
  public static int calendar_recommend_lover_bubble3 = 2131951951;
  public static int calendar_recommend_oshi_bubble1 = 2131951952;
  public static int calendar_recommend_oshi_bubble2 = 2131951953;
  public static int calendar_recommend_oshi_description = 2131951954;
  public static int calendar_recommend_oshi_title = 2131951955;
  public static int calendar_recommend_personal_bubble1 = 2131951956;
  public static int calendar_recommend_personal_bubble2 = 2131951957;
  public static int calendar_recommend_personal_bubble3 = 2131951958;
  public static int calendar_recommend_personal_description = 2131951959;
  public static int calendar_recommend_personal_title = 2131951960;
  public static int calendar_recommend_private_bubble1 = 2131951961;
  public static int calendar_recommend_private_bubble2 = 2131951962;
  public static int calendar_recommend_roommates_bubble1 = 2131951963;
  public static int calendar_recommend_roommates_bubble2 = 2131951964;
  public static int calendar_recommend_roommates_bubble3 = 2131951965;
  public static int calendar_recommend_roommates_description = 2131951966;
  public static int calendar_recommend_roommates_title = 2131951967;
  public static int calendar_recommend_school_event_bubble1 = 2131951968;
  public static int calendar_recommend_school_event_bubble2 = 2131951969;
  public static int calendar_recommend_school_event_bubble3 = 2131951970;
  public static int calendar_recommend_training_bubble1 = 2131951971;
  public static int calendar_recommend_training_bubble2 = 2131951972;
  public static int calendar_recommend_training_description = 2131951973;
  public static int calendar_recommend_training_title = 2131951974;
  public static int calendar_recommend_work_bubble1 = 2131951975;
  public static int calendar_recommend_work_bubble2 = 2131951976;
  public static int calendar_recommend_work_schedule_bubble1 = 2131951977;
  public static int calendar_recommend_work_schedule_bubble2 = 2131951978;
  public static int calendar_recommend_work_schedule_bubble3 = 2131951979;
  /**
   * calendar_selection_tooltip at 2131951980 sits between the recommend and settings names,
   * because "sel" sorts after "rec" and before "set". The calendar_settings_ run then continues to
   * 2131951993.
   */
  public static int calendar_selection_tooltip = 2131951980;
  public static int calendar_settings_calendar_info_section_cover_image = 2131951981;
  public static int calendar_settings_calendar_info_section_title = 2131951982;
  /**
   * The five calendar_settings_calendar_type_ values are in spelling order: monthly 983, summary
   * 984, title 985, vertical_1day 986, vertical_3day 987, weekly 988. The digits in the vertical
   * entries decide their order only relative to each other.
   */
  public static int calendar_settings_calendar_type_monthly = 2131951983;
  public static int calendar_settings_calendar_type_summary = 2131951984;
  public static int calendar_settings_calendar_type_title = 2131951985;
  public static int calendar_settings_calendar_type_vertical_1day = 2131951986;
  public static int calendar_settings_calendar_type_vertical_3day = 2131951987;
  public static int calendar_settings_calendar_type_weekly = 2131951988;
  public static int calendar_settings_event_priority_pin = 2131951989;
  public static int calendar_settings_general_section_title = 2131951990;
  public static int calendar_settings_member_invite = 2131951991;
  public static int calendar_settings_member_list_section_title_format = 2131951992;
  public static int calendar_settings_new_activities = 2131951993;
  public static int calendar_sort_no_calendar = 2131951994;
  public static int calendar_sort_title = 2131951995;
  public static int calendar_style_menu_2_week = 2131951996;
  public static int calendar_style_tooltip = 2131951997;
  public static int calendar_tab_fab_member_warn_message = 2131951998;
  public static int calendar_tab_fab_member_warn_title = 2131951999;
  /**
   * The decimal rollover from 2131951999 to 2131952000 happens between this field and the one
   * before. It changes nothing about ordering; the difference between the two is exactly 1.
   */
  public static int calendar_type_select_dialog_item_title_public = 2131952000;
  public static int calendar_type_select_dialog_item_title_shared = 2131952001;
  public static int calendar_type_select_dialog_title = 2131952002;
  public static int calendar_vertical_all_day_title = 2131952003;
  public static int calendar_vertical_allday_events_more = 2131952004;
  public static int calendar_vertical_attendees_more = 2131952005;
  public static int calendar_vertical_create_event = 2131952006;
  /**
   * The two calendar_virtual_member_ fields close the calendar_ run at 2131952007 and 2131952008.
   * They sort last because 'v' follows every other letter that starts a calendar_ sub-group.
   */
  public static int calendar_virtual_member_delete_confirmation_description = 2131952007;
  public static int calendar_virtual_member_delete_confirmation_title = 2131952008;
  /**
   * The value jumps 8, from 2131952008 to 2131952016. This single-word name stands alone between
   * the calendar_ and chat_ blocks.
   */
  public static int cancel = 2131952016;
  /**
   * The value jumps 5, to 2131952021. The 21 chat_ fields run through 2131952041. The six
   * chat_action_dialog_ entries come first (021 to 026) because "act" sorts before "gui", "ima",
   * "not", "toa", "tut" and "unk".
   */
  public static int chat_action_dialog_menu_copy = 2131952021;
  public static int chat_action_dialog_menu_save_image = 2131952022;
  public static int chat_action_dialog_menu_save_to_memo = 2131952023;
  public static int chat_action_dialog_menu_share_to_app = 2131952024;
  public static int chat_action_dialog_menu_share_to_calendar = 2131952025;
  public static int chat_action_dialog_title = 2131952026;
  public static int chat_guide_user_name = 2131952027;
  public static int chat_guide_welcome_message_1 = 2131952028;
  public static int chat_guide_welcome_message_2 = 2131952029;
  public static int chat_image_type_sync_failed = 2131952030;
  public static int chat_image_type_syncing = 2131952031;
  public static int chat_notification_reply_complete = 2131952032;
  public static int chat_notification_reply_error = 2131952033;
  public static int chat_notification_reply_hint = 2131952034;
  public static int chat_notification_reply_title = 2131952035;
  public static int chat_toast_app_not_found = 2131952036;
  public static int chat_toast_event_not_found = 2131952037;
  public static int chat_toast_memo_not_found = 2131952038;
  public static int chat_tutorial_swipe_message = 2131952039;
  public static int chat_unknown_type_button = 2131952040;
  public static int chat_unknown_type_message = 2131952041;
  /**
   * Three short runs follow in spelling order: checklist_add at 042, cheering_facebook_button at
   * 043, and the children_ fields at 044 to 046. "chec" precedes "chee" because 'c' is lower than
   * 'e'.
   */
  public static int checklist_add = 2131952042;
  public static int cheering_facebook_button = 2131952043;
  public static int children_status = 2131952044;
  public static int children_status_absence = 2131952045;
  public static int children_status_presence = 2131952046;
  /**
   * The value jumps 4, from 2131952046 to 2131952050. The three color_picker_ fields take 050 to
   * 052.
   */
  public static int color_picker_section_title_material_design = 2131952050;
  public static int color_picker_section_title_timetree = 2131952051;
  public static int color_picker_title = 2131952052;
  /**
   * The value jumps 25, to 2131952077. The common_ names are split into several runs by holes: 077
   * to 090 here, then the value jumps 16 before common_help. Nothing may assume that common_
   * values are consecutive.
   */
  public static int common_am = 2131952077;
  public static int common_charactor_limit_indicator_format = 2131952078;
  public static int common_checklist = 2131952079;
  public static int common_close = 2131952080;
  public static int common_configure = 2131952081;
  public static int common_confirm = 2131952082;
  public static int common_create_event = 2131952083;
  public static int common_date_and_time = 2131952084;
  public static int common_delete = 2131952085;
  public static int common_discard = 2131952086;
  public static int common_edit = 2131952087;
  public static int common_email = 2131952088;
  public static int common_event = 2131952089;
  public static int common_facebook = 2131952090;
  /**
   * Resumes the common_ names 16 above 2131952090, at 2131952106, and runs 19 fields to
   * 2131952124.
   */
  public static int common_help = 2131952106;
  public static int common_hint_max_length = 2131952107;
  public static int common_instagram = 2131952108;
  public static int common_item_created = 2131952109;
  public static int common_item_updated = 2131952110;
  public static int common_line = 2131952111;
  public static int common_loading = 2131952112;
  public static int common_location = 2131952113;
  public static int common_memo = 2131952114;
  public static int common_menu_comment = 2131952115;
  public static int common_menu_facebook_messenger = 2131952116;
  public static int common_menu_share = 2131952117;
  public static int common_message_joined_event = 2131952118;
  public static int common_message_left_event = 2131952119;
  public static int common_network_error = 2131952120;
  public static int common_network_offline_request = 2131952121;
  public static int common_new = 2131952122;
  public static int common_open = 2131952123;
  public static int common_open_in_browser = 2131952124;
  /**
   * Skips exactly one number: 2131952124 is followed by 2131952126. The next ten common_ fields
   * then run to 2131952135.
   */
  public static int common_optional_field = 2131952126;
  public static int common_pm = 2131952127;
  public static int common_preview = 2131952128;
  public static int common_public_calendar = 2131952129;
  public static int common_required_field = 2131952130;
  public static int common_save = 2131952131;
  public static int common_send = 2131952132;
  public static int common_shared_calendar = 2131952133;
  public static int common_show = 2131952134;
  public static int common_show_more = 2131952135;
  /**
   * Skips two numbers, from 2131952135 to 2131952138. The last four common_ fields run to
   * 2131952141.
   */
  public static int common_tiktok = 2131952138;
  public static int common_website = 2131952139;
  public static int common_x = 2131952140;
  public static int common_youtube = 2131952141;
  /**
   * The ten connect_ fields continue directly at 2131952142 and run to 151. The connected_ names
   * follow at 152 to 157 because '_' (95) sorts below 'e' (101), which puts every connect_ name
   * ahead of every connected_ name.
   */
  public static int connect_authorize_description = 2131952142;
  public static int connect_install = 2131952143;
  public static int connect_read_scopes = 2131952144;
  public static int connect_scope_calendar = 2131952145;
  public static int connect_scope_comment = 2131952146;
  public static int connect_scope_event = 2131952147;
  public static int connect_scope_member = 2131952148;
  public static int connect_scope_user = 2131952149;
  public static int connect_scopes_title = 2131952150;
  public static int connect_write_scopes = 2131952151;
  public static int connected_calendar_app_label_saved = 2131952152;
  public static int connected_calendar_app_open_detail = 2131952153;
  public static int connected_public_calendar_banner_message = 2131952154;
  public static int connected_public_calendar_banner_title = 2131952155;
  public static int connected_public_calendar_disconnect_button_short = 2131952156;
  public static int connected_services_tab_title_public_calendar = 2131952157;
  /**
   * The six consent_modal_ fields take 2131952158 to 2131952163. agree_ entries precede agreed_
   * entries by the same underscore-before-letter rule, for example 158 versus 160.
   */
  public static int consent_modal_agree_to_public_calendar_terms = 2131952158;
  public static int consent_modal_agree_to_terms_and_proceed = 2131952159;
  public static int consent_modal_agreed_to_public_calendar_terms = 2131952160;
  public static int consent_modal_agreed_to_terms = 2131952161;
  public static int consent_modal_invited_calendar_join_as_admin = 2131952162;
  public static int consent_modal_public_calendar_terms_explanation = 2131952163;
  /**
   * The value jumps 3, to 2131952166. Two copy_ fields follow, and then, after a hole of one,
   * count_reminder_ starts at 169.
   */
  public static int copy_event = 2131952166;
  public static int copy_public_event_to_shared_event_done = 2131952167;
  /**
   * The six count_reminder_ fields take 169 to 174. every_100_days comes first because '1' (49)
   * precedes every letter. everyday_from_last_7_days comes last because "every_" sorts below
   * "everyd", so it cannot sit among the every_ entries.
   */
  public static int count_reminder_every_100_days = 2131952169;
  public static int count_reminder_every_month = 2131952170;
  public static int count_reminder_every_scheduled_date = 2131952171;
  public static int count_reminder_every_week = 2131952172;
  public static int count_reminder_every_year = 2131952173;
  public static int count_reminder_everyday_from_last_7_days = 2131952174;
  /**
   * create at 2131952175 comes before the six create_ fields at 176 to 181, by the prefix rule.
   */
  public static int create = 2131952175;
  public static int create_calendar_default_name = 2131952176;
  public static int create_event_hint_for_description = 2131952177;
  public static int create_event_hint_for_location = 2131952178;
  public static int create_event_hint_for_recurrences = 2131952179;
  public static int create_event_hint_for_title = 2131952180;
  public static int create_event_hint_for_url = 2131952181;
  /**
   * A hole of one puts custom at 2131952183, with custom_reminder_picker_title at 184.
   */
  public static int custom = 2131952183;
  public static int custom_reminder_picker_title = 2131952184;
  /**
   * The value jumps 4, to 2131952188. The eleven daily_ fields run to 198. The four daily_section_
   * names follow spelling, afternoon, evening, morning, night (195 to 198), not time of day.
   */
  public static int daily_guide_1 = 2131952188;
  public static int daily_guide_2 = 2131952189;
  public static int daily_guide_title = 2131952190;
  public static int daily_public_event_column_title = 2131952191;
  public static int daily_public_event_show_all = 2131952192;
  public static int daily_public_event_tooltip = 2131952193;
  public static int daily_public_events_count_format = 2131952194;
  public static int daily_section_afternoon = 2131952195;
  public static int daily_section_evening = 2131952196;
  public static int daily_section_morning = 2131952197;
  public static int daily_section_night = 2131952198;
  /**
   * The value jumps 4, to 2131952202. The three dark_mode_settings_ fields are followed at once by
   * the day_count_ block, because "dar" sorts before "day".
   */
  public static int dark_mode_settings_follow_system = 2131952202;
  public static int dark_mode_settings_off = 2131952203;
  public static int dark_mode_settings_on = 2131952204;
  /**
   * The 41 day_count_ fields run from 2131952205 to 2131952245. Matching list_after_ and
   * list_before_ entries sit four apart because their four suffixes repeat: list_after_days is 219
   * and list_before_days is 223.
   */
  public static int day_count_detail_count_down = 2131952205;
  public static int day_count_detail_count_up = 2131952206;
  public static int day_count_detail_count_up_for_repeat = 2131952207;
  public static int day_count_detail_today = 2131952208;
  public static int day_count_kind_preset_anniversary = 2131952209;
  public static int day_count_kind_preset_child_birthday = 2131952210;
  public static int day_count_kind_preset_date = 2131952211;
  public static int day_count_kind_preset_diet = 2131952212;
  public static int day_count_kind_preset_live = 2131952213;
  public static int day_count_kind_preset_others = 2131952214;
  public static int day_count_kind_preset_test = 2131952215;
  public static int day_count_kind_preset_travel = 2131952216;
  public static int day_count_kind_preset_wedding = 2131952217;
  public static int day_count_kind_selection_title = 2131952218;
  public static int day_count_list_after_days = 2131952219;
  public static int day_count_list_after_months = 2131952220;
  public static int day_count_list_after_weeks = 2131952221;
  public static int day_count_list_after_years = 2131952222;
  public static int day_count_list_before_days = 2131952223;
  public static int day_count_list_before_months = 2131952224;
  public static int day_count_list_before_weeks = 2131952225;
  public static int day_count_list_before_years = 2131952226;
  public static int day_count_list_count_birthday = 2131952227;
  public static int day_count_list_count_repeat = 2131952228;
  public static int day_count_list_highlight_next = 2131952229;
  public static int day_count_list_highlight_today = 2131952230;
  public static int day_count_list_tapped_days_ago = 2131952231;
  public static int day_count_list_tapped_days_left = 2131952232;
  public static int day_count_list_tapped_days_today = 2131952233;
  public static int day_count_list_title = 2131952234;
  public static int day_count_notification_birthday = 2131952235;
  public static int day_count_notification_count_down_daily = 2131952236;
  public static int day_count_notification_count_down_monthly = 2131952237;
  public static int day_count_notification_count_down_weekly = 2131952238;
  public static int day_count_notification_count_down_yearly = 2131952239;
  public static int day_count_notification_count_up_daily = 2131952240;
  public static int day_count_notification_count_up_monthly = 2131952241;
  public static int day_count_notification_count_up_today = 2131952242;
  public static int day_count_notification_count_up_weekly = 2131952243;
  public static int day_count_notification_count_up_yearly = 2131952244;
  public static int day_count_notification_repeat = 2131952245;
  /**
   * days_ago_format at 246 comes after the whole day_count_ block because "day_" sorts below
   * "days" ('_' is 95, 's' is 115). db_migration follows at 247.
   */
  public static int days_ago_format = 2131952246;
  public static int db_migration = 2131952247;
  /**
   * The value jumps 4, from 2131952247 to 2131952251. The three delete_event fields run to 253,
   * and the twelve dependable_kpi_ fields then continue without a hole.
   */
  public static int delete_event = 2131952251;
  public static int delete_event_confirm = 2131952252;
  public static int delete_event_group_confirm = 2131952253;
  public static int dependable_kpi_complete_message = 2131952254;
  public static int dependable_kpi_dialog_title = 2131952255;
  public static int dependable_kpi_error_character_limit = 2131952256;
  public static int dependable_kpi_next_button = 2131952257;
  public static int dependable_kpi_reason_message = 2131952258;
  public static int dependable_kpi_reason_placeholder = 2131952259;
  public static int dependable_kpi_score_message = 2131952260;
  public static int dependable_kpi_score_not_disappointed = 2131952261;
  public static int dependable_kpi_score_not_used = 2131952262;
  public static int dependable_kpi_score_somewhat_disappointed = 2131952263;
  public static int dependable_kpi_score_very_disappointed = 2131952264;
  public static int dependable_kpi_submit_button = 2131952265;
  /**
   * diagnose_usage_ at 266 and 267 precedes diagnosis_result_title at 268 because the spellings
   * part at 'e' versus 'i'. The dialog_ and drag_ runs then continue to 274.
   */
  public static int diagnose_usage_banner_message = 2131952266;
  public static int diagnose_usage_title = 2131952267;
  public static int diagnosis_result_title = 2131952268;
  public static int dialog_device_notification_help_button = 2131952269;
  public static int dialog_device_notification_help_explain = 2131952270;
  public static int dialog_device_notification_help_title = 2131952271;
  public static int dialog_title_for_purpose_of_use = 2131952272;
  public static int drag_and_drop_copy = 2131952273;
  public static int drag_and_drop_move = 2131952274;
  /**
   * A hole of one leads to 2131952276. Another hole of one sits between the bare error at 278 and
   * the first error_ entry at 280.
   */
  public static int edit_cover_image = 2131952276;
  public static int edit_event = 2131952277;
  public static int error = 2131952278;
  /**
   * error_ values come in three runs: 280 to 287, 289 to 303, and 307 to 312. Hunting for an
   * error_ field by adding to a neighbour's value would land on an unused number at 288, 304, 305
   * or 306.
   */
  public static int error_activity_not_found = 2131952280;
  public static int error_apple_connect_duplicated = 2131952281;
  public static int error_calendar_max_count = 2131952282;
  public static int error_calendar_user_max_count = 2131952283;
  public static int error_email_already_registered = 2131952284;
  public static int error_event_activity_max_count = 2131952285;
  public static int error_event_max_count = 2131952286;
  public static int error_facebook_connect_duplicated = 2131952287;
  public static int error_invalid_invitation = 2131952289;
  public static int error_invalid_manager = 2131952290;
  public static int error_invalid_user = 2131952291;
  public static int error_kicked_calendar_user_explain = 2131952292;
  public static int error_kicked_calendar_user_title = 2131952293;
  public static int error_last_manager_delete = 2131952294;
  public static int error_login_failed_general = 2131952295;
  public static int error_login_request_limit_exceeded = 2131952296;
  public static int error_max_favorites_limit = 2131952297;
  public static int error_max_followable_calendars = 2131952298;
  public static int error_max_premium_priority_pin_limit = 2131952299;
  public static int error_max_public_calendar_management = 2131952300;
  public static int error_max_public_calendar_managers = 2131952301;
  public static int error_max_virtual_members = 2131952302;
  public static int error_memo_max_count = 2131952303;
  /**
   * The value jumps 4, from 2131952303 to 2131952307. The last six error_ fields end at 312.
   */
  public static int error_network_generic = 2131952307;
  public static int error_network_retry_button = 2131952308;
  public static int error_plugin_invalid_params = 2131952309;
  public static int error_required_email_authenticate = 2131952310;
  public static int error_signature_expired = 2131952311;
  public static int error_unsupported_file_type = 2131952312;
  /**
   * The 154 event_ fields run with no hole from 2131952313 to 2131952466, because 313 plus 153 is
   * 466. Entries that share a longer prefix stay together, for example the 26
   * event_activity_event_ names from 315 to 341.
   */
  public static int event_activity_comment = 2131952313;
  public static int event_activity_comment_copied = 2131952314;
  public static int event_activity_event_comment = 2131952315;
  public static int event_activity_event_create_event = 2131952316;
  public static int event_activity_event_create_keep = 2131952317;
  public static int event_activity_event_create_schedule = 2131952318;
  public static int event_activity_event_delete_event = 2131952319;
  public static int event_activity_event_delete_keep = 2131952320;
  public static int event_activity_event_delete_schedule = 2131952321;
  public static int event_activity_event_image = 2131952322;
  public static int event_activity_event_like = 2131952323;
  public static int event_activity_event_member_add = 2131952324;
  public static int event_activity_event_member_invited = 2131952325;
  public static int event_activity_event_member_left = 2131952326;
  public static int event_activity_event_update = 2131952327;
  public static int event_activity_event_update_attachment_files = 2131952328;
  public static int event_activity_event_update_checklist = 2131952329;
  public static int event_activity_event_update_date = 2131952330;
  public static int event_activity_event_update_day_count = 2131952331;
  public static int event_activity_event_update_event_to_memo = 2131952332;
  public static int event_activity_event_update_files = 2131952333;
  public static int event_activity_event_update_label = 2131952334;
  public static int event_activity_event_update_location = 2131952335;
  public static int event_activity_event_update_member = 2131952336;
  public static int event_activity_event_update_memo = 2131952337;
  public static int event_activity_event_update_memo_to_event = 2131952338;
  public static int event_activity_event_update_reminders = 2131952339;
  public static int event_activity_event_update_title = 2131952340;
  public static int event_activity_event_update_url = 2131952341;
  public static int event_activity_post_delete = 2131952342;
  public static int event_activity_public_event_delete = 2131952343;
  public static int event_activity_public_event_update = 2131952344;
  public static int event_activity_public_event_update_one = 2131952345;
  public static int event_activity_public_event_update_two = 2131952346;
  public static int event_activity_read_marker = 2131952347;
  public static int event_activity_resend = 2131952348;
  public static int event_activity_unread_line = 2131952349;
  public static int event_attendees_dialog_title = 2131952350;
  public static int event_check_list_text = 2131952351;
  public static int event_check_list_text_completed = 2131952352;
  public static int event_copy_segment_timetree = 2131952353;
  public static int event_create_finish_menu_chat = 2131952354;
  public static int event_create_finish_menu_copy = 2131952355;
  public static int event_create_finish_menu_create_event = 2131952356;
  public static int event_create_finish_menu_create_memo = 2131952357;
  public static int event_create_finish_menu_edit_event = 2131952358;
  public static int event_create_finish_menu_edit_memo = 2131952359;
  public static int event_create_finish_menu_multiple_copy = 2131952360;
  public static int event_create_label_learning_tooltip = 2131952361;
  public static int event_create_multiple_copy_button = 2131952362;
  public static int event_create_multiple_copy_hint = 2131952363;
  public static int event_create_multiple_copy_message = 2131952364;
  public static int event_create_multiple_copy_over_select_message = 2131952365;
  public static int event_create_multiple_copy_over_select_title = 2131952366;
  public static int event_create_tutorial_attendee = 2131952367;
  public static int event_create_tutorial_complete_button = 2131952368;
  public static int event_create_tutorial_complete_message = 2131952369;
  public static int event_create_tutorial_example_title = 2131952370;
  public static int event_create_tutorial_label = 2131952371;
  public static int event_create_tutorial_next = 2131952372;
  public static int event_create_tutorial_option_1 = 2131952373;
  public static int event_create_tutorial_option_2 = 2131952374;
  public static int event_create_tutorial_start_button = 2131952375;
  public static int event_create_tutorial_start_message = 2131952376;
  public static int event_create_tutorial_tap = 2131952377;
  public static int event_create_tutorial_title = 2131952378;
  public static int event_creation_source_album = 2131952379;
  public static int event_creation_source_camera = 2131952380;
  /**
   * The three event_delete_ fields sort by their next word: after at 381, all at 382, only at 383.
   * The event_edit_ group starting at 391 uses the same three words in the same order.
   */
  public static int event_delete_after_instances = 2131952381;
  public static int event_delete_all_instances = 2131952382;
  public static int event_delete_only_a_instance = 2131952383;
  public static int event_detail_comment_hint = 2131952384;
  public static int event_detail_comment_hint_v2 = 2131952385;
  public static int event_detail_event_not_found = 2131952386;
  public static int event_detail_liked_by_members_format = 2131952387;
  public static int event_detail_liked_by_user = 2131952388;
  public static int event_detail_liked_by_user_and_members_format = 2131952389;
  public static int event_detail_pic_suggest_text = 2131952390;
  public static int event_edit_after_instances = 2131952391;
  public static int event_edit_all_instances = 2131952392;
  public static int event_edit_cancel_confirm = 2131952393;
  public static int event_edit_count_reminder = 2131952394;
  public static int event_edit_day_count = 2131952395;
  public static int event_edit_invalid_url = 2131952396;
  public static int event_edit_only_a_instance = 2131952397;
  public static int event_edit_reminder_none = 2131952398;
  public static int event_edit_reminder_title = 2131952399;
  public static int event_edit_title_empty = 2131952400;
  /**
   * The 25 event_file_attachment_ fields take 2131952401 to 2131952425. attached_file at 402
   * precedes attached_files at 403 by the prefix rule.
   */
  public static int event_file_attachment_attach_file = 2131952401;
  public static int event_file_attachment_attached_file = 2131952402;
  public static int event_file_attachment_attached_files = 2131952403;
  public static int event_file_attachment_delete_message = 2131952404;
  public static int event_file_attachment_download = 2131952405;
  public static int event_file_attachment_download_failed = 2131952406;
  public static int event_file_attachment_download_file = 2131952407;
  public static int event_file_attachment_expired = 2131952408;
  public static int event_file_attachment_expires_in_days = 2131952409;
  public static int event_file_attachment_expires_in_hours = 2131952410;
  public static int event_file_attachment_file_not_found = 2131952411;
  public static int event_file_attachment_file_size_exceeded = 2131952412;
  public static int event_file_attachment_has_expire_at = 2131952413;
  public static int event_file_attachment_open_confirm = 2131952414;
  public static int event_file_attachment_open_failed = 2131952415;
  public static int event_file_attachment_option_file = 2131952416;
  public static int event_file_attachment_save_failed = 2131952417;
  public static int event_file_attachment_save_success = 2131952418;
  public static int event_file_attachment_search_app = 2131952419;
  public static int event_file_attachment_source_file = 2131952420;
  public static int event_file_attachment_source_image = 2131952421;
  public static int event_file_attachment_source_select_title = 2131952422;
  public static int event_file_attachment_unsupported_file_type = 2131952423;
  public static int event_file_attachment_upload_not_completed = 2131952424;
  public static int event_file_attachment_uploading = 2131952425;
  public static int event_history_days = 2131952426;
  public static int event_history_suggestion_create_new = 2131952427;
  public static int event_history_suggestion_description = 2131952428;
  public static int event_history_suggestion_history_section_title = 2131952429;
  public static int event_keep = 2131952430;
  public static int event_label_tutorial_placeholder_1 = 2131952431;
  public static int event_label_tutorial_placeholder_2 = 2131952432;
  public static int event_label_tutorial_placeholder_3 = 2131952433;
  public static int event_label_tutorial_placeholder_4 = 2131952434;
  public static int event_label_tutorial_placeholder_5 = 2131952435;
  public static int event_label_tutorial_tooltip = 2131952436;
  public static int event_location_empty = 2131952437;
  public static int event_memo_empty = 2131952438;
  public static int event_menu_about_birthday = 2131952439;
  public static int event_pin_all_instances = 2131952440;
  public static int event_pin_only_a_instance = 2131952441;
  public static int event_post_failure_save_event_with_tap = 2131952442;
  public static int event_release_pin_all_instances = 2131952443;
  public static int event_release_pin_only_a_instance = 2131952444;
  /**
   * The event_share_ fields take 445 to 454. The three attendees_ variants come first in spelling
   * order: format, separator, truncate.
   */
  public static int event_share_attendees_format = 2131952445;
  public static int event_share_attendees_separator = 2131952446;
  public static int event_share_attendees_truncate = 2131952447;
  public static int event_share_chooser_title = 2131952448;
  public static int event_share_event_at_format = 2131952449;
  public static int event_share_footer = 2131952450;
  public static int event_share_location_format = 2131952451;
  public static int event_share_memo_format = 2131952452;
  public static int event_share_title_format = 2131952453;
  public static int event_share_url_format = 2131952454;
  /**
   * The seven event_suggest_default_ fields (455 to 461) come before the event_suggestion_ names
   * (462 to 464) because "suggest_" sorts below "suggesti".
   */
  public static int event_suggest_default_date = 2131952455;
  public static int event_suggest_default_dentist = 2131952456;
  public static int event_suggest_default_holiday = 2131952457;
  public static int event_suggest_default_job = 2131952458;
  public static int event_suggest_default_lunch = 2131952459;
  public static int event_suggest_default_meeting = 2131952460;
  public static int event_suggest_default_pickup = 2131952461;
  public static int event_suggestion_check_later = 2131952462;
  public static int event_suggestion_description = 2131952463;
  public static int event_suggestion_title = 2131952464;
  public static int event_title_birthday = 2131952465;
  public static int event_update_history_title = 2131952466;
  /**
   * The four every_ fields take 467 to 470 and the three exact_alarm_ fields take 471 to 473.
   * event_ names come before every_ names because after "eve" the 'n' sorts below 'r'.
   */
  public static int every_day = 2131952467;
  public static int every_month = 2131952468;
  public static int every_week = 2131952469;
  public static int every_year = 2131952470;
  public static int exact_alarm_permission_rationale_message = 2131952471;
  public static int exact_alarm_permission_rationale_notification_hint = 2131952472;
  public static int exact_alarm_permission_rationale_setting_button = 2131952473;
  /**
   * The value jumps 58, from 2131952473 to 2131952531. After this, small holes of 6 and 3 put
   * favorite_button_tooltip at 537 and feed_count_ at 540.
   */
  public static int facebook = 2131952531;
  public static int favorite_button_tooltip = 2131952537;
  public static int feed_count_comment = 2131952540;
  public static int feed_count_image = 2131952541;
  public static int feed_count_like = 2131952542;
  /**
   * feedback_confirm_dialog_message at 543 follows the three feed_count_ fields because "feed_"
   * sorts below "feedb". female and find_connect_services continue at 544 and 545.
   */
  public static int feedback_confirm_dialog_message = 2131952543;
  public static int female = 2131952544;
  public static int find_connect_services = 2131952545;
  /**
   * A hole of one gives 547. The five font_size_ values follow spelling: large 547, largest 548,
   * medium 549, small 550, smallest 551. Comparing these numbers tells nothing beyond that
   * spelling order.
   */
  public static int font_size_large = 2131952547;
  public static int font_size_largest = 2131952548;
  public static int font_size_medium = 2131952549;
  public static int font_size_small = 2131952550;
  public static int font_size_smallest = 2131952551;
  /**
   * footprint_, forgot_password_ and free_trial_ fields run consecutively from 552 to 559. After
   * that comes a hole of two before gender at 562.
   */
  public static int footprint_toast_message_just_now = 2131952552;
  public static int footprint_toast_message_multiple_members = 2131952553;
  public static int forgot_password_announce = 2131952554;
  public static int forgot_password_confirm = 2131952555;
  public static int forgot_password_send = 2131952556;
  public static int forgot_password_title = 2131952557;
  public static int free_trial_days = 2131952558;
  public static int free_trial_period_for_premium_promotion = 2131952559;
  public static int gender = 2131952562;
  /**
   * The 20 gift_ fields take 2131952563 to 2131952582. Their order mixes birthday, common, dialog,
   * event, good, notification, partner, payday, receipt and rest purely by spelling.
   */
  public static int gift_birthday_1w_notification_dialog_message = 2131952563;
  public static int gift_birthday_2w_notification_dialog_message = 2131952564;
  public static int gift_birthday_notification_dialog_message = 2131952565;
  public static int gift_birthday_notification_message = 2131952566;
  public static int gift_common_dialog_button_title = 2131952567;
  public static int gift_dialog_birthday_button = 2131952568;
  public static int gift_dialog_close_text_button = 2131952569;
  public static int gift_dialog_later_button = 2131952570;
  public static int gift_event_campaign_notification_message = 2131952571;
  public static int gift_good_luck_notification_message = 2131952572;
  public static int gift_notification_title = 2131952573;
  public static int gift_notifications_notification_channel_name = 2131952574;
  public static int gift_partner_day_notification_message = 2131952575;
  public static int gift_partner_day_notification_title = 2131952576;
  public static int gift_payday_notification_message = 2131952577;
  public static int gift_payday_notification_title = 2131952578;
  public static int gift_receipt_notification_channel_name = 2131952579;
  public static int gift_receipt_notification_dialog_button = 2131952580;
  public static int gift_receipt_notification_dialog_message = 2131952581;
  public static int gift_rest_notification_message = 2131952582;
  /**
   * The ten global_menu_ fields run from 583 to 592. The value then jumps 4 to the two
   * google_plus_one_ fields at 596 and 597.
   */
  public static int global_menu_account_not_registerd = 2131952583;
  public static int global_menu_button_my_schedule = 2131952584;
  public static int global_menu_button_news = 2131952585;
  public static int global_menu_button_usage = 2131952586;
  public static int global_menu_calendar_list_header = 2131952587;
  public static int global_menu_create_calendar = 2131952588;
  public static int global_menu_list_header_buggon_title_edit = 2131952589;
  public static int global_menu_profile_incompleted = 2131952590;
  public static int global_menu_public_calendar_list_item_create = 2131952591;
  public static int global_menu_public_calendar_list_item_organizer = 2131952592;
  public static int google_plus_one_description = 2131952596;
  public static int google_plus_one_thanks = 2131952597;
  /**
   * A hole of one gives grid at 599. The 16 guide_tour_ fields then run 600 to 615: four groups of
   * three numbered content and title entries (600 to 611), then four entry_ names (612 to 615).
   */
  public static int grid_image_view_remain_count = 2131952599;
  public static int guide_tour_content_alone_content1 = 2131952600;
  public static int guide_tour_content_alone_content2 = 2131952601;
  public static int guide_tour_content_alone_content3 = 2131952602;
  public static int guide_tour_content_alone_title1 = 2131952603;
  public static int guide_tour_content_alone_title2 = 2131952604;
  public static int guide_tour_content_alone_title3 = 2131952605;
  public static int guide_tour_content_with_someone_content1 = 2131952606;
  public static int guide_tour_content_with_someone_content2 = 2131952607;
  public static int guide_tour_content_with_someone_content3 = 2131952608;
  public static int guide_tour_content_with_someone_title1 = 2131952609;
  public static int guide_tour_content_with_someone_title2 = 2131952610;
  public static int guide_tour_content_with_someone_title3 = 2131952611;
  public static int guide_tour_entry_alone = 2131952612;
  public static int guide_tour_entry_content = 2131952613;
  public static int guide_tour_entry_title = 2131952614;
  public static int guide_tour_entry_with_someone = 2131952615;
  /**
   * The value jumps 6, to 2131952621. holiday and the home_ names take 621 to 632, and
   * hours_ago_format closes at 633, since "hom" sorts below "hou".
   */
  public static int holiday = 2131952621;
  public static int home_memos_help_description_all_calendars = 2131952622;
  public static int home_memos_help_description_single_calendar = 2131952623;
  public static int home_no_memos_text = 2131952624;
  public static int home_tab_menu_label_calendar = 2131952625;
  public static int home_tab_menu_label_create = 2131952626;
  public static int home_tab_menu_label_gift = 2131952627;
  public static int home_tab_menu_label_memos = 2131952628;
  public static int home_tab_menu_label_more = 2131952629;
  public static int home_tab_menu_label_new_activities = 2131952630;
  public static int home_tab_menu_label_settings = 2131952631;
  public static int home_tab_menu_label_store = 2131952632;
  public static int hours_ago_format = 2131952633;
  /**
   * The value jumps 291, from 2131952633 to 2131952924, the widest gap between neighbouring fields
   * anywhere in this table. The ten image_ fields then run to 933.
   */
  public static int image_expired_error = 2131952924;
  public static int image_loading_error = 2131952925;
  public static int image_preview_save_complete = 2131952926;
  public static int image_preview_select = 2131952927;
  public static int image_select_all_photos = 2131952928;
  public static int image_select_use_another_app = 2131952929;
  public static int image_source_album = 2131952930;
  public static int image_source_camera = 2131952931;
  public static int image_source_select_title = 2131952932;
  public static int images_exceed_upper_limit_message = 2131952933;
  /**
   * The eleven import_ fields take 934 to 944. import_os_calendar_select_dialog_ entries follow
   * import_not_selection because "not" sorts below "os_".
   */
  public static int import_confirm_sharing = 2131952934;
  public static int import_done_text = 2131952935;
  public static int import_intro_close = 2131952936;
  public static int import_intro_description = 2131952937;
  public static int import_intro_open = 2131952938;
  public static int import_intro_title = 2131952939;
  public static int import_not_selection = 2131952940;
  public static int import_os_calendar_select_dialog_confirm = 2131952941;
  public static int import_os_calendar_select_dialog_content = 2131952942;
  public static int import_os_calendar_select_dialog_description = 2131952943;
  public static int import_os_calendar_select_dialog_title = 2131952944;
  /**
   * A hole of two, then input_inquiry_details at 947. The 24 inquiry_ fields follow at once, from
   * 948 to 971.
   */
  public static int input_inquiry_details = 2131952947;
  public static int inquiry_attachment_0 = 2131952948;
  public static int inquiry_attachment_1 = 2131952949;
  public static int inquiry_attachment_2 = 2131952950;
  public static int inquiry_attachment_select = 2131952951;
  /**
   * Numeric suffixes sort as text, not as numbers: inquiry_category_1 is 952, _10 is 953, _11 is
   * 954, _12 is 955, _2 is 956, and _9 ends at 963. A category number N therefore cannot be turned
   * into a value by adding N to a base.
   */
  public static int inquiry_category_1 = 2131952952;
  public static int inquiry_category_10 = 2131952953;
  public static int inquiry_category_11 = 2131952954;
  public static int inquiry_category_12 = 2131952955;
  public static int inquiry_category_2 = 2131952956;
  public static int inquiry_category_3 = 2131952957;
  public static int inquiry_category_4 = 2131952958;
  public static int inquiry_category_5 = 2131952959;
  public static int inquiry_category_6 = 2131952960;
  public static int inquiry_category_7 = 2131952961;
  public static int inquiry_category_8 = 2131952962;
  public static int inquiry_category_9 = 2131952963;
  public static int inquiry_category_hint = 2131952964;
  public static int inquiry_complete_message = 2131952965;
  public static int inquiry_email_address_description = 2131952966;
  public static int inquiry_invalid_email_address = 2131952967;
  public static int inquiry_mail_address_hint = 2131952968;
  public static int inquiry_message_hint = 2131952969;
  public static int inquiry_submit = 2131952970;
  public static int inquiry_submit_failed_message = 2131952971;
  /**
   * The twelve intro_ fields run 972 to 983, and invitation_item_copy_done_message follows at 984.
   */
  public static int intro_apple_login_failed_dialog_message = 2131952972;
  public static int intro_apple_login_failed_dialog_title = 2131952973;
  public static int intro_dialog_message_force_logout = 2131952974;
  public static int intro_fb_login_failed_dialog_message = 2131952975;
  public static int intro_fb_login_failed_dialog_title = 2131952976;
  public static int intro_signin_apple = 2131952977;
  public static int intro_signin_email = 2131952978;
  public static int intro_signin_facebook = 2131952979;
  public static int intro_signup_later = 2131952980;
  public static int intro_signup_skip = 2131952981;
  public static int intro_start = 2131952982;
  public static int intro_terms_link_text = 2131952983;
  public static int invitation_item_copy_done_message = 2131952984;
  /**
   * The 13 invite_ fields take 985 to 997. All of them come before the invited_ names because '_'
   * sorts below 'd'.
   */
  public static int invite_guide_button_text = 2131952985;
  public static int invite_guide_message = 2131952986;
  public static int invite_guide_send_message = 2131952987;
  public static int invite_member_button_label = 2131952988;
  public static int invite_message_default = 2131952989;
  public static int invite_message_twitter = 2131952990;
  public static int invite_share_sheet_description = 2131952991;
  public static int invite_share_sheet_title = 2131952992;
  public static int invite_subject_mail = 2131952993;
  public static int invite_title = 2131952994;
  public static int invite_url_copy_button = 2131952995;
  public static int invite_url_copy_button_copied = 2131952996;
  public static int invite_via = 2131952997;
  /**
   * The ten invited_calendar_ fields run from 2131952998 to 2131953007, crossing the 2131952999 to
   * 2131953000 rollover with no hole.
   */
  public static int invited_calendar_inviter = 2131952998;
  public static int invited_calendar_join = 2131952999;
  public static int invited_calendar_join_button = 2131953000;
  public static int invited_calendar_member = 2131953001;
  public static int invited_calendar_profile_edit_submit_button = 2131953002;
  public static int invited_calendar_profile_edit_title = 2131953003;
  public static int invited_calendar_profile_select_calendar_profile_text = 2131953004;
  public static int invited_calendar_profile_select_calendar_profile_tooltip = 2131953005;
  public static int invited_calendar_profile_select_title = 2131953006;
  public static int invited_calendar_title = 2131953007;
  /**
   * A hole of one, then join_complete_and_lets_use at 3009, with just_now and the next field at
   * 3010 and 3011.
   */
  public static int join_complete_and_lets_use = 2131953009;
  public static int just_now = 2131953010;
  public static int kakao = 2131953011;
  /**
   * The 26 label_color_ fields take 3012 to 3037. Suffixes that start with a digit sort first, but
   * letter-led and digit-led suffixes interleave after that. label_color_8e24aa is 3020,
   * label_color_black is 3021, label_color_button_tooltip is 3024, and label_color_c0ca33 comes
   * after it at 3025.
   */
  public static int label_color_00acc1 = 2131953012;
  public static int label_color_039be5 = 2131953013;
  public static int label_color_1e88e5 = 2131953014;
  public static int label_color_3949ab = 2131953015;
  public static int label_color_43a047 = 2131953016;
  public static int label_color_5e35b1 = 2131953017;
  public static int label_color_757575 = 2131953018;
  public static int label_color_7cb342 = 2131953019;
  public static int label_color_8e24aa = 2131953020;
  public static int label_color_black = 2131953021;
  public static int label_color_blue = 2131953022;
  public static int label_color_brown = 2131953023;
  public static int label_color_button_tooltip = 2131953024;
  public static int label_color_c0ca33 = 2131953025;
  public static int label_color_cyan = 2131953026;
  public static int label_color_d81b60 = 2131953027;
  public static int label_color_f4511e = 2131953028;
  public static int label_color_fb8c00 = 2131953029;
  public static int label_color_fdd835 = 2131953030;
  public static int label_color_ffb300 = 2131953031;
  public static int label_color_green = 2131953032;
  public static int label_color_orange = 2131953033;
  public static int label_color_pink = 2131953034;
  public static int label_color_red = 2131953035;
  public static int label_color_rose = 2131953036;
  public static int label_color_violet = 2131953037;
  /**
   * The remaining label_ names (edit, learning, new, picker) run 3038 to 3044. latest_ comes next,
   * since "lab" sorts below "lat".
   */
  public static int label_edit_title = 2131953038;
  public static int label_learning_button_title = 2131953039;
  public static int label_learning_man_tooltip = 2131953040;
  public static int label_learning_title = 2131953041;
  public static int label_learning_woman_tooltip = 2131953042;
  public static int label_new_color_tooltip = 2131953043;
  public static int label_picker_title = 2131953044;
  public static int latest_activity_summary_message_format = 2131953045;
  public static int latest_public_calendar_empty_text = 2131953046;
  public static int leap_month = 2131953047;
  public static int learning_how_to_invite_tooltip = 2131953048;
  /**
   * The five leave_ fields take 3049 to 3053. Then liked_list, line, the local_calendar_,
   * location_ and lunar_ fields continue with no hole to 3064.
   */
  public static int leave_event_confirm = 2131953049;
  public static int leave_other_hint = 2131953050;
  public static int leave_reason_hint = 2131953051;
  public static int leave_submit_button = 2131953052;
  public static int leave_title = 2131953053;
  public static int liked_list = 2131953054;
  public static int line = 2131953055;
  public static int local_calendar_selection_title = 2131953056;
  public static int local_calendar_title = 2131953057;
  public static int location_open_place = 2131953058;
  public static int location_open_route = 2131953059;
  public static int location_prediction_search_button = 2131953060;
  public static int location_prediction_search_keyword_placeholder = 2131953061;
  public static int location_setting_title = 2131953062;
  public static int lunar_calendar = 2131953063;
  public static int lunar_calendar_leap_month = 2131953064;
  /**
   * The value jumps 73, from 2131953064 to 2131953137. mail, three main_street_ fields and male
   * follow in spelling order ("mail" before "main", "main" before "male") up to 3141.
   */
  public static int mail = 2131953137;
  public static int main_street_menu_search = 2131953138;
  public static int main_street_survey_button_answer = 2131953139;
  public static int main_street_top_ad_hide_toast = 2131953140;
  public static int male = 2131953141;
  /**
   * The value jumps 23, to 2131953164. The ten member_ fields run to 3173, and the memo_ and
   * memorialday_ names continue straight on.
   */
  public static int member_delete_dialog_explain = 2131953164;
  public static int member_delete_dialog_title = 2131953165;
  public static int member_list_add_info = 2131953166;
  public static int member_list_me = 2131953167;
  public static int member_list_others = 2131953168;
  public static int member_list_own = 2131953169;
  public static int member_list_section_me = 2131953170;
  public static int member_list_section_members = 2131953171;
  public static int member_list_section_normal_members = 2131953172;
  public static int member_list_section_virtual_members = 2131953173;
  public static int memo_check_list_completed_text = 2131953174;
  public static int memo_order_info_merged_calendar_description = 2131953175;
  public static int memo_order_info_title = 2131953176;
  /**
   * The 25 memorialday_ fields take 3177 to 3201. memorialday_management lands at 3193, between
   * the _kr entry at 3192 and the _my entry at 3194, purely because "ma" sorts between "kr" and
   * "my".
   */
  public static int memorialday_at = 2131953177;
  public static int memorialday_au = 2131953178;
  public static int memorialday_be = 2131953179;
  public static int memorialday_br = 2131953180;
  public static int memorialday_ca = 2131953181;
  public static int memorialday_ch = 2131953182;
  public static int memorialday_cn = 2131953183;
  public static int memorialday_de = 2131953184;
  public static int memorialday_dk = 2131953185;
  public static int memorialday_fr = 2131953186;
  public static int memorialday_gb = 2131953187;
  public static int memorialday_hk = 2131953188;
  public static int memorialday_id = 2131953189;
  public static int memorialday_it = 2131953190;
  public static int memorialday_jp = 2131953191;
  public static int memorialday_kr = 2131953192;
  public static int memorialday_management = 2131953193;
  public static int memorialday_my = 2131953194;
  public static int memorialday_nl = 2131953195;
  public static int memorialday_no = 2131953196;
  public static int memorialday_se = 2131953197;
  public static int memorialday_sg = 2131953198;
  public static int memorialday_th = 2131953199;
  public static int memorialday_tw = 2131953200;
  public static int memorialday_us = 2131953201;
  /**
   * merged_, minutes_ago_format, the monthly_ fields and ms_tutorial_next run consecutively from
   * 3202 to 3207.
   */
  public static int merged_calendar_title_format = 2131953202;
  public static int minutes_ago_format = 2131953203;
  public static int monthly_event_font_size_change_toast = 2131953204;
  public static int monthly_event_font_size_settings_dialog_item_description = 2131953205;
  public static int monthly_event_font_size_settings_dialog_title = 2131953206;
  public static int ms_tutorial_next = 2131953207;
  /**
   * The value jumps 63, from 2131953207 to 2131953270. The two my_schedule_ fields take 3270 and
   * 3271.
   */
  public static int my_schedule_footer_text = 2131953270;
  public static int my_schedule_permission_text = 2131953271;
  /**
   * The value jumps 6, to 3277. new_ comes before news_ because '_' sorts below 's'. Then
   * no_calendars, no_events and not_found_email_apps follow at 3281 to 3283, again by the
   * underscore rule.
   */
  public static int new_activities_title = 2131953277;
  public static int new_activity_toast = 2131953278;
  public static int news_dialog_message = 2131953279;
  public static int news_dialog_open_url = 2131953280;
  public static int no_calendars = 2131953281;
  public static int no_events = 2131953282;
  public static int not_found_email_apps = 2131953283;
  /**
   * A hole of two, then the two notice_ fields at 3286 and 3287. The twelve notification_ fields
   * follow without a hole, from 3288 to 3299.
   */
  public static int notice_no_editable_calendar = 2131953286;
  public static int notice_no_keep_editable_calendar = 2131953287;
  public static int notification_action_comment = 2131953288;
  public static int notification_channel_calendar_update = 2131953289;
  public static int notification_channel_chat = 2131953290;
  public static int notification_channel_device_settings = 2131953291;
  public static int notification_channel_event_reminder = 2131953292;
  public static int notification_channel_event_update = 2131953293;
  public static int notification_channel_group_general = 2131953294;
  public static int notification_channel_group_gift = 2131953295;
  public static int notification_channel_news = 2131953296;
  public static int notification_channel_os_calendar_reminder = 2131953297;
  public static int notification_channel_public_calendar = 2131953298;
  public static int notification_channel_today = 2131953299;
  /**
   * Holes separate these short groups: nps_ starts 4 above 3299, at 3303; the oauth_ group starts
   * at 3316, 11 above 3305; ok sits at 3330, 10 above 3320.
   */
  public static int nps_complete_message = 2131953303;
  public static int nps_description = 2131953304;
  public static int nps_title = 2131953305;
  public static int oauth_applications_count_format = 2131953316;
  public static int oauth_applications_empty = 2131953317;
  public static int oauth_applications_revoke = 2131953318;
  public static int oauth_applications_revoke_confirm = 2131953319;
  public static int oauth_applications_title = 2131953320;
  public static int ok = 2131953330;
  /**
   * A hole of one, then eleven onboarding_ fields at 3332 to 3342.
   * onboarding_join_invited_calendar2 at 3339 follows onboarding_join_invited_calendar at 3338 by
   * the prefix rule.
   */
  public static int onboarding_create_calendar = 2131953332;
  public static int onboarding_follow_public_calendar = 2131953333;
  public static int onboarding_get_started_button = 2131953334;
  public static int onboarding_help_dialog_description = 2131953335;
  public static int onboarding_help_dialog_title = 2131953336;
  public static int onboarding_invitee_guide = 2131953337;
  public static int onboarding_join_invited_calendar = 2131953338;
  public static int onboarding_join_invited_calendar2 = 2131953339;
  public static int onboarding_next_button = 2131953340;
  public static int onboarding_purpose_select_title = 2131953341;
  public static int onboarding_start = 2131953342;
  public static int onbording_start_invited = 2131953343;
  public static int other = 2131953344;
  /**
   * The four password_match_conditions_ fields take 3345 to 3348. The value then jumps 6 to the
   * nine permission_ fields at 3354 to 3362.
   */
  public static int password_match_conditions_complexity = 2131953345;
  public static int password_match_conditions_length = 2131953346;
  public static int password_match_conditions_match = 2131953347;
  public static int password_match_conditions_pattern = 2131953348;
  public static int permission_calendar_setting = 2131953354;
  public static int permission_camera_setting = 2131953355;
  public static int permission_deny = 2131953356;
  public static int permission_dialog_open_settings = 2131953357;
  public static int permission_location_setting = 2131953358;
  public static int permission_post_notifications_setting = 2131953359;
  public static int permission_reason_read_storage_description = 2131953360;
  public static int permission_reason_read_storage_title = 2131953361;
  public static int permission_storage_setting = 2131953362;
  public static int pic_suggest_permission_request_description = 2131953363;
  public static int pic_suggest_permission_request_dont_use_label = 2131953364;
  public static int pic_suggest_permission_request_title = 2131953365;
  public static int pic_suggest_permission_request_use_label = 2131953366;
  /**
   * The value jumps 12, from 2131953366 to 2131953378. The two plugin_button_ fields and
   * popup_chat_new_message run to 3380.
   */
  public static int plugin_button_add_event = 2131953378;
  public static int plugin_button_add_keep = 2131953379;
  public static int popup_chat_new_message = 2131953380;
  /**
   * A hole of one, then the start of 94 consecutive premium_ values, 2131953382 through
   * 2131953475, since 382 plus 93 is 475.
   */
  public static int premium_account_leave_help_url = 2131953382;
  public static int premium_ad_cta = 2131953383;
  public static int premium_ad_description = 2131953384;
  public static int premium_ad_title = 2131953385;
  public static int premium_banner_button = 2131953386;
  public static int premium_banner_title = 2131953387;
  public static int premium_button_tooltip = 2131953388;
  public static int premium_cancellation_help_url = 2131953389;
  public static int premium_current_plan = 2131953390;
  /**
   * The seven premium_customer_testimonials_ fields sort into messages 1 to 3 (391 to 393), then
   * section_title (394), then titles 1 to 3 (395 to 397). Message N and title N are four apart.
   */
  public static int premium_customer_testimonials_message_1 = 2131953391;
  public static int premium_customer_testimonials_message_2 = 2131953392;
  public static int premium_customer_testimonials_message_3 = 2131953393;
  public static int premium_customer_testimonials_section_title = 2131953394;
  public static int premium_customer_testimonials_title_1 = 2131953395;
  public static int premium_customer_testimonials_title_2 = 2131953396;
  public static int premium_customer_testimonials_title_3 = 2131953397;
  public static int premium_features_comparison_section_title = 2131953398;
  public static int premium_features_comparison_table_column_name_feature = 2131953399;
  public static int premium_features_comparison_table_column_name_fee = 2131953400;
  public static int premium_features_comparison_table_column_name_free = 2131953401;
  public static int premium_features_description_file_attachment_for_business = 2131953402;
  public static int premium_features_title_file_attachment_for_business = 2131953403;
  public static int premium_guide_title = 2131953404;
  public static int premium_guide_url = 2131953405;
  public static int premium_more_help_url = 2131953406;
  public static int premium_nps_favorite_features_title = 2131953407;
  public static int premium_nps_questionnaire_section_title = 2131953408;
  public static int premium_nps_reason_ad_free = 2131953409;
  public static int premium_nps_reason_event_attachment = 2131953410;
  public static int premium_nps_reason_no_features = 2131953411;
  public static int premium_nps_reason_premium_support = 2131953412;
  public static int premium_nps_reason_priority_pin = 2131953413;
  public static int premium_nps_reason_vertical = 2131953414;
  public static int premium_nps_score_description = 2131953415;
  public static int premium_nps_score_reason_description = 2131953416;
  public static int premium_nps_score_reason_hint = 2131953417;
  public static int premium_nps_subscribe_reasons_title = 2131953418;
  public static int premium_plan_free_trial_note_annual_v2 = 2131953419;
  public static int premium_plan_free_trial_note_monthly_v2 = 2131953420;
  public static int premium_plan_price_sub_title_annual = 2131953421;
  public static int premium_plan_price_sub_title_monthly = 2131953422;
  public static int premium_priority_pin_cancel_dialog_message = 2131953423;
  public static int premium_priority_pin_complete = 2131953424;
  public static int premium_priority_pin_save_fail = 2131953425;
  public static int premium_priority_pin_save_success = 2131953426;
  public static int premium_promotion_ads_free_title = 2131953427;
  public static int premium_promotion_business_title = 2131953428;
  public static int premium_promotion_dialog_dog_ear = 2131953429;
  public static int premium_promotion_dialog_feature_file_attachment = 2131953430;
  public static int premium_promotion_dialog_feature_priority_pin = 2131953431;
  public static int premium_promotion_dialog_feature_vertical = 2131953432;
  public static int premium_promotion_dialog_free_trial_title = 2131953433;
  public static int premium_promotion_dialog_submit_button_text = 2131953434;
  public static int premium_promotion_dialog_title = 2131953435;
  public static int premium_promotion_dialog_title_about_file_attachment = 2131953436;
  public static int premium_promotion_dialog_title_about_priority_pin = 2131953437;
  public static int premium_promotion_dialog_title_about_vertical = 2131953438;
  public static int premium_promotion_dialog_title_free_trial = 2131953439;
  public static int premium_promotion_features_ads_free_section_title = 2131953440;
  public static int premium_promotion_features_description_file_attachment = 2131953441;
  public static int premium_promotion_features_description_priority_pin = 2131953442;
  public static int premium_promotion_features_name_file_attachment = 2131953443;
  public static int premium_promotion_features_name_free_ads = 2131953444;
  public static int premium_promotion_features_name_priority_pin = 2131953445;
  public static int premium_promotion_features_name_vertical = 2131953446;
  public static int premium_promotion_features_section_title = 2131953447;
  public static int premium_promotion_features_title_file_attachment = 2131953448;
  public static int premium_promotion_features_title_file_attachment_to_business = 2131953449;
  public static int premium_promotion_features_title_free_ads = 2131953450;
  public static int premium_promotion_features_title_priority_pin = 2131953451;
  public static int premium_promotion_features_title_vertical = 2131953452;
  public static int premium_promotion_file_attachment_title = 2131953453;
  public static int premium_promotion_other_features_section_title = 2131953454;
  public static int premium_promotion_priority_pin_title = 2131953455;
  public static int premium_promotion_start_button_title = 2131953456;
  public static int premium_promotion_title = 2131953457;
  /**
   * The eleven premium_promotion_user_problem_text_ suffixes sort as text: _1 is 3458, _10 is
   * 3459, _11 is 3460, and _2 to _9 fill 3461 to 3468. The value for _N does not follow from N.
   */
  public static int premium_promotion_user_problem_text_1 = 2131953458;
  public static int premium_promotion_user_problem_text_10 = 2131953459;
  public static int premium_promotion_user_problem_text_11 = 2131953460;
  public static int premium_promotion_user_problem_text_2 = 2131953461;
  public static int premium_promotion_user_problem_text_3 = 2131953462;
  public static int premium_promotion_user_problem_text_4 = 2131953463;
  public static int premium_promotion_user_problem_text_5 = 2131953464;
  public static int premium_promotion_user_problem_text_6 = 2131953465;
  public static int premium_promotion_user_problem_text_7 = 2131953466;
  public static int premium_promotion_user_problem_text_8 = 2131953467;
  public static int premium_promotion_user_problem_text_9 = 2131953468;
  public static int premium_promotion_vertical_title = 2131953469;
  public static int premium_receipt_help_url = 2131953470;
  public static int premium_subscribe_button_sub_text = 2131953471;
  public static int premium_subscription_plan_select_section_title_variation = 2131953472;
  public static int premium_subscription_title = 2131953473;
  public static int premium_terms_url = 2131953474;
  public static int premium_user_problem_section_title_for_business = 2131953475;
  /**
   * The 25 profile_ fields run 3476 to 3500. A hole of one follows before pubcal_, and "pubc"
   * sorts before "publ".
   */
  public static int profile_dialog_edit_calendar_profile = 2131953476;
  public static int profile_dialog_profile_edit = 2131953477;
  public static int profile_edit_placeholder_optional = 2131953478;
  public static int profile_edit_purpose_more = 2131953479;
  public static int profile_edit_purpose_none = 2131953480;
  public static int profile_edit_purpose_two = 2131953481;
  public static int profile_image_loading_error = 2131953482;
  public static int profile_item_birthday = 2131953483;
  public static int profile_item_birthday_show = 2131953484;
  public static int profile_item_birthday_today_format = 2131953485;
  public static int profile_item_birthday_until_format = 2131953486;
  public static int profile_item_creator = 2131953487;
  public static int profile_item_description = 2131953488;
  public static int profile_item_diagnose_usage = 2131953489;
  public static int profile_item_image_edit = 2131953490;
  public static int profile_item_information = 2131953491;
  public static int profile_item_input_date = 2131953492;
  public static int profile_item_name = 2131953493;
  public static int profile_item_one_word = 2131953494;
  public static int profile_item_purpose_of_use = 2131953495;
  public static int profile_item_related_calendar_format = 2131953496;
  public static int profile_item_show_birthday_in_calendar = 2131953497;
  public static int profile_item_start_diagnosis = 2131953498;
  public static int profile_save_error = 2131953499;
  public static int profile_title = 2131953500;
  /**
   * The 53 pubcal_ fields take 2131953502 to 2131953554 without a hole. Inside, the eight
   * pubcal_share_card_settings_title_ names run 3544 to 3551 in spelling order.
   */
  public static int pubcal_calendar_create_title = 2131953502;
  public static int pubcal_calendar_id_hint = 2131953503;
  public static int pubcal_calendar_setting = 2131953504;
  public static int pubcal_create_calendar_button_title = 2131953505;
  public static int pubcal_create_calendar_caution_message = 2131953506;
  public static int pubcal_create_calendar_caution_title = 2131953507;
  public static int pubcal_follow = 2131953508;
  public static int pubcal_follow_close = 2131953509;
  public static int pubcal_follow_done = 2131953510;
  public static int pubcal_follow_short = 2131953511;
  public static int pubcal_label_link = 2131953512;
  public static int pubcal_latest_calendar_list = 2131953513;
  public static int pubcal_link_invalid_id = 2131953514;
  public static int pubcal_manager_count_unit = 2131953515;
  public static int pubcal_menu_calendar_setting = 2131953516;
  public static int pubcal_menu_claim = 2131953517;
  public static int pubcal_menu_share = 2131953518;
  public static int pubcal_menu_share_text = 2131953519;
  public static int pubcal_over_max_length = 2131953520;
  public static int pubcal_overview_placeholder = 2131953521;
  public static int pubcal_recommended_calendars = 2131953522;
  public static int pubcal_recommended_calendars_encouragement_button = 2131953523;
  public static int pubcal_recommended_calendars_encouragement_title = 2131953524;
  public static int pubcal_recommended_calendars_follow_button_follow = 2131953525;
  public static int pubcal_recommended_calendars_follow_button_following = 2131953526;
  public static int pubcal_recommended_calendars_survey_button = 2131953527;
  public static int pubcal_recommended_calendars_survey_title = 2131953528;
  public static int pubcal_recurrence_edit_failed_alert_message = 2131953529;
  public static int pubcal_recurrence_edit_failed_alert_title = 2131953530;
  public static int pubcal_section_calendar_cover = 2131953531;
  public static int pubcal_section_calendar_image = 2131953532;
  public static int pubcal_section_calendar_image_copy = 2131953533;
  public static int pubcal_section_calendar_information_title = 2131953534;
  public static int pubcal_section_calendar_url = 2131953535;
  public static int pubcal_section_copy_url = 2131953536;
  public static int pubcal_section_created_at = 2131953537;
  public static int pubcal_section_follower_count = 2131953538;
  public static int pubcal_section_manager_list = 2131953539;
  public static int pubcal_section_manager_menu = 2131953540;
  public static int pubcal_section_other_title = 2131953541;
  public static int pubcal_share_card = 2131953542;
  public static int pubcal_share_card_color_picker_dropper_hint_label = 2131953543;
  public static int pubcal_share_card_settings_title_background_color = 2131953544;
  public static int pubcal_share_card_settings_title_calendar_style = 2131953545;
  public static int pubcal_share_card_settings_title_header_image = 2131953546;
  public static int pubcal_share_card_settings_title_info = 2131953547;
  public static int pubcal_share_card_settings_title_owner_name = 2131953548;
  public static int pubcal_share_card_settings_title_style = 2131953549;
  public static int pubcal_share_card_settings_title_text_color = 2131953550;
  public static int pubcal_share_card_settings_title_timetree_logo = 2131953551;
  public static int pubcal_toast_copy_clipboard = 2131953552;
  public static int pubcal_unfollow = 2131953553;
  public static int pubcal_unfollow_done = 2131953554;
  /**
   * The eight public_calednar_ fields (3555 to 3562) come before every public_calendar_ field
   * because the spellings part at 'd' versus 'n'.
   */
  public static int public_calednar_complaint_detail_hint = 2131953555;
  public static int public_calednar_complaint_mail_address_hint = 2131953556;
  public static int public_calednar_complaint_reason1 = 2131953557;
  public static int public_calednar_complaint_reason2 = 2131953558;
  public static int public_calednar_complaint_reason3 = 2131953559;
  public static int public_calednar_complaint_reason4 = 2131953560;
  public static int public_calednar_complaint_select_title = 2131953561;
  public static int public_calednar_complaint_statement = 2131953562;
  /**
   * The 50 public_calendar_ fields run from 2131953563 to 2131953612, since 563 plus 49 is 612.
   */
  public static int public_calendar_account_unregistered_dialog_subtitle = 2131953563;
  public static int public_calendar_account_unregistered_dialog_subtitle_join_manager = 2131953564;
  public static int public_calendar_account_unregistered_dialog_title = 2131953565;
  public static int public_calendar_alias_code_error = 2131953566;
  public static int public_calendar_alias_code_hint = 2131953567;
  public static int public_calendar_analytics_tooltip = 2131953568;
  public static int public_calendar_calendar_image_color_settings_title = 2131953569;
  public static int public_calendar_calendar_image_promotion_dialog_button = 2131953570;
  public static int public_calendar_calendar_image_promotion_dialog_subtitle = 2131953571;
  public static int public_calendar_calendar_image_promotion_dialog_title = 2131953572;
  public static int public_calendar_category = 2131953573;
  public static int public_calendar_category_select = 2131953574;
  public static int public_calendar_detail_delete_dialog_message = 2131953575;
  public static int public_calendar_detail_user_menu_claim = 2131953576;
  public static int public_calendar_detail_user_menu_inquiry = 2131953577;
  public static int public_calendar_edit_placeholder_facebook = 2131953578;
  public static int public_calendar_edit_placeholder_sns = 2131953579;
  public static int public_calendar_id = 2131953580;
  public static int public_calendar_latest_event_list_title = 2131953581;
  public static int public_calendar_management_delete_description = 2131953582;
  public static int public_calendar_manager_leave_confirm_dialog_title = 2131953583;
  public static int public_calendar_manager_remove_confirm_dialog_title = 2131953584;
  public static int public_calendar_member_invite_message = 2131953585;
  public static int public_calendar_member_invite_share_message = 2131953586;
  public static int public_calendar_member_invite_title = 2131953587;
  public static int public_calendar_monthly_all_tab = 2131953588;
  public static int public_calendar_monthly_no_followings_message = 2131953589;
  public static int public_calendar_monthly_recommends_calendar_button = 2131953590;
  public static int public_calendar_optional_field = 2131953591;
  public static int public_calendar_organizer_join = 2131953592;
  public static int public_calendar_organizer_list_invite_button = 2131953593;
  public static int public_calendar_organizer_list_leave = 2131953594;
  public static int public_calendar_pverview_title = 2131953595;
  public static int public_calendar_required_field = 2131953596;
  public static int public_calendar_schedule_image_color_picker = 2131953597;
  public static int public_calendar_share_dialog_title = 2131953598;
  public static int public_calendar_share_tooltip = 2131953599;
  public static int public_calendar_terms_of_service = 2131953600;
  public static int public_calendar_tooltip_create = 2131953601;
  public static int public_calendar_tooltip_event_create = 2131953602;
  public static int public_calendar_tutorial_button_start = 2131953603;
  public static int public_calendar_tutorial_page_1_title = 2131953604;
  public static int public_calendar_tutorial_tooltip_for_chat = 2131953605;
  public static int public_calendar_tutorial_tooltip_member_list = 2131953606;
  public static int public_calendar_tutorial_tooltip_menber_button = 2131953607;
  public static int public_calendar_user_claim_detail = 2131953608;
  public static int public_calendar_warning = 2131953609;
  public static int public_calendar_warning_agree_checkbox_message = 2131953610;
  public static int public_calendar_warning_create = 2131953611;
  public static int public_calendar_warning_title = 2131953612;
  /**
   * Sorts ahead of every public_event_ name because, after "public_even", the '_' (95) is lower
   * than 't' (116). That gives it 3613, one below the first public_event_ field.
   */
  public static int public_even_editt_date_time = 2131953613;
  /**
   * The 75 public_event_ fields take 2131953614 to 2131953688. The four create_time_select_label_
   * entries (3617 to 3620) are consecutive in suffix order 1 to 4.
   */
  public static int public_event_analytics = 2131953614;
  public static int public_event_copy_button = 2131953615;
  public static int public_event_create_message = 2131953616;
  public static int public_event_create_time_select_label_1 = 2131953617;
  public static int public_event_create_time_select_label_2 = 2131953618;
  public static int public_event_create_time_select_label_3 = 2131953619;
  public static int public_event_create_time_select_label_4 = 2131953620;
  public static int public_event_create_unedited_alert_message = 2131953621;
  public static int public_event_create_unedited_alert_positive_btn = 2131953622;
  public static int public_event_date = 2131953623;
  public static int public_event_date_modal_sheet_label = 2131953624;
  public static int public_event_date_section_title = 2131953625;
  public static int public_event_date_term = 2131953626;
  public static int public_event_date_time = 2131953627;
  public static int public_event_date_unknown = 2131953628;
  public static int public_event_description_section_title = 2131953629;
  public static int public_event_description_section_title_copy = 2131953630;
  public static int public_event_detail_delete_dialog_message = 2131953631;
  public static int public_event_detail_organizer_menu_copy = 2131953632;
  public static int public_event_detail_organizer_menu_delete = 2131953633;
  public static int public_event_detail_organizer_menu_edit = 2131953634;
  public static int public_event_detail_organizer_menu_title = 2131953635;
  public static int public_event_edit_about = 2131953636;
  public static int public_event_edit_date = 2131953637;
  public static int public_event_edit_date_period = 2131953638;
  public static int public_event_edit_date_required = 2131953639;
  public static int public_event_edit_info = 2131953640;
  public static int public_event_edit_location_venue = 2131953641;
  public static int public_event_edit_main_image = 2131953642;
  public static int public_event_edit_name_hint = 2131953643;
  public static int public_event_edit_name_hint_max_length = 2131953644;
  public static int public_event_edit_overview = 2131953645;
  public static int public_event_edit_publish = 2131953646;
  public static int public_event_edit_select_color = 2131953647;
  public static int public_event_edit_title_empty = 2131953648;
  public static int public_event_feed_item_about = 2131953649;
  public static int public_event_feed_item_date = 2131953650;
  public static int public_event_feed_item_location = 2131953651;
  public static int public_event_image_add = 2131953652;
  public static int public_event_image_add_notice = 2131953653;
  public static int public_event_image_add_notice_recommended_size = 2131953654;
  public static int public_event_image_select_add = 2131953655;
  public static int public_event_image_select_error = 2131953656;
  public static int public_event_inquiry_no_mail_app = 2131953657;
  public static int public_event_latest_list_title = 2131953658;
  public static int public_event_link = 2131953659;
  public static int public_event_location = 2131953660;
  public static int public_event_location_title = 2131953661;
  public static int public_event_main_image_source_album = 2131953662;
  public static int public_event_main_image_source_preset = 2131953663;
  public static int public_event_main_image_source_select_dialog_title = 2131953664;
  public static int public_event_no_events_dialog_message = 2131953665;
  public static int public_event_no_events_dialog_title = 2131953666;
  public static int public_event_note_edit_title = 2131953667;
  public static int public_event_overview_edit_done = 2131953668;
  public static int public_event_overview_edit_inputtable_length = 2131953669;
  public static int public_event_overview_edit_title = 2131953670;
  public static int public_event_overview_images_exceed_upper_limit = 2131953671;
  public static int public_event_preset_image_select_title = 2131953672;
  public static int public_event_publish_button = 2131953673;
  public static int public_event_scheduled = 2131953674;
  public static int public_event_share_button = 2131953675;
  public static int public_event_share_dialog_title = 2131953676;
  public static int public_event_share_message = 2131953677;
  public static int public_event_share_message_item_date = 2131953678;
  public static int public_event_share_message_item_location = 2131953679;
  public static int public_event_summary = 2131953680;
  public static int public_event_summary_more = 2131953681;
  public static int public_event_time_section_title = 2131953682;
  public static int public_event_time_select_modal_sheet_end = 2131953683;
  public static int public_event_time_select_modal_sheet_label = 2131953684;
  public static int public_event_time_select_modal_sheet_start = 2131953685;
  public static int public_event_update_message = 2131953686;
  public static int public_event_url_section_title = 2131953687;
  public static int public_event_user_claim_detail = 2131953688;
  /**
   * The 18 purpose_ fields run 3689 to 3706. The five purpose_invite_ entries (3693 to 3697) sit
   * between hobby and lesson because "inv" sorts between "hob" and "les".
   */
  public static int purpose_circle = 2131953689;
  public static int purpose_family = 2131953690;
  public static int purpose_friend = 2131953691;
  public static int purpose_hobby = 2131953692;
  public static int purpose_invite_family = 2131953693;
  public static int purpose_invite_friend = 2131953694;
  public static int purpose_invite_lover = 2131953695;
  public static int purpose_invite_other = 2131953696;
  public static int purpose_invite_work = 2131953697;
  public static int purpose_lesson = 2131953698;
  public static int purpose_local = 2131953699;
  public static int purpose_lover = 2131953700;
  public static int purpose_other = 2131953701;
  public static int purpose_private = 2131953702;
  public static int purpose_school_event = 2131953703;
  public static int purpose_unknown = 2131953704;
  public static int purpose_work = 2131953705;
  public static int purpose_work_schedule = 2131953706;
  /**
   * The quick_start_ pair ends at 3708. After a hole of two, reaction_ starts at 3711, and the
   * recommend_ fields continue to 3717.
   */
  public static int quick_start_banner_message = 2131953707;
  public static int quick_start_banner_title = 2131953708;
  public static int reaction_toast_message_format = 2131953711;
  public static int reaction_tutorial_tooltip = 2131953712;
  public static int recommend_invite_calendar_dialog_button = 2131953713;
  public static int recommend_invite_calendar_dialog_message = 2131953714;
  public static int recommend_invite_calendar_dialog_title = 2131953715;
  public static int recommend_invite_calendar_push_message = 2131953716;
  public static int recommend_public_calendar_connect_button = 2131953717;
  /**
   * The 27 recur_ fields take 3718 to 3744. The five recur_week_number_ suffixes 1st to 5th happen
   * to sort in numeric order, so their values rise by one from 3740 to 3744.
   */
  public static int recur_end_date_setting = 2131953718;
  public static int recur_information_text = 2131953719;
  public static int recur_interval_day = 2131953720;
  public static int recur_interval_week = 2131953721;
  public static int recur_label_every_day = 2131953722;
  public static int recur_label_every_month = 2131953723;
  public static int recur_label_every_month_day = 2131953724;
  public static int recur_label_every_month_week_no = 2131953725;
  public static int recur_label_every_week = 2131953726;
  public static int recur_label_every_year = 2131953727;
  public static int recur_label_interval_day_format = 2131953728;
  public static int recur_label_interval_weekly_format = 2131953729;
  public static int recur_label_interval_weekly_weekday_format = 2131953730;
  public static int recur_label_none = 2131953731;
  public static int recur_label_separator = 2131953732;
  public static int recur_label_weekday_separator = 2131953733;
  public static int recur_lunar_month_explain = 2131953734;
  public static int recur_lunar_year_explain = 2131953735;
  public static int recur_month_day_format = 2131953736;
  public static int recur_month_weekday_format = 2131953737;
  public static int recur_more_setting = 2131953738;
  public static int recur_until = 2131953739;
  public static int recur_week_number_1st = 2131953740;
  public static int recur_week_number_2nd = 2131953741;
  public static int recur_week_number_3rd = 2131953742;
  public static int recur_week_number_4th = 2131953743;
  public static int recur_week_number_5th = 2131953744;
  /**
   * The 22 recurrence_settings_ fields run 3745 to 3766, after every recur_ field, since '_' sorts
   * below 'r'. The six byday_weeknum_ entries follow spelling, fifth, first, fourth, last, second,
   * third (3747 to 3752), so their values do not follow position in a month.
   */
  public static int recurrence_settings_byday_every_format = 2131953745;
  public static int recurrence_settings_byday_format = 2131953746;
  public static int recurrence_settings_byday_weeknum_fifth = 2131953747;
  public static int recurrence_settings_byday_weeknum_first = 2131953748;
  public static int recurrence_settings_byday_weeknum_fourth = 2131953749;
  public static int recurrence_settings_byday_weeknum_last = 2131953750;
  public static int recurrence_settings_byday_weeknum_second = 2131953751;
  public static int recurrence_settings_byday_weeknum_third = 2131953752;
  public static int recurrence_settings_bymonth_multiple_format = 2131953753;
  public static int recurrence_settings_bymonth_single_format = 2131953754;
  public static int recurrence_settings_bymonthday_format = 2131953755;
  public static int recurrence_settings_custom = 2131953756;
  public static int recurrence_settings_custom_frequency = 2131953757;
  public static int recurrence_settings_custom_interval = 2131953758;
  public static int recurrence_settings_frequency_daily = 2131953759;
  public static int recurrence_settings_frequency_monthly = 2131953760;
  public static int recurrence_settings_frequency_never = 2131953761;
  public static int recurrence_settings_frequency_weekly = 2131953762;
  public static int recurrence_settings_frequency_yearly = 2131953763;
  public static int recurrence_settings_interval_every_format = 2131953764;
  public static int recurrence_settings_monthly_by_section_title = 2131953765;
  public static int recurrence_settings_until_format = 2131953766;
  /**
   * The registering_, relationship_ and reminder_ fields run on consecutively from 3767. In the 14
   * reminder_ fields, reminder_day_format at 3774 precedes reminder_days_format at 3775 by the
   * underscore rule.
   */
  public static int registering_emaill_notification_message = 2131953767;
  public static int registering_emaill_notification_title = 2131953768;
  public static int relationship_married = 2131953769;
  public static int relationship_single = 2131953770;
  public static int relationship_status = 2131953771;
  public static int reminder_at_time = 2131953772;
  public static int reminder_custom_time = 2131953773;
  public static int reminder_day_format = 2131953774;
  public static int reminder_days_format = 2131953775;
  public static int reminder_hour_format = 2131953776;
  public static int reminder_hours_format = 2131953777;
  public static int reminder_minutes_format = 2131953778;
  public static int reminder_num_format = 2131953779;
  public static int reminder_on_day = 2131953780;
  public static int reminder_push_body_format = 2131953781;
  public static int reminder_push_format = 2131953782;
  public static int reminder_time_format = 2131953783;
  public static int reminder_week_format = 2131953784;
  public static int reminder_weeks_format = 2131953785;
  /**
   * The value jumps 33, from 2131953785 to 2131953818. Three fields follow at 3818 to 3820, then a
   * hole of one before the review_request_ group at 3822.
   */
  public static int required_upgrade_client_description_for_public_calendar = 2131953818;
  public static int resend_event = 2131953819;
  public static int resolve_user_problem_button = 2131953820;
  public static int review_request_banner_message = 2131953822;
  public static int review_request_dialog_message = 2131953823;
  public static int review_request_dialog_no_more = 2131953824;
  public static int review_request_dialog_ok = 2131953825;
  public static int review_request_dialog_title = 2131953826;
  /**
   * The six rokuyo_ fields take 3827 to 3832 in plain spelling order of their suffixes.
   */
  public static int rokuyo_butsumetsu = 2131953827;
  public static int rokuyo_senbu = 2131953828;
  public static int rokuyo_sensho = 2131953829;
  public static int rokuyo_shakkou = 2131953830;
  public static int rokuyo_taian = 2131953831;
  public static int rokuyo_tomobiki = 2131953832;
  /**
   * The value jumps 8, to 2131953840. The 15 search_event_ fields run to 3854. The four
   * search_event_menu_ names (3847 to 3850) are contiguous inside that run.
   */
  public static int search_event_attendee_title = 2131953840;
  public static int search_event_calendar_sub_message = 2131953841;
  public static int search_event_count = 2131953842;
  public static int search_event_history_clear = 2131953843;
  public static int search_event_history_clear_confirm = 2131953844;
  public static int search_event_keyword_hint = 2131953845;
  public static int search_event_label_title = 2131953846;
  public static int search_event_menu_attendee = 2131953847;
  public static int search_event_menu_label = 2131953848;
  public static int search_event_menu_mine = 2131953849;
  public static int search_event_menu_title = 2131953850;
  public static int search_event_no_keyword = 2131953851;
  public static int search_event_no_result = 2131953852;
  public static int search_event_show_monthly = 2131953853;
  public static int search_event_tooltip_option = 2131953854;
  /**
   * The value jumps 6, to 3860. The select_ names follow at once, 3861 to 3868: the two
   * select_background_ entries first, then the four single select_ entries, then the
   * select_virtual_member_ pair.
   */
  public static int see_more_question_button = 2131953860;
  public static int select_background_from_color = 2131953861;
  public static int select_background_from_image = 2131953862;
  public static int select_calendar = 2131953863;
  public static int select_gender_title = 2131953864;
  public static int select_import_calendar = 2131953865;
  public static int select_invitation_calendar_title = 2131953866;
  public static int select_virtual_member_preselection_description = 2131953867;
  public static int select_virtual_member_preselection_title = 2131953868;
  /**
   * After a hole of one, 60 settings_ fields run from 2131953870 to 2131953929. Their spelling
   * order scatters related words, such as settings_follow_twitter at 3884 next to
   * settings_follow_x at 3885.
   */
  public static int settings_about_category = 2131953870;
  public static int settings_account_standby = 2131953871;
  public static int settings_ads = 2131953872;
  public static int settings_ads_about_ads = 2131953873;
  public static int settings_ads_about_advertising = 2131953874;
  public static int settings_appearance_category = 2131953875;
  public static int settings_chat_term = 2131953876;
  public static int settings_color_theme = 2131953877;
  public static int settings_community_category = 2131953878;
  public static int settings_current_version = 2131953879;
  public static int settings_dark_mode = 2131953880;
  public static int settings_event_history = 2131953881;
  public static int settings_feedback_complete_message = 2131953882;
  public static int settings_first_day_of_week = 2131953883;
  public static int settings_follow_twitter = 2131953884;
  public static int settings_follow_x = 2131953885;
  public static int settings_font_size = 2131953886;
  public static int settings_gift_notification_title = 2131953887;
  public static int settings_hide = 2131953888;
  /**
   * The four settings_holiday fields hold the bare name at 3889, then _more, _none and _two at
   * 3890 to 3892. The suffix order is alphabetical, not a count.
   */
  public static int settings_holiday = 2131953889;
  public static int settings_holiday_more = 2131953890;
  public static int settings_holiday_none = 2131953891;
  public static int settings_holiday_two = 2131953892;
  public static int settings_how_to_use = 2131953893;
  public static int settings_inquiry = 2131953894;
  public static int settings_inquiry_faq = 2131953895;
  public static int settings_inquiry_premium = 2131953896;
  public static int settings_language = 2131953897;
  public static int settings_language_default = 2131953898;
  public static int settings_language_title = 2131953899;
  public static int settings_latest_version = 2131953900;
  public static int settings_local_calendar_notification_title = 2131953901;
  public static int settings_lunar = 2131953902;
  public static int settings_menu_setting = 2131953903;
  public static int settings_menu_support = 2131953904;
  public static int settings_notice = 2131953905;
  public static int settings_notification_title = 2131953906;
  public static int settings_official_website = 2131953907;
  public static int settings_oss = 2131953908;
  public static int settings_pic_suggest = 2131953909;
  public static int settings_premium_term_of_service = 2131953910;
  public static int settings_privacy_policy = 2131953911;
  public static int settings_recommend_app_message = 2131953912;
  public static int settings_recommend_custom_friend = 2131953913;
  public static int settings_review = 2131953914;
  public static int settings_rokuyo = 2131953915;
  public static int settings_saturday_blue = 2131953916;
  public static int settings_show = 2131953917;
  public static int settings_show_annual_event = 2131953918;
  public static int settings_show_holiday = 2131953919;
  public static int settings_specified_commercial_transaction = 2131953920;
  public static int settings_term_of_service = 2131953921;
  public static int settings_timezone = 2131953922;
  public static int settings_title = 2131953923;
  public static int settings_today_alarm = 2131953924;
  public static int settings_today_alarm_no_event = 2131953925;
  public static int settings_update_version = 2131953926;
  public static int settings_version = 2131953927;
  public static int settings_version_info = 2131953928;
  public static int settings_weeknum = 2131953929;
  /**
   * The 18 share_ fields take 3930 to 3947 and run with no hole into the 16 sharecard_ fields
   * (3948 to 3963). shared_event_detail_no_comments follows at 3964, because "share_" sorts below
   * "sharec", which sorts below "shared".
   */
  public static int share_dialog_other_button = 2131953930;
  public static int share_dialog_other_copy = 2131953931;
  public static int share_kakaolink_button_download = 2131953932;
  public static int share_kakaolink_button_join = 2131953933;
  public static int share_kakaolink_calendar = 2131953934;
  public static int share_kakaolink_title = 2131953935;
  public static int share_url = 2131953936;
  public static int share_with_band = 2131953937;
  public static int share_with_facebook = 2131953938;
  public static int share_with_kakao = 2131953939;
  public static int share_with_line = 2131953940;
  public static int share_with_mail = 2131953941;
  public static int share_with_telegram = 2131953942;
  public static int share_with_twitter = 2131953943;
  public static int share_with_url = 2131953944;
  public static int share_with_wechat = 2131953945;
  public static int share_with_weibo = 2131953946;
  public static int share_with_whatsapp = 2131953947;
  public static int sharecard_background_color_picker_title = 2131953948;
  public static int sharecard_preview_save_album = 2131953949;
  public static int sharecard_preview_share_calendar_image = 2131953950;
  public static int sharecard_preview_toast_message_save_success = 2131953951;
  public static int sharecard_preview_toast_save_faild_message = 2131953952;
  public static int sharecard_promotion_dialog_message = 2131953953;
  public static int sharecard_promotion_dialog_title = 2131953954;
  public static int sharecard_select_color = 2131953955;
  public static int sharecard_settings_section_background_color = 2131953956;
  public static int sharecard_settings_section_displayed_infomation = 2131953957;
  public static int sharecard_settings_section_header_image = 2131953958;
  public static int sharecard_settings_section_owner_name = 2131953959;
  public static int sharecard_settings_section_style = 2131953960;
  public static int sharecard_settings_section_text_color = 2131953961;
  public static int sharecard_settings_section_timetree_logo = 2131953962;
  public static int sharecard_text_color_picker_title = 2131953963;
  public static int shared_event_detail_no_comments = 2131953964;
  /**
   * A hole of two, then single_calendar_ at 3967, skip at 3968 and the snackbar_ pair at 3969 and
   * 3970. A further hole of one puts sticker_menu_title at 3972.
   */
  public static int single_calendar_settings_custom_profile_toggle_text = 2131953967;
  public static int skip = 2131953968;
  public static int snackbar_delete_message = 2131953969;
  public static int snackbar_undo_text = 2131953970;
  public static int sticker_menu_title = 2131953972;
  /**
   * The 46 subscription_ fields run from 2131953973 to 2131954018, crossing the 2131953999 to
   * 2131954000 rollover inside the run without a hole.
   */
  public static int subscription_cancel_reason_survey_title = 2131953973;
  public static int subscription_error_billing_unavailable = 2131953974;
  public static int subscription_error_button_help = 2131953975;
  public static int subscription_error_button_play_store = 2131953976;
  public static int subscription_error_button_reload = 2131953977;
  public static int subscription_error_common = 2131953978;
  public static int subscription_error_different_google_account = 2131953979;
  public static int subscription_error_different_timetree_account = 2131953980;
  public static int subscription_error_not_acknowledged = 2131953981;
  public static int subscription_error_not_supported = 2131953982;
  public static int subscription_error_paused = 2131953983;
  public static int subscription_error_payment_information = 2131953984;
  public static int subscription_error_register_purchase_token = 2131953985;
  public static int subscription_error_subscribing_on_appstore = 2131953986;
  public static int subscription_error_unsupported_client_version = 2131953987;
  public static int subscription_expiration_date = 2131953988;
  public static int subscription_faq_title = 2131953989;
  public static int subscription_manage_button = 2131953990;
  public static int subscription_next_renewal_date = 2131953991;
  public static int subscription_notice_free_trial = 2131953992;
  public static int subscription_plan_good_value = 2131953993;
  public static int subscription_plan_name_annual = 2131953994;
  public static int subscription_plan_name_current = 2131953995;
  public static int subscription_plan_name_monthly = 2131953996;
  public static int subscription_plan_selection_annual_price_format = 2131953997;
  public static int subscription_plan_selection_discount_annual_price_format = 2131953998;
  public static int subscription_plan_selection_monthly_price_format = 2131953999;
  public static int subscription_precautions_description = 2131954000;
  public static int subscription_precautions_title = 2131954001;
  public static int subscription_privacy_policy = 2131954002;
  /**
   * These eight numbered names share their suffixes with the answers_to_subscription_questions_
   * fields, and each pair differs by exactly 2200. For example, 2131954003 minus 2131951803 is
   * 2200, and the same holds for the _8 pair at 4010 and 810.
   */
  public static int subscription_questions_1 = 2131954003;
  public static int subscription_questions_2 = 2131954004;
  public static int subscription_questions_3 = 2131954005;
  public static int subscription_questions_4 = 2131954006;
  public static int subscription_questions_5 = 2131954007;
  public static int subscription_questions_6 = 2131954008;
  public static int subscription_questions_7 = 2131954009;
  public static int subscription_questions_8 = 2131954010;
  public static int subscription_rewards_title_ad_free = 2131954011;
  public static int subscription_rewards_title_file_attachment = 2131954012;
  public static int subscription_rewards_title_priority_pin = 2131954013;
  public static int subscription_rewards_title_priority_support = 2131954014;
  public static int subscription_rewards_title_vertical = 2131954015;
  public static int subscription_subscribe_button_format = 2131954016;
  public static int subscription_subscribe_button_trial_days = 2131954017;
  public static int subscription_term_of_service = 2131954018;
  /**
   * A hole of one, then the two summary_event_ fields at 4020 and 4021. The value then jumps 12,
   * to the next field at 4033.
   */
  public static int summary_event_description = 2131954020;
  public static int summary_event_tooltip = 2131954021;
  public static int tab_topbar_all_calendars_title = 2131954033;
  public static int telegram = 2131954034;
  /**
   * A hole of one, then the eight terms_of_service_agreement_ fields at 4036 to 4043. The
   * time_zone_ fields continue straight after.
   */
  public static int terms_of_service_agreement_age_requirement = 2131954036;
  public static int terms_of_service_agreement_age_requirement_secondary = 2131954037;
  public static int terms_of_service_agreement_agree_all = 2131954038;
  public static int terms_of_service_agreement_agree_and_proceed = 2131954039;
  public static int terms_of_service_agreement_privacy_policy = 2131954040;
  public static int terms_of_service_agreement_required = 2131954041;
  public static int terms_of_service_agreement_terms = 2131954042;
  public static int terms_of_service_agreement_title = 2131954043;
  /**
   * The five time_zone_ fields (4044 to 4048) come before the single field at 4049 and the three
   * timezone_changed_ fields (4050 to 4052), because after "time" the '_' sorts lower than any
   * letter.
   */
  public static int time_zone_device_default = 2131954044;
  public static int time_zone_duplicate_warning_title = 2131954045;
  public static int time_zone_initializing = 2131954046;
  public static int time_zone_search_hint = 2131954047;
  public static int time_zone_warning_datetime_none = 2131954048;
  public static int timetree_twitter_url = 2131954049;
  public static int timezone_changed_dialog_message = 2131954050;
  public static int timezone_changed_dialog_message_current_timezone = 2131954051;
  public static int timezone_changed_dialog_title = 2131954052;
  /**
   * today at 4053 precedes its 18 today_ variants (4054 to 4071) by the prefix rule. tomorrow and
   * toolbar_menu_chat follow at 4072 and 4073.
   */
  public static int today = 2131954053;
  public static int today_alarm_disabled_title = 2131954054;
  public static int today_alarm_enabled_title = 2131954055;
  public static int today_alarm_notification_time = 2131954056;
  public static int today_alarm_push_birthday_message = 2131954057;
  public static int today_alarm_push_birthday_message_no_name = 2131954058;
  public static int today_alarm_push_event = 2131954059;
  public static int today_alarm_push_event_count = 2131954060;
  public static int today_alarm_push_title = 2131954061;
  public static int today_alarm_push_title_no_event = 2131954062;
  public static int today_alarm_settings_dialog_title = 2131954063;
  public static int today_article_list_tooltip = 2131954064;
  public static int today_events_notification_custom = 2131954065;
  public static int today_events_notification_custom_format = 2131954066;
  public static int today_events_notification_description = 2131954067;
  public static int today_events_notification_title_format = 2131954068;
  public static int today_module_pin_tooltip = 2131954069;
  public static int today_news_tooltip = 2131954070;
  public static int today_tooltip_title = 2131954071;
  public static int tomorrow = 2131954072;
  public static int toolbar_menu_chat = 2131954073;
  /**
   * The 23 tooltip_ fields span 4074 to 4098 and contain two one-number holes. These first five
   * run 4074 to 4078.
   */
  public static int tooltip_account_regist = 2131954074;
  public static int tooltip_attendees_double_booking = 2131954075;
  public static int tooltip_calendar_image = 2131954076;
  public static int tooltip_chat_button = 2131954077;
  public static int tooltip_customize_sticker = 2131954078;
  /**
   * Skips one number: the previous tooltip_ field is 2131954078 and this one is 2131954080. Eleven
   * fields then run to 4090.
   */
  public static int tooltip_drag_drop = 2131954080;
  public static int tooltip_event_color = 2131954081;
  public static int tooltip_event_comment = 2131954082;
  public static int tooltip_event_edit = 2131954083;
  public static int tooltip_event_history_suggestion = 2131954084;
  public static int tooltip_event_list_join_button = 2131954085;
  public static int tooltip_event_option_1 = 2131954086;
  public static int tooltip_event_option_2 = 2131954087;
  public static int tooltip_event_share = 2131954088;
  public static int tooltip_gift_button = 2131954089;
  public static int tooltip_global_menu_my_schedule = 2131954090;
  /**
   * Skips one more number, from 2131954090 to 2131954092. The last seven tooltip_ fields end at
   * 4098.
   */
  public static int tooltip_member_invite = 2131954092;
  public static int tooltip_recommended_usage = 2131954093;
  public static int tooltip_return_to_today = 2131954094;
  public static int tooltip_stats = 2131954095;
  public static int tooltip_sticker_menu = 2131954096;
  public static int tooltip_sticker_updated_by = 2131954097;
  public static int tooltip_switch_followed_public_calendar = 2131954098;
  /**
   * The value jumps 152, from 2131954098 to 2131954250. The six fields from here run consecutively
   * to 4255, and upgrade_client_title ends that stretch at 4256.
   */
  public static int twitter = 2131954250;
  public static int under_maintenance_error = 2131954251;
  public static int unknown_error = 2131954252;
  public static int unknown_user_name = 2131954253;
  public static int unspecified = 2131954254;
  public static int upgrade_client_description = 2131954255;
  public static int upgrade_client_title = 2131954256;
  /**
   * The usage_banner_ fields run 4257 to 4259, then usage_settings_title at 4260 and
   * user_problem_for_premium_title at 4261, since "usag" sorts below "user".
   */
  public static int usage_banner_action_type_a = 2131954257;
  public static int usage_banner_small_title = 2131954258;
  public static int usage_banner_title_type_a = 2131954259;
  public static int usage_settings_title = 2131954260;
  public static int user_problem_for_premium_title = 2131954261;
  /**
   * A hole of two, then the validation_error_message_ pair at 4264 and 4265. The value then jumps
   * 5, to the virtual_member block.
   */
  public static int validation_error_message_email = 2131954264;
  public static int validation_error_message_login_password = 2131954265;
  /**
   * The 17 virtual_member_ fields take 4270 to 4286, with the bare name first. The unnumbered
   * _usecase entry at 4283 precedes _usecase_1 to _usecase_3 at 4284 to 4286 by the prefix rule.
   */
  public static int virtual_member = 2131954270;
  public static int virtual_member_add_screen_title = 2131954271;
  public static int virtual_member_edit_screen_title = 2131954272;
  public static int virtual_member_feature_description_tooltip = 2131954273;
  public static int virtual_member_preset_car = 2131954274;
  public static int virtual_member_preset_child = 2131954275;
  public static int virtual_member_preset_grandfather = 2131954276;
  public static int virtual_member_preset_grandmother = 2131954277;
  public static int virtual_member_preset_other = 2131954278;
  public static int virtual_member_preset_pet = 2131954279;
  public static int virtual_member_property_title_delivery_date = 2131954280;
  public static int virtual_member_tutorial_dialog_button_label = 2131954281;
  public static int virtual_member_tutorial_dialog_description = 2131954282;
  public static int virtual_member_tutorial_dialog_usecase = 2131954283;
  public static int virtual_member_tutorial_dialog_usecase_1 = 2131954284;
  public static int virtual_member_tutorial_dialog_usecase_2 = 2131954285;
  public static int virtual_member_tutorial_dialog_usecase_3 = 2131954286;
  /**
   * The next three fields run visitor_count 4287 and warning_unsync_request 4288. A hole of one
   * puts the next field at 4290, and the weekly_ and weeknum_ names follow at 4291 to 4293.
   */
  public static int visitor_count = 2131954287;
  public static int warning_unsync_request = 2131954288;
  public static int wechat = 2131954290;
  public static int weekly_list_view_disabled_message = 2131954291;
  public static int weekly_list_view_disabled_title = 2131954292;
  public static int weeknum_format = 2131954293;
  public static int weibo = 2131954294;
  public static int whatsapp = 2131954295;
  /**
   * The ten widget_ fields run 4296 to 4305. The three widget_setting_style_ suffixes follow
   * spelling, alpha, dark, light, rather than any other order.
   */
  public static int widget_monthly_calendar_select = 2131954296;
  public static int widget_monthly_calendar_select_none = 2131954297;
  public static int widget_setting_reconfigure = 2131954298;
  public static int widget_setting_relogin = 2131954299;
  public static int widget_setting_style_alpha = 2131954300;
  public static int widget_setting_style_dark = 2131954301;
  public static int widget_setting_style_light = 2131954302;
  public static int widget_setting_tab_calendar_select = 2131954303;
  public static int widget_setting_tab_style = 2131954304;
  public static int widget_setting_title = 2131954305;
  /**
   * Highest value in the table, 2131954306. That is 2690 above the first field's 2131951616, and
   * 15529341 below Integer.MAX_VALUE, so no value here is negative or out of int range.
   */
  public static int yesterday = 2131954306;
}
