/*
 * Holds preference key names as string constants, most read from string resources through the
 * application context and some written as literals. All resource lookups run in the static
 * initializer the first time a resource-backed member is touched, so the context from AppServices
 * must be obtainable by then, and each value stays fixed for the rest of the process. A few keys
 * hold a format placeholder and become per-id keys through the helpers at the bottom.
 * SharedPreferencesHelper.clearPreferences uses a subset of these keys as the entries that survive
 * a clear.
 */
package works.jubilee.timetree.application;

import works.jubilee.timetree.R;

public class PreferencesKeySet {
    /**
     * firstLaunchTime and latestLaunchTime are among the keys clearPreferences keeps;
     * firstVersionName is not, so a clear removes it.
     */
    public static final String firstLaunchTime = getString(R.string.pref_key_first_launch_time);
    public static final String firstVersionName = getString(R.string.pref_key_first_version_name);
    public static final String latestLaunchTime = getString(R.string.pref_key_latest_launch_time);

    /**
     * None of the user and session keys in this group is in clearPreferences' kept list, so a
     * clear removes every one of them, including the session key, refresh token and device UUID.
     */
    public static final String localUserId = getString(R.string.pref_key_user_id);
    public static final String localUserTypeId = getString(R.string.pref_key_user_type_id);
    public static final String localUserName = getString(R.string.pref_key_user_name);
    public static final String localUserBadgeTypeId = getString(R.string.pref_key_user_badge_type_id);
    public static final String localUserBadge = getString(R.string.pref_key_user_badge);
    public static final String localUserBirthDay = getString(R.string.pref_key_user_birthday);
    public static final String localUserBirthDayFlag = getString(R.string.pref_key_user_birthday_flag);
    public static final String localUserPrimaryCalendarId = getString(R.string.pref_key_user_primary_calendar_id);
    public static final String localUserDeactivatedAt = getString(R.string.pref_key_user_deactivated_at);
    public static final String localUserUpdatedAt = getString(R.string.pref_key_user_updated_at);
    public static final String localUserCreatedAt = getString(R.string.pref_key_user_created_at);
    public static final String localUserOneWord = getString(R.string.pref_key_user_one_word);
    public static final String sessionKey = getString(R.string.pref_key_session_key);
    public static final String refreshToken = getString(R.string.pref_key_refresh_token);
    public static final String deviceUUID = getString(R.string.pref_key_device_uuid);

    public static final String lastUsedCalendarId = getString(R.string.pref_key_last_used_calendar_id);
    public static final String calendarsSince = getString(R.string.pref_key_calendars_since);
    /**
     * No method here formats this key or the two below it; callers apply String.format themselves.
     */
    public static final String calendarUsersSinceFormat = getString(R.string.pref_key_calendar_users_since);
    public static final String calendarEventsSinceFormat = getString(R.string.pref_key_calendar_events_since);
    public static final String calendarEventActivitiesSinceFormat = getString(R.string.pref_key_calendar_event_activities_since);

    public static final String monthlyOpenCount = getString(R.string.pref_key_monthly_open_count);

    /**
     * labelSinceFormat likewise has no formatting helper in this class.
     */
    public static final String labelSinceFormat = getString(R.string.pref_key_labels_since);
    public static final String vibrationEnabled = getString(R.string.pref_key_vibration_enabled);
    public static final String firstDayOfWeek = getString(R.string.pref_key_first_day_of_week);

    /**
     * getLastUsedLabelIdKey formats this key with a label id; notificationUpdatedAt below is kept
     * by clearPreferences.
     */
    public static final String lastUsedLabelIdFormat = getString(R.string.pref_key_last_used_label_id_format);
    public static final String notificationUpdatedAt = getString(R.string.pref_key_notification_updated_at);

    public static final String latestNoticedAt = getString(R.string.pref_key_latestNoticedAt);

