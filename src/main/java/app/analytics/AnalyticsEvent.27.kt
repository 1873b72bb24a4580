package app.analytics

import analytics.FirebaseEventLogger

// Analytics events; each one passes its event name and parameters to the base constructor.
abstract class AnalyticsEvent(
    private val name: String,
    private val params: Array<Pair<String, Any?>>
) {

    /**
     * The event has no parameters, so one data object serves every occurrence.
     */
    data object AccountDeleteOk : AnalyticsEvent(
        name = "account_delete_ok",
        params = arrayOf()
    ), FirebaseEventLogger.TrackableEvent

    /**
     * Gives the string form of an enum parameter. The enums keep it as a var so the fallback entry
     * can carry any raw string.
     */
    interface CoordinatedView {
        val value: String
    }

    /**
     * Enum parameters go into params as the entries themselves, not as their value strings.
     */
    data class NorroTiaStoreTopShow(
        val norroTiaId: Long,
        val firstReferer: FirstRefererType,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String
    ) : AnalyticsEvent(
        name = "public_calendar_store_top_show",
        params = arrayOf(
            "public_calendar_id" to norroTiaId,
            "first_referer" to firstReferer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium
        )
    ), FirebaseEventLogger.TrackableEvent {
        /**
         * Matching is exact and case-sensitive: "widget" gives Widget, while "Widget" falls back
         * to DynamicValueIfNotMatched.
         */
        enum class FirstRefererType(override var value: String) : CoordinatedView {
            Tab("tab"),
            PubcalStoreDeeplink("pubcal_store_deeplink"),
            PubcalStoreItemDeeplink("pubcal_store_item_deeplink"),
            Widget("widget"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): FirstRefererType = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            // DynamicValueIfNotMatched is one shared enum instance, so this
                            // assignment changes its value for every holder. An event built
                            // earlier reports whichever unmatched string was looked up last.
                            this.value = value
                        }
            }
        }
    }

    /**
     * This is a plain class, so two events with equal fields are not equal and do not share a
     * hashCode.
     */
    class NorroTiaStoreUnsubscribeOk(
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        name = "public_calendar_store_unsubscribe_ok",
        params = arrayOf(
            "public_calendar_id" to norroTiaId,
            "product_id" to productId,
            "is_trial" to isTrial
        )
    ), FirebaseEventLogger.TrackableEvent

    class NorroTiaStoreWidgetSetTap(
        val norroTiaId: Long,
        val productId: String,
        val settingSheetSupport: Boolean
    ) : AnalyticsEvent(
        name = "public_calendar_store_widget_set_tap",
        params = arrayOf(
            "public_calendar_id" to norroTiaId,
            "product_id" to productId,
            "setting_sheet_support" to settingSheetSupport
        )
    ), FirebaseEventLogger.TrackableEvent

    class NorroTiaTopBannerClose(
        val noticeId: Long
    ) : AnalyticsEvent(
        name = "public_calendar_top_banner_close",
        params = arrayOf(
            "notice_id" to noticeId
        )
    ), FirebaseEventLogger.TrackableEvent

    class NorroTiaTopBannerShow(
        val noticeId: Long
    ) : AnalyticsEvent(
        name = "public_calendar_top_banner_show",
        params = arrayOf(
            "notice_id" to noticeId
        )
    ), FirebaseEventLogger.TrackableEvent

    class NorroTiaTopBannerTap(
        val noticeId: Long
    ) : AnalyticsEvent(
        name = "public_calendar_top_banner_tap",
        params = arrayOf(
            "notice_id" to noticeId
        )
    ), FirebaseEventLogger.TrackableEvent

    class NorroTiaUnfollowOk(
        val norroTiaId: Long
    ) : AnalyticsEvent(
        name = "public_calendar_unfollow_ok",
        params = arrayOf(
            "public_calendar_id" to norroTiaId
        )
    ), FirebaseEventLogger.TrackableEvent

    data class SyveMexNpsCtaTap(
        val pageName: NpsPageName,
        val widgetId: String,
        val referer: NpsReferer
    ) : AnalyticsEvent(
        name = "public_calendar_widget_nps_cta_tap",
        params = arrayOf(
            "page_name" to pageName,
            "widget_id" to widgetId,
            "referer" to referer
        )
    ), FirebaseEventLogger.TrackableEvent {
        enum class NpsPageName(override var value: String) : CoordinatedView {
            Score("score"),
            Reason("reason"),
            Thanks("thanks"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): NpsPageName = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            // This overwrites the shared fallback entry in the same way as
                            // FirstRefererType.get.
                            this.value = value
                        }
            }
        }

        enum class NpsReferer(override var value: String) : CoordinatedView {
            EventCreate("event_create"),
            GalleryItem("gallery_item"),
            PublicEventDetail("public_event_detail"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): NpsReferer = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            // This overwrites the shared fallback entry in the same way as
                            // FirstRefererType.get.
                            this.value = value
                        }
            }
        }
    }
}
