package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent

// This file holds the LogEvent class: the nested event types for account deletion and login, event detail,
// edit, join, label setting, like, pin editing and marketing push tracking, with their parameter enums.
sealed class LogEvent(val name: String, val params: Array<Pair<String, Any?>> = arrayOf()) {

    /**
     * These are singletons with no params, so every log of them is identical.
     */
    object AccountDeleteOk : LogEvent("account_delete_ok", arrayOf()), FirebaseEvent

    object AccountLogin : LogEvent("account_login", arrayOf()), FirebaseEvent

    class EventDetailEvent(
        type: EventDetailType,
        category: EventDetailCategory,
        referer: EventDetailReferer
    ) : LogEvent("event_detail", params = arrayOf("type" to type, "category" to category, "referer" to referer)),
        FirebaseEvent {

        enum class EventDetailCategory(override var value: String) : ParamValue {
            Event("event"),
            Memo("memo"),
            /**
             * This entry starts as an empty string and stands for any unmatched value. There is
             * only one instance of it, so each unmatched get() call replaces the value that every
             * holder of this entry sees.
             */
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched carrying the raw value when no entry matches
                @JvmStatic
                fun get(value: String): EventDetailCategory {
                    // find returns the first entry whose current value matches. For example,
                    // get("memo") returns Memo, while get("note") returns DynamicValueIfNotMatched
                    // with its value set to "note". A later get("note") then matches that entry
                    // directly.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventDetailReferer(override var value: String) : ParamValue {
            Daily("daily"),
            Vertical("vertical"),
            Other("other"),
            Activity("activity"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventDetailReferer {
                    // This uses the same fallback as EventDetailCategory.get, including the
                    // shared, mutable DynamicValueIfNotMatched entry.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventDetailType(override var value: String) : ParamValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventDetailType {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Each flag becomes one "_changed" param in constructor order. Adding a flag means adding both
     * the constructor argument and its pair here.
     */
    class EventEditOkEvent(
        titleChanged: Boolean,
        referer: EventEditReferer,
        categoryChanged: Boolean,
        dateChanged: Boolean,
        labelChanged: Boolean,
        calendarChanged: Boolean,
        dayCountKindChanged: Boolean,
        remindersChanged: Boolean,
        recurrencesChanged: Boolean,
        locationChanged: Boolean,
        urlChanged: Boolean,
        attendeesChanged: Boolean,
        attendeesVirtualUserChanged: Boolean,
        noteChanged: Boolean,
        checklistChanged: Boolean,
        fileChanged: Boolean,
        type: EventEditType
    ) : LogEvent(
        name = "event_edit_ok",
        params = arrayOf(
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
    ), AmplitudeEvent, FirebaseEvent {

        enum class EventEditReferer(override var value: String) : ParamValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventEditReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventEditType(override var value: String) : ParamValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventEditType {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * This is marked for both AmplitudeEvent and FirebaseEvent, unlike most events here, which are
     * FirebaseEvent only.
     */
    object EventHistoryTemplateShowEvent : LogEvent("event_history_template_show", arrayOf()), AmplitudeEvent, FirebaseEvent

    class EventJoinEvent(referer: EventJoinReferer) : LogEvent("event_join", arrayOf("referer" to referer)),
        FirebaseEvent {

        enum class EventJoinReferer(override var value: String) : ParamValue {
            EventDetail("event_detail"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventJoinReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * The "name" param holds a Boolean, not the label name.
     */
    class EventLabelSettingOkEvent(name: Boolean) : LogEvent("event_label_setting_ok", arrayOf("name" to name)), FirebaseEvent

    class EventLikeEvent(referer: EventLikeReferer) : LogEvent("event_like", arrayOf("referer" to referer)),
        FirebaseEvent {

        enum class EventLikeReferer(override var value: String) : ParamValue {
            EventDetail("event_detail"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventLikeReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    class EventPinEditDisplayEvent(referer: EventPinEditDisplayReferer) : LogEvent(
        "event_pin_edit_display",
        arrayOf("referer" to referer)
    ), FirebaseEvent {

        enum class EventPinEditDisplayReferer(override var value: String) : ParamValue {
            MsGesture("ms_gesture"),
            DetailGesture("detail_gesture"),
            Settings("settings"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventPinEditDisplayReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * count is passed as a Long, so a consumer reading "count" gets a Long, not an Int.
     */
    class EventPinEditSaveEvent(count: Long) : LogEvent(
        "event_pin_edit_save",
        arrayOf("count" to count)
    ), AmplitudeEvent, FirebaseEvent

    /**
     * trackingId is passed through unchecked, so an empty string is logged as it is.
     */
    class FcmMarketingPushTapEvent(
        trackingId: String
    ) : LogEvent(
        "fcm_marketing_push_tap",
        arrayOf("tracking_id" to trackingId)
    ), FirebaseEvent

    /**
     * This is declared as a read-only val, but every enum here overrides it as a var so the
     * unmatched fallback can overwrite it.
     */
    interface ParamValue {
        val value: String
    }
}
