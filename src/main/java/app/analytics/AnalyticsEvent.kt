package app.analytics

import analytics.EventLogger

// Base of the analytics events: an event id and the parameters sent with it.
sealed class AnalyticsEvent(internal val _id: String, internal vararg val _params: Pair<String, Any>) {

    /**
     * Enum parameters are stored as the constants themselves, not their strings; this interface
     * exposes the string each one carries.
     */
    interface CoordinatedView {
        val value: String
    }

    /**
     * A plain class, so two taps with the same requestId are still unequal, unlike the data
     * classes below.
     */
    class AdMonthlyVideoTap(val requestId: String) : AnalyticsEvent(
        "ad_monthly_video_tap", "request_id" to requestId,
    ), EventLogger.TrackableEvent

    /**
     * Equality and hashCode come from referer and by only; the parameter pairs passed to the base
     * are not compared.
     */
    data class AccountCreateOk(val referer: AccountCreateOkReferer, val by: AccountCreateOkBy) : AnalyticsEvent(
        "account_create_ok", "referer" to referer,
        "by" to by,
    ), EventLogger.TrackableEvent {
        enum class AccountCreateOkReferer(override var value: String) : CoordinatedView {
            Setting("setting"),
            AccountRegistrationMessage("account_registration_message"),
            Onboarding("onboarding"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                operator fun get(value: String): AccountCreateOkReferer = AccountCreateOkReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        enum class AccountCreateOkBy(override var value: String) : CoordinatedView {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Matching is exact and case-sensitive: get("EMAIL") finds no entry and returns
                 * DynamicValueIfNotMatched carrying "EMAIL".
                 */
                @JvmStatic
                operator fun get(value: String): AccountCreateOkBy = AccountCreateOkBy.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * A single instance with no parameters, so every send of this event is identical.
     */
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), EventLogger.TrackableEvent

    data object AccountLogin : AnalyticsEvent("account_login"), EventLogger.TrackableEvent

    /**
     * alreadyStarted goes into the parameters as a Boolean, not as text.
     */
    data class AccountLoginOk(val alreadyStarted: Boolean, val by: AccountLoginOkBy) : AnalyticsEvent(
        "account_login_ok", "already_started" to alreadyStarted,
        "by" to by,
    ), EventLogger.TrackableEvent {
        enum class AccountLoginOkBy(override var value: String) : CoordinatedView {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): AccountLoginOkBy = AccountLoginOkBy.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * calendarId goes into the parameters as a Long, next to two enum constants.
     */
    data class ActivityFeed(val referer: ActivityFeedReferer, val type: ActivityFeedType, val calendarId: Long) : AnalyticsEvent(
        "activity_feed", "referer" to referer,
        "type" to type, "calendar_id" to calendarId,
    ), EventLogger.TrackableEvent {
        enum class ActivityFeedReferer(override var value: String) : CoordinatedView {
            Toast("toast"),
            CalendarSettings("calendar_settings"),
            Tab("tab"),
            Notification("notification"),
            FootprintToast("footprint_toast"),
            ReactionToast("reaction_toast"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ActivityFeedReferer = ActivityFeedReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        enum class ActivityFeedType(override var value: String) : CoordinatedView {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ActivityFeedType = ActivityFeedType.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

}
