package app.analytics

import analytics.FirebaseEventLogger.TrackableEvent

// Analytics events, each built from its event name and its parameters.
internal sealed class AnalyticsEvent(
    name: String,
    value: Array<Pair<String, Any>>,
) {
    // A parameter value sent with an event.
    interface CoordinatedView {
        /**
         * This is the string sent as the parameter value. Each enum takes it from its constructor
         * argument.
         */
        val value: String
    }

    /**
     * This event is sent with an empty parameter array.
     */
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), TrackableEvent

    data class SyveMexNpsShow(
        val pageName: NpsStep,
        val widgetId: String,
        val referer: WidgetReferer,
    ) : AnalyticsEvent(
        name = "public_calendar_widget_nps_show",
        value = arrayOf(
            "page_name" to pageName,
            "widget_id" to widgetId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        /**
         * Lookup is an exact, case-sensitive match: get("score") gives Score, while get("Score")
         * gives DynamicValueIfNotMatched carrying "Score".
         */
        enum class NpsStep(override var value: String) : CoordinatedView {
            Score("score"),
            Reason("reason"),
            Thanks("thanks"),
            DynamicValueIfNotMatched("");

            companion object {
                // An unknown value is kept in DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String) = NpsStep.entries.find { it.value == value }
                    ?: NpsStep.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Same lookup as NpsStep. An unmatched string comes back as DynamicValueIfNotMatched
         * holding that text.
         */
        enum class WidgetReferer(override var value: String) : CoordinatedView {
            EventCreate("event_create"),
            GalleryItem("gallery_item"),
            PublicEventDetail("public_event_detail"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = WidgetReferer.entries.find { it.value == value }
                    ?: WidgetReferer.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    data class SyveMexRefreshFail(
        val errorName: RefreshErrorName,
        val widgetId: String,
        val size: RefreshFailSize,
    ) : AnalyticsEvent(
        name = "public_calendar_widget_refresh_fail",
        value = arrayOf(
            "error_name" to errorName,
            "widget_id" to widgetId,
            "size" to size,
        ),
    ), TrackableEvent {
        /**
         * Unmatched error names are still sent through the fallback entry, so a new error string
         * needs no new entry here.
         */
        enum class RefreshErrorName(override var value: String) : CoordinatedView {
            Unselected("unselected"),
            Restart("restart"),
            Purchase("purchase"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = RefreshErrorName.entries.find { it.value == value }
                    ?: RefreshErrorName.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * The size is sent as text. Values other than "small" and "large" go through the fallback
         * entry.
         */
        enum class RefreshFailSize(override var value: String) : CoordinatedView {
            Small("small"),
            Large("large"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = RefreshFailSize.entries.find { it.value == value }
                    ?: RefreshFailSize.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * norroTiaId is passed as a Long, while the other parameters are strings or
     * string-backed enums.
     */
    data class SyveMexRefreshOk(
        val norroTiaId: Long,
        val widgetId: String,
        val size: RefreshOkSize,
        val displayEvent: DisplayEvent,
    ) : AnalyticsEvent(
        name = "public_calendar_widget_refresh_ok",
        value = arrayOf(
            "public_calendar_id" to norroTiaId,
            "widget_id" to widgetId,
            "size" to size,
            "display_event" to displayEvent,
        ),
    ), TrackableEvent {
        /**
         * This has the same values as RefreshFailSize but is a separate type, so the two can
         * change independently.
         */
        enum class RefreshOkSize(override var value: String) : CoordinatedView {
            Small("small"),
            Large("large"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = RefreshOkSize.entries.find { it.value == value }
                    ?: RefreshOkSize.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * get("hidden") gives Hidden. Any other text gives the fallback entry.
         */
        enum class DisplayEvent(override var value: String) : CoordinatedView {
            PubcalEvent("pubcal_event"),
            Hidden("hidden"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = DisplayEvent.entries.find { it.value == value }
                    ?: DisplayEvent.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }
}
