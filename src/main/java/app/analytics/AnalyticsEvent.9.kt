package app.analytics

import analytics.AppsFlyerEventLogger.AppsFlyerEventType
import analytics.EventTracker.TrackableEvent

/**
 * Each subclass pairs one fixed event name with its own parameter keys, listed in the order the
 * constructor receives them.
 */
sealed class AnalyticsEvent(
    eventName: String,
    vararg params: Pair<String, Any?>
) {
    data object AccountDeleteOk : AnalyticsEvent(
        eventName = "account_delete_ok",
    ),
        TrackableEvent

    data object AccountLogin : AnalyticsEvent(
        eventName = "account_login",
    ),
        TrackableEvent

    class AdMonthlyVideoTap(
        val requestId: String,
    ) : AnalyticsEvent(
        eventName = "ad_monthly_video_tap",
        "request_id" to requestId,
    ), TrackableEvent

    // An enum parameter value together with the string that is logged for it.
    interface CoordinatedView {
        val value: String
    }

    /**
     * Parameters pass the enum entries themselves, so the logged text for each one comes from
     * CoordinatedView.value.
     */
    data class EventComment(
        val type: ContentType,
        val reactionType: ReactionType,
        val referer: Referer
    ) : AnalyticsEvent(
        eventName = "event_comment",
        "type" to type,
        "reaction_type" to reactionType,
        "referer" to referer
    ), TrackableEvent {
        enum class Referer(
            override var value: String
        ) : CoordinatedView {
            EventDetail("event_detail"),
            Feed("feed"),
            PicSuggest("pic_suggest"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Matching is exact and case-sensitive, so a string such as "Feed" or "feed "
                 * takes the fallback path.
                 */
                @JvmStatic
                fun get(value: String): Referer = Referer.entries
                    .firstOrNull {
                        it.value == value
                    }
                    ?: run {
                        // Returns the single shared DynamicValueIfNotMatched entry after
                        // overwriting its value, so any event holding that entry logs the string
                        // from the most recent unmatched lookup, not necessarily its own.
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }

        enum class ReactionType(
            override var value: String
        ) :
            CoordinatedView {
            ThumbsUp("thumbs_up"),
            Heart("heart"),
            Pray("pray"),
            OkHand("ok_hand"),
            Eyes("eyes"),
            Laughing("laughing"),
            KissingHeart("kissing_heart"),
            Muscle("muscle"),
            TiredFace("tired_face"),
            Angry("angry"),
            None("none"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): ReactionType = ReactionType.entries.firstOrNull {
                    it.value == value
                }
                    ?: run {
                        // Same shared fallback as Referer: the last unmatched string passed here
                        // replaces the value for every holder of DynamicValueIfNotMatched.
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }

        enum class ContentType(
            override var value: String
        ) : CoordinatedView {
            Text("text"),
            Image("image"),
            Reaction("reaction"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): ContentType = ContentType.entries.firstOrNull {
                    it.value == value
                }
                    ?: run {
                        // Same shared fallback: the last unmatched string passed here replaces the
                        // value for every holder of DynamicValueIfNotMatched.
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }
    }

    /**
     * This is the only event in this file that also implements AppsFlyerEventType in addition to
     * TrackableEvent.
     */
    data class EventCreateOk(
        val referer: EventReferer,

        val type: CalendarSource,
        val history: EventHistory2,
        val allDay: Boolean,
        val lunar: Boolean,
        val dayCountKind: EventTag,
        val reminders: Boolean,

        val dayCountInterval: List<DayCountInterval>,
        val recurrences: Boolean,

        val location: Boolean,

        val attendeesCount: Long,
        val attendeesChanged: Boolean,
        val attendeesVirtualUser: Boolean,

        val url: Boolean,
        val note: Boolean,
        val checklist: Boolean,
        val file: Boolean,
        val how: EventCreateMethod,
    ) : AnalyticsEvent(
        eventName = "event_create_ok",
        "referer" to referer,

        "type" to type,
        "history" to history,
        "all_day" to allDay,
        "lunar" to lunar,
        "day_count_kind" to dayCountKind,
        "reminders" to reminders,

        "day_count_interval" to dayCountInterval,
        "recurrences" to recurrences,

        "location" to location,

        "attendees_count" to attendeesCount,
        "attendees_changed" to attendeesChanged,
        "attendees_virtual_user" to attendeesVirtualUser,

        "url" to url,
        "note" to note,
        "checklist" to checklist,
        "file" to file,

        "how" to how,
    ), TrackableEvent, AppsFlyerEventType

}
