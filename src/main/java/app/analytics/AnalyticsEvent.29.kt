package app.analytics

import analytics.TrackableEvent

/**
 * name is the event key. params holds the key/value pairs for that event, and parameterless events
 * pass an empty array.
 */
internal sealed class AnalyticsEvent(
    val name: String,
    val params: Array<out Pair<String, Any?>>,
) {
    /**
     * Each data object carries no parameters, so it is a single shared instance.
     */
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), TrackableEvent
    data object AccountLogin : AnalyticsEvent("account_login", arrayOf()), TrackableEvent

    /**
     * Implemented by every parameter enum here, so a consumer can read the string value without
     * knowing which enum it has.
     */
    sealed interface ValueHolder {
        val value: String
    }

    data object PublicEventCopyTap : AnalyticsEvent("public_event_copy_tap", arrayOf()), TrackableEvent
    data class PublicEventCreateOk(
        val referer: CreateReferer,
    ) : AnalyticsEvent("public_event_create_ok", arrayOf("referer" to referer)), TrackableEvent {
        enum class CreateReferer(override var value: String) : ValueHolder {
            Monthly("monthly"),
            Daily("daily"),
            Copy("copy"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    data object PublicEventDeleteTap : AnalyticsEvent("public_event_delete_tap", arrayOf()), TrackableEvent
    /**
     * Keys are listed in constructor order. Enum fields go into params as the enum entries
     * themselves, and their wire string is in value.
     */
    data class PublicEventDetailOpen(
        val role: DetailRole,
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: DetailReferer,
        val type: DetailType,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
            "public_event_detail_open",
            arrayOf(
                "role" to role,
                "public_event_id" to publicEventId,
                "public_calendar_id" to norroTiaId,
                "referer" to referer,
                "type" to type,
                "channel_campaign" to channelCampaign,
                "channel_source" to channelSource,
                "channel_medium" to channelMedium,
            ),
        ),
        TrackableEvent {
        enum class DetailReferer(override var value: String) : ValueHolder {
            Daily("daily"),
            LatestList("latest_list"),
            Url("url"),
            CalendarVertical("calendar_vertical"),
            CalendarWeekly("calendar_weekly"),
            CalendarSummary("calendar_summary"),
            Event("event"),
            EventPinEdit("event_pin_edit"),
            DailyBottomSheet("daily_bottom_sheet"),
            PubcalWidget("pubcal_widget"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            InterestUpdatePush("interest_update_push"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Same lookup as CreateReferer: the match is exact and case-sensitive, so "Daily"
                 * does not match "daily" and falls through to DynamicValueIfNotMatched.
                 */
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        enum class DetailRole(override var value: String) : ValueHolder {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        enum class DetailType(override var value: String) : ValueHolder {
            NorroTia("public_calendar"),
            All("all"),
            SharedCalendar("shared_calendar"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    data object PublicEventDotsTap : AnalyticsEvent("public_event_dots_tap", arrayOf()), TrackableEvent
    data object PublicEventEditTap : AnalyticsEvent("public_event_edit_tap", arrayOf()), TrackableEvent
    /**
     * Unlike the other events this is a plain class, so two instances with the same fields are not
     * equal. Also, norroTiaId is a String here but a Long in PublicEventDetailOpen.
     */
    class PublicEventImageShow(
        val imageId: String,
        val publicEventId: String,
        val norroTiaId: String,
        val isFocus: Boolean,
    ) : AnalyticsEvent(
            "public_event_image_show",
            arrayOf(
                "image_id" to imageId,
                "public_event_id" to publicEventId,
                "public_calendar_id" to norroTiaId,
                "is_focus" to isFocus,
            ),
        ),
        TrackableEvent
}
