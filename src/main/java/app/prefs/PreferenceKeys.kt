/*
 * Holds the string names under which the app's settings are stored in SharedPreferences, in one
 * object so every reader and writer uses the same key. Most entries are fixed keys. Entries
 * containing "%s" are templates that callers fill with an id through String.format, giving one key
 * per calendar or other item. The stored string, not the Kotlin constant name, is what lives on
 * the device, so renaming a constant is harmless while changing its value leaves data written
 * under the old string unread. SharedPreferencesHelper.clearPreferences lists some of these
 * constants to decide which keys survive a clear.
 */
package app.prefs

object PreferenceKeys {
    const val isShownRegisteringEmailNotification = "is_shown_registering_email_notification"

    const val uuid = "uuid"
    const val sessionKey = "session_key"
    const val sessionKeyUpdatedAt = "session_key_updated_at"
    const val refreshToken = "refresh_token"
    const val tooltip = "tooltip"
    const val vibrationEnabled = "vibration_enabled"
    const val lastUsedCalendarId = "last_used_calendar_id"
    const val lastUsedCalendarType = "last_used_calendar_type"
    /**
     * Template key whose "%s" is replaced with a calendar id, giving one stored view type per
     * calendar; for example, id 12 yields "last_used_calendar_view_type:12".
     */
    const val lastUsedCalendarViewTypeByCalId = "last_used_calendar_view_type:%s"
    const val lastUsedSettingsTabIndex = "last_used_settings_tab_index"
    /**
     * The constant name and its stored string differ. Code refers to the name while the device
     * holds data under the string, so only the string must stay fixed.
     */
    const val lastUsedCyraNixId = "last_used_official_calendar_id"

    /**
     * Kept private so label keys are built only through getLastUsedLabelIdKey rather than by
     * formatting the template elsewhere.
     */
    private const val lastUsedLabelIdFormat = "last_used_label_format:%s"

    /**
     * Fills the template with String.format, where a Long passed to %s prints as its decimal text:
     * 42 gives "last_used_label_format:42" and -1 gives "last_used_label_format:-1".
     */
    fun getLastUsedLabelIdKey(calendarId: Long): String = lastUsedLabelIdFormat.format(calendarId)

    const val deviceUUID = "device_uuid"
    /**
     * The two launch-time keys and lastUsedAppVersion are in the keep list of clearPreferences, so
     * they outlive a clear of the other settings.
     */
    const val firstLaunchTime = "pkey_first_launch_time"
    const val latestLaunchTime = "pkey_latest_launch_time"
    const val lastUsedAppVersion = "last_used_app_version"

    /**
     * clearSinceKeys removes keys by plain string prefix, so the prefix passed there must match
     * these strings, such as "calendar_user_since:" for the per-calendar template below.
     */
    const val ovenPropertiesSince = "properties_since"
    const val calendarsSince = "calendars_since"
    const val calendarUsersSinceFormat = "calendar_user_since:%s"
    const val eventHistoryEnabled = "event_history_enabled"
    const val calendarShared = "calendar_shared"
    const val deviceNotificationHelp = "device_notification_help"
    const val pushAlert = "push_alert"

    const val commentCount = "comment_count"
    /**
     * Both debug domain keys are kept by clearPreferences, so their values remain after a clear.
     */
    const val debugMediaAPIDomain = "debug_media_api_domain"
    const val debugAPISubDomainPrefix = "debug_api_sub_domain_prefix"

    const val debugOverrideCountry = "debug_override_country"

    const val usageUpdatedAt = "usage_updated_at"

    const val authEmail = "auth_email"
    const val authApple = "auth_apple"
    const val authFacebook = "auth_facebook"

    const val notificationUpdatedAt = "notification_updated"

    const val diagnosisPerformed = "pkey_diagnosis_performed"

    const val isShowEventCreateTutorial = "is_show_event_create_tutorial"

    const val lastUnconsumedDeepLinkUri = "last_unconsumed_deep_link_uri"

    /**
     * clearPreferences turns this template's "%s" into ".*", so every filled key, such as
     * "pkey_latest_shown_news:abc", survives a clear.
     */
    const val latestShownNewsFormat = "pkey_latest_shown_news:%s"

    const val canShowTooltipPopupView = "can_show_tooltip_popup_view"

    const val lastUsedAllDay = "pkey_last_used_all_day"

    const val lastUsedReminders = "pkey_last_used_reminders"

    const val lastUsedRemindersAllDay = "pkey_last_used_reminders_all_day"

    const val recommendInviteTime = "recommend_invite_time"

    const val recommendInvitePushDone = "recommend_invite_push_done"

