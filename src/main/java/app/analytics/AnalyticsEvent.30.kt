package app.analytics

import analytics.AnalyticsTracker.TrackableEvent

// Analytics events, each with its event name and parameters. Referer enums carry the value that is sent.
@Suppress("unused")
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<Pair<String, Any>> = arrayOf(),
) {
    /**
     * Implemented by the referer enums; value holds the string each entry stands for, and the
     * get() lookups compare against it.
     */
    interface EventValue {
        val value: String
    }

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    /**
     * A plain class rather than a data class, so two instances with the same id are not equal.
     */
    class PublicEventImageShowCount(val maxShowImageId: Long) : AnalyticsEvent(
        name = "public_event_image_show_count",
        params = arrayOf("max_show_image_id" to maxShowImageId),
    ), TrackableEvent

    data object PublicEventMetricsOpen : AnalyticsEvent("public_event_metrics_open"), TrackableEvent

    data class PublicEventInterestedDelete(
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: InterestedDeleteReferer,
    ) : AnalyticsEvent(
        name = "public_event_interested_delete",
        params = arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        /**
         * get() tries entries in declaration order and returns the first one whose value equals
         * the input, so the named entries win before DynamicValueIfNotMatched.
         */
        enum class InterestedDeleteReferer(
            override var value: String,
        ) : EventValue {
            Daily("daily"),
            EventDetail("event_detail"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            /**
             * Declared last with an empty value, so get("") returns this entry while that value is
             * untouched. Because value is a var, each unmatched get() overwrites it, and every
             * holder of this entry sees the latest string set.
             */
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): InterestedDeleteReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class PublicEventInterestedOk(
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: InterestedOkReferer,
    ) : AnalyticsEvent(
        name = "public_event_interested_ok",
        params = arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        enum class InterestedOkReferer(
            override var value: String,
        ) : EventValue {
            Daily("daily"),
            EventDetail("event_detail"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): InterestedOkReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data object PublicEventReportViolationTap :
        AnalyticsEvent("public_event_report_violation_tap"), TrackableEvent

    data object PublicEventViewCopiedEventTap :
        AnalyticsEvent("public_event_view_copied_event_tap"), TrackableEvent

    data object PublicEventShareTap :
        AnalyticsEvent("public_event_share_tap"), TrackableEvent

    /**
     * norroTiaId is a String here, while the interested events pass a Long under the same
     * "public_calendar_id" key.
     */
    class PublicEventLinkTap(val publicEventId: String, val norroTiaId: String) : AnalyticsEvent(
        name = "public_event_link_tap",
        params = arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
        ),
    ), TrackableEvent

    data object PublicEventLocationTap :
        AnalyticsEvent("public_event_location_tap"), TrackableEvent

    data class ReactionPaletteShow(val referer: ReactionPaletteReferer) : AnalyticsEvent(
        name = "reaction_palette_show",
        params = arrayOf("referer" to referer),
    ), TrackableEvent {
        /**
         * Same fallback as the interested referers: "bottom_sheet" gives BottomSheet, and any
         * other string lands in the shared DynamicValueIfNotMatched entry.
         */
        enum class ReactionPaletteReferer(override var value: String) : EventValue {
            BottomSheet("bottom_sheet"),
            ActivityFeed("activity_feed"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): ReactionPaletteReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

}
