/*
 * Holds integer view identifiers as public static fields of one class, so code that looks up or
 * routes views can name one without repeating its number. Nothing here runs logic: each field is
 * assigned once during class initialization, either from an int literal or from a same-named field
 * of an Android R.id class in another package. Literal values rise in the same order as the field
 * names compared character by character. Neighbouring names are therefore usually, but not always,
 * one apart. Reading a field is the whole interface; there are no methods and no call order to
 * respect.
 */
package app.resources;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, and
 * an instance would carry no state because every field is static. None of the fields is final, so
 * none is a compile-time constant. They therefore cannot appear as case labels in a switch, and
 * dispatch on a view's id has to compare with if/else. For the same reason, an assignment to any
 * field from elsewhere changes the value that every later reader sees.
 */
public final class ViewIds {
     /**
      * This is the first field by name and holds the lowest literal, 2131427345. The next field,
      * account_profile, holds 2131427381, which is 36 higher with nothing between them in this
      * class. The values leave gaps, so an id cannot be derived by adding an offset to a
      * neighbour's value.
      */
     public static int a_instance               = 2131427345;
     /**
      * The five account_profile fields run one apart from 2131427381 to 2131427385. The bare name
      * sorts before every name that extends it with an underscore suffix, and the suffixes
      * birthday, image, name and one_word sort in that order.
      */
     public static int account_profile               = 2131427381;
     public static int account_profile_birthday               = 2131427382;
     public static int account_profile_image               = 2131427383;
     public static int account_profile_name               = 2131427384;
     public static int account_profile_one_word               = 2131427385;
     /**
      * Nine account_settings_item fields take 2131427386 through 2131427394 with no gap.
      * standby_summary sits directly after standby, at 2131427393 and 2131427392, because a name
      * sorts right after its own prefix when no other name shares that prefix.
      */
     public static int account_settings_item_apple               = 2131427386;
     public static int account_settings_item_email               = 2131427387;
     public static int account_settings_item_facebook               = 2131427388;
     public static int account_settings_item_password               = 2131427389;
     public static int account_settings_item_premium_guide               = 2131427390;
     public static int account_settings_item_signup               = 2131427391;
     public static int account_settings_item_standby               = 2131427392;
     public static int account_settings_item_standby_summary               = 2131427393;
     public static int account_settings_item_subscribe               = 2131427394;
     public static int account_type               = 2131427395;
     /**
      * action holds 2131427396 and action_back holds 2131427401, a gap of 5 with no field of this
      * class between them. This is another case where adjacent names are not adjacent numbers.
      */
     public static int action               = 2131427396;
     public static int action_back               = 2131427401;
     public static int action_bar               = 2131427402;
     public static int action_bar_close               = 2131427404;
     public static int action_bar_title               = 2131427409;
     public static int action_close               = 2131427410;
     public static int action_container               = 2131427411;
     public static int action_today               = 2131427422;
     /**
      * Despite the height suffix, this is a plain int identifier like its neighbours, 2131427423,
      * and carries no measurement. The same holds for navigation_bar_height, status_bar_height,
      * notch_height and the content_size and display_size pairs further down.
      */
     public static int actionbar_height               = 2131427423;
     public static int actions               = 2131427424;
     /**
      * The ad fields form one alphabetical run from ad_body at 2131427443 to ad_view at
      * 2131427474. Sub-groups such as ad_info_basic and ad_info_event stay together inside it
      * because they share a longer prefix.
      */
     public static int ad_body               = 2131427443;
     public static int ad_call_to_action               = 2131427444;
     public static int ad_container               = 2131427445;
     public static int ad_habituation_button               = 2131427448;
     public static int ad_habituation_container               = 2131427449;
     public static int ad_headline               = 2131427450;
     public static int ad_icon               = 2131427451;
     /**
      * The seven ad_info_basic fields run 2131427452 to 2131427458. ad_info_container follows them
      * at 2131427459 because, at the first character where the names differ, c sorts after b.
      */
     public static int ad_info_basic_container               = 2131427452;
     public static int ad_info_basic_cta               = 2131427453;
     public static int ad_info_basic_cta_container               = 2131427454;
     public static int ad_info_basic_summary_container               = 2131427455;
     public static int ad_info_basic_summary_description               = 2131427456;
     public static int ad_info_basic_summary_title               = 2131427457;
     public static int ad_info_basic_summary_url               = 2131427458;
     public static int ad_info_container               = 2131427459;
     public static int ad_info_event_container               = 2131427460;
     public static int ad_info_event_date_container               = 2131427461;
     public static int ad_info_event_date_day               = 2131427462;
     public static int ad_info_event_date_monthly               = 2131427463;
     public static int ad_info_event_summary_container               = 2131427464;
     public static int ad_info_event_summary_location               = 2131427465;
     public static int ad_info_event_summary_term               = 2131427466;
     public static int ad_info_event_summary_title               = 2131427467;
     /**
      * Unlike the literals around it, this field takes its value from the same-named field of an
      * R.id class in another package, so its number cannot be read here. It still keeps its
      * alphabetical slot between ad_info_event_summary_title at 2131427467 and ad_media at
      * 2131427469. Comparing a view id against it works the same way as against a literal field.
      */
     public static int ad_main_text               = works.jubilee.timetree.R.id.ad_main_text;
     public static int ad_media               = 2131427469;
     public static int ad_media_container               = 2131427470;
     public static int ad_media_info_container               = 2131427471;
     public static int ad_menu               = 2131427472;
     public static int ad_view               = 2131427474;
     /**
      * add, add_event and address sort in that order because the underscore (code 95) comes before
      * lowercase letters such as r (code 114). The values follow the same order: 2131427476,
      * 2131427477 and 2131427478.
      */
     public static int add               = 2131427476;
     public static int add_event               = 2131427477;
     public static int address               = 2131427478;
     public static int advertiser               = 2131427482;
     public static int advertiser_container               = 2131427483;
     public static int advertiser_image               = 2131427484;
     public static int advertiser_text               = 2131427485;
     public static int agenda_list               = 2131427486;
     public static int agree_checkbox_container               = 2131427487;
     /**
      * The thirteen alarm_today fields take the consecutive values 2131427488 to 2131427500. Each
      * sub-option's check, container and text fields sit together because they share every word
      * except the last.
      */
     public static int alarm_today_check               = 2131427488;
     public static int alarm_today_container               = 2131427489;
     public static int alarm_today_no_event_check               = 2131427490;
     public static int alarm_today_no_event_container               = 2131427491;
     public static int alarm_today_no_event_text               = 2131427492;
     public static int alarm_today_only_attended_check               = 2131427493;
     public static int alarm_today_only_attended_container               = 2131427494;
     public static int alarm_today_only_attended_text               = 2131427495;
     public static int alarm_today_text               = 2131427496;
     public static int alarm_today_time_container               = 2131427497;
     public static int alarm_today_time_icon               = 2131427498;
     public static int alarm_today_time_selected               = 2131427499;
     public static int alarm_today_time_text               = 2131427500;
     /**
      * all_instances, at 2131427509, shares its instance wording with a_instance and the delete_
      * and edit_ variants, yet their values are far apart because alphabetical order scatters
      * them. Any grouping by meaning has to come from the code that reads these fields, not from
      * the numbers.
      */
     public static int all_instances               = 2131427509;
     public static int allday_container               = 2131427510;
     public static int alpha_percentage               = 2131427515;
     public static int am_pm_picker               = 2131427519;
     public static int am_pm_separator               = 2131427520;
     public static int animation               = 2131427525;
     public static int animation_image               = 2131427526;
     public static int answer               = 2131427527;
     public static int appbar               = 2131427533;
     public static int appearance_lunar_selector               = 2131427538;
     public static int appearance_rokuyo_selector               = 2131427539;
     public static int appearance_weeknum_selector               = 2131427540;
     public static int apple_button               = 2131427541;
     public static int arrow               = 2131427560;
     /**
      * Field names are case sensitive and ordered by character code. arrowText, with an uppercase
      * T (code 84), therefore comes right after arrow and ahead of any arrow_ name, taking
      * 2131427561 against arrow's 2131427560.
      */
     public static int arrowText               = 2131427561;
     /**
      * Three numbered groups of icon, text and thumbnail fields fill 2131427569 to 2131427577.
      * Each digit sorts before the underscore, so every group stays whole: attachment1_icon, _text
      * and _thumbnail come before attachment2_icon. As listed here, the icon of group n is
      * 2131427569 + 3 × (n − 1); for n = 3 that gives 2131427575.
      */
     public static int attachment1_icon               = 2131427569;
     public static int attachment1_text               = 2131427570;
     public static int attachment1_thumbnail               = 2131427571;
     public static int attachment2_icon               = 2131427572;
     public static int attachment2_text               = 2131427573;
     public static int attachment2_thumbnail               = 2131427574;
     public static int attachment3_icon               = 2131427575;
     public static int attachment3_text               = 2131427576;
     public static int attachment3_thumbnail               = 2131427577;
     /**
      * attachment_files_icon and attachments_container come after the numbered groups because the
      * digits 1 to 3 (codes 49 to 51) sort before both the underscore and the letter s.
      */
     public static int attachment_files_icon               = 2131427578;
     public static int attachments_container               = 2131427579;
     public static int attend_button               = 2131427583;
     public static int attendee               = 2131427584;
     /**
      * attendee1 to attendee3 take 2131427585 to 2131427587. They fall between the bare attendee
      * at 2131427584 and attendee_container at 2131427588 because digits sort before the
      * underscore.
      */
     public static int attendee1               = 2131427585;
     public static int attendee2               = 2131427586;
     public static int attendee3               = 2131427587;
     public static int attendee_container               = 2131427588;
     public static int attendee_count               = 2131427589;
     public static int attendee_profile_images               = 2131427590;
     public static int attendee_tooltip_habituation               = 2131427591;
     public static int attendees               = 2131427592;
     public static int back               = 2131427620;
     public static int background               = 2131427621;
     public static int bar               = 2131427626;
     public static int barrier               = 2131427627;
     public static int birthday               = 2131427634;
     /**
      * birthday_container, birthday_label and birthday_switch are three consecutive fields that
      * all take their values from the other package's R.id fields. The literal birthday at
      * 2131427634 and blur_image at 2131427641 bracket them.
      */
     public static int birthday_container               = works.jubilee.timetree.R.id.birthday_container;
     public static int birthday_label               = works.jubilee.timetree.R.id.birthday_label;
     public static int birthday_switch               = works.jubilee.timetree.R.id.birthday_switch;
     public static int blur_image               = 2131427641;
     public static int border_bottom               = 2131427642;
     /**
      * bottomSheet, with an uppercase S, sorts before every bottom_ name and so takes 2131427644,
      * ahead of bottom_bubble at 2131427647. It is a different field from the bottom_sheet_ fields
      * below, and the two spellings give different numbers.
      */
     public static int bottomSheet               = 2131427644;
     public static int bottom_bubble               = 2131427647;
     public static int bottom_guideline               = 2131427648;
     public static int bottom_shadow               = 2131427649;
     /**
      * bottom_sheet_cta is read from the other package's R.id. Its siblings bottom_sheet_handle,
      * bottom_sheet_outside_bg and bottom_sheet_root are the literals 2131427651 to 2131427653.
      */
     public static int bottom_sheet_cta               = works.jubilee.timetree.R.id.bottom_sheet_cta;
     public static int bottom_sheet_handle               = 2131427651;
     public static int bottom_sheet_outside_bg               = 2131427652;
     public static int bottom_sheet_root               = 2131427653;
     public static int bottom_space               = 2131427654;
     public static int button               = 2131427669;
     public static int button_container               = 2131427671;
     public static int button_expand               = 2131427672;
     public static int cal_image               = 2131427674;
     public static int cal_members               = 2131427675;
     /**
      * The cal_ and calendar_ prefixes name separate fields with separate values. For example,
      * cal_monthly_pager is 2131427676 and calendar_monthly_pager is 2131427681, so a lookup with
      * one never finds a view carrying the other.
      */
     public static int cal_monthly_pager               = 2131427676;
     public static int cal_name               = 2131427677;
     public static int calendar_indicator               = 2131427678;
     public static int calendar_item               = 2131427679;
     public static int calendar_list               = 2131427680;
     public static int calendar_monthly_pager               = 2131427681;
     public static int calendar_name               = 2131427682;
     public static int calendar_name_field               = 2131427683;
     public static int calendar_pager               = 2131427684;
     /**
      * Eleven calendar_profile fields run 2131427685 to 2131427695. Each container follows its own
      * content field because the container's name extends it; for example, birthday is 2131427685,
      * birthday_container 2131427686, birthday_flag 2131427687 and birthday_flag_container
      * 2131427688.
      */
     public static int calendar_profile_birthday               = 2131427685;
     public static int calendar_profile_birthday_container               = 2131427686;
     public static int calendar_profile_birthday_flag               = 2131427687;
     public static int calendar_profile_birthday_flag_container               = 2131427688;
     public static int calendar_profile_image               = 2131427689;
     public static int calendar_profile_image_container               = 2131427690;
     public static int calendar_profile_name               = 2131427691;
     public static int calendar_profile_name_container               = 2131427692;
     public static int calendar_profile_notice               = 2131427693;
     public static int calendar_profile_one_word               = 2131427694;
     public static int calendar_profile_one_word_container               = 2131427695;
     public static int calendars_select_item_account_name               = 2131427696;
     public static int calendars_select_item_account_type               = 2131427697;
     public static int calendars_select_item_arrow_icon               = 2131427698;
     public static int calendars_select_item_check               = 2131427699;
     public static int calendars_select_item_container               = 2131427700;
     public static int calendars_select_item_dot               = 2131427701;
     public static int calendars_select_item_name               = 2131427702;
     public static int camera               = 2131427704;
     public static int cancel_button               = 2131427706;
     public static int category_container               = 2131427708;
     public static int chat_bubble_message               = 2131427718;
     public static int check               = 2131427719;
     /**
      * check_box at 2131427723 and checkbox at 2131427725 are distinct fields two apart.
      * check_list_container sits between them because the underscore sorts before b, and b sorts
      * before l.
      */
     public static int check_box               = 2131427723;
     public static int check_list_container               = 2131427724;
     public static int checkbox               = 2131427725;
     /**
      * circle_container, at 2131427819, lies 94 above checkbox at 2131427725 with no field of this
      * class in between.
      */
     public static int circle_container               = 2131427819;
     public static int click_container               = 2131427821;
     /**
      * Forty-two click_days fields, with suffixes 1 to 42, take the consecutive values 2131427822
      * to 2131427863. They are ordered by the suffix read as text, not as a number: 1, 10 to 19,
      * 2, 20 to 29, 3, 30 to 39, 4, 40 to 42, then 5 to 9. Code that turns a day index into one of
      * these ids must use an explicit table or lookup by name rather than add the index to
      * click_days_1.
      */
     public static int click_days_1               = 2131427822;
     public static int click_days_10               = 2131427823;
     public static int click_days_11               = 2131427824;
     public static int click_days_12               = 2131427825;
     public static int click_days_13               = 2131427826;
     public static int click_days_14               = 2131427827;
     public static int click_days_15               = 2131427828;
     public static int click_days_16               = 2131427829;
     public static int click_days_17               = 2131427830;
     public static int click_days_18               = 2131427831;
     public static int click_days_19               = 2131427832;
     /**
      * Worked example of the text ordering: click_days_2 holds 2131427833, eleven above
      * click_days_1 at 2131427822, because the ten fields click_days_10 to click_days_19 sit
      * between them. Computing 2131427822 + (2 − 1) gives 2131427823, which is click_days_10, not
      * click_days_2.
      */
     public static int click_days_2               = 2131427833;
     public static int click_days_20               = 2131427834;
     public static int click_days_21               = 2131427835;
     public static int click_days_22               = 2131427836;
     public static int click_days_23               = 2131427837;
     public static int click_days_24               = 2131427838;
     public static int click_days_25               = 2131427839;
     public static int click_days_26               = 2131427840;
     public static int click_days_27               = 2131427841;
     public static int click_days_28               = 2131427842;
     public static int click_days_29               = 2131427843;
     /**
      * click_days_3 is 2131427844, again eleven past click_days_2. The thirties, click_days_30 to
      * click_days_39, follow directly at 2131427845 to 2131427854.
      */
     public static int click_days_3               = 2131427844;
     public static int click_days_30               = 2131427845;
     public static int click_days_31               = 2131427846;
     public static int click_days_32               = 2131427847;
     public static int click_days_33               = 2131427848;
     public static int click_days_34               = 2131427849;
     public static int click_days_35               = 2131427850;
     public static int click_days_36               = 2131427851;
     public static int click_days_37               = 2131427852;
     public static int click_days_38               = 2131427853;
     public static int click_days_39               = 2131427854;
     /**
      * From click_days_4 the step changes, because the forties stop at 42. Only click_days_40 to
      * click_days_42 come between, so click_days_5 at 2131427859 is four above click_days_4 at
      * 2131427855. The single-digit suffixes 5 to 9 then run consecutively up to 2131427863.
      */
     public static int click_days_4               = 2131427855;
     public static int click_days_40               = 2131427856;
     public static int click_days_41               = 2131427857;
     public static int click_days_42               = 2131427858;
     public static int click_days_5               = 2131427859;
     public static int click_days_6               = 2131427860;
     public static int click_days_7               = 2131427861;
     public static int click_days_8               = 2131427862;
     public static int click_days_9               = 2131427863;
     /**
      * Six click_week containers take 2131427864 to 2131427869 in suffix order, since single
      * digits sort the same way as numbers. Six times seven is 42, matching the count of
      * click_days fields, but this class records no link between a day field and its week.
      */
     public static int click_week_1_container               = 2131427864;
     public static int click_week_2_container               = 2131427865;
     public static int click_week_3_container               = 2131427866;
     public static int click_week_4_container               = 2131427867;
     public static int click_week_5_container               = 2131427868;
     public static int click_week_6_container               = 2131427869;
     public static int color               = 2131427879;
     public static int color_list               = 2131427882;
     public static int color_title               = 2131427883;
     /**
      * The comment family runs from comment at 2131427896 to comment_separator at 2131427905.
      * comment_count comes before the comment_edit fields because c sorts before e, and the five
      * comment_edit fields stay together.
      */
     public static int comment               = 2131427896;
     public static int comment_count               = 2131427897;
     public static int comment_edit               = 2131427898;
     public static int comment_edit_cancel               = 2131427899;
     public static int comment_edit_container               = 2131427900;
     public static int comment_edit_ok               = 2131427901;
     public static int comment_edit_title               = 2131427902;
     public static int comment_input_container               = 2131427903;
     public static int comment_list               = 2131427904;
     public static int comment_separator               = 2131427905;
     public static int completed_icon               = 2131427906;
     public static int completed_info_container               = 2131427907;
     public static int completed_label               = 2131427908;
     public static int confirm_button               = 2131427911;
     /**
      * confirm_password here and new_password_confirm further down are two different fields,
      * 2131427912 and 2131428623. Where each one sits is decided by its leading word, not by what
      * it names.
      */
     public static int confirm_password               = 2131427912;
     public static int container               = 2131427917;
     public static int content               = 2131427918;
     public static int content_container               = 2131427920;
     public static int content_size_h               = 2131427921;
     public static int content_size_w               = 2131427922;
     public static int contents               = 2131427923;
     public static int coordinator_layout               = 2131427927;
     public static int copy               = 2131427928;
     public static int copy_button               = 2131427929;
     public static int count               = 2131427931;
     public static int count_container               = 2131427932;
     public static int create               = 2131427935;
     public static int create_account_text               = 2131427936;
     public static int create_button               = 2131427937;
     public static int create_button_text               = 2131427938;
     public static int current_email               = 2131427942;
     public static int current_version               = 2131427943;
     public static int daily_calendar_item               = 2131427948;
     public static int daily_pager               = 2131427949;
     /**
      * date, date_day, date_information, date_month and date_picker run 2131427953 to 2131427957.
      * date_subtitle then jumps to 2131427959, leaving one value unused by this class.
      */
     public static int date               = 2131427953;
     public static int date_day               = 2131427954;
     public static int date_information               = 2131427955;
     public static int date_month               = 2131427956;
     public static int date_picker               = 2131427957;
     public static int date_subtitle               = 2131427959;
     public static int date_target_day_animation               = 2131427960;
     public static int date_title               = 2131427961;
     public static int datetime_container               = 2131427962;
     /**
      * day is read from the other package's R.id. dayCountDivider, dayCountList and dayCountTitle
      * use an uppercase C, so they sort ahead of every day_ name and take 2131427964 to
      * 2131427966. The underscored day_count_kind is a separate field at 2131427969.
      */
     public static int day               = works.jubilee.timetree.R.id.day;
     public static int dayCountDivider               = 2131427964;
     public static int dayCountList               = 2131427965;
     public static int dayCountTitle               = 2131427966;
     public static int day_count_kind               = 2131427969;
     public static int day_count_kind_chip               = 2131427970;
     public static int day_count_list_item               = 2131427971;
     public static int day_separator               = 2131427973;
     /**
      * Seven debug fields run 2131427976 to 2131427982 in suffix order: default,
      * drawer_list_header, local, production, sandbox, staging and sync_status.
      */
     public static int debug_default               = 2131427976;
     public static int debug_drawer_list_header               = 2131427977;
     public static int debug_local               = 2131427978;
     public static int debug_production               = 2131427979;
     public static int debug_sandbox               = 2131427980;
     public static int debug_staging               = 2131427981;
     public static int debug_sync_status               = 2131427982;
     public static int delete               = 2131427988;
     /**
      * delete_a_instance, delete_after_instances and delete_all_instances take 2131427989 to
      * 2131427991; edit_a_instance to edit_all_instances take 2131428057 to 2131428059. The
      * difference of 68 between matching entries only reflects how many names sort between the two
      * trios. Each choice should therefore be referenced through its own field.
      */
     public static int delete_a_instance               = 2131427989;
     public static int delete_after_instances               = 2131427990;
     public static int delete_all_instances               = 2131427991;
     public static int delete_button               = 2131427992;
     public static int delete_container               = 2131427993;
     public static int description               = 2131427998;
     public static int description_space               = 2131427999;
     public static int detail_container               = 2131428006;
     /**
      * detail_recommend_image, and diagnose_usage_divider three lines down, take their values from
      * the other package's R.id. diagnose_button and diagnose_usage between them are the literals
      * 2131428008 and 2131428009.
      */
     public static int detail_recommend_image               = works.jubilee.timetree.R.id.detail_recommend_image;
     public static int diagnose_button               = 2131428008;
     public static int diagnose_usage               = 2131428009;
     public static int diagnose_usage_divider               = works.jubilee.timetree.R.id.diagnose_usage_divider;
     public static int dialog_base               = 2131428011;
     public static int dialog_container               = 2131428013;
     public static int display_settings               = 2131428023;
     public static int display_size_h               = 2131428024;
     public static int display_size_w               = 2131428025;
     public static int divider               = 2131428026;
     public static int dot               = 2131428028;
     public static int double_booking               = 2131428029;
     public static int drag_button               = 2131428040;
     public static int drawer_layout               = 2131428043;
     public static int drawer_list               = 2131428044;
     public static int drop_menu_container               = 2131428045;
     /**
      * The five drop_menu fields run 2131428045 to 2131428049. drop_menu_root_container follows
      * drop_menu_move because r comes after m, and drop_menu_tail closes the group.
      */
     public static int drop_menu_copy               = 2131428046;
     public static int drop_menu_move               = 2131428047;
     public static int drop_menu_root_container               = 2131428048;
     public static int drop_menu_tail               = 2131428049;
     public static int edit               = 2131428056;
     public static int edit_a_instance               = 2131428057;
     public static int edit_after_instances               = 2131428058;
     public static int edit_all_instances               = 2131428059;
     public static int edit_button               = 2131428060;
     public static int editable_list               = 2131428063;
     /**
      * edittext is all lowercase and sorts after editable_list and every edit_ name, because t
      * (code 116) follows both the underscore and a. It takes 2131428064.
      */
     public static int edittext               = 2131428064;
     public static int email               = 2131428066;
     public static int email_button               = 2131428067;
     public static int email_container               = 2131428068;
     public static int email_input               = 2131428069;
     /**
      * end_anchor at 2131428075 is a literal, but end_anchor_image is read from the other package.
      * The same split repeats for start_anchor and start_anchor_image.
      */
     public static int end_anchor               = 2131428075;
     public static int end_anchor_image               = works.jubilee.timetree.R.id.end_anchor_image;
     /**
      * end_at, end_at_main, end_at_picker, end_at_sub and end_at_tab hold 2131428077 to
      * 2131428081. The start_at group at 2131429073 to 2131429077 has the same five suffixes in
      * the same order, so paired start and end lookups line up by suffix, not by value.
      */
     public static int end_at               = 2131428077;
     public static int end_at_main               = 2131428078;
     public static int end_at_picker               = 2131428079;
     public static int end_at_sub               = 2131428080;
     public static int end_at_tab               = 2131428081;
     public static int end_card               = 2131428082;
     public static int end_card_container               = 2131428083;
     public static int end_card_play               = 2131428084;
     public static int event               = 2131428090;
     /**
      * event_ad takes its value from the other package's R.id, while event at 2131428090 just
      * above and event_all_day_check at 2131428092 just below are literals.
      */
     public static int event_ad               = works.jubilee.timetree.R.id.event_ad;
     /**
      * Many optional event fields come as a check or clear field, a container and a text field.
      * These stay adjacent because they share the prefix; for example, event_all_day_check,
      * _container and _text are 2131428092 to 2131428094.
      */
     public static int event_all_day_check               = 2131428092;
     public static int event_all_day_container               = 2131428093;
     public static int event_all_day_text               = 2131428094;
     public static int event_at               = 2131428095;
     public static int event_at_container               = 2131428096;
     public static int event_at_main               = 2131428097;
     public static int event_at_sub               = 2131428098;
     public static int event_at_tz               = 2131428099;
     public static int event_attendee_container               = 2131428100;
     public static int event_attendee_list               = 2131428101;
     /**
      * event_attendees_container, at 2131428102, comes after event_attendee_container and
      * event_attendee_list because the underscore sorts before s. The singular and plural
      * containers are separate fields.
      */
     public static int event_attendees_container               = 2131428102;
     public static int event_calendar               = 2131428103;
     public static int event_calendar_container               = 2131428104;
     /**
      * event_calendar_text is read from the other package, while event_calendar and
      * event_calendar_container above it are the literals 2131428103 and 2131428104.
      */
     public static int event_calendar_text               = works.jubilee.timetree.R.id.event_calendar_text;
     public static int event_check_list               = 2131428106;
     public static int event_check_list_clear               = 2131428107;
     public static int event_check_list_container               = 2131428108;
     public static int event_check_list_text               = 2131428109;
     public static int event_check_list_title               = 2131428110;
     public static int event_container               = 2131428111;
     public static int event_day_count               = 2131428112;
     public static int event_day_count_check               = 2131428113;
     public static int event_day_count_container               = 2131428114;
     public static int event_day_count_text               = 2131428115;
     public static int event_detail_footer_button_icon               = 2131428116;
     public static int event_detail_footer_button_text               = 2131428117;
     public static int event_detail_root_container               = 2131428118;
     public static int event_details_container               = 2131428119;
     /**
      * event_end_at, and event_start_at below, are both read from the other package. The end_at
      * and start_at groups, by contrast, are all literals.
      */
     public static int event_end_at               = works.jubilee.timetree.R.id.event_end_at;
     public static int event_file_attachment_container               = 2131428121;
     public static int event_file_attachment_icon               = 2131428122;
     public static int event_file_attachment_list               = 2131428123;
     public static int event_file_attachment_title               = 2131428124;
     public static int event_keep_check               = 2131428125;
     public static int event_keep_container               = 2131428126;
     public static int event_keep_text               = 2131428127;
     public static int event_label               = 2131428128;
     public static int event_label_container               = 2131428129;
     public static int event_label_text               = 2131428130;
     public static int event_like               = 2131428131;
     public static int event_like_container               = 2131428132;
     public static int event_list               = 2131428133;
     public static int event_location               = 2131428134;
     public static int event_location_clear               = 2131428135;
     public static int event_location_container               = 2131428136;
     public static int event_location_text               = 2131428137;
     public static int event_lunar_check               = 2131428138;
     public static int event_lunar_container               = 2131428139;
     public static int event_lunar_text               = 2131428140;
     public static int event_map_attachment               = 2131428141;
     public static int event_map_attachment_container               = 2131428142;
     /**
      * event_note jumps to 2131428150 from event_map_attachment_container at 2131428142, with no
      * field of this class between them. Its six fields, from event_note to event_note_text, then
      * run to 2131428155.
      */
     public static int event_note               = 2131428150;
     public static int event_note_arrow               = 2131428151;
     public static int event_note_clear               = 2131428152;
     public static int event_note_container               = 2131428153;
     public static int event_note_label               = 2131428154;
     public static int event_note_text               = 2131428155;
     public static int event_ogp_attachment               = 2131428156;
     public static int event_ogp_attachment_container               = 2131428157;
     public static int event_progress_bar               = 2131428158;
     public static int event_reminder               = 2131428159;
     public static int event_reminder_clear               = 2131428160;
     public static int event_reminder_container               = 2131428161;
     public static int event_reminder_text               = 2131428162;
     public static int event_rrule               = 2131428163;
     public static int event_rrule_clear               = 2131428164;
     public static int event_rrule_container               = 2131428165;
     public static int event_rrule_text               = 2131428166;
     public static int event_start_at               = works.jubilee.timetree.R.id.event_start_at;
     public static int event_timezone               = 2131428168;
     public static int event_title               = 2131428169;
     public static int event_title_container               = 2131428170;
     public static int event_title_layout               = 2131428171;
     public static int event_url               = 2131428172;
     public static int event_url_clear               = 2131428173;
     public static int event_url_container               = 2131428174;
     /**
      * event_url_edit_text, at 2131428175, ends the event_url group after the bare name, clear and
      * container fields. It is also the last event_ field in the list.
      */
     public static int event_url_edit_text               = 2131428175;
     /**
      * expand_icon, at 2131428229, is 54 above event_url_edit_text with nothing of this class
      * between them.
      */
     public static int expand_icon               = 2131428229;
     public static int facebook_button               = 2131428231;
     public static int failure_info               = 2131428233;
     public static int forgot_password               = 2131428254;
     public static int fr               = 2131428256;
     public static int freq_selector               = 2131428261;
     public static int global_setting_pager               = 2131428269;
     public static int global_setting_tabs               = 2131428270;
     public static int grayout               = 2131428275;
     public static int guide_message               = 2131428280;
     public static int guide_title               = 2131428281;
     public static int guideline               = 2131428282;
     public static int handle               = 2131428283;
     public static int head               = 2131428285;
     public static int help               = 2131428287;
     public static int hide_keyboard               = 2131428294;
     public static int hint               = 2131428296;
     public static int history_container               = 2131428297;
     public static int history_delete               = 2131428298;
     public static int history_delete_icon               = 2131428299;
     public static int history_delete_text               = 2131428300;
     public static int history_list               = 2131428301;
     /**
      * icon and icon1 to icon3 hold 2131428317 to 2131428320, followed by icon_container. The
      * icon_event fields below mirror many event_ names, such as icon_event_note beside
      * event_note, but each has its own value.
      */
     public static int icon               = 2131428317;
     public static int icon1               = 2131428318;
     public static int icon2               = 2131428319;
     public static int icon3               = 2131428320;
     public static int icon_container               = 2131428321;
     /**
      * icon_event_add_option, icon_event_end_at and icon_event_start_at are the three icon_event
      * fields read from the other package. All the rest of that group are literals.
      */
     public static int icon_event_add_option               = works.jubilee.timetree.R.id.icon_event_add_option;
     public static int icon_event_all_day               = 2131428323;
     public static int icon_event_attendee               = 2131428324;
     public static int icon_event_attendee_arrow               = 2131428325;
     public static int icon_event_calendar               = 2131428326;
     public static int icon_event_calendar_arrow               = 2131428327;
     public static int icon_event_check_list               = 2131428328;
     public static int icon_event_day_count               = 2131428329;
     public static int icon_event_end_at               = works.jubilee.timetree.R.id.icon_event_end_at;
     public static int icon_event_keep               = 2131428331;
     public static int icon_event_label               = 2131428332;
     public static int icon_event_label_arrow               = 2131428333;
     public static int icon_event_like               = 2131428334;
     public static int icon_event_location               = 2131428335;
     public static int icon_event_lunar               = 2131428336;
     public static int icon_event_note               = 2131428337;
     public static int icon_event_reminder               = 2131428338;
     public static int icon_event_rrule               = 2131428339;
     public static int icon_event_start_at               = works.jubilee.timetree.R.id.icon_event_start_at;
     public static int icon_event_url               = 2131428341;
     public static int icon_separator               = 2131428345;
     public static int icon_text               = 2131428346;
     public static int icon_text_space               = 2131428347;
     /**
      * image, imageView and the later image_view are three different fields. imageView, at
      * 2131428352, sorts before image_button because an uppercase V precedes the underscore;
      * image_view is read from the other package.
      */
     public static int image               = 2131428351;
     public static int imageView               = 2131428352;
     public static int image_button               = 2131428353;
     public static int image_container               = 2131428354;
     public static int image_count               = 2131428355;
     /**
      * image_monthly_event_220dp to _400dp hold 2131428356 to 2131428359. Here text order and
      * numeric order agree because every suffix has the same number of digits, unlike the
      * click_days family.
      */
     public static int image_monthly_event_220dp               = 2131428356;
     public static int image_monthly_event_280dp               = 2131428357;
     public static int image_monthly_event_340dp               = 2131428358;
     public static int image_monthly_event_400dp               = 2131428359;
     /**
      * image_monthly_full comes after the sized variants because digits sort before letters.
      */
     public static int image_monthly_full               = 2131428360;
     public static int image_pager               = 2131428361;
     public static int image_separator               = 2131428362;
     public static int image_view               = works.jubilee.timetree.R.id.image_view;
     public static int info               = 2131428367;
     public static int info_container               = 2131428368;
     public static int information               = 2131428369;
     /**
      * The information family covers the children, double_booking, gender, purpose and
      * relationship groups in that order. information_children_switch and
      * information_relationship_switch are read from the other package.
      */
     public static int information_children_container               = 2131428370;
     public static int information_children_selector               = 2131428371;
     public static int information_children_switch               = works.jubilee.timetree.R.id.information_children_switch;
     public static int information_children_text               = 2131428373;
     public static int information_double_booking               = 2131428374;
     /**
      * The gender and purpose groups share the same four suffixes: bare, icon, selected and text.
      * Their values are 2131428375 to 2131428378 for gender and 2131428379 to 2131428382 for
      * purpose.
      */
     public static int information_gender               = 2131428375;
     public static int information_gender_icon               = 2131428376;
     public static int information_gender_selected               = 2131428377;
     public static int information_gender_text               = 2131428378;
     public static int information_purpose               = 2131428379;
     public static int information_purpose_icon               = 2131428380;
     public static int information_purpose_selected               = 2131428381;
     public static int information_purpose_text               = 2131428382;
     public static int information_relationship_container               = 2131428383;
     public static int information_relationship_selector               = 2131428384;
     public static int information_relationship_switch               = works.jubilee.timetree.R.id.information_relationship_switch;
     public static int information_relationship_text               = 2131428386;
     public static int inner_circle               = 2131428388;
     public static int input               = 2131428389;
     public static int interval_num               = 2131428400;
     public static int interval_setting               = 2131428401;
     public static int interval_text               = 2131428402;
     public static int intro_container               = 2131428403;
     public static int intro_content               = 2131428404;
     public static int ja               = 2131428410;
     public static int join               = 2131428411;
     public static int join_button               = 2131428412;
     /**
      * key_0 to key_9 are consecutive, 2131428415 to 2131428424, because single-digit suffixes
      * sort in numeric order. As listed, key_0 plus a digit d gives key_d; for example, 2131428415
      * + 7 = 2131428422, which is key_7. key_enter, key_next and key_prev follow at 2131428425 to
      * 2131428427 because letters sort after digits.
      */
     public static int key_0               = 2131428415;
     public static int key_1               = 2131428416;
     public static int key_2               = 2131428417;
     public static int key_3               = 2131428418;
     public static int key_4               = 2131428419;
     public static int key_5               = 2131428420;
     public static int key_6               = 2131428421;
     public static int key_7               = 2131428422;
     public static int key_8               = 2131428423;
     public static int key_9               = 2131428424;
     public static int key_enter               = 2131428425;
     public static int key_next               = 2131428426;
     public static int key_prev               = 2131428427;
     public static int keyboard               = 2131428428;
     public static int keyword               = 2131428429;
     /**
      * keyword_container is read from the other package, between keyword at 2131428429 and
      * kick_from_calendar at 2131428431.
      */
     public static int keyword_container               = works.jubilee.timetree.R.id.keyword_container;
     public static int kick_from_calendar               = 2131428431;
     public static int ko               = 2131428432;
     /**
      * label and label2 are 2131428433 and 2131428434. label2 comes before every label_ name
      * because the digit 2 (code 50) precedes the underscore.
      */
     public static int label               = 2131428433;
     public static int label2               = 2131428434;
     public static int label_color_container               = 2131428435;
     public static int label_list               = 2131428436;
     public static int label_name               = 2131428437;
     public static int label_name_clear               = 2131428438;
     public static int label_select               = 2131428439;
     public static int label_sort               = 2131428440;
     public static int label_text               = 2131428441;
     public static int later               = 2131428445;
     public static int latest_event_activity               = 2131428446;
     public static int latest_version               = 2131428447;
     public static int latest_version_title               = 2131428448;
     public static int leave               = 2131428450;
     public static int left_separator               = 2131428453;
     public static int like_button               = 2131428459;
     public static int like_count               = 2131428460;
     public static int list               = 2131428464;
     public static int list_pager               = 2131428471;
     /**
      * loading, loading_icon and loading_message step by two: 2131428472, 2131428474 and
      * 2131428476. The values between them are not used by this class.
      */
     public static int loading               = 2131428472;
     public static int loading_icon               = 2131428474;
     public static int loading_message               = 2131428476;
     public static int location               = 2131428479;
     public static int login_here               = 2131428480;
     public static int logo               = 2131428481;
     public static int logout               = 2131428482;
     public static int lunar_container               = 2131428485;
     public static int main               = 2131428487;
     public static int main_container               = 2131428488;
     public static int main_content               = 2131428489;
     public static int main_date               = 2131428490;
     public static int main_text               = 2131428491;
     public static int management               = 2131428492;
     public static int marker               = 2131428493;
     public static int marker_container               = 2131428494;
     public static int member_container               = 2131428522;
     public static int member_list               = 2131428523;
     public static int members               = 2131428524;
     public static int memo               = 2131428525;
     public static int memo_list               = 2131428526;
     public static int memo_list_container               = 2131428527;
     public static int menu_container               = 2131428528;
     public static int message               = 2131428532;
     /**
      * message_text is read from the other package, after the literal message at 2131428532.
      */
     public static int message_text               = works.jubilee.timetree.R.id.message_text;
     public static int minimum_event_title               = 2131428539;
     /**
      * mode_dark, mode_light, mode_toggle_container and mode_toggle_icon take 2131428541 to
      * 2131428544. theme_mode, far below at 2131429155, is a separate field despite the related
      * wording.
      */
     public static int mode_dark               = 2131428541;
     public static int mode_light               = 2131428542;
     public static int mode_toggle_container               = 2131428543;
     public static int mode_toggle_icon               = 2131428544;
     public static int month               = 2131428546;
     /**
      * month_and_day_container is read from the other package. After it, month_day_ precedes
      * month_separator, which precedes month_weekday_, by the letters d, s and w; the values are
      * 2131428549 to 2131428551, 2131428558 and 2131428560 to 2131428562.
      */
     public static int month_and_day_container               = works.jubilee.timetree.R.id.month_and_day_container;
     public static int month_container               = 2131428548;
     public static int month_day_check               = 2131428549;
     public static int month_day_setting               = 2131428550;
     public static int month_day_text               = 2131428551;
     public static int month_separator               = 2131428558;
     public static int month_weekday_check               = 2131428560;
     public static int month_weekday_setting               = 2131428561;
     public static int month_weekday_text               = 2131428562;
     public static int monthly               = 2131428563;
     public static int monthly_pager               = 2131428564;
     public static int more_button               = 2131428565;
     public static int more_container               = 2131428566;
     public static int more_icon               = 2131428567;
     public static int more_text               = 2131428568;
     /**
      * multi_create_button, at 2131428597, is 29 above more_text at 2131428568 with no field of
      * this class between them.
      */
     public static int multi_create_button               = 2131428597;
     public static int name               = 2131428599;
     public static int navigation_bar_height               = 2131428606;
     public static int negative_button               = 2131428614;
     public static int nested_scroll_view               = 2131428615;
     public static int new_badge               = 2131428620;
     public static int new_badge_margin_anchor               = 2131428621;
     /**
      * new_password and new_password_confirm, 2131428622 and 2131428623, are separate from
      * confirm_password, old_password and password. Each of the five fields has its own value.
      */
     public static int new_password               = 2131428622;
     public static int new_password_confirm               = 2131428623;
     public static int next               = 2131428624;
     public static int next_button               = 2131428625;
     /**
      * The no_ fields split into calendar, events and history groups. The four events fields,
      * 2131428630 to 2131428633, come before the three history fields because e sorts before h.
      */
     public static int no_calendar               = 2131428629;
     public static int no_events               = 2131428630;
     public static int no_events_container               = 2131428631;
     public static int no_events_icon               = 2131428632;
     public static int no_events_text               = 2131428633;
     public static int no_history               = 2131428634;
     public static int no_history_marker               = 2131428635;
     public static int no_history_title               = 2131428636;
     public static int normal               = 2131428639;
     public static int not_receive_email               = 2131428641;
     public static int notch_height               = 2131428642;
     public static int note               = 2131428643;
     public static int notice               = 2131428644;
     public static int notice_text               = 2131428645;
     public static int number_picker               = 2131428652;
     /**
      * ogp_attachment and ogp_attachment_container are separate from the event_ogp_attachment
      * pair, 2131428657 and 2131428658 against 2131428156 and 2131428157.
      */
     public static int ogp_attachment               = 2131428657;
     public static int ogp_attachment_container               = 2131428658;
     public static int old_password               = 2131428659;
     public static int one_word               = 2131428667;
     public static int opacity               = 2131428668;
     public static int open_in_browser               = 2131428670;
     /**
      * The nine optional_ fields run 2131428689 to 2131428697 in suffix order, so
      * optional_container falls between the check_list and day_count buttons.
      */
     public static int optional_actions_group               = 2131428689;
     public static int optional_attachment_button               = 2131428690;
     public static int optional_check_list_button               = 2131428691;
     public static int optional_container               = 2131428692;
     public static int optional_day_count_button               = 2131428693;
     public static int optional_location_button               = 2131428694;
     public static int optional_note_button               = 2131428695;
     public static int optional_rrule_button               = 2131428696;
     public static int optional_url_button               = 2131428697;
     public static int order_info               = 2131428698;
     public static int order_info_description               = 2131428699;
     public static int other_login               = 2131428700;
     /**
      * over_color_view is read from the other package, between other_login at 2131428700 and
      * overflow_menu at 2131428705.
      */
     public static int over_color_view               = works.jubilee.timetree.R.id.over_color_view;
     public static int overflow_menu               = 2131428705;
     public static int pager               = 2131428710;
     public static int password               = 2131428716;
     public static int password_match_conditions               = 2131428717;
     public static int pending_container               = 2131428723;
     public static int pending_email               = 2131428724;
     public static int pin               = 2131428726;
     public static int playtime               = 2131428763;
     public static int plus_icon               = 2131428764;
     public static int positive_button               = 2131428767;
     public static int premium_icon               = 2131428772;
     public static int pressed               = 2131428773;
     public static int prev               = 2131428774;
     /**
      * preview_background_base and preview_calendar come before the twelve preview_widget fields
      * because b and c sort before w. Together they span 2131428775 to 2131428788.
      */
     public static int preview_background_base               = 2131428775;
     public static int preview_calendar               = 2131428776;
     public static int preview_widget               = 2131428777;
     public static int preview_widget_background               = 2131428778;
     public static int preview_widget_create               = 2131428779;
     public static int preview_widget_date               = 2131428780;
     public static int preview_widget_head               = 2131428781;
     public static int preview_widget_image               = 2131428782;
     public static int preview_widget_next               = 2131428783;
     public static int preview_widget_prev               = 2131428784;
     public static int preview_widget_setting               = 2131428785;
     public static int preview_widget_start               = 2131428786;
     public static int preview_widget_title               = 2131428787;
     public static int preview_widget_today               = 2131428788;
     public static int profile_edit               = 2131428789;
     public static int profile_image               = 2131428790;
     public static int profile_name               = 2131428791;
     public static int profile_one_word               = 2131428792;
     public static int progress               = 2131428793;
     public static int public_calendar_banner_container               = 2131428797;
     public static int public_event_container               = 2131428798;
     public static int public_event_ogp               = 2131428799;
     public static int purpose               = 2131428802;
     public static int purpose_list               = 2131428803;
     /**
      * purpose_text is read from the other package, while purpose and purpose_list are the
      * literals 2131428802 and 2131428803.
      */
     public static int purpose_text               = works.jubilee.timetree.R.id.purpose_text;
     public static int question1               = 2131428809;
     public static int question2               = 2131428810;
     /**
      * radio, radio_button and radio_dot are 2131428812, 2131428815 and 2131428816, with a gap of
      * three after the bare name.
      */
     public static int radio               = 2131428812;
     public static int radio_button               = 2131428815;
     public static int radio_dot               = 2131428816;
     public static int reaction               = 2131428818;
     public static int reaction_container               = 2131428819;
     public static int reaction_list               = 2131428820;
     public static int reason               = 2131428821;
     public static int reason_container               = 2131428822;
     public static int reason_spinner               = 2131428823;
     /**
      * receive_at_customized_time, at 2131428825, precedes receive_attended, at 2131428826,
      * because the underscore after "at" sorts before the t of "attended".
      */
     public static int receive_all               = 2131428824;
     public static int receive_at_customized_time               = 2131428825;
     public static int receive_attended               = 2131428826;
     public static int recommend_actions_container               = 2131428827;
     public static int recommend_badge               = 2131428828;
     public static int recommend_container               = 2131428829;
     public static int recurrence_icon               = 2131428834;
     public static int recycler_view               = 2131428835;
     public static int registration_container               = 2131428836;
     public static int reminder_icon               = 2131428838;
     public static int reminder_list               = 2131428839;
     /**
      * resend, at 2131428913, is 74 above reminder_list at 2131428839 with nothing of this class
      * between them.
      */
     public static int resend               = 2131428913;
     public static int resend_button               = 2131428914;
     public static int result_container               = 2131428916;
     public static int retry               = 2131428917;
     public static int review_banner_message               = 2131428920;
     public static int rewrite_sponsored               = 2131428927;
     public static int right_separator               = 2131428931;
     public static int root_container               = 2131428937;
     public static int save               = 2131428944;
     public static int score               = 2131428949;
     public static int score_list               = 2131428950;
     /**
      * scroll, scrollView, scroll_bottom, scroll_container and scrollview are five distinct fields
      * between 2131428952 and 2131428959. scrollView, with an uppercase V, sorts before scroll_,
      * and the lowercase scrollview sorts after it. The two spellings therefore give different
      * numbers, 2131428955 and 2131428959.
      */
     public static int scroll               = 2131428952;
     public static int scrollView               = 2131428955;
     public static int scroll_bottom               = 2131428956;
     public static int scroll_container               = 2131428957;
     public static int scrollview               = 2131428959;
     public static int search_text               = 2131428969;
     public static int section               = 2131428971;
     public static int see_following_public_event               = 2131428974;
     public static int separator               = 2131428984;
     public static int set_sticker               = 2131428985;
     /**
      * setting through setting_section_title take the seven consecutive values 2131428986 to
      * 2131428992. The item pair precedes the section pair because i sorts before s.
      */
     public static int setting               = 2131428986;
     public static int setting_button               = 2131428987;
     public static int setting_container               = 2131428988;
     public static int setting_item_text               = 2131428989;
     public static int setting_item_title               = 2131428990;
     public static int setting_section_icon               = 2131428991;
     public static int setting_section_title               = 2131428992;
     public static int shadow               = 2131428993;
     public static int share               = 2131428994;
     public static int shimmer               = 2131428997;
     /**
      * This camel-cased show field is read from the other package. Its uppercase letter after
      * "show" places it ahead of every show_ name.
      */
     public static int showRakutenOnboardingDialog               = works.jubilee.timetree.R.id.showRakutenOnboardingDialog;
     /**
      * The show_ fields run from 2131429003 to 2131429028. Four of them,
      * show_public_calendar_widget_images, show_qrcode_share, show_todo and
      * show_user_agreement_confirm_dialog, are read from the other package instead.
      */
     public static int show_app_upgrade_dialog               = 2131429003;
     public static int show_bday_input               = 2131429004;
     public static int show_birthday_dialog               = 2131429005;
     public static int show_birthday_in_calendar               = works.jubilee.timetree.R.id.show_birthday_in_calendar;
     public static int show_consent_dialog_in_creating_public_calendar               = 2131429007;
     public static int show_consent_dialog_invited_public_calendar               = 2131429008;
     public static int show_dependable_kpi_dialog               = 2131429009;
     public static int show_device_notification_help               = 2131429010;
     public static int show_import_calendars_dialog               = 2131429011;
     public static int show_import_intro_dialog               = 2131429012;
     public static int show_invite_guide_dialog               = 2131429013;
     /**
      * show_open_onboarding_start, at 2131429016, is three above show_invite_guide_dialog with no
      * field of this class between them.
      */
     public static int show_open_onboarding_start               = 2131429016;
     public static int show_open_tz_changed_dialog               = 2131429017;
     public static int show_plugin_create_event               = 2131429018;
     public static int show_public_calendar_invited_dialog               = 2131429019;
     public static int show_public_calendar_recommend_list               = 2131429020;
     public static int show_public_calendar_widget_images               = works.jubilee.timetree.R.id.show_public_calendar_widget_images;
     public static int show_qrcode_share               = works.jubilee.timetree.R.id.show_qrcode_share;
     public static int show_recommend_invite_dialog               = 2131429023;
     public static int show_time_select_dialog               = 2131429024;
     public static int show_todo               = works.jubilee.timetree.R.id.show_todo;
     public static int show_user_agreement_confirm_dialog               = works.jubilee.timetree.R.id.show_user_agreement_confirm_dialog;
     public static int show_vertical_calendar_test               = 2131429027;
     public static int show_vmember_tutorial_dialog               = 2131429028;
     public static int signin               = 2131429030;
     public static int signup               = 2131429031;
     public static int sort               = 2131429044;
     /**
      * spacer is read from the other package, between sort at 2131429044 and sponsor_container at
      * 2131429057.
      */
     public static int spacer               = works.jubilee.timetree.R.id.spacer;
     public static int sponsor_container               = 2131429057;
     public static int start               = 2131429067;
     public static int start_anchor               = 2131429071;
     public static int start_anchor_image               = works.jubilee.timetree.R.id.start_anchor_image;
     public static int start_at               = 2131429073;
     public static int start_at_main               = 2131429074;
     public static int start_at_picker               = 2131429075;
     public static int start_at_sub               = 2131429076;
     public static int start_at_tab               = 2131429077;
     public static int start_button               = 2131429078;
     public static int statement               = 2131429079;
     public static int status_bar_height               = 2131429082;
     public static int sticker_container               = 2131429085;
     public static int sub               = 2131429088;
     public static int sub_information               = 2131429089;
     /**
      * sub_text is read from the other package. The literal sub and sub_information precede it,
      * and subject follows at 2131429091.
      */
     public static int sub_text               = works.jubilee.timetree.R.id.sub_text;
     public static int subject               = 2131429091;
     public static int submit               = 2131429093;
     public static int submit_button               = 2131429095;
     public static int summary               = 2131429097;
     public static int swipe_guide               = 2131429102;
     public static int system               = 2131429107;
     public static int tab               = 2131429108;
     public static int tab_text               = 2131429110;
     public static int tag_dragdrop_content_view               = 2131429116;
     public static int tail               = 2131429127;
     /**
      * term is read from the other package, while term_of_service right after it is the literal
      * 2131429129.
      */
     public static int term               = works.jubilee.timetree.R.id.term;
     public static int term_of_service               = 2131429129;
     public static int text               = 2131429131;
     public static int text_container               = 2131429143;
     public static int text_error               = 2131429144;
     public static int theme_mode               = 2131429155;
     public static int thumbnail               = 2131429157;
     public static int thumbnail_image               = 2131429158;
     public static int time               = 2131429159;
     public static int time_container               = 2131429160;
     public static int time_picker               = 2131429161;
     public static int time_separator               = 2131429162;
     public static int title               = 2131429163;
     public static int title_container               = 2131429165;
     public static int title_space               = 2131429166;
     public static int today               = 2131429168;
     public static int toolbar               = 2131429172;
     public static int tooltip_anchor               = 2131429173;
     public static int top_bubble               = 2131429178;
     public static int top_guideline               = 2131429179;
     public static int unit_picker               = 2131429197;
     /**
      * The five until_ fields take 2131429200 to 2131429204. Each _text variant directly follows
      * its base, and until_setting comes last because s follows d.
      */
     public static int until_check               = 2131429200;
     public static int until_check_text               = 2131429201;
     public static int until_date               = 2131429202;
     public static int until_date_text               = 2131429203;
     public static int until_setting               = 2131429204;
     public static int update_history_item_date               = 2131429206;
     public static int update_history_item_icon               = 2131429207;
     public static int update_history_item_title               = 2131429208;
     public static int update_history_list               = 2131429209;
     public static int update_history_title               = 2131429210;
     public static int us               = 2131429213;
     public static int user_info_divider               = 2131429215;
     public static int user_name               = 2131429216;
     public static int user_profile_icon               = 2131429217;
     public static int users               = 2131429218;
     public static int video               = 2131429223;
     public static int video_container               = 2131429224;
     /**
      * view_swipe_guide and view_swipe_guide_stub, 2131429236 and 2131429237, are separate from
      * swipe_guide at 2131429102.
      */
     public static int view_swipe_guide               = 2131429236;
     public static int view_swipe_guide_stub               = 2131429237;
     public static int volume               = 2131429248;
     public static int webview               = 2131429251;
     /**
      * week_day at 2131429252 and weekday_selector at 2131429253 differ by the underscore, which
      * sorts before the letter d.
      */
     public static int week_day               = 2131429252;
     public static int weekday_selector               = 2131429253;
     /**
      * widget opens the widget run, which ends at widget_week_wednesday, 2131429348.
      * widget_background and the bare widget_days precede the numbered day fields.
      */
     public static int widget               = 2131429259;
     public static int widget_background               = 2131429260;
     public static int widget_days               = 2131429261;
     /**
      * widget_days_1 to widget_days_42 repeat the click_days arrangement, taking 2131429262 to
      * 2131429303 in text order of the suffix. So widget_days_2 is 2131429273, eleven above
      * widget_days_1, and widget_days_5 is 2131429299. An index-to-id table is needed here as
      * well.
      */
     public static int widget_days_1               = 2131429262;
     public static int widget_days_10               = 2131429263;
     public static int widget_days_11               = 2131429264;
     public static int widget_days_12               = 2131429265;
     public static int widget_days_13               = 2131429266;
     public static int widget_days_14               = 2131429267;
     public static int widget_days_15               = 2131429268;
     public static int widget_days_16               = 2131429269;
     public static int widget_days_17               = 2131429270;
     public static int widget_days_18               = 2131429271;
     public static int widget_days_19               = 2131429272;
     public static int widget_days_2               = 2131429273;
     public static int widget_days_20               = 2131429274;
     public static int widget_days_21               = 2131429275;
     public static int widget_days_22               = 2131429276;
     public static int widget_days_23               = 2131429277;
     public static int widget_days_24               = 2131429278;
     public static int widget_days_25               = 2131429279;
     public static int widget_days_26               = 2131429280;
     public static int widget_days_27               = 2131429281;
     public static int widget_days_28               = 2131429282;
     public static int widget_days_29               = 2131429283;
     public static int widget_days_3               = 2131429284;
     public static int widget_days_30               = 2131429285;
     public static int widget_days_31               = 2131429286;
     public static int widget_days_32               = 2131429287;
     public static int widget_days_33               = 2131429288;
     public static int widget_days_34               = 2131429289;
     public static int widget_days_35               = 2131429290;
     public static int widget_days_36               = 2131429291;
     public static int widget_days_37               = 2131429292;
     public static int widget_days_38               = 2131429293;
     public static int widget_days_39               = 2131429294;
     public static int widget_days_4               = 2131429295;
     public static int widget_days_40               = 2131429296;
     public static int widget_days_41               = 2131429297;
     public static int widget_days_42               = 2131429298;
     public static int widget_days_5               = 2131429299;
     public static int widget_days_6               = 2131429300;
     public static int widget_days_7               = 2131429301;
     public static int widget_days_8               = 2131429302;
     public static int widget_days_9               = 2131429303;
     /**
      * Each widget_days_week_N is followed directly by its own container, so week ids step by two.
      * Week 1 is 2131429304 with container 2131429305, and as listed week N is 2131429304 + 2 × (N
      * − 1), reaching 2131429314 for N = 6.
      */
     public static int widget_days_week_1               = 2131429304;
     public static int widget_days_week_1_container               = 2131429305;
     public static int widget_days_week_2               = 2131429306;
     public static int widget_days_week_2_container               = 2131429307;
     public static int widget_days_week_3               = 2131429308;
     public static int widget_days_week_3_container               = 2131429309;
     public static int widget_days_week_4               = 2131429310;
     public static int widget_days_week_4_container               = 2131429311;
     public static int widget_days_week_5               = 2131429312;
     public static int widget_days_week_5_container               = 2131429313;
     public static int widget_days_week_6               = 2131429314;
     public static int widget_days_week_6_container               = 2131429315;
     /**
      * widget_days_week_item comes before its _circle, _rect and _separator variants, 2131429316
      * to 2131429319, because the bare name is a prefix of each.
      */
     public static int widget_days_week_item               = 2131429316;
     public static int widget_days_week_item_circle               = 2131429317;
     public static int widget_days_week_item_rect               = 2131429318;
     public static int widget_days_week_item_separator               = 2131429319;
     /**
      * widget_event_attendee1 to 3 take 2131429320 to 2131429322. widget_event_attendee_count
      * follows at 2131429323 because digits sort before the underscore.
      */
     public static int widget_event_attendee1               = 2131429320;
     public static int widget_event_attendee2               = 2131429321;
     public static int widget_event_attendee3               = 2131429322;
     public static int widget_event_attendee_count               = 2131429323;
     public static int widget_event_comment               = 2131429324;
     public static int widget_event_comment_profile               = 2131429325;
     public static int widget_event_list               = 2131429326;
     public static int widget_event_no_item               = 2131429327;
     public static int widget_event_note               = 2131429328;
     public static int widget_event_separator               = 2131429329;
     /**
      * The widget_event_time_term fields sort by suffix as end, padding, separator and start.
      * start therefore comes after end here, at 2131429335 against 2131429332, and code pairing
      * them has to go by name.
      */
     public static int widget_event_time_allday               = 2131429330;
     public static int widget_event_time_allday_padding               = 2131429331;
     public static int widget_event_time_term_end               = 2131429332;
     public static int widget_event_time_term_padding               = 2131429333;
     public static int widget_event_time_term_separator               = 2131429334;
     public static int widget_event_time_term_start               = 2131429335;
     public static int widget_event_title               = 2131429336;
     public static int widget_monthly_event               = 2131429337;
     /**
      * The widget_week_ fields sort by day name, not by weekday order: first_sunday 2131429338,
      * friday 2131429340, then item, last_sunday, monday 2131429344, saturday, thursday, tuesday
      * and wednesday 2131429348. Building a week row in calendar order needs an explicit list of
      * these fields.
      */
     public static int widget_week_first_sunday               = 2131429338;
     public static int widget_week_first_sunday_separator               = 2131429339;
     public static int widget_week_friday               = 2131429340;
     public static int widget_week_item               = 2131429341;
     /**
      * first_sunday and last_sunday are each followed directly by their own separator field, at
      * 2131429339 and 2131429343.
      */
     public static int widget_week_last_sunday               = 2131429342;
     public static int widget_week_last_sunday_separator               = 2131429343;
     public static int widget_week_monday               = 2131429344;
     public static int widget_week_saturday               = 2131429345;
     public static int widget_week_thursday               = 2131429346;
     public static int widget_week_tuesday               = 2131429347;
     public static int widget_week_wednesday               = 2131429348;
     /**
      * year at 2131429360 and year_separator at 2131429362 end the list and hold the two highest
      * literal values in the class, two apart with nothing of this class between them.
      */
     public static int year               = 2131429360;
     public static int year_separator               = 2131429362;
}