    /**
     * Of this group, only localCalendar, localCalendarDisplayIds, localCalendarLastUsedId and
     * isLocalLastUsedCalendarType are kept by clearPreferences; the merged, oven and display-id
     * template keys are removed.
     */
    const val localCalendar = "pkey_local_calendar"
    const val localCalendarLastUsedId = "pkey_local_calendar_last_used_id"
    const val localCalendarDisplayIds = "pkey_local_calendar_display_ids"
    const val mergedCalendar = "pkey_merged_calendar"
    const val mergedLocalCalendarDisplayIds = "pkey_merged_local_display_calendar_ids"
    const val mergedOvenCalendarDisplayIds = "pkey_merged_oven_display_calendar_ids"
    const val ovenCalendarLastUsedId = "pkey_oven_calendar_last_used_id"
    const val isLocalLastUsedCalendarType = "pkey_is_local_calendar_type"
    const val timetreeMergedCalendarDisplayIdFormat: String = "timetree_merged_calendar_display_id:%s"
    const val localMergedCalendarDisplayIdFormat: String = "local_merged_calendar_display_id:%s"

    const val showBirthdayDateMilliSeconds = "is_show_birthday_dialog"

    const val introStartButtonClicked = "intro_start_button_clicked"

    const val appLaunchCount = "app_launch_count"

    const val inviteRequestCalendarId = "invite_request_calendar_id"
    const val inviteRequestReferer = "invite_request_referer"
    const val joinCompleteRequestCalendarId = "join_complete_request_calendar_id"

    /**
     * reviewBadgeBanner is the one key in this group that is absent from the keep list of
     * clearPreferences, so it is erased on a clear while the other four remain.
     */
    const val reviewRequestStatus = "review_request_status"
    const val receivedReviewEnabled = "received_review_enabled"
    const val reviewBadge = "review_badge"
    const val reviewBadgeBanner = "review_badge_banner"
    const val reviewEventCreateCount = "review_event_create_count"

    const val latestNoticedAt = "latest_noticed_at"

    const val localUserId = "local_user_id"
    const val localUserName = "local_user_name"
    const val localUserBadge = "local_user_badge"
    const val localUserTypeId = "local_user_type_id"
    const val localUserBadgeTypeId = "local_user_badge_type_id"
    const val localUserBirthDay = "pkey_local_user_birth_day"
    const val localUserBirthDayFlag = "local_user_birth_day_flag"
    const val localUserOneWord = "one_word"
    const val localUserCreatedAt = "local_user_created_at"
    const val localUserUpdatedAt = "local_user_updated_at"
    const val localUserSignUpAt = "local_user_sign_up_at"
    const val localUserDeactivatedAt = "local_user_deactivated_at"

    /**
     * Both timestamp keys are templates whose "%s" the caller fills, giving a separate timestamp
     * per filled value.
     */
    const val activityUpdateNotificationTimestamp = "activity_update_notification_timestamp:%s"
    const val reactionCreateNotificationTimestamp = "reaction_create_notification_timestamp:%s"

    // ユーザープロフィール属性情報
    const val relationshipStatus = "pkey_relationship_status"
    const val gender = "pkey_gender"
    const val purposeOfUse = "pkey_purpose_of_use"
    const val children = "pkey_children"
    const val genderCustomText = "gender_custom_text"

    /**
     * Here the placeholder follows an underscore rather than a colon, so a filled key reads
     * "common_tooltip_shown_at_" followed by the value. This key is not in the keep list and is
     * removed on a clear.
     */
    const val commonTooltipShownAt = "common_tooltip_shown_at_%s"

    const val npsDay = "nps_day"

    const val reactionSurveyShown = "reaction_survey_shown"

    const val isShowEventLabelTutorial = "is_show_event_label_tutorial"

    const val syncAlarmTime = "sync_alarm_time"
    const val exactAlarmPermissionLogHasBeenSent = "exact_alarm_permission_log_has_been_sent"

    const val lansaVikSkipRequestRetentionDays = "dependable_kpi_skip_request_retention_days"
    const val lansaVikCompleted = "dependable_kpi_completed"

    const val isShowMemoOrderInfo = "is_show_memo_order_info:%s"

    const val accountStandbyStartAt = "pkey_account_standby_start_at"
    const val accountStandbyLastConfirmationAt = "pkey_account_standby_last_confirmation_at"

    const val reactionPopupShown = "reaction_popup_shown"

    const val todayPush = "today_pus"
    const val todayPushTime = "today_push_time"
    const val todayPushOnlyAttended = "today_push_only_attended"
    const val todayPushNoEvent = "today_push_no_event"
    const val dailySwipeGuide = "daily_swipe_guide"
    const val ttEventDetailOpenCount = "tt_event_detail_open_count"

    const val accountChangingEmail = "pkey_account_changing_email"

    const val shouldShowPremiumPromotionForStart14Days = "should_show_premium_promotion_for_start_14_days"
    const val shouldShowPremiumPromotionForStart30Days = "should_show_premium_promotion_for_start_30_days"

    const val importIntroRequest = "import_intro_request"
    const val importRequestCalendarId = "import_request_calendar_id"

    const val inviteCompleted = "invite_completed"

    /**
     * This key, editEventTooltipShownAt and npsDay are in the keep list of clearPreferences, so
     * their values persist across a clear.
     */
    const val showCommentPromoDone = "show_comment_promo"

    const val editEventTooltipShownAt = "edit_event_tooltip_shown_at"

    const val showOvenDetailEventCount = "show_oven_detail_event_count"

}
