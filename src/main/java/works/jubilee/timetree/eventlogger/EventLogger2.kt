/*
 * Each class pairs an event name with key-value parameters, and the enum values supply the string
 * that is logged for an action, a source or a referer.
 */
package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent

/**
 * The public calendar list's analytics events.
 */
object EventLogger2 {
    /**
     * The count is logged under the key count.
     */
    class PcListCountEvent(count: Long) : AnalyticsEvent("pc_list_count", "count" to count), FirebaseEvent

    class PcListEvent(action: Action) : AnalyticsEvent("pc_list", "action" to action), FirebaseEvent {
        enum class Action(override val value: String) : AnalyticsEvent.EventValue {
            /**
             * This is the only action defined.
             */
            PcListRecommends("pc_list_recommends")
        }
    }

    /**
     * This is not an event class; it only groups the Source values.
     */
    object PubcalListEvent {
        enum class Source(override val value: String) : AnalyticsEvent.EventValue {
            PubcalListConnected("pubcal_list_connected"),
            PubcalListRecommended("pubcal_list_recommended")
        }
    }

    /**
     * Logs the label id with a referer, and Setting is the only referer defined.
     */
    class LabelSettingEvent(labelId: Long, referer: Referer) :
        AnalyticsEvent("label_setting", "label_id" to labelId, "referer" to referer), FirebaseEvent {
        enum class Referer(override val value: String) : AnalyticsEvent.EventValue {
            Setting("setting")
        }
    }
}
