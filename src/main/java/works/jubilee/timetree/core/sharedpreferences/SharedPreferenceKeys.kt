/*
 * Holds the string names under which settings and cached values are saved in Android
 * SharedPreferences, plus one helper that builds a key for a given calendar. Constants containing
 * "%s" are templates: callers format them with an id so that each id gets its own key, while the
 * other constants name a single app-wide entry. Nothing here reads or writes preferences, and the
 * object keeps no state beyond these constant strings.
 */
package works.jubilee.timetree.core.sharedpreferences

/**
 * sharedPreferences keys
 */
object SharedPreferenceKeys {
    /**
     * Each value is the literal key written to preferences, so a constant can be renamed freely,
     * but changing its string makes values saved under the old string unreachable through this
     * constant.
     */
    const val vibrationEnabled = "vibration_enabled"
    const val rokuyoCalendarEnabled = "rokuyo_calendar_enabled"
    const val weeknumCalendarEnabled = "weeknum_calendar_enabled"
    const val receivedReviewEnabled = "received_review_enabled"
    const val oldCalendarEnabled = "old_calendar_enabled"
    /**
     * Template key: String.format(isShowMemoOrderInfo, 42) gives "is_show_memo_order_info:42", so
     * each argument gets its own independent entry.
     */
    const val isShowMemoOrderInfo = "is_show_memo_order_info:%s"
    const val refreshToken = "refresh_token"
    const val usageUpdatedAt = "usage_updated_at"
    /**
     * Some stored strings start with "pkey_" and others do not, so nothing can be inferred about a
     * key from that prefix.
     */
    const val firstLaunchTime = "pkey_first_launch_time"
    const val latestLaunchTime = "pkey_latest_launch_time"
    const val appLaunchCount = "app_launch_count"
    const val appLaunchDays = "app_launch_days"
    const val isPremiumEnabled = "is_premium_enabled"
    const val lastUsedCalendarId = "last_used_calendar_id"
    const val localUserId = "local_user_id"
    const val localUserTypeId = "local_user_type_id"
    const val localUserName = "local_user_name"
    const val localUserOneWord = "one_word"
    const val userSettingBackgroundImageUrl = "user_setting_background_image_url"
    const val localUserSignUpAt = "local_user_sign_up_at"
    const val localUserDeactivatedAt = "local_user_deactivated_at"
    const val localUserUpdatedAt = "local_user_updated_at"
    const val localUserCreatedAt = "local_user_created_at"
    const val localUserBadge = "local_user_badge"
    const val localUserBadgeTypeId = "local_user_badge_type_id"
    const val cityCode = "city_code"
    const val cityName = "city_name"
    const val giftNotificationEnabled = "gift_notification_enabled"
    const val calendarsSince = "calendars_since"
    const val ovenPropertiesSince = "properties_since"
    /**
     * Formatted per argument like the other ":%s" templates, so each argument keeps its own
     * last-fetch value.
     */
    const val favoritesLastFetchSince = "calendar_favorites_last_fetch_since:%s"
    /**
     * Here and below, the stored strings differ from the constant names, so persisted data must be
     * searched by the string value rather than by the name.
     */
    const val norroTiaTutorialDisplayCount = "public_calendar_tutorial_display_count"
    const val norroTiaTutorialCanceledTime = "public_calendar_tutorial_canceled_time"
    const val norroTiaTutorialStartTriggerCount = "public_calendar_tutorial_start_trigger_count"
    const val isCompletedNorroTiaTutorial = "is_completed_public_calendar_tutorial"
    const val tooltip = "tooltip"
    const val canShowTooltipPopupView = "can_show_tooltip_popup_view"
    const val localUserBirthDay = "pkey_local_user_birth_day"
    const val localUserBirthDayFlag = "local_user_birth_day_flag"
    const val pushAlert = "push_alert"
    const val dailySwipeGuide = "daily_swipe_guide"
    const val syncAlarmTime = "sync_alarm_time"
    const val firebaseAppInstanceId = "fireabse_app_instance_id"
    const val firebaseInstallationId = "firebase_installation_id"
    const val deviceUUID = "device_uuid"
    const val deviceNotificationHelp = "device_notification_help"
    const val calendarShared = "calendar_shared"
    const val appsflyerId = "appsflyer_id"
    /**
     * Template key; the unformatted string contains a literal "%s" and is not a usable per-item
     * key by itself.
     */
    const val checkEventRequestLatestMembers = "check_event_request_latest_members:%s"
    const val saturdayBlueColor = "saturday_blue_color"
    const val firstDayOfWeek = "calendar_first_day_of_week"
    const val monthlyEventFontSize = "monthly_event_font_size"
    const val lastUsedAppVersion = "last_used_app_version"

