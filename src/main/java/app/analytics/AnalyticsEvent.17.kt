package app.analytics

import analytics.EventTracker
import kotlin.jvm.JvmStatic

/**
 * Each subclass fixes its event name and builds parameters from its constructor values when it is
 * created, so a copy with changed fields gets a matching parameter array.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    val parameters: Array<out Pair<String, Any?>>
) {

    // アカウント削除成功
    data object AccountDeleteOk : AnalyticsEvent(
        eventName = "account_delete_ok",
        parameters = arrayOf()
    ), EventTracker.TrackableEvent

    // メモ編集
    data class MemoEdit(
        val titleChanged: Boolean,
        val referer: MemoEditReferer,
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
        val type: MemoEditType
    ) : AnalyticsEvent(
        eventName = "memo_edit",
        parameters = arrayOf(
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
            "type" to type
        )
    ), EventTracker.TrackableEvent {
        enum class MemoEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            /**
             * Fallback for strings matching no other entry. It is a single shared instance, so
             * each unmatched get overwrites its value for every holder of it.
             */
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoEditReferer {
                    // Named entries are checked in declaration order before the fallback. An empty
                    // string matches the fallback only while it still holds "".
                    return MemoEditReferer.values()
                        .firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also {
                        it.value = value
                    }
                }
            }
        }

        enum class MemoEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            /**
             * Same shared, overwritable fallback as in MemoEditReferer.
             */
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoEditType {
                    return MemoEditType.values()
                        .firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also {
                        it.value = value
                    }
                }
            }
        }
    }

    // トースト表示
    data class MonthlyNewActivityToastShow(
        val toastType: ToastType,
        val calendarId: Long
    ) : AnalyticsEvent(
        eventName = "monthly_new_activity_toast_show",
        parameters = arrayOf(
            "toast_type" to toastType,
            "calendar_id" to calendarId,
        ),
    ), EventTracker.TrackableEvent {
        enum class ToastType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            /**
             * Same shared, overwritable fallback as in MemoEditReferer.
             */
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): ToastType {
                    return ToastType.values()
                        .firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also {
                        it.value = value
                    }
                }
            }
        }
    }

    /**
     * Enum entries go into parameters as objects, and value is the string for each entry.
     */
    interface EventValue {
        val value: String
    }
}
