package app.analytics

import analytics.FirebaseEventLogger

// Analytics events for account deletion, onboarding purpose, photo permission dialogs,
// post album media, premium guide and NPS, and profile edits.
sealed class AnalyticsEvent(val name: String, val params: Array<out Pair<String, Any>>) {
    /**
     * The string an enum constant stands for in params. It can differ from the constant name, e.g.
     * WorkSchedule carries "work_schedule".
     */
    interface CoordinatedView {
        val value: String
    }

    /**
     * As a data object it has one instance, with equality and toString based on its type.
     */
    data object AccountDeleteOk :
        AnalyticsEvent(name = "account_delete_ok", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    /**
     * The pair stores the enum constant itself, not purpose.value.
     */
    data class OnboardingPurpose(
        val purpose: OnboardingPurposeType,
    ) : AnalyticsEvent(name = "onboarding_purpose", params = arrayOf("purpose" to purpose)),
        FirebaseEventLogger.TrackableEvent {

        /**
         * get matches on these strings and returns the first match in declaration order. A string
         * edited here no longer matches its old spelling, which then lands on
         * DynamicValueIfNotMatched.
         */
        enum class OnboardingPurposeType(override var value: String) : CoordinatedView {
            Family("family"),
            Private("private"),
            Lover("lover"),
            Work("work"),
            Friend("friend"),
            WorkSchedule("work_schedule"),
            Lesson("lesson"),
            SchoolEvent("school_event"),
            Circle("circle"),
            Hobby("hobby"),
            Other("other"),
            Undefined("undefined"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        // This overwrites value on the single shared DynamicValueIfNotMatched
                        // instance. Every reference to it then reports the string from the latest
                        // unmatched get call, including references handed out earlier.
                        this.value = value
                    }
            }
        }
    }

    data object PhotoPermissionDialogOnAlbumShow :
        AnalyticsEvent(name = "photo_permission_dialog_on_album_show", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    data object PhotoPermissionDialogOnEventShow :
        AnalyticsEvent(name = "photo_permission_dialog_on_event_show", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    /**
     * Equality and hashCode of this data class use only the three constructor properties. params
     * is built from them, so it adds nothing to the comparison.
     */
    data class PostAlbumMedia(
        val calendarId: Long,
        val mediaCount: Long,
        val referer: PostAlbumMediaReferer,
    ) : AnalyticsEvent(
        name = "post_album_media",
        params = arrayOf(
            "calendar_id" to calendarId,
            "media_count" to mediaCount,
            "referer" to referer,
        )
    ), FirebaseEventLogger.TrackableEvent {

        enum class PostAlbumMediaReferer(override var value: String) : CoordinatedView {
            Album("album"),
            SuggestOnMoment("suggest_on_moment"),
            SuggestOnMatching("suggest_on_matching"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        // Same shared-instance overwrite as OnboardingPurposeType.get; the latest
                        // unmatched string wins.
                        this.value = value
                    }
            }
        }
    }

    data class PremiumGuideDisplay(
        val referer: PremiumGuideDisplayReferer,
    ) : AnalyticsEvent(name = "premium_guide_display", params = arrayOf("referer" to referer)),
        FirebaseEventLogger.TrackableEvent {

        enum class PremiumGuideDisplayReferer(override var value: String) : CoordinatedView {
            Account("account"),
            Banner("banner"),
            AdMenu("ad_menu"),
            Notification("notification"),
            Url("url"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Monthly("monthly"),
            Start14dModal("start_14d_modal"),
            Start30dModal("start_30d_modal"),
            PromotionDialog("promotion_dialog"),
            Start15dDialog("start_15d_dialog"),
            CalendarVertical("calendar_vertical"),
            AnnounceDialog("announce_dialog"),
            PromotionLpGeneral("promotion_lp_general"),
            PromotionLpFileAttachment("promotion_lp_file_attachment"),
            PromotionLpEventPin("promotion_lp_event_pin"),
            PromotionLpVertical("promotion_lp_vertical"),
            PromotionLpAdsFree("promotion_lp_ads_free"),
            AdFileAttachment("ad_file_attachment"),
            AdEventPin("ad_event_pin"),
            AdVertical("ad_vertical"),
            MsPromotion("ms_promotion"),
            Ms("ms"),
            AdMonthly("ad_monthly"),
            AdActivity("ad_activity"),
            AdEventDetail("ad_event_detail"),
            Recommend("recommend"),
            NoAdPremium("no_ad_premium"),
            Unknown("unknown"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        // Same shared-instance overwrite as OnboardingPurposeType.get; the latest
                        // unmatched string wins.
                        this.value = value
                    }
            }
        }
    }

    data object PremiumNpsDisplay :
        AnalyticsEvent(name = "premium_nps_display", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    data object PremiumNpsSend :
        AnalyticsEvent(name = "premium_nps_send", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    data object ProfileEdit : AnalyticsEvent(name = "profile_edit", params = emptyArray()),
        FirebaseEventLogger.TrackableEvent

    /**
     * birthday is sent as a Boolean flag, not a date.
     */
    data class ProfileEditOk(
        val referer: ProfileEditOkReferer,
        val birthday: Boolean,
    ) : AnalyticsEvent(name = "profile_edit_ok", params = arrayOf("referer" to referer, "birthday" to birthday)),
        FirebaseEventLogger.TrackableEvent {

        enum class ProfileEditOkReferer(override var value: String) : CoordinatedView {
            Onboarding("onboarding"),
            Profile("profile"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        // Same shared-instance overwrite as OnboardingPurposeType.get; the latest
                        // unmatched string wins.
                        this.value = value
                    }
            }
        }
    }

}
