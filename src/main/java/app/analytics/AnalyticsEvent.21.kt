package app.analytics

import tracking.EventTracker.TrackableEvent

// Analytics events, each with its event name and parameters.
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<Pair<String, Any?>>
) {
    // A parameter value that is logged by its string value.
    interface EventValue {
        val value: String
    }

    /**
     * Has no parameters, so an empty array is passed.
     */
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), TrackableEvent

    /**
     * Params are built once, at construction, from count and type. A Long count is passed as a
     * number, not text.
     */
    data class PromotionDialogEvent(
        val count: Long,
        val type: PromotionDialogType,
    ) : AnalyticsEvent(
        "promotion_dialog",
        arrayOf(
            "count" to count,
            "type" to type,
        )
    ), TrackableEvent {

        /**
         * Replaces the data class default so the log line starts with the short name, without the
         * "Event" suffix.
         */
        override fun toString(): String {
            return "PromotionDialog(count=$count, type=$type)"
        }

        /**
         * Each entry's value is the string sent in the "type" parameter. The params array holds
         * the enum entry itself, not the string.
         */
        enum class PromotionDialogType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            /**
             * Its value is a var that get() overwrites with each unmatched string, so it reports
             * the most recent unknown value and not a fixed name.
             */
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PromotionDialogType {
                    // The fallback entry is a single shared enum constant, so assigning its value
                    // changes it for every holder. After get("x") then get("y"), both results are
                    // the same object and report "y".
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Has no parameters; its toString gives the short name used by the other events.
     */
    data object PromotionDialogCloseEvent : AnalyticsEvent("promotion_dialog_close", arrayOf()),
        TrackableEvent {

        override fun toString(): String {
            return "PromotionDialogClose"
        }
    }

    data class PromotionDialogDetailEvent(
        val type: PromotionDialogDetailType,
    ) : AnalyticsEvent(
        "promotion_dialog_detail",
        arrayOf(
            "type" to type,
        )
    ), TrackableEvent {

        override fun toString(): String {
            return "PromotionDialogDetail(type=$type)"
        }

        /**
         * Carries the same strings as PromotionDialogType, but as a separate type with its own
         * shared fallback.
         */
        enum class PromotionDialogDetailType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PromotionDialogDetailType {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * All three channel fields are plain strings passed through as given; an empty string is
     * logged as is.
     */
    data class PubcalDiscoveryFollowedShowEvent(
        val referer: PubcalDiscoveryFollowedShowReferer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "pubcal_discovery_followed_show",
        arrayOf(
            "referer" to referer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium,
        )
    ), TrackableEvent {

        override fun toString(): String {
            return "PubcalDiscoveryFollowedShow(referer=$referer, channelCampaign=$channelCampaign" +
                ", channelSource=$channelSource, channelMedium=$channelMedium)"
        }

        enum class PubcalDiscoveryFollowedShowReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            PubcalDiscoveryMusic("pubcal_discovery_music"),
            PubcalDiscoverySales("pubcal_discovery_sales"),
            Url("url"),
            GlobalMenuBanner("global_menu_banner"),
            Notification("notification"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PubcalDiscoveryFollowedShowReferer {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    data class PubcalDiscoverySalesShowEvent(
        val referer: PubcalDiscoverySalesShowReferer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "pubcal_discovery_sales_show",
        arrayOf(
            "referer" to referer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium,
        )
    ), TrackableEvent {

        override fun toString(): String {
            return "PubcalDiscoverySalesShow(referer=$referer, channelCampaign=$channelCampaign" +
                ", channelSource=$channelSource, channelMedium=$channelMedium)"
        }

        /**
         * Holds fewer referers than the followed-show list, so strings such as "notification" land
         * in the fallback here.
         */
        enum class PubcalDiscoverySalesShowReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            PubcalDiscoveryMusic("pubcal_discovery_music"),
            Url("url"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PubcalDiscoverySalesShowReferer {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

}