    public static final String ovenPropertiesSince = getString(R.string.pref_key_oven_properties_updated_at);
    /**
     * With a calendar id of 42, getInitialFetchCompletedPreferenceKey turns this into
     * "initial_fetch_completed:42". The key is not in the kept list, so a clear removes every
     * per-calendar variant.
     */
    public static final String initialFetchCompleted = "initial_fetch_completed:%s";
    public static final String lastUsedTabType = getString(R.string.pref_key_last_used_tab_type);
    public static final String lastUsedAllDay = getString(R.string.pref_key_last_used_all_day);
    public static final String lastUsedReminders = getString(R.string.pref_key_last_used_reminders);
    public static final String lastUsedRemindersAllDay = getString(R.string.pref_key_last_used_reminders_all_day);
    public static final String calendarShared = getString(R.string.pref_key_calendar_shared);
    public static final String calendarActivitiesBadgeSinceFormat = getString(R.string.pref_key_calendar_activities_badge_since);
    public static final String calendarUsersBadgeSinceFormat = getString(R.string.pref_key_calendar_users_badge_since);
    public static final String calendarEventsBadgeSinceFormat = getString(R.string.pref_key_calendar_events_badge_since);
    /**
     * lastUsedAppVersion survives clearPreferences; importTimesFormat below is formatted with a
     * calendar id by getImportTimes.
     */
    public static final String lastUsedAppVersion = getString(R.string.pref_key_last_used_version_code);
    public static final String importTimesFormat = getString(R.string.pref_key_import_times);
    /**
     * localCalendar, localCalendarDisplayIds, localCalendarLastUsedId and
     * isLocalLastUsedCalendarType are kept by clearPreferences, while ovenCalendarLastUsedId among
     * them is not and is removed.
     */
    public static final String localCalendar = getString(R.string.pref_key_local_calendar);
    public static final String localCalendarDisplayIds = getString(R.string.pref_key_local_calendar_display_ids);
    public static final String localCalendarLastUsedId = getString(R.string.pref_key_local_calendar_last_used_id);
    public static final String ovenCalendarLastUsedId = getString(R.string.pref_key_oven_local_calendar_last_used_id);
    public static final String isLocalLastUsedCalendarType = getString(R.string.pref_key_is_local_last_used_calendar_type);
    public static final String helpRecommendSince = getString(R.string.pref_key_help_recommend_since);
    /**
     * Of the review keys, all but reviewBadgeBanner are in clearPreferences' kept list, and
     * tooltip is kept as well.
     */
    public static final String reviewEventCreateCount = getString(R.string.pref_key_review_event_create_count);
    public static final String reviewRequestStatus = getString(R.string.pref_key_review_request_status);
    public static final String reviewBadge = getString(R.string.pref_key_review_badge);
    public static final String reviewBadgeBanner = getString(R.string.pref_key_review_badge_banner);
    public static final String receivedReviewEnabled = getString(R.string.pref_key_received_review_enabled);
    public static final String tooltip = getString(R.string.pref_key_tooltip);
    public static final String mergedCalendar = getString(R.string.pref_key_merged_calendar);
    public static final String mergedLocalCalendarDisplayIds = getString(R.string.pref_key_merged_local_calendar_display_ids);
    public static final String mergedOvenCalendarDisplayIds = getString(R.string.pref_key_merged_oven_calendar_display_ids);

    /**
     * The account keys, including the in-progress email and password entries, are all outside the
     * kept list, so clearPreferences erases them.
     */
    public static final String accounts = getString(R.string.pref_key_accounts);
    public static final String accountRegisteringEmail = getString(R.string.pref_key_account_registering_email);
    public static final String accountChangingEmail = getString(R.string.pref_key_account_changing_email);
    public static final String accountChangingPassword = getString(R.string.pref_key_account_changing_password);
    public static final String accountStandByStartAt = getString(R.string.pref_key_account_standby_start_at);
    public static final String accountStandByLastConfirmationAt = getString(R.string.pref_key_account_standby_last_confirmation_at);
    /**
     * This key carries a %s placeholder but has no formatting helper here, so callers format it;
     * it is not listed for keeping, so a clear removes each formatted variant.
     */
    public static final String norroTiaShareTooltipShownAt = "public_calendar_share_tooltip_shown_at_%s";
    public static final String norroTiaUsageBannerClosed = "public_calendar_usage_banner_closed";
    public static final String accountReminderShownAt = getString(R.string.pref_key_account_reminder_shown_at);

