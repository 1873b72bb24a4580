package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent

/**
 * Each subclass passes its event name as id and its parameters as key/value pairs. Enum parameters
 * are passed as the enum constant itself, not as its string.
 */
@Suppress("unused")
sealed class AnalyticsEvent(val id: String, vararg params: Pair<String, Any>) {
    /**
     * Gives the string sent for an enum parameter, which can differ from the constant's name:
     * WhiteCheckMark sends "white_check_mark".
     */
    interface EventValue {
        val value: String
    }
    @Suppress("unused")
    object AccountDeleteOk: AnalyticsEvent(id = "account_delete_ok"), FirebaseEvent {
    }
    @Suppress("unused")
    object AccountLogin: AnalyticsEvent(id = "account_login"), FirebaseEvent {
    }
    @Suppress("unused")
    object NorroTiaSettingsShow: AnalyticsEvent(id = "public_calendar_settings_show"), FirebaseEvent {
    }
    @Suppress("unused")
    class NorroTiaUnfollowOk(
        norroTiaId: Long
    ) : AnalyticsEvent(id = "public_calendar_unfollow_ok", "public_calendar_id" to norroTiaId), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventCopyTap: AnalyticsEvent(id = "public_event_copy_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    class PublicEventCreateOk(
        referer: CreateReferer
    ) : AnalyticsEvent(id = "public_event_create_ok", "referer" to referer), FirebaseEvent {
        enum class CreateReferer (override var value: String): EventValue {
            Monthly("monthly"),
            Daily("daily"),
            Copy("copy"),
            /**
             * Kept last so that find in get checks the declared entries first. A known string
             * therefore always maps to its own constant and never to this fallback.
             */
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                /**
                 * JvmStatic lets Java callers write CreateReferer.get(...) without going through
                 * Companion.
                 */
                @JvmStatic
                fun get(value: String): CreateReferer = entries.find { it.value == value } ?: run {
                    // Enum constants are single shared instances, so this assignment changes value
                    // for every holder of DynamicValueIfNotMatched. A later unmatched get replaces
                    // it. For example, get("x") and then get("y") leave both references reading
                    // "y".
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }
    @Suppress("unused")
    object PublicEventDeleteTap: AnalyticsEvent(id = "public_event_delete_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    class PublicEventDetailOpen(
        role: DetailRole,
        publicEventId: String,
        norroTiaId: Long,
        referer: DetailReferer,
        type: DetailType
    ) : AnalyticsEvent(id = "public_event_detail_open", "role" to role, "public_event_id" to publicEventId, "public_calendar_id" to norroTiaId, "referer" to referer, "type" to type), FirebaseEvent {
        enum class DetailRole (override var value: String): EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailRole = entries.find { it.value == value } ?: run {
                    // Same shared fallback as CreateReferer.get: the last unmatched string is the
                    // value every holder reads.
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
        enum class DetailReferer (override var value: String): EventValue {
            Daily("daily"),
            LatestList("latest_list"),
            Url("url"),
            CalendarVertical("calendar_vertical"),
            CalendarWeekly("calendar_weekly"),
            CalendarSummary("calendar_summary"),
            Event("event"),
            EventPinEdit("event_pin_edit"),
            DailyBottomSheet("daily_bottom_sheet"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailReferer = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
        enum class DetailType (override var value: String): EventValue {
            NorroTia("public_calendar"),
            All("all"),
            SharedCalendar("shared_calendar"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailType = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }
    @Suppress("unused")
    object PublicEventDotsTap: AnalyticsEvent(id = "public_event_dots_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventEditTap: AnalyticsEvent(id = "public_event_edit_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    class PublicEventImageShowCount(
        maxShowImageId: Long
    ) : AnalyticsEvent(id = "public_event_image_show_count", "max_show_image_id" to maxShowImageId), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventLinkTap: AnalyticsEvent(id = "public_event_link_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventLocationTap: AnalyticsEvent(id = "public_event_location_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventMetricsOpen: AnalyticsEvent(id = "public_event_metrics_open"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventReportViolationTap: AnalyticsEvent(id = "public_event_report_violation_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventShareTap: AnalyticsEvent(id = "public_event_share_tap"), FirebaseEvent {
    }
    @Suppress("unused")
    object PublicEventViewCopiedEventTap: AnalyticsEvent(id = "public_event_view_copied_event_tap"), FirebaseEvent {
    }
    /**
     * Implementing both AmplitudeEvent and FirebaseEvent makes this event both logger event types
     * at once. The three Reaction events are the only ones in this file that are also
     * AmplitudeEvent.
     */
    @Suppress("unused")
    object ReactionBottomSheetShow: AnalyticsEvent(id = "reaction_bottom_sheet_show"), AmplitudeEvent, FirebaseEvent {
    }
    @Suppress("unused")
    object ReactionPaletteShow: AnalyticsEvent(id = "reaction_palette_show"), AmplitudeEvent, FirebaseEvent {
    }
    @Suppress("unused")
    class ReactionPaletteSubmit(
        message: SubmitMessage
    ) : AnalyticsEvent(id = "reaction_palette_submit", "message" to message), AmplitudeEvent, FirebaseEvent {
        enum class SubmitMessage (override var value: String): EventValue {
            Thumbsup("thumbsup"),
            Laughing("laughing"),
            Heart("heart"),
            WhiteCheckMark("white_check_mark"),
            Pray("pray"),
            Rage("rage"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): SubmitMessage = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }
    /**
     * The constructor's own id parameter is a Long. The named argument id = "recommend_click"
     * binds the superclass parameter, so the event name stays fixed. The bare id in "id" to id is
     * the Long.
     */
    @Suppress("unused")
    class RecommendClick(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String
    ) : AnalyticsEvent(id = "recommend_click", "uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle), FirebaseEvent {
    }
    /**
     * As in RecommendClick, the named id argument sets the event name, and "id" to id sends the
     * Long parameter.
     */
    @Suppress("unused")
    class RecommendConversion(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String,
        type: ConversionType
    ) : AnalyticsEvent(id = "recommend_conversion", "uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle, "type" to type), FirebaseEvent {
        /**
         * NorroTiaFollow is the only declared type. Any other string goes through get into
         * the shared fallback.
         */
        enum class ConversionType (override var value: String): EventValue {
            NorroTiaFollow("public_calendar_follow"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): ConversionType = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }
}