    /**
     * Template key formatted with an id, giving one "calendar_user_since:<id>" entry per argument.
     */
    const val calendarUsersSinceFormat = "calendar_user_since:%s"
    const val lastUsedCalendarType = "last_used_calendar_type"
    const val lastUsedCyraNixId = "last_used_official_calendar_id"
    const val lastUsedCalendarViewType = "last_used_calendar_view_type"
    /**
     * Distinct from lastUsedCalendarViewType, the plain key above: formatting this template with 7
     * gives "last_used_calendar_view_type:7", which stays separate from the app-wide value.
     */
    const val lastUsedCalendarViewTypeByCalId = "last_used_calendar_view_type:%s"
    /**
     * Private, so it is reached only through getLastUsedLabelIdKey, which fixes the argument type
     * to Long.
     */
    private const val lastUsedLabelIdFormat = "last_used_label_format:%s"
    const val localCalendar = "pkey_local_calendar"
    const val localCalendarLastUsedId = "pkey_local_calendar_last_used_id"
    const val localCalendarDisplayIds = "pkey_local_calendar_display_ids"
    const val isLocalLastUsedCalendarType = "pkey_is_local_calendar_type"
    const val ovenCalendarLastUsedId = "pkey_oven_calendar_last_used_id"
    const val mergedCalendar = "pkey_merged_calendar"
    const val mergedOvenCalendarDisplayIds = "pkey_merged_oven_display_calendar_ids"
    const val mergedLocalCalendarDisplayIds = "pkey_merged_local_display_calendar_ids"
    const val connectedPublicCalendarsExpandStatus = "connected_public_calendars_expand_status:%s"
    const val lastUsedSettingsTabIndex = "last_used_settings_tab_index"
    const val lastUsedConnectedServiceTabIndex = "last_used_connected_service_tab_index:%s"
    /**
     * These four templates are meant to be formatted with the same argument, so one argument maps
     * to a matching set of style, week count, vertical day count and height ratio keys.
     */
    const val calendarStyle = "calendar_style:%s"
    const val calendarStyleWeekCount = "calendar_style_week_count:%s"
    const val calendarStyleVerticalNumDays = "calendar_style_vertical_num_days:%s"
    const val calendarStyleCustomHeightRatio = "calendar_style_custom_height_ratio:%s"
    /**
     * The local and timetree merged display-id templates use different prefixes, so formatting
     * both with the same id gives two separate entries.
     */
    const val localMergedCalendarDisplayIdFormat = "local_merged_calendar_display_id:%s"
    const val timetreeMergedCalendarDisplayIdFormat = "timetree_merged_calendar_display_id:%s"

