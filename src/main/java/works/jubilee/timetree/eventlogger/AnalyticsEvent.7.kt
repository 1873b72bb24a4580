package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent
import kotlin.jvm.JvmStatic

/**
 * proposal is the event name, and each pair is a parameter name with its value. The enum
 * parameters are EventValue constants carrying their string form.
 */
sealed class AnalyticsEvent(
    proposal: String,
    vararg analyticsParam: Pair<String, Any>
) {

    object AccountDeleteOk : AnalyticsEvent(
        proposal = "account_delete_ok"
    ), FirebaseEvent


    object AccountLogin : AnalyticsEvent(
        proposal = "account_login"
    ), FirebaseEvent

    /**
     * This is one of the few events that also implements AmplitudeEvent, not only FirebaseEvent.
     */
    class MemoDeleteEvent(
        period: MemoDeletePeriod,
        type: MemoDeleteType
    ) : AnalyticsEvent(
        proposal = "memo_delete",
        "period" to period,
        "type" to type
    ),
        AmplitudeEvent,
        FirebaseEvent {

        /**
         * Unknown strings map to DynamicValueIfNotMatched instead of throwing, so a new period
         * string can still be logged without a new constant.
         */
        enum class MemoDeletePeriod(override var value: String) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): MemoDeletePeriod {
                    // Matching compares each entry's current value, so DynamicValueIfNotMatched
                    // also matches the last unmatched string it was given. Example:
                    // MemoDeletePeriod["after"] returns After, and MemoDeletePeriod["weekly"]
                    // returns DynamicValueIfNotMatched with value "weekly".
                    return MemoDeletePeriod.entries.find { it.value == value } ?: MemoDeletePeriod.DynamicValueIfNotMatched.apply {
                        // DynamicValueIfNotMatched is one shared enum instance, so this assignment
                        // changes the value seen by every holder of it until the next unmatched
                        // lookup.
                        this.value = value
                    }
                }
            }
        }

        enum class MemoDeleteType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): MemoDeleteType {
                    // The fallback constant is one shared instance whose value is overwritten on
                    // every unmatched lookup.
                    return MemoDeleteType.entries.find { it.value == value } ?: MemoDeleteType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }


    /**
     * Every flag is passed through as its own boolean parameter, so adding a field needs both a
     * constructor argument and a matching pair.
     */
    class MemoEditEvent(
        titleChanged: Boolean,
        referer: MemoEditReferer,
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
        type: MemoEditType
    ) : AnalyticsEvent(
        proposal = "memo_edit",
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
    ),
        AmplitudeEvent,
        FirebaseEvent {

        enum class MemoEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): MemoEditReferer {
                    // Example: MemoEditReferer["detail"] returns Detail, and any other string
                    // returns DynamicValueIfNotMatched carrying that string.
                    return MemoEditReferer.entries.find { it.value == value } ?: MemoEditReferer.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }


        enum class MemoEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): MemoEditType {
                    // The fallback constant is one shared instance, so its value reflects the most
                    // recent unmatched lookup.
                    return MemoEditType.entries.find { it.value == value } ?: MemoEditType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    object MonthlyBottomSheetActivityTapEvent : AnalyticsEvent(
        proposal = "monthly_bottom_sheet_activity_tap"
    ),
        FirebaseEvent

    class MonthlyNewActivityToastShowEvent(
        toastType: ToastShowType,
        calendarId: Long
    ) : AnalyticsEvent(
        proposal = "monthly_new_activity_toast_show",
        "toast_type" to toastType,
        "calendar_id" to calendarId
    ),
        FirebaseEvent {
        enum class ToastShowType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ToastShowType {
                    // Example: ToastShowType["reaction"] returns Reaction, but
                    // ToastTapType["reaction"] falls back because ToastTapType has no Reaction
                    // constant.
                    return ToastShowType.entries.find { it.value == value } ?: ToastShowType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class MonthlyNewActivityToastTapEvent(
        toastType: ToastTapType,
        calendarId: Long
    ) : AnalyticsEvent(
        proposal = "monthly_new_activity_toast_tap",
        "toast_type" to toastType,
        "calendar_id" to calendarId
    ),
        FirebaseEvent {
        /**
         * ToastTapType has no Reaction constant, unlike ToastShowType, so both enums must be kept
         * as separate lists.
         */
        enum class ToastTapType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ToastTapType {
                    // The fallback constant is one shared instance, so its value reflects the most
                    // recent unmatched lookup.
                    return ToastTapType.entries.find { it.value == value } ?: ToastTapType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class MonthlyReminderBannerClickEvent(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        proposal = "monthly_reminder_banner_click",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    class MonthlyReminderBannerImpression100Event(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        proposal = "monthly_reminder_banner_impression_100",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    class MonthlyReminderBannerImpression1pxEvent(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        proposal = "monthly_reminder_banner_impression_1px",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    class MonthlyStickerImpressionEvent(
        type: StickerType,
        stickerId: Long,
        calendarId: Long,
        date: String
    ) : AnalyticsEvent(
        proposal = "monthly_sticker_impression",
        "type" to type,
        "sticker_id" to stickerId,
        "calendar_id" to calendarId,
        "date" to date,
    ),
        FirebaseEvent {
        enum class StickerType(override var value: String) : EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): StickerType {
                    // The fallback constant is one shared instance, so its value reflects the most
                    // recent unmatched lookup.
                    return StickerType.entries.find { it.value == value } ?: StickerType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class NewEventCreateAdEventCreatedEvent(
        campaignId: String,
        alert: Boolean,
        calendarChanged: Boolean,
        labelChanged: Boolean
    ) : AnalyticsEvent(
        proposal = "new_event_create_ad_event_created",
        "campaign_id" to campaignId,
        "alert" to alert,
        "calendar_changed" to calendarChanged,
        "label_changed" to labelChanged
    ),
        FirebaseEvent


    /**
     * Every lookup enum implements this so its string form is available through value.
     */
    interface EventValue {
        val value: String
    }

}
