package app.analytics

import analytics.AnalyticsTracker

/**
 * Each event carries a fixed event name and its parameters as key/value pairs, in the order
 * listed. Values are passed as given, so enum referrers go in as the enum object, not as its
 * string.
 */
sealed class AnalyticsEvent(val name: String, val params: Array<Pair<String, Any?>>) {
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), AnalyticsTracker.TrackableEvent

    data class NorroTiaStoreSubscribeTap(
        val firstReferer: SubscribeTapReferrer,
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_tap",
        arrayOf("first_referer" to firstReferer, "public_calendar_id" to norroTiaId, "product_id" to productId, "is_trial" to isTrial)
    ), AnalyticsTracker.TrackableEvent {
        /**
         * The value is a var so that DynamicValueIfNotMatched can carry whatever raw string get()
         * was given. That entry is a single shared instance, so every reference to it sees the
         * string from the most recent unmatched get().
         */
        enum class SubscribeTapReferrer(override var value: String) :
            CoordinatedView {
            Tab("tab"), PubcalStoreDeeplink("pubcal_store_deeplink"), PubcalStoreItemDeeplink(
                "pubcal_store_item_deeplink"
            ),
            Widget("widget"), DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): SubscribeTapReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    data class NorroTiaStoreSubscribeOk(
        val firstReferer: SubscribeOkReferrer,
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_ok",
        arrayOf("first_referer" to firstReferer, "public_calendar_id" to norroTiaId, "product_id" to productId, "is_trial" to isTrial)
    ), AnalyticsTracker.TrackableEvent {
        /**
         * This follows the same matching and fallback rule as SubscribeTapReferrer, but it is its
         * own enum type.
         */
        enum class SubscribeOkReferrer(override var value: String) :
            CoordinatedView {
            Tab("tab"), PubcalStoreDeeplink("pubcal_store_deeplink"), PubcalStoreItemDeeplink(
                "pubcal_store_item_deeplink"
            ),
            Widget("widget"), DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): SubscribeOkReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    /**
     * This is a plain class, not a data class, so two events with equal fields are still not
     * equal.
     */
    class NorroTiaStoreSubscribeUpdate(
        val norroTiaId: Long,
        val productId: String
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_update",
        arrayOf("public_calendar_id" to norroTiaId, "product_id" to productId)
    ), AnalyticsTracker.TrackableEvent

    data class NorroTiaStoreItemDetailShow(
        val firstReferer: NorroTiaItemReferrer,
        val norroTiaId: Long,
        val widgetId: String,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "public_calendar_store_item_detail_show", arrayOf(
            "first_referer" to firstReferer,
            "public_calendar_id" to norroTiaId,
            "widget_id" to widgetId,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium
        )
    ), AnalyticsTracker.TrackableEvent {
        enum class NorroTiaItemReferrer(override var value: String) :
            CoordinatedView {
            Tab("tab"),
            PubcalStoreDeeplink("pubcal_store_deeplink"),
            PubcalStoreItemDeeplink("pubcal_store_item_deeplink"),
            Widget("widget"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): NorroTiaItemReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    /**
     * This exposes the string that each referrer enum entry carries.
     */
    interface CoordinatedView {
        val value: String
    }
}