    const val authApple = "auth_apple"
    const val uuid = "uuid"
    const val authFacebook = "auth_facebook"
    const val authEmail = "auth_email"
    const val relationshipStatus = "pkey_relationship_status"
    const val gender = "pkey_gender"
    const val genderCustomText = "gender_custom_text"
    const val purposeOfUse = "pkey_purpose_of_use"
    /**
     * These two keys share the "dependable_kpi_" prefix of their stored strings, not the prefix of
     * their constant names.
     */
    const val lansaVikCompleted = "dependable_kpi_completed"
    const val lansaVikSkipRequestRetentionDays = "dependable_kpi_skip_request_retention_days"
    const val debugOverrideCountry = "debug_override_country"
    const val debugAPISubDomainPrefix = "debug_api_sub_domain_prefix"
    const val debugMediaAPIDomain = "debug_media_api_domain"
    const val debugGiftWebUrl = "debug_gift_web_url"
    const val diagnosisPerformed = "pkey_diagnosis_performed"
    // レビュー
    const val reviewBadge = "review_badge"
    const val reviewBadgeBanner = "review_badge_banner"
    const val reviewRequestStatus = "review_request_status"
    const val reviewEventCreateCount = "review_event_create_count"
    // 招待リク情報
    const val inviteRequestReferer = "invite_request_referer"
    const val inviteRequestCalendarId = "invite_request_calendar_id"
    const val inviteCompleted = "invite_completed"
    // 公開カレ招待リク情報
    const val joinCompleteRequestCalendarId = "join_complete_request_calendar_id"
    // Import連携リクエスト情報
    const val importIntroRequest = "import_intro_request"
    const val importRequestCalendarId = "import_request_calendar_id"
    // Onboarding Request
    const val onboardingRequest = "onboarding_request"
    const val isShowEventLabelTutorial = "is_show_event_label_tutorial"
    const val isShowEventCreateTutorial = "is_show_event_create_tutorial"
    /**
     * Plain key with no placeholder, separate from the per-argument isMemorialDayEnabled template
     * further down.
     */
    const val isShowHolidayEvent = "memorialday_title_enabled"
    const val showBirthdayDateMilliSeconds = "is_show_birthday_dialog"
    const val npsDay = "nps_day"
    // アクティビティ通知更新日時、取得日時
    const val activityUpdateNotificationTimestamp = "activity_update_notification_timestamp:%s"
    const val notificationUpdatedAt = "notification_updated"
    // ブログリンク更新日時
    const val norroTiaBlogUpdatedAt = "public_calendar_blog_updated"
    // おすすめ招待プッシュ通知表示済み判定用
    const val recommendInvitePushDone = "recommend_invite_push_done"
    /**
     * Uses "_" rather than ":" before the placeholder, so formatting with 5 gives
     * "public_calendar_share_tooltip_shown_at_5".
     */
    const val norroTiaShareTooltipShownAt = "public_calendar_share_tooltip_shown_at_%s"
    const val sessionKeyUpdatedAt = "session_key_updated_at"
    const val sessionKey = "session_key"
    const val chatUpdateNotificationTimestamp = "chat_update_notification_timestamp:%s"
    const val todayPush= "today_pus"
    const val todayPushTime = "today_push_time"
    const val todayPushOnlyAttended = "today_push_only_attended"
    const val todayPushNoEvent = "today_push_no_event"
    const val recommendInviteTime = "recommend_invite_time"
    const val eventHistoryEnabled = "event_history_enabled"
    const val lastUsedReminders = "pkey_last_used_reminders"
    const val lastUsedAllDay = "pkey_last_used_all_day"
    const val lastUsedRemindersAllDay = "pkey_last_used_reminders_all_day"
    const val exactAlarmPermissionLogHasBeenSent = "exact_alarm_permission_log_has_been_sent"
    /**
     * Like norroTiaShareTooltipShownAt, the argument follows "_", so one tooltip id gives
     * one timestamp key.
     */
    const val commonTooltipShownAt = "common_tooltip_shown_at_%s"
    /**
     * Builds the key via "%s", which prints the Long's decimal toString: 123L gives
     * "last_used_label_format:123" and -1L gives "last_used_label_format:-1", so each calendar id
     * has its own last-used label entry.
     */
    fun getLastUsedLabelIdKey(calendarId:Long): String = String.format(lastUsedLabelIdFormat, calendarId)
    const val editEventTooltipShownAt = "edit_event_tooltip_shown_at"
    // 写真サジェスション設定
    const val picSuggestEnabled = "pic_suggest_enabled"
    // イベント詳細での写真サジェスションパーミッション要求
    const val picSuggestPermissionRequestedInEventDetail =  "pic_suggest_permission_requested_in_event_detail"
    // オーブンのイベント詳細画面を開いたことのある回数
    const val showOvenDetailEventCount = "show_oven_detail_event_count"
    // 公開イベント共有ダイアログを表示済みかどうか
    const val showPublicEventShareDialogDone = "show_public_event_share_dialog_done"
    const val latestNoticedAt = "latest_noticed_at"
    // 月カレ月間開封回数カウント
    const val monthlyOpenCount = "monthly_open_count"
    const val deviceSyncedHash = "device_synced_hash"
    /**
     * The 30-day and 14-day flags use different key strings, so each is stored and read
     * independently.
     */
    const val shouldShowPremiumPromotionForStart30Days = "should_show_premium_promotion_for_start_30_days"
    const val shouldShowPremiumPromotionForStart14Days = "should_show_premium_promotion_for_start_14_days"
    // おやすみモード
    const val accountChangingEmail = "pkey_account_changing_email"
    const val accountStandbyStartAt = "pkey_account_standby_start_at"
    const val accountStandbyLastConfirmationAt = "pkey_account_standby_last_confirmation_at"
    // 子供
    const val children = "pkey_children"
    /**
     * Template joined with "_"; formatting with an id gives one enabled flag per id, separate from
     * the plain memorialday_title_enabled key.
     */
    const val isMemorialDayEnabled = "memorialday_enabled_%s"
    // メールアドレス登録通知を表示済みかどうか
    const val isShownRegisteringEmailNotification = "is_shown_registering_email_notification"

    /**
     * Unlike the per-argument chat timestamp template, the welcome-message timestamp and calendar
     * id are plain keys, so each holds a single value for the whole preferences file.
     */
    const val chatWelcomeMessageTimestamp = "chat_welcome_message_timestamp"

    const val chatWelcomeMessageCalendarId = "chat_welcome_message_calendar_id"
    const val isShowAnnualEvent = "is_show_annual_event"
    const val commentCount= "comment_count"

    const val ttEventDetailOpenCount="tt_event_detail_open_count"
    /**
     * Template key; formatting with an argument gives one "pkey_latest_shown_news:<argument>"
     * entry per argument.
     */
    const val latestShownNewsFormat="pkey_latest_shown_news:%s"
    const val showCommentPromoDone = "show_comment_promo"
    const val hasFavoritePerformed = "has_favorite_preformed"
    const val favoriteButtonTooltipShownCount = "favorite_button_tooltip_shown_count"
    /**
     * Same ":%s" template shape as the activity and chat timestamps, giving a separate reaction
     * timestamp for each argument.
     */
    const val reactionCreateNotificationTimestamp = "reaction_create_notification_timestamp:%s"
    const val lastUnconsumedDeepLinkUri = "last_unconsumed_deep_link_uri"

    /**
     * Plain keys with no placeholder, so each of these flags holds one value for the whole
     * preferences file rather than one per calendar or item.
     */
    const val reactionPopupShown = "reaction_popup_shown"
    const val reactionSurveyShown = "reaction_survey_shown"

    const val introStartButtonClicked = "intro_start_button_clicked"
}
