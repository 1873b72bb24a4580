package app.analytics

import analytics.FirebaseEventLogger

/**
 * Be careful when update the event classes since values can be accessed with [AnalyticsEvent.type] and [AnalyticsEvent.params]
 */
sealed class AnalyticsEvent(
    val type: String,
    val params: Array<Pair<String, Any>>,
) {

    /**
     * Holds the string form of a parameter value. Every Referer enum in this file implements it.
     */
    sealed interface CoordinatedView {
        val value: String
    }

    /**
     * Track event when user created (or updated, checklistEdit: true) a checklist via ai
     */
    data class AiChecklistSuccess(
        val category: String,
        val checklistEdit: Boolean,
        val referer: Referer,
        val eventId: String,
    ) : AnalyticsEvent(
        "ai_checklist_success",
        arrayOf(
            "category" to category,
            "checklist_edit" to checklistEdit,
            "referer" to referer,
            "event_id" to eventId
        )
    ), FirebaseEventLogger.FirebaseEventType {
        /**
         * The params array stores this Referer entry itself, not its value string.
         */
        enum class Referer(override var value: String) : CoordinatedView {
            Dialog("dialog"),
            Daily("daily"),
            /**
             * Because value is a var, this entry's string is whatever the last unmatched lookup
             * assigned.
             */
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                operator fun get(value: String): Referer {
                    // Matching is exact and case-sensitive. For example, "Dialog" does not match
                    // Dialog("dialog") and falls through to DynamicValueIfNotMatched.
                    return Referer.entries.firstOrNull { value == it.value }
                        ?: DynamicValueIfNotMatched.also {
                            // Enum entries are singletons, so this assignment changes value for
                            // every reference to DynamicValueIfNotMatched, including events built
                            // earlier. They all report the most recent unmatched string.
                            it.value = value
                        }
                }
            }
        }
    }

    /**
     * Track event when the ai checklist dialog is viewed
     */
    class AiChecklistDialogView(
        val category: String,
        val eventId: String,
    ) : AnalyticsEvent(
        "ai_checklist_dialog_view",
        arrayOf(
            "category" to category,
            "event_id" to eventId
        )
    ), FirebaseEventLogger.FirebaseEventType

    /**
     * Track event when the ai checklist dialog is tapped
     */
    class AiChecklistDialogTap(
        val category: String,
        val eventId: String,
    ) : AnalyticsEvent(
        "ai_checklist_dialog_tap",
        arrayOf(
            "category" to category,
            "event_id" to eventId
        )
    ), FirebaseEventLogger.FirebaseEventType

    /**
     * Track event when the ai checklist create view is shown
     */
    data class AiChecklistCreateView(
        val category: String,
        val eventId: String,
        val referer: Referer,
    ) : AnalyticsEvent(
        "ai_checklist_create_view",
        arrayOf(
            "category" to category,
            "event_id" to eventId,
            "referer" to referer,
        )
    ), FirebaseEventLogger.FirebaseEventType {
        /**
         * A separate type from AiChecklistSuccess.Referer despite the same entries, so a referer
         * for one event cannot be passed to the other.
         */
        enum class Referer(override var value: String) : CoordinatedView {
            Dialog("dialog"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Lets Java callers write Referer.get("dialog"). Kotlin code uses the operator
                 * form, Referer["dialog"].
                 */
                @JvmStatic
                operator fun get(value: String): Referer {
                    return entries.firstOrNull { value == it.value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
    }

    /**
     * Track event when media detail view is shown
     */
    data class AlbumMediaDetailShow(
        val calendarId: Long,
        val mediaContentUuid: String,
        val referer: Referer,
    ) : AnalyticsEvent(
        "album_media_detail_show",
        arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
            "referer" to referer,
        )
    ), FirebaseEventLogger.FirebaseEventType {
        /**
         * Its fallback entry is distinct from the one in AlbumMediaDetailSwipe.Referer, so
         * unmatched values do not overwrite each other across the two enums.
         */
        enum class Referer(override var value: String) : CoordinatedView {
            Album("album"),
            AlbumActivity("album_activity"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): Referer {
                    // Uses the same lookup as the other Referer enums: the first exact match in
                    // declaration order, otherwise the shared fallback entry.
                    return entries.firstOrNull { value == it.value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
    }

    /**
     * Track event when the media detail view is swiped.
     */
    data class AlbumMediaDetailSwipe(
        val referer: Referer,
    ) : AnalyticsEvent(
        "album_media_detail_swipe",
        arrayOf(
            "referer" to referer,
        )
    ), FirebaseEventLogger.FirebaseEventType {
        enum class Referer(override var value: String) : CoordinatedView {
            Album("album"),
            AlbumActivity("album_activity"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): Referer {
                    return Referer.entries.firstOrNull { value == it.value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
    }

    /**
     * Track event when delete action completed successfully.
     */
    class AlbumMediaDeleteOk(
        val calendarId: Long,
        val mediaContentUuid: String,
    ) : AnalyticsEvent(
        "album_media_delete_ok",
        arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
        )
    ), FirebaseEventLogger.FirebaseEventType

    /**
     * Track event when account delete action completed successfully.
     */
    data object AccountDeleteOk : AnalyticsEvent(
        "account_delete_ok",
        arrayOf<Pair<String, Any>>()
    ), FirebaseEventLogger.FirebaseEventType
}