    /**
     * A field set from a string literal like this one is a compile-time constant that Java inlines
     * into callers, so reading it does not trigger the class's resource lookups.
     */
    public static final String displaySharedEvent = "display_shared_event";

    public static final String norroTiaBlogUpdatedAt = "public_calendar_blog_updated";

    /**
     * showCommentPromoDone and showProfilePromoDone are kept by clearPreferences;
     * usageBannerClosed and showOvenDetailEventCount are removed.
     */
    public static final String usageBannerClosed = getString(R.string.pref_key_usage_banner_closed);
    public static final String showCommentPromoDone = getString(R.string.pref_key_show_comment_promo_done);
    public static final String showOvenDetailEventCount = getString(R.string.pref_key_show_oven_detail_event_count);
    public static final String showProfilePromoDone = getString(R.string.pref_key_show_profile_promo_done);

    /**
     * No display toggle in this group is kept by clearPreferences, so after a clear each read
     * falls back to the default the reading code passes.
     */
    public static final String memorialdayEnabled = getString(R.string.pref_key_memorialday_enabled);
    public static final String weeknumCalendarEnabled = "weeknum_calendar_enabled";
    public static final String rokuyoCalendarEnabled = getString(R.string.pref_key_rokuyo_calendar_enabled);
    public static final String oldCalendarEnabled = getString(R.string.pref_key_old_calendar_enabled);
    public static final String memorialdayTitleEnabled = "memorialday_title_enabled";
    public static final String memorialdaySince = getString(R.string.pref_key_memorialday_since);

    public static final String todayItem = "today_item";
    public static final String todayItemFetchTime = "today_item_fetch_time";

    public static final String lastUsedListTabIndex = getString(R.string.pref_key_last_used_list_tab_index);
    /**
     * clearPreferences keeps this key, and any %s in its resource text acts there as a wildcard,
     * so every key formatted from it survives as well.
     */
    public static final String latestShownNewsFormat = getString(R.string.pref_key_latest_shown_news_format);

    public static final String friendListDummyCompleted = "friend_list_dummy_completed";
    public static final String friendRequestsDummyCompleted = "friend_requests_dummy_completed";
    public static final String firstFriendAdded = "first_friend_added";
    public static final String diagnoseUsageBannerClosed = "diagnose_usage_banner_closed";
    public static final String sharedEventListDummyCompleted = "shared_event_list_dummy_completed";
    public static final String sharedEventRequestsDummyCompleted = "shared_event_requests_dummy_completed";

    public static final String inboxOpened = "inbox_opened";
    public static final String lastUsedInboxTab = "last_used_inbox_tab";
    public static final String timeTreeNorroTiaBannerClosed = "timetree_public_calendar_banner_closed";
    public static final String friendSince = getString(R.string.pref_key_friend_since);
    public static final String invitationsSince = getString(R.string.pref_key_invitations_since);
    public static final String lastUsedFindFriendsType = getString(R.string.pref_key_last_used_find_friends_type);

    /**
     * Like every resource-backed key, this name is read once at class load, so later configuration
     * changes do not alter the key text.
     */
    public static final String applicationLocale = getString(R.string.pref_key_locale);

    public static final String inviteCompleted = getString(R.string.pref_key_inviteCompleted);
    public static final String recommendInviteTime = getString(R.string.pref_key_recommend_invite_time);
    public static final String recommendInvitePushDone = getString(R.string.pref_key_recommend_invite_push_done);
    public static final String updateNoticeVersion = getString(R.string.pref_key_update_notice_version);
    public static final String eventHistoryEnabled = getString(R.string.pref_key_event_history_enabled);
    public static final String eventCreateRecommendEnabled = getString(R.string.pref_key_event_create_recommend_enabled);
    /**
     * editEventTooltipShownAt is kept by clearPreferences; the other invite, notice and push keys
     * in this group are removed.
     */
    public static final String editEventTooltipShownAt = getString(R.string.pref_key_edit_event_tooltip_shown_at);
    public static final String todayPushTime = getString(R.string.pref_key_today_push_time);
    public static final String pushAlert = getString(R.string.pref_key_push_alert);
    public static final String todayPush = getString(R.string.pref_key_today_push);
    public static final String todayPushNoEvent = getString(R.string.pref_key_today_push_no_event);

