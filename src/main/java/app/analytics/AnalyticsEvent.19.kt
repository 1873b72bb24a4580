package app.analytics

import analytics.FirebaseEventLogger.FirebaseEventType

// Analytics events, each with its event name and parameters. Enum parameters are looked up
// by their string value.
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<Pair<String, Any>>
) {

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()),
        FirebaseEventType {

        override fun toString(): String {
            return "AccountDeleteOk"
        }
    }

    /**
     * The params array holds the StickerType constant itself, not its string. The string is read
     * through EventValue.value when the event is logged.
     */
    data class MonthlyStickerImpression(
        val type: StickerType,
        val stickerId: Long,
        val calendarId: Long,
        val date: String
    ) : AnalyticsEvent(
        name = "monthly_sticker_impression",
        params = arrayOf(
            "type" to type,
            "sticker_id" to stickerId,
            "calendar_id" to calendarId,
            "date" to date,
        )
    ), FirebaseEventType {
        /**
         * The var lets get() store an unmatched string.
         */
        enum class StickerType(override var value: String) : EventValue {
            Image("image"),
            Animation("animation"),
            /**
             * Starts as an empty string; its value afterwards is whatever string was last passed
             * to get() without a match.
             */
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Match constants with [value]
             *
             * If not matched, returns [DynamicValueIfNotMatched]
             *
             * - [value] kept as what you passed
             */
            companion object {
                @JvmStatic
                fun get(value: String): StickerType {
                    // Searches in declaration order, and DynamicValueIfNotMatched is itself in
                    // entries. So get("") finds it before any overwrite, and a repeat of the last
                    // unmatched string also finds it here.
                    return entries.find {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }


    data object OnboardingInviterGuideShow : AnalyticsEvent("onboarding_inviter_guide_show", arrayOf()),
        FirebaseEventType {

        override fun toString(): String {
            return "OnboardingInviterGuideShow"
        }
    }

    data object OnboardingInviteeGuide : AnalyticsEvent("onboarding_invitee_guide", arrayOf()),
        FirebaseEventType {

        override fun toString(): String {
            return "OnboardingInviteeGuide"
        }
    }

    data class MoveAlbumToCalendarTap(
        val referer: MoveAlbumReferer,
    ) : AnalyticsEvent(
        name = "move_album_to_calendar_tap",
        params = arrayOf(
            "referer" to referer,
        )
    ), FirebaseEventType {

        enum class MoveAlbumReferer(override var value: String) : EventValue {
            Album("album"),
            AlbumActivity("album_activity"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Match constants with [value]
             *
             * If not matched, returns [DynamicValueIfNotMatched]
             *
             * - [value] kept as what you passed
             */
            companion object {
                @JvmStatic
                fun get(value: String): MoveAlbumReferer {
                    return entries.find {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * This is a plain class, so equality is by identity. Two events with the same fields are not
     * equal, unlike the data classes here.
     */
    class NewEventCreateAdEventCreated(
        val campaignId: String,
        val alert: Boolean,
        val calendarChanged: Boolean,
        val labelChanged: Boolean,
    ) : AnalyticsEvent(
        name = "new_event_create_ad_event_created",
        params = arrayOf(
            "campaign_id" to campaignId,
            "alert" to alert,
            "calendar_changed" to calendarChanged,
            "label_changed" to labelChanged,
        )
    ), FirebaseEventType

    data class Onboarding(val page: OnboardingPage) : AnalyticsEvent(
        name = "onboarding",
        arrayOf(
            "page" to page,
        )
    ), FirebaseEventType {
        enum class OnboardingPage(override var value: String) : EventValue {
            Account("account"),
            Profile("profile"),
            GuideTop("guide_top"),
            Purpose("purpose"),
            GuideShare1("guide_share_1"),
            GuideShare2("guide_share_2"),
            GuideShare3("guide_share_3"),
            GuidePrivate1("guide_private_1"),
            GuidePrivate2("guide_private_2"),
            GuidePrivate3("guide_private_3"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Match constants with [value]
             *
             * If not matched, returns [DynamicValueIfNotMatched]
             *
             * - [value] kept as what you passed
             */
            companion object {
                @JvmStatic
                fun get(value: String): OnboardingPage {
                    return entries.find {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    data class OnboardingInvitationShow(
        val purpose: InvitationPurpose
    ) : AnalyticsEvent(
        name = "onboarding_invitation_show",
        arrayOf(
            "purpose" to purpose
        )
    ), FirebaseEventType {
        /**
         * This matches the text a data class would generate. equals and hashCode are still
         * generated from purpose.
         */
        override fun toString(): String {
            return "OnboardingInvitationShow(purpose=$purpose)"
        }

        enum class InvitationPurpose(override var value: String) : EventValue {
            Family("family"),
            Private("private"),
            Lover("lover"),
            Work("work"),
            Friend("friend"),
            WorkSchedule("work_schedule"),
            Lesson("lesson"),
            SchoolEvent("school_event"),
            Circle("circle"),
            Hobby("hobby"),
            Other("other"),
            Undefined("undefined"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Match constants with [value]
             *
             * If not matched, returns [DynamicValueIfNotMatched]
             *
             * - [value] kept as what you passed
             */
            companion object {
                @JvmStatic
                fun get(value: String): InvitationPurpose {
                    return InvitationPurpose.entries.find {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The interface is sealed, so every enum usable as an event parameter value must be declared
     * in this module.
     */
    sealed interface EventValue {
        val value: String
    }
}
