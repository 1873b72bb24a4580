package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger.StatsigEvent

/**
 * Each pair is a parameter name and its value, and an empty array means the event carries no
 * parameters.
 */
sealed class AnalyticsEvent(val name: String, val params: Array<Pair<String, Any?>>) {

    // A value sent with an event parameter.
    interface EventValue {
        val value: String
    }

    object AccountLogin : AnalyticsEvent("account_login", arrayOf()), FirebaseEvent

    object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), FirebaseEvent

    object AllCalendarsDailyPubcalSettingsTap : AnalyticsEvent("all_calendars_daily_pubcal_settings_tap", arrayOf()), FirebaseEvent

    class DailyViewPublicEventTap(date: String) : AnalyticsEvent("daily_view_public_event_tap", arrayOf("date" to date)), FirebaseEvent

    object DailyStickerSettingTap : AnalyticsEvent("daily_sticker_setting_tap", arrayOf()), FirebaseEvent

    class EventComment(
        type: CommentType,
        reactionType: ReactionType,
        referer: CommentReferer
    ) : AnalyticsEvent("event_comment", arrayOf("type" to type, "reaction_type" to reactionType, "referer" to referer)), AmplitudeEvent, FirebaseEvent, StatsigEvent {

        /**
         * value is a var only so that DynamicValueIfNotMatched can carry the unmatched input.
         */
        enum class CommentType(override var value: String) : EventValue {
            Text("text"),
            Image("image"),
            Reaction("reaction"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): CommentType {
                    // Matching runs before the fallback, so a raw value seen earlier can also
                    // match DynamicValueIfNotMatched through its overwritten value.
                    entries.firstOrNull { it.value == value }?.let { return it }
                    // Every enum constant is a single shared instance, so this overwrites the
                    // value for every holder of DynamicValueIfNotMatched, and the latest unmatched
                    // input wins.
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class ReactionType(override var value: String) : EventValue {
            ThumbsUp("thumbs_up"),
            Heart("heart"),
            Pray("pray"),
            OkHand("ok_hand"),
            Eyes("eyes"),
            Laughing("laughing"),
            KissingHeart("kissing_heart"),
            Muscle("muscle"),
            TiredFace("tired_face"),
            Angry("angry"),
            None("none"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): ReactionType {
                    entries.firstOrNull { it.value == value }?.let { return it }
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class CommentReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Feed("feed"),
            PicSuggest("pic_suggest"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): CommentReferer {
                    entries.firstOrNull { it.value == value }?.let { return it }
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }
}
