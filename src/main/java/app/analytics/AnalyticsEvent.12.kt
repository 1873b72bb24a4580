package app.analytics

import analytics.FirebaseEventLogger

/**
 * Each event pairs a fixed event name with its parameters as key-to-value pairs. Enum parameters
 * are stored as the enum itself, and its string is read through EventValue.
 */
sealed class AnalyticsEvent(eventName: String, eventParameters: Array<Pair<String, Any?>> = emptyArray()) {
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), FirebaseEventLogger.TrackableEvent

    /**
     * Occurs when the edit is completed.
     */
    data class EventEditOk(
        val titleChanged: Boolean,
        val referer: EventEditReferer,
        val categoryChanged: Boolean,
        val dateChanged: Boolean,
        val labelChanged: Boolean,
        val calendarChanged: Boolean,
        val dayCountKindChanged: Boolean,
        val remindersChanged: Boolean,
        val recurrencesChanged: Boolean,
        val locationChanged: Boolean,
        val urlChanged: Boolean,
        val attendeesChanged: Boolean,
        val attendeesVirtualUserChanged: Boolean,
        val noteChanged: Boolean,
        val checklistChanged: Boolean,
        val fileChanged: Boolean,
        val type: EventEditType,
    ) : AnalyticsEvent(
        eventName = "event_edit_ok",
        eventParameters = arrayOf(
            "title_changed" to titleChanged,
            "referer" to referer,
            "category_changed" to categoryChanged,
            "date_changed" to dateChanged,
            "label_changed" to labelChanged,
            "calendar_changed" to calendarChanged,
            "day_count_kind_changed" to dayCountKindChanged,
            "reminders_changed" to remindersChanged,
            "recurrences_changed" to recurrencesChanged,
            "location_changed" to locationChanged,
            "url_changed" to urlChanged,
            "attendees_changed" to attendeesChanged,
            "attendees_virtual_user_changed" to attendeesVirtualUserChanged,
            "note_changed" to noteChanged,
            "checklist_changed" to checklistChanged,
            "file_changed" to fileChanged,
            "type" to type,
        ),
    ), FirebaseEventLogger.TrackableEvent {

        // value is var so that DynamicValueIfNotMatched can take on a string that no other entry
        // has.
        enum class EventEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventEditReferer {
                    // The fallback assigns the value onto the single shared enum constant. Every
                    // reference to DynamicValueIfNotMatched then sees the most recent unmatched
                    // string. Example: get("detail") returns Detail, while get("push") returns
                    // DynamicValueIfNotMatched with value "push".
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        enum class EventEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventEditType {
                    // Same lookup and shared fallback as EventEditReferer.get. Example:
                    // get("timetree") returns Timetree.
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    data class EventJoin(
        val referer: EventJoinReferer,
    ) : AnalyticsEvent("event_join", arrayOf(
        "referer" to referer,
    )), FirebaseEventLogger.TrackableEvent {

        enum class EventJoinReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventJoinReferer {
                    // Same lookup and shared fallback as EventEditReferer.get. Example:
                    // get("daily") returns Daily.
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    class EventLabelSettingOk(
        val name: Boolean,
    ) : AnalyticsEvent("event_label_setting_ok", arrayOf(
        "name" to name,
    )), FirebaseEventLogger.TrackableEvent

    /**
     * The constructor arguments are kept as passed, and the parameter array is stored by
     * reference.
     */
    private val name = eventName
    private val parameters = eventParameters

    /**
     * Gives enum parameters a string form apart from their Kotlin constant names.
     */
    interface EventValue {
        val value: String
    }
}
