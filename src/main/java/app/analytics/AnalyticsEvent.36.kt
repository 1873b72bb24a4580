package app.analytics

import analytics.FirebaseEventLogger.TrackableEvent
import kotlin.jvm.JvmStatic

/**
 * Base of every tracked event: name is the logged event name and params are the key/value pairs
 * sent with it, empty by default.
 */
sealed class AnalyticsEvent(val name: String, val params: Array<Pair<String, Any>> = emptyArray()) {

    /**
     * Lets each event's parameter enum expose the string that is logged for it.
     */
    sealed interface CoordinatedView {
        val value: String
    }

    /**
     * The enum entry itself, not its string value, is stored under "widget_type".
     */
    data class WidgetUpdate(
        val widgetType: WidgetUpdateType
    ) : AnalyticsEvent(
        name = "widget_update",
        params = arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        /**
         * value is var only so that DynamicValueIfNotMatched can carry an arbitrary string.
         */
        enum class WidgetUpdateType(override var value: String) : CoordinatedView {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            /**
             * get searches entries in declaration order. An unmatched string, such as
             * "app_widget_new", is written onto the single shared DynamicValueIfNotMatched
             * constant, which then reports that string wherever it is referenced.
             */
            companion object {
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    data class WidgetClick(
        val widgetType: WidgetClickType
    ) : AnalyticsEvent(
        name = "widget_click",
        params = arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        enum class WidgetClickType(override var value: String) : CoordinatedView {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    data class WidgetDelete(
        val widgetType: WidgetDeleteType
    ) : AnalyticsEvent(
        name = "widget_delete",
        params = arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        enum class WidgetDeleteType(override var value: String) : CoordinatedView {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * Carries no parameters, so params stays empty.
     */
    data object AccountDeleteOk : AnalyticsEvent(
        name = "account_delete_ok"
    ), TrackableEvent

}