    public static final String newFriendsCount = getString(R.string.pref_key_newFriendsCount);
    public static final String newFriendRequestsCount = getString(R.string.pref_key_newFriendRequestsCount);
    public static final String newSharedEventInvitationsCount = getString(R.string.pref_key_newSharedEventInvitationsCount);

    /**
     * npsDay is kept by clearPreferences; eventDetailOpenCountForEventFeedback is not.
     */
    public static final String npsDay = getString(R.string.pref_key_nps_day);
    public static final String eventDetailOpenCountForEventFeedback = "event_detail_open_count_for_event_feedback";

    public static final String demoModeForFeedAd = "demo_mode_for_feed_ad";
    public static final String showAdImpressionToastOnFeed = "show_ad_impression_toast_on_feed";
    public static final String syncAlarmTime = getString(R.string.pref_key_sync_alarm_time);

    public static final String deviceNotificationHelp = getString(R.string.pref_key_device_notification_help);
    public static final String diagnosisPerformed = getString(R.string.pref_key_diagnosis_performed);
    public static final String pushTokenSyncedV3 = getString(R.string.pref_key_is_push_token_synced_v3);
    public static final String deviceSyncedHash = getString(R.string.pref_key_is_device_synced_hash);
    public static final String picSuggestPermissionRequestedInFeed = "pic_suggest_permission_requested_in_feed";
    public static final String picSuggestPermissionRequestedInEventDetail = "pic_suggest_permission_requested_in_event_detail";
    public static final String picSuggestEnabled = "pic_suggest_enabled";

    public static final String cheeringCompleted = getString(R.string.pref_key_cheering_completed);
    public static final String cheeringBadgeEnabled = getString(R.string.pref_key_cheering_badge_enabled);

    public static final String gender = getString(R.string.pref_key_user_gender);
    public static final String relationshipStatus = getString(R.string.pref_key_user_relationship_status);
    public static final String children = getString(R.string.pref_key_children);
    public static final String purposeOfUse = getString(R.string.pref_key_purpose_of_use);

    public static final String facebookUserName = getString(R.string.pref_key_facebook_user_name);
    public static final String facebookPicture = getString(R.string.pref_key_facebook_picture);

    /**
     * Every counter and the tooltip timestamp in this group is removed by clearPreferences.
     */
    public static final String commonTooltipShownAt = getString(R.string.pref_key_common_tooltip_shown_at);
    public static final String ttEventEditShowCount = getString(R.string.pref_key_tt_event_edit_show_count);
    public static final String ttEventDetailOpenCount = getString(R.string.pref_key_tt_event_detail_open_count);
    public static final String calendarMoreOpenCount = getString(R.string.pref_key_calendar_more_open_count);
    public static final String globalMenuOpenCount = getString(R.string.pref_key_global_menu_open_count);
    public static final String dailyOpenCount = getString(R.string.pref_key_daily_open_count);
    public static final String appLaunchCount = getString(R.string.pref_key_app_launch_count);
    public static final String commentCount = getString(R.string.pref_key_comment_count);

    /**
     * String.format ignores surplus arguments, so the id changes the result only where the
     * resource text has a placeholder.
     */
    public static String getLastUsedLabelIdKey(long id) {
        return String.format(lastUsedLabelIdFormat, id);
    }

    /**
     * Same pattern with importTimesFormat, filled in with a calendar id.
     */
    public static String getImportTimes(long calendarId) {
        return String.format(importTimesFormat, calendarId);
    }

    /**
     * %s renders the long through its toString, so the digits come out the same whatever the
     * default locale.
     */
    public static String getInitialFetchCompletedPreferenceKey(long calendarId) {
        return String.format(initialFetchCompleted, calendarId);
    }

    /**
     * Every resource-backed field calls this during static initialization; it is also public, so
     * other code can resolve resources through the same context.
     */
    public static String getString(int resId) {
        return AppServices.getApplicationContext().getString(resId);
    }
}
