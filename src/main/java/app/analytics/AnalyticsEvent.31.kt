package app.analytics

import analytics.FirebaseEventLogger

/**
 * Each subclass passes a fixed event name and its params as key-value pairs. Values are typed Any,
 * so Long, Boolean, String and enum entries all go in as they are.
 */
sealed class AnalyticsEvent(val name: String, val params: Array<Pair<String, Any>>) {
    //ログインユーザー関係
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", emptyArray()), FirebaseEventLogger.LoggableEvent

    /**
     * Shared by the nested enums so each one exposes its string form as value.
     */
    interface CoordinatedView {
        val value: String
    }

    /**
     * The params hold the enum entries themselves, not their value strings. Data-class equality
     * compares message and referer only, because params is not a constructor property.
     */
    data class ReactionPaletteSubmit(val message: ReactionEmoji, val referer: ReactionReferer) : AnalyticsEvent(
        "reaction_palette_submit", arrayOf("message" to message, "referer" to referer)
    ), FirebaseEventLogger.LoggableEvent {
        /**
         * Enum entries are singletons and value is mutable, so each get() with an unknown string
         * replaces the value seen by every earlier holder of DynamicValueIfNotMatched.
         */
        enum class ReactionEmoji(override var value: String): CoordinatedView {
            Thumbsup("thumbsup"),
            Laughing("laughing"),
            Heart("heart"),
            WhiteCheckMark("white_check_mark"),
            Pray("pray"),
            Rage("rage"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * For example, get("heart") returns Heart, while get("smile") returns
             * DynamicValueIfNotMatched with value "smile".
             */
            companion object {
                // An unknown value is stored on DynamicValueIfNotMatched and that entry is returned.
                @JvmStatic fun get(value: String): ReactionEmoji = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }

        enum class ReactionReferer(override var value: String): CoordinatedView {
            BottomSheet("bottom_sheet"),
            ActivityFeed("activity_feed"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // An unknown value is stored on DynamicValueIfNotMatched and that entry is returned.
                @JvmStatic fun get(value: String): ReactionReferer = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * As a plain class, two clicks with identical fields are still unequal. RecommendConversion, a
     * data class, compares its fields instead.
     */
    class RecommendClick(
        val uuid: String,
        val eventId: String,
        val eventDate: String,
        val id: Long,
        val infoId: Long,
        val category: String,
        val keyword: String,
        val infoTitle: String,
    ) : AnalyticsEvent(
        "recommend_click",
        arrayOf(
            "uuid" to uuid,
            "event_id" to eventId,
            "event_date" to eventDate,
            "id" to id,
            "info_id" to infoId,
            "category" to category,
            "keyword" to keyword,
            "info_title" to infoTitle,
        ),
    ), FirebaseEventLogger.LoggableEvent

    data class RecommendConversion(
        val uuid: String,
        val eventId: String,
        val eventDate: String,
        val id: Long,
        val infoId: Long,
        val category: String,
        val keyword: String,
        val infoTitle: String,
        val type: ConversionType,
    ) : AnalyticsEvent(
        "recommend_conversion",
        arrayOf(
            "uuid" to uuid,
            "event_id" to eventId,
            "event_date" to eventDate,
            "id" to id,
            "info_id" to infoId,
            "category" to category,
            "keyword" to keyword,
            "info_title" to infoTitle,
            "type" to type,
        ),
    ), FirebaseEventLogger.LoggableEvent {
        /**
         * The "type" param holds this enum entry itself, not its value string.
         */
        enum class ConversionType(override var value: String): CoordinatedView {
            NorroTiaFollow("public_calendar_follow"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // An unknown value is stored on DynamicValueIfNotMatched and that entry is returned.
                @JvmStatic fun get(value: String): ConversionType = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    class RecommendImpression(
        val uuid: String,
        val eventId: String,
        val eventDate: String,
        val id: Long,
        val infoId: Long,
        val category: String,
        val keyword: String,
        val infoTitle: String,
    ) : AnalyticsEvent(
        "recommend_impression",
        arrayOf(
            "uuid" to uuid,
            "event_id" to eventId,
            "event_date" to eventDate,
            "id" to id,
            "info_id" to infoId,
            "category" to category,
            "keyword" to keyword,
            "info_title" to infoTitle,
        ),
    ), FirebaseEventLogger.LoggableEvent

    class RemindersEdit(
        val time: String,
        val allDay: Boolean,
    ) : AnalyticsEvent(
        "reminders_edit",
        arrayOf(
            "time" to time,
            "all_day" to allDay,
        ),
    ), FirebaseEventLogger.LoggableEvent

    class SchedulingCreateImageShow(
        val calendarId: Long,
    ) : AnalyticsEvent(
        "scheduling_create_image_show",
        arrayOf(
            "calendar_id" to calendarId,
        ),
    ), FirebaseEventLogger.LoggableEvent

    data object SchedulingCreateImageTap : AnalyticsEvent("scheduling_create_image_tap", emptyArray()), FirebaseEventLogger.LoggableEvent

    class SchedulingSaveImageTap(
        val imageCount: Long,
    ) : AnalyticsEvent(
        "scheduling_save_image_tap",
        arrayOf(
            "image_count" to imageCount,
        ),
    ), FirebaseEventLogger.LoggableEvent
}
