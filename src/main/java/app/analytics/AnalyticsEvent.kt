/*
 * Defines the app's analytics events as one sealed hierarchy. Each subtype passes an event id and
 * a list of key/value pairs to the base constructor, which keeps them in _id and _params for other
 * code in the module to read. Parameter values are Longs, Booleans, Strings, a List, or enum
 * entries implementing EventValue, whose value string is the text sent for that entry. Most
 * subtypes also implement FirebaseEventType, which is imported a second time under the alias
 * TrackableEvent, and a few add AppsFlyerEventType as a second marker. Nearly every enum has a
 * companion get that maps a raw string to an entry. A string that matches no entry is written into
 * that enum's single DynamicValueIfNotMatched entry, so its value is shared state that the latest
 * unmatched lookup replaces.
 */
package app.analytics

import analytics.AppsFlyerEventLogger.AppsFlyerEventType
import analytics.FirebaseEventLogger
import analytics.FirebaseEventLogger.FirebaseEventType
import analytics.FirebaseEventLogger.FirebaseEventType as TrackableEvent
import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable
import kotlin.jvm.JvmStatic

// Base of the analytics events: an event id and the parameters sent with it.
sealed class AnalyticsEvent(internal val _id: String, internal vararg val _params: Pair<String, Any?>) {

    /**
     * Contract for every enum used as a parameter value: value is the string sent for the entry.
     * The interface declares it as val, but most enums override it with var so that get can
     * rewrite their DynamicValueIfNotMatched entry. TodayShown, RecentArticles and WeatherLocation
     * keep it as val and have no fallback entry, so their values never change.
     */
    interface EventValue {
        val value: String
    }

    /**
     * A plain class, not a data class, so two taps with the same requestId are not equal, and
     * toString prints the class name with an identity hash instead of the field. Its one parameter
     * is request_id.
     */
    class AdMonthlyVideoTap(val requestId: String) : AnalyticsEvent(
        "ad_monthly_video_tap", "request_id" to requestId,
    ), TrackableEvent

    /** A tap on a Today article (its card, or its page's memo button). */
    data class ArticleClickEvent(val articleTitle: String, val articleId: String, val itemType: String) : AnalyticsEvent(
        "article_click", "article_title" to articleTitle, "article_id" to articleId, "item_type" to itemType,
    )

    /** The Today sheet shown, and from where. */
    data class TodayShown(val referer: Referer) : AnalyticsEvent("today_shown", "referer" to referer), TrackableEvent {
        /**
         * Home is the only entry, and there is no companion get, so callers pick the entry
         * directly. The value is a val and stays "home" for the life of the process.
         */
        enum class Referer(override val value: String) : EventValue { Home("home") }
    }

    /** The time spent on the Today sheet (seconds) and how many modules were seen beyond its first screen. */
    data class TodayEngagementTime(val engagementTime: Long, val engagedModules: Int) : AnalyticsEvent(
        "today_engagement_time", "engagement_time" to engagementTime, "engaged_modules" to engagedModules,
    ), TrackableEvent

    /** A Today module pinned to the top of the sheet. */
    data class AddPin(val itemType: String) : AnalyticsEvent("today_add_pin", "item_type" to itemType), TrackableEvent

    /**
     * Counterpart of AddPin: it sends the same item_type key under a different id, so pinning and
     * unpinning a module can be compared by item type.
     */
    data class RemovePin(val itemType: String) : AnalyticsEvent("today_remove_pin", "item_type" to itemType), TrackableEvent

    /** The Today sheet's popup about new articles. */
    data object UpdateToastShown : AnalyticsEvent("today_update_toast_shown"), TrackableEvent

    /**
     * A data object with no parameters: the vararg is empty, so _params is an empty array, and the
     * whole process shares one instance.
     */
    data object UpdateToastClicked : AnalyticsEvent("today_update_toast_clicked"), TrackableEvent

    /** The recent articles of a Today module opened, from its title or its "more" card. */
    data class RecentArticles(val type: String, val referer: Referer) : AnalyticsEvent(
        "recent_articles", "type" to type, "referer" to referer,
    ), TrackableEvent {
        /**
         * ModuleTitle and More are the two ways of opening named in the class doc. Like
         * TodayShown.Referer, the value is a fixed val and there is no fallback entry, so no
         * lookup can change what either entry sends.
         */
        enum class Referer(override val value: String) : EventValue { ModuleTitle("module_title"), More("more") }
    }

    /**
     * The referer and the sign-up method go into _params as enum entries, not as their strings, so
     * anything that reads the array gets the entry itself, and the text for it comes from
     * EventValue.value.
     */
    data class AccountCreateOk(val referer: AccountCreateOkReferer, val by: AccountCreateOkBy) : AnalyticsEvent(
        "account_create_ok", "referer" to referer,
        "by" to by,
    ), TrackableEvent {
        /**
         * Entries before DynamicValueIfNotMatched have fixed values. The fallback stays last so
         * that get, which scans in declaration order, always reaches a fixed entry with a matching
         * value before it.
         */
        enum class AccountCreateOkReferer(override var value: String) : EventValue {
            Setting("setting"),
            AccountRegistrationMessage("account_registration_message"),
            Onboarding("onboarding"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                operator fun get(value: String): AccountCreateOkReferer = AccountCreateOkReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Email, Facebook and Apple are the sign-up methods this enum knows. Any other string
         * passed to get returns the fallback entry instead.
         */
        enum class AccountCreateOkBy(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Trace: get("apple") scans Email, then Facebook, then Apple, and stops there.
                 * get("google") finds no fixed entry and returns the fallback with its value set
                 * to "google". A second get("google") then matches the fallback itself during the
                 * scan and returns it without writing again.
                 */
                @JvmStatic
                operator fun get(value: String): AccountCreateOkBy = AccountCreateOkBy.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Carries only the event id, so _params is empty.
     */
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    /**
     * No parameters. AccountLoginOk, under its own id, carries already_started and by.
     */
    data object AccountLogin : AnalyticsEvent("account_login"), TrackableEvent

    /**
     * already_started is stored as a Boolean, not a string, so this parameter array mixes a
     * Boolean with an enum entry.
     */
    data class AccountLoginOk(val alreadyStarted: Boolean, val by: AccountLoginOkBy) : AnalyticsEvent(
        "account_login_ok", "already_started" to alreadyStarted,
        "by" to by,
    ), TrackableEvent {
        /**
         * Has the same three methods as AccountCreateOkBy but is a separate type. An entry of one
         * cannot be passed to the other event, and each enum keeps its own fallback entry.
         */
        enum class AccountLoginOkBy(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Rewriting this fallback leaves AccountCreateOkBy.DynamicValueIfNotMatched
                 * untouched, because each enum owns its own fallback instance.
                 */
                @JvmStatic
                operator fun get(value: String): AccountLoginOkBy = AccountLoginOkBy.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * calendarId is a Long and goes into calendar_id as given, beside the two enum entries.
     */
    data class ActivityFeed(val referer: ActivityFeedReferer, val type: ActivityFeedType, val calendarId: Long) : AnalyticsEvent(
        "activity_feed", "referer" to referer,
        "type" to type, "calendar_id" to calendarId,
    ), TrackableEvent {
        /**
         * FootprintToast and ReactionToast are separate entries from Toast, so each kind of toast
         * is reported under its own value string.
         */
        enum class ActivityFeedReferer(override var value: String) : EventValue {
            Toast("toast"),
            CalendarSettings("calendar_settings"),
            Tab("tab"),
            Notification("notification"),
            FootprintToast("footprint_toast"),
            ReactionToast("reaction_toast"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * The comparison is exact and case-sensitive. get("notification") returns
                 * Notification, while get("Notification") matches nothing and returns the fallback
                 * carrying "Notification".
                 */
                @JvmStatic
                operator fun get(value: String): ActivityFeedReferer = ActivityFeedReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Uses the same two value strings as CalendarDaily, CalendarMemo, CalendarMonthly and the
         * other view events, but each of those declares its own enum.
         */
        enum class ActivityFeedType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ActivityFeedType = ActivityFeedType.entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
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
        *arrayOf(
            "category" to category,
            "checklist_edit" to checklistEdit,
            "referer" to referer.value,
            "event_id" to eventId
        )
    ), FirebaseEventType {
        /**
         * The params array stores this Referer entry's value string, copied when the event is built.
         */
        enum class Referer(override var value: String) : EventValue {
            /**
             * Dialog and Daily are the two fixed referers. Only strings matching neither reach the
             * fallback.
             */
            Dialog("dialog"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                operator fun get(value: String): Referer {
                    // firstOrNull runs before the fallback, so Referer["daily"] yields Daily.
                    // Referer["weekly"] matches nothing and yields DynamicValueIfNotMatched
                    // carrying "weekly", and AiChecklistSuccess stores that string at construction
                    // time.
                    return Referer.entries.firstOrNull { value == it.value }
                        ?: DynamicValueIfNotMatched.also {
                            // Enum entries are singletons, so this assignment changes value for
                            // every reference to DynamicValueIfNotMatched. Events built earlier
                            // keep the string copied into their params.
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
        *arrayOf(
            "category" to category,
            "event_id" to eventId
        )
    ), FirebaseEventType

    /**
     * Track event when the ai checklist dialog is tapped
     */
    class AiChecklistDialogTap(
        val category: String,
        val eventId: String,
    ) : AnalyticsEvent(
        "ai_checklist_dialog_tap",
        *arrayOf(
            "category" to category,
            "event_id" to eventId
        )
    ), FirebaseEventType

    /**
     * Track event when the ai checklist create view is shown
     */
    data class AiChecklistCreateView(
        val category: String,
        val eventId: String,
        val referer: Referer,
    ) : AnalyticsEvent(
        "ai_checklist_create_view",
        *arrayOf(
            "category" to category,
            "event_id" to eventId,
            "referer" to referer,
        )
    ), FirebaseEventType {
        /**
         * Has the same entries as AiChecklistSuccess.Referer, but this event stores the entry
         * itself under referer rather than its value string. When the entry is the fallback, the
         * text read from it later is whatever the last unmatched lookup wrote.
         */
        enum class Referer(override var value: String) : EventValue {
            Dialog("dialog"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): Referer {
                    // Inside the companion, entries resolves to this enum, so no type prefix is
                    // needed. The result matches the prefixed form used in the sibling enums.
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
        *arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
            "referer" to referer,
        )
    ), FirebaseEventType {
        /**
         * Album and AlbumActivity are the two referers. AlbumMediaDetailSwipe,
         * AlbumMediaDownloadOk and MoveAlbumToCalendarTap repeat this pair, each as a separate
         * enum.
         */
        enum class Referer(override var value: String) : EventValue {
            Album("album"),
            AlbumActivity("album_activity"),
            DynamicValueIfNotMatched("");

            companion object {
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
     * Track event when the media detail view is swiped.
     */
    data class AlbumMediaDetailSwipe(
        val referer: Referer,
    ) : AnalyticsEvent(
        "album_media_detail_swipe",
        *arrayOf(
            "referer" to referer,
        )
    ), FirebaseEventType {
        /**
         * The swipe event sends only the referer. It carries no calendar or media id, unlike
         * AlbumMediaDetailShow.
         */
        enum class Referer(override var value: String) : EventValue {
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
        *arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
        )
    ), FirebaseEventType

    /**
     * Passes the pairs directly as varargs instead of spreading an arrayOf as the neighbouring
     * album events do. Both forms give the base constructor the same array in the same order.
     */
    data class AlbumMediaDownloadOk(
        val calendarId: Long,
        val mediaContentUuid: String,
        val referer: AlbumMediaDownloadReferer,
    ) : AnalyticsEvent(
        "album_media_download_ok",
        "calendar_id" to calendarId,
        "media_content_uuid" to mediaContentUuid,
        "referer" to referer,
    ), TrackableEvent {

        /**
         * The companion sits on the same line as the semicolon that ends the entries. Its get is a
         * plain function, not an operator, so it is called as
         * AlbumMediaDownloadReferer.get(value). Its return type is inferred as this enum from both
         * branches of the elvis.
         */
        enum class AlbumMediaDownloadReferer(override var value: String) : EventValue {
            Album("album"),
            AlbumActivity("album_activity"),
            DynamicValueIfNotMatched(""),
            // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    /**
     * A plain class with one Long parameter, calendar_id. Instances compare by identity.
     */
    class AlbumShow(val calendarId: Long) : AnalyticsEvent("album_show", "calendar_id" to calendarId), TrackableEvent

    /**
     * Reports which referer showed the suggestion dialog. AlbumSuggestDialogOnMomentShow sends a
     * moment kind instead under its own id.
     */
    data class AlbumSuggestDialogOnMatchingShow(
        val referer: MatchingReferer,
    ) : AnalyticsEvent("album_suggest_dialog_on_matching_show", "referer" to referer), TrackableEvent {

        /**
         * The lookup is declared inline after the entries. get("album") returns Album, and
         * get("detail") returns the fallback with "detail" written into it.
         */
        enum class MatchingReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Album("album"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    /**
     * The moment key takes a MomentKind entry. Birthday is the only fixed kind, so every other
     * moment string is reported through the fallback.
     */
    data class AlbumSuggestDialogOnMomentShow(
        val moment: MomentKind,
    ) : AnalyticsEvent("album_suggest_dialog_on_moment_show", "moment" to moment), TrackableEvent {

        enum class MomentKind(override var value: String) : EventValue {
            Birthday("birthday"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    /**
     * No parameters, one shared instance.
     */
    data object AllCalendarsDailyPubcalSettingsTap : AnalyticsEvent("all_calendars_daily_pubcal_settings_tap"), TrackableEvent

    /**
     * All five attribution fields are Strings, including the two times, so their format is
     * whatever the caller passes. Nothing here parses, trims or validates them before they go into
     * _params.
     */
    class AppFirstLaunch(
        val installTime: String,
        val clickTime: String,
        val mediaSource: String,
        val campaign: String,
        val installType: String,
    ) : AnalyticsEvent(
        "app_first_launch",
        "install_time" to installTime,
        "click_time" to clickTime,
        "media_source" to mediaSource,
        "campaign" to campaign,
        "install_type" to installType,
    ), TrackableEvent

    /**
     * Parameterless, unlike AppFirstLaunch, which carries the install attribution fields.
     */
    data object AppLaunch : AnalyticsEvent("app_launch"), TrackableEvent

    /**
     * eventId is a String here, while calendar ids throughout this file are Longs.
     */
    class BirthdayInfoInputSuccess(val eventId: String) : AnalyticsEvent("birthday_info_input_success", "event_id" to eventId), TrackableEvent

    /**
     * Pairs the event id with whose birthday it is, given as a BirthdayWhom entry.
     */
    data class BirthdayModalAnswerTap(
        val eventId: String,
        val whom: BirthdayWhom,
    ) : AnalyticsEvent("birthday_modal_answer_tap", "event_id" to eventId, "whom" to whom), TrackableEvent {

        /**
         * Other is a fixed entry with its own value string. Only strings outside these four reach
         * the fallback, so Other and the fallback are different results of get.
         */
        enum class BirthdayWhom(override var value: String) : EventValue {
            Spouse("spouse"),
            Child("child"),
            Partner("partner"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    /**
     * Sends the same event_id key as BirthdayModalAnswerTap, so an ask and its answer can be
     * matched by that id.
     */
    class BirthdayModalAskShow(val eventId: String) : AnalyticsEvent("birthday_modal_ask_show", "event_id" to eventId), TrackableEvent

    /**
     * Implements both AppsFlyerEventType and TrackableEvent, so it carries both markers. The
     * purpose entry is its only parameter.
     */
    data class CalendarCreateOk(
        val purpose: CalendarCreatePurpose,
    ) : AnalyticsEvent(
        "calendar_create_ok",
        "purpose" to purpose,
    ), AppsFlyerEventType, TrackableEvent {

        /**
         * The entries pass value by name, which is the same as the positional form used elsewhere.
         * Undefined is a fixed entry with its own string and is separate from the fallback.
         */
        enum class CalendarCreatePurpose(override var value: String) : EventValue {
            Family(value = "family"),
            Private(value = "private"),
            Lover(value = "lover"),
            Work(value = "work"),
            Friend(value = "friend"),
            WorkSchedule(value = "work_schedule"),
            Lesson(value = "lesson"),
            SchoolEvent(value = "school_event"),
            Circle(value = "circle"),
            Hobby(value = "hobby"),
            Other(value = "other"),
            Undefined(value = "undefined"),
            DynamicValueIfNotMatched(value = "");

            /**
             * The return type is inferred. The braces span several lines, but the logic is one
             * firstOrNull followed by the fallback branch.
             */
            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which takes the raw value
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * No parameters.
     */
    data object CalendarImportOk : AnalyticsEvent("calendar_import_ok"), TrackableEvent

    /**
     * date is a String, so its format is decided by the caller, and the type entry comes first in
     * _params.
     */
    data class CalendarDaily(
        val type: CalendarDailyType,
        val date: String,
    ) : AnalyticsEvent(
        "calendar_daily",
        "type" to type,
        "date" to date,
    ), TrackableEvent {

        /**
         * Has the same two values as ActivityFeedType, in its own enum with its own fallback.
         */
        enum class CalendarDailyType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * Carries both markers, like CalendarCreateOk. The to key takes a CalendarInviteTo entry such
     * as Mail or QrCode, and referer records where the invite started.
     */
    data class CalendarInviteSend(
        val to: CalendarInviteTo,
        val referer: CalendarInviteReferer,
    ) : AnalyticsEvent(
        "calendar_invite_send",
        "to" to to,
        "referer" to referer,
    ), AppsFlyerEventType, TrackableEvent {

        /**
         * Recommend and RecommendedCalendar are separate values, so get("recommend") and
         * get("recommended_calendar") return different entries.
         */
        enum class CalendarInviteReferer(override var value: String) : EventValue {
            Member("member"),
            CalendarCreate("calendar_create"),
            Intro("intro"),
            Recommend("recommend"),
            RecommendedCalendar("recommended_calendar"),
            Settings("settings"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }

        /**
         * Has sixteen fixed targets before the fallback. Browser and FbPost exist here but not in
         * CalendarJoinOk.ShareTarget, so "browser" matches here but falls to the fallback there.
         */
        enum class CalendarInviteTo(override var value: String) : EventValue {
            Mail("mail"),
            Sms("sms"),
            Line("line"),
            Twitter("twitter"),
            Copy("copy"),
            Kakao("kakao"),
            Band("band"),
            Wechat("wechat"),
            Weibo("weibo"),
            FbMessenger("fb_messenger"),
            Whatsapp("whatsapp"),
            Telegram("telegram"),
            Browser("browser"),
            FbPost("fb_post"),
            QrCode("qr_code"),
            Other("other"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * type records the layout, and referer records where it was picked.
     */
    data class CalendarFormat(
        val type: CalendarFormatType,
        val referer: CalendarFormatReferer,
    ) : AnalyticsEvent(
        "calendar_format",
        "type" to type,
        "referer" to referer,
    ), TrackableEvent {

        /**
         * Vertical1 and Vertical3 map to vertical_1 and vertical_3. get("vertical_2") matches
         * neither and returns the fallback carrying "vertical_2".
         */
        enum class CalendarFormatType(override var value: String) : EventValue {
            Monthly("monthly"),
            Weekly("weekly"),
            Summary("summary"),
            Vertical1("vertical_1"),
            Vertical3("vertical_3"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }

        /**
         * Two fixed referers, Settings and QuickMenu, with the fallback after them.
         */
        enum class CalendarFormatReferer(override var value: String) : EventValue {
            Settings("settings"),
            QuickMenu("quick_menu"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * Names FirebaseEventType directly instead of the TrackableEvent alias. Both names refer to
     * the same imported type, so this event carries the same marker as the ones above.
     */
    data class CalendarJoinOk(
        val from: ShareTarget,
        val calendarProfile: Boolean,
        val purpose: JoinPurpose) : AnalyticsEvent(
        "calendar_join_ok",
        "from" to from,
        "calendar_profile" to calendarProfile,
        "purpose" to purpose), FirebaseEventType {
        /**
         * Fourteen fixed targets, two fewer than CalendarInviteTo, which also has Browser and
         * FbPost.
         */
        enum class ShareTarget(override var value: String) : EventValue {
            Mail("mail"),
            Sms("sms"),
            Line("line"),
            Twitter("twitter"),
            Copy("copy"),
            Kakao("kakao"),
            Band("band"),
            Wechat("wechat"),
            Weibo("weibo"),
            FbMessenger("fb_messenger"),
            Whatsapp("whatsapp"),
            Telegram("telegram"),
            QrCode("qr_code"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;
            /**
             * find stops at the first entry whose value matches. With the fallback declared last,
             * a fixed entry always wins over it.
             */
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): ShareTarget =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }

        /**
         * Has the same twelve purposes as CalendarCreatePurpose, declared separately. Rewriting
         * one enum's fallback leaves the other's fallback as it was.
         */
        enum class JoinPurpose(override var value: String) : EventValue {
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
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): JoinPurpose =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A data object with only an event id and no enum or parameters.
     */
    data object ObveRo: AnalyticsEvent("calendar_members"), FirebaseEventType

    /**
     * Its one parameter is type, given as a MemoType entry.
     */
    data class CalendarMemo(
        val type: MemoType) : AnalyticsEvent("calendar_memo", "type" to type), FirebaseEventType {
        enum class MemoType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): MemoType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Three parameters of three kinds: an enum entry, a Boolean and a Long calendar id, stored in
     * that order.
     */
    data class CalendarMonthly(
        val type: MonthlyType,
        val isNorroTiaShow: Boolean,
        val calendarId: Long) : AnalyticsEvent(
        "calendar_monthly",
        "type" to type,
        "is_public_calendar_show" to isNorroTiaShow,
        "calendar_id" to calendarId), FirebaseEventType {
        /**
         * The same two value strings as the other view-type enums, kept in an enum of its own.
         */
        enum class MonthlyType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): MonthlyType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * change is a Boolean flag and the only parameter. The class is plain, so instances compare by
     * identity.
     */
    class CalendarOrderOk(val change: Boolean): AnalyticsEvent("calendar_order_ok", "change" to change), FirebaseEventType

    /**
     * Parameterless. It names FirebaseEventType directly, which is the same type as
     * TrackableEvent.
     */
    data object CalendarPromotionDialogTap: AnalyticsEvent("calendar_promotion_dialog_tap"), FirebaseEventType

    /**
     * Parameterless, with one shared instance.
     */
    data object CalendarRelationshipModalCloseOk: AnalyticsEvent("calendar_relationship_modal_close_ok"), FirebaseEventType

    /**
     * Declared on one line: a type entry and a Long calendar id, in that order.
     */
    data class CalendarSelect(val type: SelectType, val calendarId: Long) : AnalyticsEvent("calendar_select", "type" to type, "calendar_id" to calendarId), FirebaseEventType {
        /**
         * Same two values as the other view-type enums. get("all") returns All.
         */
        enum class SelectType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): SelectType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Four Boolean flags, one per profile field, spread from an array. oneWord is sent under
     * one_word.
     */
    class CalendarSettingProfileOk(
        val name: Boolean,
        val badge: Boolean,
        val birthday: Boolean,
        val oneWord: Boolean
    ) : AnalyticsEvent(
        "calendar_setting_profile_ok",
        *arrayOf("name" to name, "badge" to badge, "birthday" to birthday, "one_word" to oneWord)
    ), TrackableEvent

    /**
     * Parameterless, like the cover-image and profile update objects after it.
     */
    data object CalendarSettingNameUpdate : AnalyticsEvent("calendar_setting_name_update"), TrackableEvent

    /**
     * Parameterless.
     */
    data object CalendarSettingCoverImageUpdate : AnalyticsEvent("calendar_setting_cover_image_update"),
        TrackableEvent

    /**
     * Parameterless.
     */
    data object CalendarSettingProfileUpdate : AnalyticsEvent("calendar_setting_profile_update"),
        TrackableEvent

    /**
     * Its one parameter is push_customize, given as a PushCustomize entry.
     */
    data class CalendarSettingPushCustomizeUpdate(
        val pushCustomize: PushCustomize
    ) : AnalyticsEvent(
        "calendar_setting_push_customize_update",
        *arrayOf("push_customize" to pushCustomize)
    ), TrackableEvent {

        /**
         * All, Attendee and Summary are the three fixed settings.
         */
        enum class PushCustomize(override var value: String) : EventValue {
            All("all"),
            Attendee("attendee"),
            Summary("summary"),
            DynamicValueIfNotMatched("");

            /**
             * get calls values(), which builds a new array on every call. also { return it }
             * returns a match from get at once, so the elvis branch runs only when find yields
             * null, and only then is the fallback rewritten.
             */
            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): PushCustomize =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object CalendarSettingPushAlertUpdate : AnalyticsEvent("calendar_setting_push_alert_update"),
        TrackableEvent

    /**
     * Parameterless.
     */
    data object CalendarSettingSchedulingTap : AnalyticsEvent("calendar_setting_scheduling_tap"),
        TrackableEvent

    /**
     * Its one parameter is type, spread from a one-element array.
     */
    data class CalendarSettings(val type: CalendarSettingsType) : AnalyticsEvent(
        "calendar_settings",
        *arrayOf("type" to type)
    ), TrackableEvent {

        enum class CalendarSettingsType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            /**
             * Same lookup shape as PushCustomize. get("all") returns All through the early return,
             * and get("list") returns the fallback set to "list".
             */
            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSettingsType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Its one parameter is type.
     */
    data class CalendarSummary(val type: CalendarSummaryType) : AnalyticsEvent(
        "calendar_summary",
        *arrayOf("type" to type)
    ), TrackableEvent {

        enum class CalendarSummaryType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            /**
             * The early return inside also means a matched entry never passes through the elvis.
             */
            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSummaryType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Its one parameter is type, for the vertical_1 view.
     */
    data class CalendarVertical1(val type: CalendarVertical1Type) : AnalyticsEvent(
        "calendar_vertical_1",
        *arrayOf("type" to type)
    ), TrackableEvent {

        enum class CalendarVertical1Type(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            /**
             * get("timetree") returns Timetree, and any other string rewrites and returns the
             * fallback.
             */
            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarVertical1Type =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The swipe counterpart of CalendarVertical1, with its own enum and the same two values.
     */
    data class CalendarVertical1Swipe(val type: CalendarVertical1SwipeType) : AnalyticsEvent(
        "calendar_vertical_1_swipe",
        *arrayOf("type" to type)
    ), TrackableEvent {

        enum class CalendarVertical1SwipeType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            /**
             * Same early-return lookup as the other enums in this group.
             */
            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarVertical1SwipeType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Its one parameter is type. The trailing commas do not change the array.
     */
    data class CalendarVertical3(
        val type: CalendarVertical3Type,
    ) : AnalyticsEvent(
        "calendar_vertical_3",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class CalendarVertical3Type(
            override var value: String,
        ) : EventValue {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            /**
             * The run block only wraps the apply, so this get behaves exactly like the shorter
             * lookups: return the match, or else the rewritten fallback.
             */
            companion object {
                @JvmStatic
                fun get(value: String): CalendarVertical3Type {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * The swipe counterpart of CalendarVertical3.
     */
    data class CalendarVertical3Swipe(
        val type: CalendarVertical3SwipeType,
    ) : AnalyticsEvent(
        "calendar_vertical_3_swipe",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class CalendarVertical3SwipeType(
            override var value: String,
        ) : EventValue {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            /**
             * find scans Timetree, All and then the fallback, in that order.
             */
            companion object {
                @JvmStatic
                fun get(value: String): CalendarVertical3SwipeType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * Its one parameter is type, for the weekly view.
     */
    data class CalendarWeekly(
        val type: CalendarWeeklyType,
    ) : AnalyticsEvent(
        "calendar_weekly",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class CalendarWeeklyType(
            override var value: String,
        ) : EventValue {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            /**
             * Same lookup as CalendarVertical3Type.
             */
            companion object {
                @JvmStatic
                fun get(value: String): CalendarWeeklyType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * type is Premium or Sticker. The click event and the two impression events each declare these
     * values in their own enum.
     */
    data class DailyNoAdClick(
        val type: DailyNoAdClickType,
    ) : AnalyticsEvent(
        "daily_no_ad_click",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdClickType(
            override var value: String,
        ) : EventValue {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                /**
                 * get("premium") returns Premium, and any other string goes to the fallback.
                 */
                @JvmStatic
                fun get(value: String): DailyNoAdClickType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * Same key and values as DailyNoAdClick, sent under a different id.
     */
    data class DailyNoAdImpression100(
        val type: DailyNoAdImpression100Type,
    ) : AnalyticsEvent(
        "daily_no_ad_impression_100",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdImpression100Type(
            override var value: String,
        ) : EventValue {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                /**
                 * The run block wraps only the fallback branch.
                 */
                @JvmStatic
                fun get(value: String): DailyNoAdImpression100Type {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * Same key and values as the other two no-ad events.
     */
    data class DailyNoAdImpression1px(
        val type: DailyNoAdImpression1pxType,
    ) : AnalyticsEvent(
        "daily_no_ad_impression_1px",
        *arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdImpression1pxType(
            override var value: String,
        ) : EventValue {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                /**
                 * Same lookup as the other no-ad enums.
                 */
                @JvmStatic
                fun get(value: String): DailyNoAdImpression1pxType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    /**
     * Parameterless, paired with DailyPubcalPrBannerTap.
     */
    data object DailyPubcalPrBannerShow : AnalyticsEvent("daily_pubcal_pr_banner_show"), TrackableEvent

    /**
     * Parameterless.
     */
    data object DailyPubcalPrBannerTap : AnalyticsEvent("daily_pubcal_pr_banner_tap"), TrackableEvent

    /**
     * The calendar headline's engagement time, sent by CalendarHeadlineEngagementTimeWorker.
     */
    data class EngagementTime(val engagementTime: Long) : AnalyticsEvent(
        "engagement_time", "engagement_time" to engagementTime,
    ), TrackableEvent

    /**
     * Its id comes from the companion constant EDIT_GPT_EVENT. A nested class can read the outer
     * companion's private const, and the companion being declared further down does not matter.
     */
    data class EditGptEvent(val eventDetail: EventDetail) : AnalyticsEvent(EDIT_GPT_EVENT, "event_detail" to eventDetail), TrackableEvent {
        /**
         * Title, Date, Url and Location are the four fixed values. This nested enum is a different
         * type from the EventDetail event class declared later in the file.
         */
        enum class EventDetail(override var value: String) : EventValue {
            Title("title"),
            Date("date"),
            Url("url"),
            Location("location"),
            DynamicValueIfNotMatched("");

            /**
             * firstOrNull and also return either the matching entry or the fallback, after its
             * value has been set.
             */
            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): EventDetail =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Its id comes from DAILY_STICKER_SETTING_TAP in the companion, and it has no parameters.
     */
    data object DailyStickerSettingTap : AnalyticsEvent(DAILY_STICKER_SETTING_TAP), TrackableEvent

    /**
     * Uses the same four keys as MonthlyStickerImpression, but with its own StickerType enum and
     * an id taken from the companion.
     */
    data class DailyStickerImpression(
        val type: StickerType,
        val stickerId: Long,
        val calendarId: Long,
        val date: String,
    ): AnalyticsEvent(
        DAILY_STICKER_IMPRESSION,
        "type" to type,
        "sticker_id" to stickerId,
        "calendar_id" to calendarId,
        "date" to date
    ), TrackableEvent {
        /**
         * Image and Animation are the two fixed types. get("video") would return the fallback
         * carrying "video".
         */
        enum class StickerType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): StickerType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * A plain class whose one parameter, date, is a String in whatever format the caller passes.
     */
    class DailyViewPublicEventTapEvent(
        val date: String,
    ): AnalyticsEvent(DAILY_VIEW_PUBLIC_EVENT_TAP, "date" to date), TrackableEvent

    /**
     * Its id comes from DAILY_STICKER_AD_IMPRESSION, and rcc_id is passed as given.
     */
    class DailyStickerAdImpressionEvent(
        val rccId: String,
    ): AnalyticsEvent(DAILY_STICKER_AD_IMPRESSION, "rcc_id" to rccId), TrackableEvent

    /**
     * The four reminder events share the campaign_id, calendar_id and event_id keys and differ
     * only in their id constant.
     */
    class DetailReminderClickEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DETAIL_REMINDER_CLICK, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Same keys as DetailReminderClickEvent, under DAILY_REMINDER_CLICK.
     */
    class DailyReminderClickEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_CLICK, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Same keys, under DAILY_REMINDER_IMPRESSION_100.
     */
    class DailyReminderImpression100Event(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_IMPRESSION_100, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Same keys, under DAILY_REMINDER_IMPRESSION_1PX.
     */
    class DailyReminderImpression1pxEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_IMPRESSION_1PX, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Holds event ids that several classes use instead of inline strings. As private const vals
     * they are compile-time strings, visible only inside AnalyticsEvent and its nested classes.
     */
    companion object {
        private const val ACCOUNT_DELETE_OK = "account_delete_ok"
        private const val DAILY_STICKER_SETTING_TAP = "daily_sticker_setting_tap"
        private const val DAILY_STICKER_IMPRESSION = "daily_sticker_impression"
        private const val DAILY_VIEW_PUBLIC_EVENT_TAP = "daily_view_public_event_tap"
        private const val DAILY_STICKER_AD_IMPRESSION = "daily_sticker_ad_impression"
        private const val EDIT_GPT_EVENT = "edit_gpt_event"
        private const val DETAIL_REMINDER_CLICK = "detail_reminder_click"
        private const val DAILY_REMINDER_CLICK = "daily_reminder_click"
        private const val DAILY_REMINDER_IMPRESSION_100 = "daily_reminder_impression_100"
        private const val DAILY_REMINDER_IMPRESSION_1PX = "daily_reminder_impression_1px"
    }

    /**
     * Parameters pass the enum entries themselves, so the logged text for each one comes from
     * EventValue.value.
     */
    data class EventComment(
        val type: ContentType,
        val reactionType: ReactionType,
        val referer: Referer
    ) : AnalyticsEvent(
        "event_comment",
        "type" to type,
        "reaction_type" to reactionType,
        "referer" to referer
    ), TrackableEvent {
        /**
         * Three fixed referers: EventDetail, Feed and PicSuggest.
         */
        enum class Referer(
            override var value: String
        ) : EventValue {
            EventDetail("event_detail"),
            Feed("feed"),
            PicSuggest("pic_suggest"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("feed") returns Feed. The run block only wraps the fallback branch.
                 */
                @JvmStatic
                fun get(value: String): Referer = Referer.entries
                    .firstOrNull {
                        it.value == value
                    }
                    ?: run {
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }

        /**
         * Ten emoji reactions plus None. None is a fixed entry, so get("none") never reaches the
         * fallback.
         */
        enum class ReactionType(
            override var value: String
        ) :
            EventValue {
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
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Same lookup shape as Referer, scanning eleven fixed entries before the fallback.
                 */
                @JvmStatic
                fun get(value: String): ReactionType = ReactionType.entries.firstOrNull {
                    it.value == value
                }
                    ?: run {
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }

        /**
         * Text, Image and Reaction. This enum is separate from LaunchContent.ContentType despite
         * the shared name, because each is nested in its own event.
         */
        enum class ContentType(
            override var value: String
        ) : EventValue {
            Text("text"),
            Image("image"),
            Reaction("reaction"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("image") returns Image, and any other content string rewrites and returns
                 * the fallback.
                 */
                @JvmStatic
                fun get(value: String): ContentType = ContentType.entries.firstOrNull {
                    it.value == value
                }
                    ?: run {
                        DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                    }
            }
        }
    }

    /**
     * Sends eighteen keys, one per constructor property, in declaration order. Several keys differ
     * from the property names: calendarSource goes under type, participants under attendees_count,
     * memo under note and eventCreateMethod under how. day_count_interval receives the List of
     * entries itself, whereas MemoCreate joins their values into one string.
     */
    data class EventCreateOk(
        val referer: EventReferer,

        val calendarSource: CalendarSource,
        val history: EventHistory2,
        val allDay: Boolean,
        val lunar: Boolean,
        val dayCountKind: EventTag,
        val reminders: Boolean,

        val dayCountIntervals: List<DayCountInterval>,
        val hasRecurrences: Boolean,

        val location: Boolean,

        val participants: Long,
        val participantsEdited: Boolean,
        val virtualParticipants: Boolean,

        val urls: Boolean,
        val memo: Boolean,
        val checkList: Boolean,
        val files: Boolean,
        val eventCreateMethod: EventCreateMethod,
    ) : AnalyticsEvent(
        "event_create_ok",
        "referer" to referer,

        "type" to calendarSource,
        "history" to history,
        "all_day" to allDay,
        "lunar" to lunar,
        "day_count_kind" to dayCountKind,
        "reminders" to reminders,

        "day_count_interval" to dayCountIntervals,
        "recurrences" to hasRecurrences,

        "location" to location,

        "attendees_count" to participants,
        "attendees_changed" to participantsEdited,
        "attendees_virtual_user" to virtualParticipants,

        "url" to urls,
        "note" to memo,
        "checklist" to checkList,
        "file" to files,

        "how" to eventCreateMethod,
    ), TrackableEvent, AppsFlyerEventType {

        @Stable
        enum class DayCountInterval(override var value: String) : EventValue {
            SevenDaysAgo("seven_days_ago"),
            Every100Days("every_100_days"),
            EveryWeek("every_week"),
            EveryMonth("every_month"),
            EveryYear("every_year"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("every_week") returns EveryWeek. get("every_day") sets the fallback's value
                 * to "every_day" and returns it.
                 */
                @JvmStatic
                fun get(value:String): DayCountInterval {
                    return DayCountInterval.entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        /**
         * Backs the day_count_kind key. It has the same ten fixed values as
         * MemoCreate.DayCountKind.
         */
        @Stable
        enum class EventTag(override var value: String) : EventValue {
            WeddingAnniversary("wedding_anniversary"),
            ChildBirthday("child_birthday"),
            Travel("travel"),
            Test("test"),
            Diet("diet"),
            Live("live"),
            Date("date"),
            Wedding("wedding"),
            Others("others"),
            None("none"),
            DynamicValueIfNotMatched("");
            companion object {
                /**
                 * Same assignment-then-return lookup as DayCountInterval.
                 */
                @JvmStatic
                fun get(value:String): EventTag {
                    return EventTag.entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        /**
         * Eight fixed methods sent under how. MemoCreate.CopyMethod has four of them and lacks
         * EventCreateCompletedCopyDate, PublicEventCopy, Template and GenerativeAi, which fall to
         * its fallback there.
         */
        @Stable
        enum class EventCreateMethod (override var value: String) : EventValue {
            Direct("direct"),
            Copy("copy"),
            DdCopy("dd_copy"),
            EventCreateCompletedCopyDate("event_create_completed_copy_date"),
            EventCreateCompletedCopyAnotherCalendar("event_create_completed_copy_another_calendar"),
            PublicEventCopy("public_event_copy"),
            Template("template"),
            GenerativeAi("generative_ai"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                /**
                 * get("template") returns Template, and an unknown method rewrites the fallback.
                 */
                @JvmStatic
                fun get(value:String): EventCreateMethod {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        /**
         * Twenty-one fixed referers, the same list as MemoCreate.MemoReferer, but in a separate
         * enum.
         */
        @Stable
        enum class EventReferer(override var value: String) : EventValue {
            Monthly("monthly"),
            Weekly("weekly"),
            Daily("daily"),
            Summary("summary"),
            Keep("keep"),
            Button("button"),
            Widget("widget"),
            Plugin("plugin"),
            Ad("ad"),
            CalendarDetail("calendar_detail"),
            MemoPreview("memo_preview"),
            MemoList("memo_list"),
            Other( "other"),
            EventCreateCompleted( "event_create_completed"),
            MemoCreateCompleted( "memo_create_completed"),
            VerticalTimeline( "vertical_timeline"),
            Camera("camera"),
            Album("album"),
            GiftReceived("gift_received"),
            PublicEvent("public_event"),
            EventHistoryTemplate("event_history_template"),
            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * Scans all twenty-one entries in order before falling back.
                 */
                @JvmStatic
                fun get(value:String): EventReferer {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        /**
         * Four history sources. MemoCreate.HistorySource has the same four values.
         */
        @Stable
        enum class EventHistory2(override var value: String) : EventValue {
            List("list"),
            Filter("filter"),
            Direct("direct"),
            Preset("preset"),
            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * get("preset") returns Preset.
                 */
                @JvmStatic
                fun get(value:String): EventHistory2 {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        /**
         * Sent under the type key, not under a key named after the property.
         */
        @Stable
        enum class CalendarSource(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("local") returns Local, and anything else rewrites the fallback.
                 */
                @JvmStatic
                fun get(value:String):CalendarSource {
                    return CalendarSource.entries
                        .find { it.value ==  value} ?: run{
                            DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }
    }

    /**
     * period and type are both enum entries spread from one array.
     */
    data class EventDelete(
        val period: DeletePeriod,
        val type: DeleteType
    ) : AnalyticsEvent(
        "event_delete",
        *arrayOf("period" to period, "type" to type)
    ),
        TrackableEvent {
        /**
         * Only, After, All and Single are separate values. MemoDelete.DeletePeriod repeats the
         * same four.
         */
        enum class DeletePeriod(override var value: String) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * The return inside run leaves get directly, so the run block never produces a value
             * for the elvis.
             */
            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DeletePeriod {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        /**
         * Local and Timetree, with the fallback after them.
         */
        enum class DeleteType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DeleteType {
                    // A match is returned by the outer return, and a miss by the return inside
                    // run.
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }
    }

    /**
     * This data class is the event_detail event. EditGptEvent has a nested enum with the same
     * simple name, reached as EditGptEvent.EventDetail.
     */
    data class EventDetail(
        val type: DetailType,
        val category: DetailCategory,
        val referer: DetailReferer
    ) : AnalyticsEvent(
        "event_detail",
        *arrayOf("type" to type, "category" to category, "referer" to referer)
    ),
        TrackableEvent {
        /**
         * Same two values as EventDelete.DeleteType, in a separate enum.
         */
        enum class DetailType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailType {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        /**
         * Event and Memo are the two categories.
         */
        enum class DetailCategory(override var value: String) : EventValue {
            Event("event"),
            Memo("memo"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailCategory {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        /**
         * Four fixed referers: Daily, Vertical, Other and Activity.
         */
        enum class DetailReferer(override var value: String) : EventValue {
            Daily("daily"),
            Vertical("vertical"),
            Other("other"),
            Activity("activity"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailReferer {
                    // get("vertical") returns Vertical. Both exits of get use an explicit return.
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }
    }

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
        "event_edit_ok",
        *arrayOf(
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
    ), TrackableEvent {

        // Three fixed referers. MemoEdit.MemoEditReferer has the same three.
        enum class EventEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventEditReferer {
                    // firstOrNull and apply give the match or the rewritten fallback as one
                    // expression.
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        // Local and Timetree.
        enum class EventEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventEditType {
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Its one parameter is referer, spread from an array.
     */
    data class EventJoin(
        val referer: EventJoinReferer,
    ) : AnalyticsEvent("event_join", *arrayOf(
        "referer" to referer,
    )), TrackableEvent {

        /**
         * EventDetail and Daily are the fixed referers.
         */
        enum class EventJoinReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value
                @JvmStatic
                fun get(value: String): EventJoinReferer {
                    // get("daily") returns Daily.
                    return entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * name is a Boolean flag, not the label text.
     */
    class EventLabelSettingOk(
        val name: Boolean,
    ) : AnalyticsEvent("event_label_setting_ok", *arrayOf(
        "name" to name,
    )), TrackableEvent

    /**
     * Its one parameter is referer.
     */
    data class EventLike(val referer: EventLikeReferer): AnalyticsEvent("event_like",
        *arrayOf(
            "referer" to referer
        )
    ), TrackableEvent {
      /**
       * EventDetail is the only fixed referer, so every other string goes to the fallback.
       */
      enum class EventLikeReferer(override var value: String): EventValue{
EventDetail("event_detail"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * find checks EventDetail first, then the fallback, which matches only if an earlier unmatched
 * lookup wrote the same string.
 */
@JvmStatic fun get(value: String):EventLikeReferer = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
      }
  }

  /**
   * Its one parameter is referer, which says how the pin editor was opened.
   */
  data class EventPinEditDisplay(val referer: EventPinEditDisplayReferer): AnalyticsEvent("event_pin_edit_display",
      *arrayOf(
          "referer" to referer
      )
  ), TrackableEvent {
/**
 * Three fixed referers: MsGesture, DetailGesture and Settings.
 */
enum class EventPinEditDisplayReferer(override var value: String): EventValue{
               MsGesture("ms_gesture"),
           DetailGesture("detail_gesture"),
           Settings("settings"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * Same lookup as EventLikeReferer, over three fixed entries.
 */
@JvmStatic fun get(value: String):EventPinEditDisplayReferer = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  /**
   * count is a Long, and the class is plain.
   */
  class EventPinEditSave(val count: Long): AnalyticsEvent("event_pin_edit_save",
      *arrayOf(
          "count" to count
      )
  ), TrackableEvent

  /**
   * tracking_id is the only parameter and is passed as given.
   */
  class FcmMarketingPushTap(val trackingId: String): AnalyticsEvent("fcm_marketing_push_tap",
      *arrayOf(
          "tracking_id" to trackingId
      )
  ), TrackableEvent

  /**
   * Its one parameter is banner_content.
   */
  data class GlobalMenuBannerShow(val bannerContent: GlobalMenuBannerShowContent): AnalyticsEvent("global_menu_banner_show",
      *arrayOf(
          "banner_content" to bannerContent
      )
  ), TrackableEvent {
/**
 * Seven banner contents. GlobalMenuBannerTap declares the same seven in a separate enum, so a show
 * and a tap of one banner send the same value string.
 */
enum class GlobalMenuBannerShowContent(override var value: String): EventValue{
               ReviewPromotion("review_promotion"),
           PremiumPromotion("premium_promotion"),
           PubcalPromotion("pubcal_promotion"),
           QuickStart("quick_start"),
           RakutenOnboarding("rakuten_onboarding"),
           Usages("usages"),
           PubcalUsages("pubcal_usages"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * get("usages") returns Usages and get("pubcal_usages") returns PubcalUsages, because the match is
 * on the whole string.
 */
@JvmStatic fun get(value: String):GlobalMenuBannerShowContent = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  /**
   * The tap counterpart of GlobalMenuBannerShow.
   */
  data class GlobalMenuBannerTap(val bannerContent: GlobalMenuBannerTapContent): AnalyticsEvent("global_menu_banner_tap",
      *arrayOf(
          "banner_content" to bannerContent
      )
  ), TrackableEvent {
/**
 * Same seven values as GlobalMenuBannerShowContent.
 */
enum class GlobalMenuBannerTapContent(override var value: String): EventValue{
               ReviewPromotion("review_promotion"),
           PremiumPromotion("premium_promotion"),
           PubcalPromotion("pubcal_promotion"),
           QuickStart("quick_start"),
           RakutenOnboarding("rakuten_onboarding"),
           Usages("usages"),
           PubcalUsages("pubcal_usages"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * Same lookup as the show enum.
 */
@JvmStatic fun get(value: String):GlobalMenuBannerTapContent = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  /**
   * Parameterless.
   */
  data object GlobalMenu : AnalyticsEvent("global_menu"), TrackableEvent

  /**
   * Parameterless.
   */
  data object GlobalSetting : AnalyticsEvent("global_setting"), TrackableEvent

  /**
   * Parameterless.
   */
  data object GlobalMenuCalendarCreateTap : AnalyticsEvent("global_menu_calendar_create_tap"), TrackableEvent

  /**
   * Parameterless, the close counterpart of GlobalMenuCalendarPromotionTap.
   */
  data object GlobalMenuCalendarPromotionClose : AnalyticsEvent("global_menu_calendar_promotion_close"), TrackableEvent

  /**
   * Its one parameter is purpose.
   */
  data class GlobalMenuCalendarPromotionTap(val purpose: GlobalMenuCalendarPromotionTapPurpose): AnalyticsEvent("global_menu_calendar_promotion_tap",
      *arrayOf(
          "purpose" to purpose
      )
  ), TrackableEvent {
/**
 * Private is the only fixed purpose.
 */
enum class GlobalMenuCalendarPromotionTapPurpose(override var value: String): EventValue{
          Private("private"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * Any purpose other than "private" comes back as the fallback.
 */
@JvmStatic fun get(value: String):GlobalMenuCalendarPromotionTapPurpose = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

    /**
     * Parameterless.
     */
    data object MemberListAddTap : AnalyticsEvent("member_list_add_tap"), TrackableEvent

    /** The news list (NewsListViewModel) opened. */
    data object NewsListOpened : AnalyticsEvent("news_list_opened")

    /**
     * Unlike the account enums, SignupMethod has Skip as a fixed entry, so a skip is reported as
     * "skip" and not through the fallback.
     */
    data class IntroConceptSignup(val by: SignupMethod) :
        AnalyticsEvent("intro_concept_signup", "by" to by), TrackableEvent {
        enum class SignupMethod(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            Skip("skip"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): SignupMethod =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * count is a Long beside the content type.
     */
    data class LaunchContent(
        val type: ContentType,
        val count: Long,
    ) : AnalyticsEvent("launch_content", "type" to type, "count" to count), TrackableEvent {
        /**
         * Thirty fixed entries before the fallback. get compares value strings, never entry names,
         * so an entry whose name does not spell its value is still found only by that value.
         */
        enum class ContentType(override var value: String) : EventValue {
            Gdpr("gdpr"),
            EventTemplate("event_template"),
            GiftReception("gift_reception"),
            Announcement("announcement"),
            Bls("bls"),
            PubcalShareCard("pubcal_share_card"),
            GiftMemorialday("gift_memorialday"),
            GiftEvent("gift_event"),
            PaymentError("payment_error"),
            LansaVik("dependable_kpi"),
            PremiumAdFree("premium_ad_free"),
            PremiumPromotion("premium_promotion"),
            Invite("invite"),
            AccountRegistration("account_registration"),
            Birthday("birthday"),
            PremiumCancel("premium_cancel"),
            ChatTooltip("chat_tooltip"),
            GiftTooltip("gift_tooltip"),
            InviteTooltip("invite_tooltip"),
            Timezone("timezone"),
            NotificationPermission("notification_permission"),
            BatterySaving("battery_saving"),
            BirthdayConfirmation("birthday_confirmation"),
            CustomScheme("custom_scheme"),
            GiftBirthday("gift_birthday"),
            GiftBirthday1w("gift_birthday_1w"),
            GiftBirthday2w("gift_birthday_2w"),
            WelroLioTooltip("virtual_member_tooltip"),
            CalendarDisplaySettingsTooltip("calendar_display_settings_tooltip"),
            Kisa("kisa"),
            DynamicValueIfNotMatched("");

            /**
             * The scan goes through all thirty fixed entries before the fallback is touched.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): ContentType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Six parameters: three ids, a referer entry and two Booleans.
     */
    data class HabituationDetailImpression(
        val campaignId: String,
        val calendarId: Long,
        val eventId: String,
        val referer: Referer,
        val refererHasMessage: Boolean,
        val detailImage: Boolean,
    ) : AnalyticsEvent(
        "habituation_detail_impression",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId,
        "referer" to referer,
        "referer_has_message" to refererHasMessage,
        "detail_image" to detailImage,
    ), TrackableEvent {
        /**
         * Monthly, Daily, DailyMessage and Other are the fixed referers. Daily and DailyMessage
         * are distinct values.
         */
        enum class Referer(override var value: String) : EventValue {
            Monthly("monthly"),
            Daily("daily"),
            DailyMessage("daily_message"),
            Other("other"),
            DynamicValueIfNotMatched("");

            /**
             * get("daily_message") returns DailyMessage, not Daily, because the match is exact.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): Referer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Unlike EventCreateOk, every enum property is turned into its value string when the event is
     * built, so later rewrites of a fallback leave an event already built unchanged.
     * day_count_interval becomes one string: [EveryWeek, EveryYear] gives "every_week,every_year".
     * The kind goes under day_count, where EventCreateOk uses day_count_kind.
     */
    data class MemoCreate(
        val referer: MemoReferer,
        val calendarProvider: CalendarProvider,
        val history: HistorySource,
        val allDay: Boolean,
        val lunar: Boolean,
        val dayCountKind: DayCountKind,
        val reminders: Boolean,
        val dayCountIntervals: List<DayCountInterval>,
        val hasRecurrences: Boolean,
        val location: Boolean,
        val participants: Long,
        val participantsEdited: Boolean,
        val virtualParticipants: Boolean,
        val urls: Boolean,
        val memo: Boolean,
        val checkList: Boolean,
        val files: Boolean,
        val copyMethod: CopyMethod,
    ) : AnalyticsEvent(
        "memo_create",
        "referer" to referer.value,
        "type" to calendarProvider.value,
        "history" to history.value,
        "all_day" to allDay,
        "lunar" to lunar,
        "day_count" to dayCountKind.value,
        "day_count_interval" to dayCountIntervals.joinToString(",") { it.value },
        "reminders" to reminders,
        "recurrences" to hasRecurrences,
        "location" to location,
        "attendees_count" to participants,
        "attendees_changed" to participantsEdited,
        "attendees_virtual_user" to virtualParticipants,
        "url" to urls,
        "note" to memo,
        "checklist" to checkList,
        "file" to files,
        "how" to copyMethod.value,
    ), TrackableEvent {
        // The public modifiers here are Kotlin's default visibility and change nothing.
        public enum class MemoReferer(public override var value: String) : EventValue {
            Monthly("monthly"),
            Weekly("weekly"),
            Daily("daily"),
            Summary("summary"),
            Keep("keep"),
            Button("button"),
            Widget("widget"),
            Plugin("plugin"),
            Ad("ad"),
            CalendarDetail("calendar_detail"),
            MemoPreview("memo_preview"),
            MemoList("memo_list"),
            Other("other"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            VerticalTimeline("vertical_timeline"),
            Camera("camera"),
            Album("album"),
            GiftReceived("gift_received"),
            PublicEvent("public_event"),
            EventHistoryTemplate("event_history_template"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value.
                @JvmStatic
                public fun get(value: String): MemoReferer {
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }

        // Local and Timetree, sent as a string under type.
        public enum class CalendarProvider(public override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                @JvmStatic
                public fun get(value: String): CalendarProvider {
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }

        // Several entries sit on each line. Declaration order still sets the scan, with the
        // fallback last.
        enum class DayCountKind(override var value: String) : EventValue {
            WeddingAnniversary("wedding_anniversary"), ChildBirthday("child_birthday"),
            Travel("travel"), Test("test"), Diet("diet"), Live("live"), Date("date"),
            Wedding("wedding"), Others("others"), None("none"), DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): DayCountKind =
                    DayCountKind.entries.find { it.value == value }
                        ?: DayCountKind.DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }

        // Five fixed intervals. Each one's value is what joinToString puts between the commas.
        enum class DayCountInterval(override var value: String) : EventValue {
            SevenDaysAgo("seven_days_ago"), Every100Days("every_100_days"), EveryWeek("every_week"),
            EveryMonth("every_month"), EveryYear("every_year"), DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): DayCountInterval =
                    DayCountInterval.entries.find { it.value == value }
                        ?: DayCountInterval.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }

        // Same four values as EventCreateOk.EventHistory2.
        enum class HistorySource(override var value: String) : EventValue {
            List("list"), Filter("filter"), Direct("direct"), Preset("preset"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): HistorySource =
                    HistorySource.entries.find { it.value == value }
                        ?: HistorySource.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }

        // Four copy methods, a subset of EventCreateOk.EventCreateMethod.
        enum class CopyMethod(override var value: String) : EventValue {
            Direct("direct"), Copy("copy"), DdCopy("dd_copy"),
            EventCreateCompletedCopyAnotherCalendar("event_create_completed_copy_another_calendar"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): CopyMethod =
                    CopyMethod.entries.find { it.value == value }
                        ?: CopyMethod.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }
    }

    /**
     * Same keys and entries as EventDelete, under the memo_delete id. The enums are separate
     * types, so an EventDelete.DeletePeriod cannot be passed here.
     */
    public data class MemoDelete(
        val period: DeletePeriod,
        val type: DeleteType,
    ) : AnalyticsEvent(
            "memo_delete",
            *arrayOf(
                "period" to period,
                "type" to type,
            ),
        ),
        TrackableEvent {

        /**
         * Only, After, All and Single, as in EventDelete.
         */
        public enum class DeletePeriod(public override var value: String) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                /**
                 * Returns through also, not through an explicit return inside run as EventDelete's
                 * lookup does. The result is the same.
                 */
                @JvmStatic
                public fun get(value: String): DeletePeriod {
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
        /**
         * Local and Timetree.
         */
        public enum class DeleteType(public override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                @JvmStatic
                public fun get(value: String): DeleteType {
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
    }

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
        "memo_edit",
        *arrayOf(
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
    ), TrackableEvent {
        // Same three referers as EventEditOk.EventEditReferer.
        enum class MemoEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                /**
                 * values() builds a new array on each call. The scan and the fallback work as in
                 * the other lookups.
                 */
                @JvmStatic
                fun get(value: String): MemoEditReferer {
                    return MemoEditReferer.values()
                        .firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also {
                        it.value = value
                    }
                }
            }
        }

        // Local and Timetree.
        enum class MemoEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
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
        "monthly_new_activity_toast_show",
        *arrayOf(
            "toast_type" to toastType,
            "calendar_id" to calendarId,
        ),
    ), TrackableEvent {
        /**
         * Same four toast kinds as MonthlyNewActivityToastTap.ToastType, which is a separate enum.
         * Both map "talk" to Talk.
         */
        enum class ToastType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): ToastType {
                    // values().firstOrNull scans Talk, Activity, Footprint and Reaction before the
                    // fallback.
                    return ToastType.values()
                        .firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also {
                        it.value = value
                    }
                }
            }
        }
    }

    sealed interface Toast

    // monthly ads
    class MonthlyStickerAdImpression(
        val rccId: String
    ) : AnalyticsEvent("monthly_sticker_ad_impression", "rcc_id" to rccId), TrackableEvent

    /**
     * Has no fallback entry and no companion get, so App and Banner are its only values, and no
     * lookup turns a string into one of them.
     */
    enum class ReportTriggerDynamicValue(override var value: String) : EventValue {
        App("app"),
        Banner("banner")
    }

    // banner events
    data class MonthlyNoAdBannerImpression1px(val type : Impression1pxType) : AnalyticsEvent("monthly_no_ad_banner_impression_1px","type" to type), TrackableEvent {

        /**
         * Premium and Sticker, as in the daily no-ad enums.
         */
        enum class Impression1pxType(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values map to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                fun get(value: String): Impression1pxType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Same key and values as MonthlyNoAdBannerImpression1px, under its own id.
     */
    data class MonthlyNoAdBannerImpression100(val type : Impression100Type) : AnalyticsEvent("monthly_no_ad_banner_impression_100","type" to type), TrackableEvent {

        /**
         * Premium and Sticker.
         */
        enum class Impression100Type(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): Impression100Type =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The click counterpart of the two monthly no-ad impression events.
     */
    data class MonthlyNoAdBannerClick(val type : BannerClickType) : AnalyticsEvent("monthly_no_ad_banner_click", "type" to type), TrackableEvent {

        /**
         * Premium and Sticker.
         */
        enum class BannerClickType(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): BannerClickType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Sends toast_type and calendar_id on one line, the same keys as MonthlyNewActivityToastShow.
     */
    data class MonthlyNewActivityToastTap(val toastType : ToastType, val calendarId : Long) : AnalyticsEvent("monthly_new_activity_toast_tap", "toast_type" to toastType, "calendar_id" to calendarId), TrackableEvent {

        /**
         * Same four kinds as the show event's ToastType.
         */
        enum class ToastType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): ToastType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The three monthly reminder banner events use the same campaign_id, calendar_id and event_id
     * keys as the daily reminder events.
     */
    class MonthlyReminderBannerImpression1px(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_impression_1px","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Same keys, under the click id.
     */
    class MonthlyReminderBannerClick(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_click","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Same keys, under its own impression id.
     */
    class MonthlyReminderBannerImpression100(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_impression_100","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * Names FirebaseEventType directly and uses the same four keys as DailyStickerImpression.
     */
    data class MonthlyStickerImpression(
        val type: StickerType,
        val stickerId: Long,
        val calendarId: Long,
        val date: String
    ) : AnalyticsEvent(
        "monthly_sticker_impression",
        *arrayOf(
            "type" to type,
            "sticker_id" to stickerId,
            "calendar_id" to calendarId,
            "date" to date,
        )
    ), FirebaseEventType {
        /**
         * Image and Animation, separate from DailyStickerImpression.StickerType.
         */
        enum class StickerType(override var value: String) : EventValue {
            Image("image"),
            Animation("animation"),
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
                /**
                 * find and apply return the match or the rewritten fallback.
                 */
                @JvmStatic
                fun get(value: String): StickerType {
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
     * Parameterless, with a hand-written toString.
     */
    data object OnboardingInviterGuideShow : AnalyticsEvent("onboarding_inviter_guide_show"),
        FirebaseEventType {

        /**
         * Returns the object's simple name, which is also what a data object prints by default.
         */
        override fun toString(): String {
            return "OnboardingInviterGuideShow"
        }
    }

    /**
     * Parameterless.
     */
    data object OnboardingInviteeGuide : AnalyticsEvent("onboarding_invitee_guide"),
        FirebaseEventType {

        /**
         * Returns the object's own name, the same text as the default.
         */
        override fun toString(): String {
            return "OnboardingInviteeGuide"
        }
    }

    /**
     * Its one parameter is referer.
     */
    data class MoveAlbumToCalendarTap(
        val referer: MoveAlbumReferer,
    ) : AnalyticsEvent(
        "move_album_to_calendar_tap",
        *arrayOf(
            "referer" to referer,
        )
    ), FirebaseEventType {

        /**
         * Album and AlbumActivity, the same pair as the album detail enums.
         */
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
                /**
                 * get("album_activity") returns AlbumActivity.
                 */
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
     * campaign_id plus three Boolean flags, in a plain class.
     */
    class NewEventCreateAdEventCreated(
        val campaignId: String,
        val alert: Boolean,
        val calendarChanged: Boolean,
        val labelChanged: Boolean,
    ) : AnalyticsEvent(
        "new_event_create_ad_event_created",
        *arrayOf(
            "campaign_id" to campaignId,
            "alert" to alert,
            "calendar_changed" to calendarChanged,
            "label_changed" to labelChanged,
        )
    ), FirebaseEventType

    /**
     * Its one parameter is page.
     */
    data class Onboarding(val page: OnboardingPage) : AnalyticsEvent(
        "onboarding",
        *arrayOf(
            "page" to page,
        )
    ), FirebaseEventType {
        /**
         * Ten fixed pages. Each share and private guide page has its own value, with the digit as
         * part of the string.
         */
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
                /**
                 * get("guide_share_2") returns GuideShare2.
                 */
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

    /**
     * Its one parameter is purpose.
     */
    data class OnboardingInvitationShow(
        val purpose: InvitationPurpose
    ) : AnalyticsEvent(
        "onboarding_invitation_show",
        *arrayOf(
            "purpose" to purpose
        )
    ), FirebaseEventType {
        /**
         * Prints purpose through the enum's default toString, which is the entry name, so the text
         * reads purpose=Family rather than purpose=family. That is the same format a data class
         * would generate.
         */
        override fun toString(): String {
            return "OnboardingInvitationShow(purpose=$purpose)"
        }

        /**
         * The same twelve purposes as CalendarCreatePurpose, declared again here.
         */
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
                /**
                 * The type is written out before entries, which resolves to the same array as the
                 * bare form.
                 */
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
     * Its one parameter is purpose.
     */
    data class OnboardingPurpose(
        val purpose: OnboardingPurposeType,
    ) : AnalyticsEvent("onboarding_purpose", *arrayOf("purpose" to purpose)),
        TrackableEvent {

        /**
         * The same twelve purposes again, in a separate enum.
         */
        enum class OnboardingPurposeType(override var value: String) : EventValue {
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
            DynamicValueIfNotMatched("");

            /**
             * values().find returns the match, and apply rewrites the fallback otherwise.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object PhotoPermissionDialogOnAlbumShow :
        AnalyticsEvent("photo_permission_dialog_on_album_show"),
        TrackableEvent

    /**
     * Parameterless, the event counterpart of the album permission dialog.
     */
    data object PhotoPermissionDialogOnEventShow :
        AnalyticsEvent("photo_permission_dialog_on_event_show"),
        TrackableEvent

    /**
     * calendar_id and media_count are Longs, and referer is an entry.
     */
    data class PostAlbumMedia(
        val calendarId: Long,
        val mediaCount: Long,
        val referer: PostAlbumMediaReferer,
    ) : AnalyticsEvent(
        "post_album_media",
        *arrayOf(
            "calendar_id" to calendarId,
            "media_count" to mediaCount,
            "referer" to referer,
        )
    ), TrackableEvent {

        /**
         * Same three referers as UploadAlbumMediaOk.AlbumMediaReferer.
         */
        enum class PostAlbumMediaReferer(override var value: String) : EventValue {
            Album("album"),
            SuggestOnMoment("suggest_on_moment"),
            SuggestOnMatching("suggest_on_matching"),
            DynamicValueIfNotMatched("");

            /**
             * get("suggest_on_moment") returns SuggestOnMoment.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Its one parameter is referer.
     */
    data class PremiumGuideDisplay(
        val referer: PremiumGuideDisplayReferer,
    ) : AnalyticsEvent("premium_guide_display", *arrayOf("referer" to referer)),
        TrackableEvent {

        /**
         * Thirty fixed referers, with Unknown as a real entry distinct from the fallback.
         * SubscribeSuccessReferer lacks promotion_lp_ads_free and ms, so those two strings fall to
         * its fallback there.
         */
        enum class PremiumGuideDisplayReferer(override var value: String) : EventValue {
            Account("account"),
            Banner("banner"),
            AdMenu("ad_menu"),
            Notification("notification"),
            Url("url"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Monthly("monthly"),
            Start14dModal("start_14d_modal"),
            Start30dModal("start_30d_modal"),
            PromotionDialog("promotion_dialog"),
            Start15dDialog("start_15d_dialog"),
            CalendarVertical("calendar_vertical"),
            AnnounceDialog("announce_dialog"),
            PromotionLpGeneral("promotion_lp_general"),
            PromotionLpFileAttachment("promotion_lp_file_attachment"),
            PromotionLpEventPin("promotion_lp_event_pin"),
            PromotionLpVertical("promotion_lp_vertical"),
            PromotionLpAdsFree("promotion_lp_ads_free"),
            AdFileAttachment("ad_file_attachment"),
            AdEventPin("ad_event_pin"),
            AdVertical("ad_vertical"),
            MsPromotion("ms_promotion"),
            Ms("ms"),
            AdMonthly("ad_monthly"),
            AdActivity("ad_activity"),
            AdEventDetail("ad_event_detail"),
            Recommend("recommend"),
            NoAdPremium("no_ad_premium"),
            Unknown("unknown"),
            DynamicValueIfNotMatched("");

            /**
             * The scan covers thirty entries before the fallback.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Parameterless, paired with PremiumNpsSend.
     */
    data object PremiumNpsDisplay :
        AnalyticsEvent("premium_nps_display"),
        TrackableEvent

    /**
     * Parameterless.
     */
    data object PremiumNpsSend :
        AnalyticsEvent("premium_nps_send"),
        TrackableEvent

    /**
     * Parameterless. ProfileEditOk below carries the outcome.
     */
    data object ProfileEdit : AnalyticsEvent("profile_edit"),
        TrackableEvent

    /**
     * The referer entry plus a Boolean for birthday.
     */
    data class ProfileEditOk(
        val referer: ProfileEditOkReferer,
        val birthday: Boolean,
    ) : AnalyticsEvent("profile_edit_ok", *arrayOf("referer" to referer, "birthday" to birthday)),
        TrackableEvent {

        /**
         * Onboarding, Profile and Other are the fixed referers.
         */
        enum class ProfileEditOkReferer(override var value: String) : EventValue {
            Onboarding("onboarding"),
            Profile("profile"),
            Other("other"),
            DynamicValueIfNotMatched("");

            /**
             * get("profile") returns Profile.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                fun get(value: String) =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * count is a Long and type an entry.
     */
    data class PromotionDialogEvent(
        val count: Long,
        val type: PromotionDialogType,
    ) : AnalyticsEvent(
        "promotion_dialog",
        *arrayOf(
            "count" to count,
            "type" to type,
        )
    ), TrackableEvent {

        /**
         * Drops the Event suffix from the class name and prints type by entry name, for example
         * PromotionDialog(count=2, type=FileAttachment).
         */
        override fun toString(): String {
            return "PromotionDialog(count=$count, type=$type)"
        }

        /**
         * Eleven dialog types. PromotionDialogDetailType repeats the same eleven.
         */
        enum class PromotionDialogType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * get("ads_2week_ago") returns Ads2weekAgo.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PromotionDialogType {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Parameterless, with a hand-written toString.
     */
    data object PromotionDialogCloseEvent : AnalyticsEvent("promotion_dialog_close"),
        TrackableEvent {

        /**
         * Prints PromotionDialogClose, without the Event suffix in the object's name.
         */
        override fun toString(): String {
            return "PromotionDialogClose"
        }
    }

    /**
     * Its one parameter is type.
     */
    data class PromotionDialogDetailEvent(
        val type: PromotionDialogDetailType,
    ) : AnalyticsEvent(
        "promotion_dialog_detail",
        *arrayOf(
            "type" to type,
        )
    ), TrackableEvent {

        /**
         * Prints PromotionDialogDetail(type=Vertical) for the Vertical entry, with the entry name
         * and not its value.
         */
        override fun toString(): String {
            return "PromotionDialogDetail(type=$type)"
        }

        /**
         * The same eleven values as PromotionDialogType.
         */
        enum class PromotionDialogDetailType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * find and also return the match or the rewritten fallback.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PromotionDialogDetailType {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * A referer entry plus three channel strings passed as given.
     */
    data class PubcalDiscoveryFollowedShowEvent(
        val referer: PubcalDiscoveryFollowedShowReferer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "pubcal_discovery_followed_show",
        *arrayOf(
            "referer" to referer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium,
        )
    ), TrackableEvent {

        /**
         * Prints referer by entry name and the three channel strings as they are. The printed name
         * leaves out the Event suffix.
         */
        override fun toString(): String {
            return "PubcalDiscoveryFollowedShow(referer=$referer, channelCampaign=$channelCampaign" +
                ", channelSource=$channelSource, channelMedium=$channelMedium)"
        }

        /**
         * Six fixed referers, including Url and Notification.
         */
        enum class PubcalDiscoveryFollowedShowReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            PubcalDiscoveryMusic("pubcal_discovery_music"),
            PubcalDiscoverySales("pubcal_discovery_sales"),
            Url("url"),
            GlobalMenuBanner("global_menu_banner"),
            Notification("notification"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * get("url") returns Url.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PubcalDiscoveryFollowedShowReferer {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Same four keys as the followed-show event, under its own id.
     */
    data class PubcalDiscoverySalesShowEvent(
        val referer: PubcalDiscoverySalesShowReferer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "pubcal_discovery_sales_show",
        *arrayOf(
            "referer" to referer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium,
        )
    ), TrackableEvent {

        /**
         * Same format as the followed-show toString, with this event's shortened name.
         */
        override fun toString(): String {
            return "PubcalDiscoverySalesShow(referer=$referer, channelCampaign=$channelCampaign" +
                ", channelSource=$channelSource, channelMedium=$channelMedium)"
        }

        /**
         * Four fixed referers. PubcalDiscoveryFollowed appears here as a referer.
         */
        enum class PubcalDiscoverySalesShowReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            PubcalDiscoveryMusic("pubcal_discovery_music"),
            Url("url"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * get("pubcal_discovery_music") returns PubcalDiscoveryMusic.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the given value.
                @JvmStatic
                fun get(value: String): PubcalDiscoverySalesShowReferer {
                    return entries.find { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダー新着通知の配信設定変更 (ON/OFF)
    data class PubcalFeedNotification(
        val action: FeedNotificationAction
    ) : AnalyticsEvent("pubcal_feed_notification", *arrayOf("action" to action)), TrackableEvent {

        /**
         * ToggleOn and ToggleOff are the two fixed actions.
         */
        enum class FeedNotificationAction(override var value: String) : EventValue {
            // 配信 ON
            ToggleOn("toggle_on"),
            // 配信 OFF
            ToggleOff("toggle_off"),

            /**
             * Stays last, so the two toggles are checked before it.
             */
            DynamicValueIfNotMatched("");

            /**
             * get("toggle_on") returns ToggleOn.
             */
            companion object {
                @JvmStatic
                fun get(value: String): FeedNotificationAction {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 「あとで探す」一覧表示
    data class PubcalInterestedListTap(
        val referer: InterestedListReferer
    ) : AnalyticsEvent("pubcal_interested_list_tap", *arrayOf("referer" to referer)), TrackableEvent  {

        /**
         * Three fixed referers, with the fallback after them.
         */
        enum class InterestedListReferer(override var value: String) : EventValue {
            // 公開カレンダー月間表示
            PubcalMonthly("pubcal_monthly"),
            // 公開カレンダー発見表示
            PubcalDiscovery("pubcal_discovery"),
            // トースト
            Toast("toast"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            /**
             * get("toast") returns Toast.
             */
            companion object {
                @JvmStatic
                fun get(value: String): InterestedListReferer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダーのプロモーション一覧でタブが表示されたタイミング
    data class PubcalPromotionListShow(
        val pubcalPromotionTab: PromotionTab,
        val referer: PromotionReferer
    ) : AnalyticsEvent("pubcal_promotion_list_show", *arrayOf(
        "pubcal_promotion_tab" to pubcalPromotionTab,
        "referer" to referer
    )), TrackableEvent {

        /**
         * Recommend and Nearby are the two tabs.
         */
        enum class PromotionTab(override var value: String) : EventValue {
            // おすすめタブ
            Recommend("recommend"),
            // 近くの告知タブ
            Nearby("nearby"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            /**
             * get("nearby") returns Nearby.
             */
            companion object {
                @JvmStatic
                fun get(value: String): PromotionTab {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Same five referers as PubcalRecommendListFollowTap.Referer, in a separate enum.
         */
        enum class PromotionReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            GlobalMenuBanner("global_menu_banner"),
            ShareCalendarDailyBanner("share_calendar_daily_banner"),
            Url("url"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            /**
             * get("url") returns Url.
             */
            companion object {
                @JvmStatic
                fun get(value: String): PromotionReferer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダーおすすめ一覧の運営 PR がタップされた
    data object PubcalRecommendListAdminPrTap : AnalyticsEvent("pubcal_recommend_list_admin_pr_tap"), TrackableEvent

    /**
     * Its one parameter is to.
     */
    data class PubcalRecommendListDetailSwipe(
        val to: RecommendListDestination
    ) : AnalyticsEvent("pubcal_recommend_list_detail_swipe", *arrayOf( "to" to to)), TrackableEvent {

        /**
         * Two fixed destinations. ListType later holds the same two values in the other order.
         */
        enum class RecommendListDestination(override var value: String) : EventValue {
            Tokubai("tokubai"),
            All("all"),

            DynamicValueIfNotMatched("");

            /**
             * get("all") returns All.
             */
            companion object {
                @JvmStatic
                fun get(value: String): RecommendListDestination {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダー関心イベント登録オプション表示
    class PubcalInterestSettingsTap(
        val norroTiaId: Long
    ) : AnalyticsEvent("pubcal_interest_settings_tap", *arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

    // 公開カレンダー関心イベント登録オプション選択完了
    class PubcalInterestSettingsOk(
        val norroTiaId: Long
    ) : AnalyticsEvent("pubcal_interest_settings_ok", *arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

    // 公開カレンダー関心イベント登録オプション ヘルプ表示
    class PubcalInterestSettingsHelpTap(
        val norroTiaId: Long
    ) : AnalyticsEvent("pubcal_interest_settings_help_tap", *arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

  // region pubcal_recommend_list_tap
  /**
   * 公開カレンダーがおすすめ一覧画面でタップされた
   */
  data class PubcalRecommendListTap(
    val norroTiaId: Long,
    val placeAt: Long,
    val referer: RecommendListReferer
  ): AnalyticsEvent(
    "pubcal_recommend_list_tap",
    "public_calendar_id" to norroTiaId,
    "place_at" to placeAt,
    "referer" to referer
  ), TrackableEvent {

    /**
     * GlobalMenu and RecommendList are the two fixed referers.
     */
    enum class RecommendListReferer(override var value: String) : EventValue {
      GlobalMenu("global_menu"),
      RecommendList("recommend_list"),
      DynamicValueIfNotMatched(""),
      ;

      /**
       * firstOrNull and also, as in the lookups above.
       */
      companion object {
        @JvmStatic
        fun get(value: String): RecommendListReferer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }

  /**
   * 公開カレンダーがおすすめ一覧画面へのフォロー
   */
  data class PubcalRecommendListFollowTap(
    val norroTiaId: Long,
    val placeAt: Long,
    val isCancel: Boolean,
    val referer: Referer,
    val listType: ListType
  ): AnalyticsEvent(
    "pubcal_recommend_list_follow_tap",
    "public_calendar_id" to norroTiaId,
    "place_at" to placeAt,
    "is_cancel" to isCancel,
    "referer" to referer,
    "list_type" to listType
  ), TrackableEvent {

    /**
     * Same five referers as PubcalPromotionListShow.PromotionReferer.
     */
    enum class Referer(override var value: String) : EventValue {
      GlobalMenu("global_menu"),
      GlobalMenuBanner("global_menu_banner"),
      ShareCalendarDailyBanner("share_calendar_daily_banner"),
      Url("url"),
      PubcalDiscoveryFollowed("pubcal_discovery_followed"),
      DynamicValueIfNotMatched(""),
      ;

      /**
       * get("global_menu_banner") returns GlobalMenuBanner.
       */
      companion object {
        @JvmStatic
        fun get(value: String): Referer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }

    /**
     * The same two value strings as RecommendListDestination, listed in the other order. The order
     * only changes the scan, since the two values differ.
     */
    enum class ListType(override var value: String) : EventValue {
      All("all"),
      Tokubai("tokubai"),
      DynamicValueIfNotMatched(""),
      ;

      /**
       * get("all") returns All.
       */
      companion object {
        @JvmStatic
        fun get(value: String): ListType =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }

  /**
   * 公開カレンダーがおすすめ一覧画面のフォロートーストをタップ
   */
  data object PubcalRecommendListFollowToastTap :
    AnalyticsEvent("pubcal_recommend_list_follow_toast_tap"), TrackableEvent

  /**
   * 公開カレンダーがおすすめ一覧画面の調査をタップ
   */
  data object PubcalRecommendListSurveyTap :
    AnalyticsEvent("pubcal_recommend_list_survey_tap"), TrackableEvent

  /**
   * おとくばいカレンダーがおすすめ一覧画面の取得
   */
  class PubcalRecommendListTokubaiGet(
    val hasLocationInfo: Boolean
  ): AnalyticsEvent(
    "pubcal_recommend_list_tokubai_get",
    "has_location_info" to hasLocationInfo
  ), TrackableEvent

  // endregion

  // region ウィジェット画像
  /**
   * ウィジェットギャラリー画像のタップ
   */
  class PubcalWidgetGalleryItemTap(
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_gallery_item_tap",
    "image_id" to imageId
  ), TrackableEvent


  /**
   * ウィジェットの音声再生をタップ
   */
  class PubcalWidgetAudioPlayTap(
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_audio_play_tap",
    "image_id" to imageId
  ), TrackableEvent

  /**
   * ウィジェット画像詳細画面の表示
   */
  data class PubcalWidgetGalleryItemDetailShow(
    val referer: WidgetReferer,
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_gallery_item_detail_show",
    "referer" to referer,
    "image_id" to imageId
  ), TrackableEvent {

    /**
     * Four referers. PubcalWidgetGalleryShow.PubcalWidgetReferer shares two of them and adds
     * StoreItem.
     */
    enum class WidgetReferer(override var value: String) : EventValue {
      PubcalWidget("pubcal_widget"),
      WidgetBirthday("widget_birthday"),
      PubcalWidgetGallery("pubcal_widget_gallery"),
      PubcalWidgetGalleryItem("pubcal_widget_gallery_item"),
      DynamicValueIfNotMatched(""),
      ;

      /**
       * get("pubcal_widget_gallery_item") returns PubcalWidgetGalleryItem, not
       * PubcalWidgetGallery, because the match is exact.
       */
      companion object {
        @JvmStatic
        fun get(value: String): WidgetReferer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }

    // public calendar
	public data object NorroTiaCreateOk : AnalyticsEvent(
		"public_calendar_create_ok"), TrackableEvent

	/**
	 * Parameterless, like the create object above it.
	 */
	public data object NorroTiaDeleteOk : AnalyticsEvent(
		"public_calendar_delete_ok"), TrackableEvent

    /**
     * Its one parameter is referer.
     */
    public data class NorroTiaCreateTap(
        public val referer: CreateTapReferer,
    ) : AnalyticsEvent("public_calendar_create_tap", *arrayOf("referer" to referer)), TrackableEvent {
        /**
         * GlobalMenu is the only fixed referer.
         */
        public enum class CreateTapReferer(public override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            // Takes over any value that no other entry matches
            DynamicValueIfNotMatched(""),
            ;
            public companion object {
                /**
                 * Stores the scan result in current first. The elvis then returns it or the
                 * rewritten fallback, the same result as the one-expression lookups.
                 */
                public @JvmStatic fun get(value: String): CreateTapReferer {
                    val current = CreateTapReferer
                        .entries
                        .firstOrNull { it.value == value }

                    return current ?: DynamicValueIfNotMatched.also {  it.value = value }
                }
            }
        }
    }

    /**
     * role is an entry, date a String and the id a Long.
     */
    public data class NorroTiaDaily(
        public val role: NorroTiaRole,
        public val date: String,
        public val norroTiaId: Long
    ) : AnalyticsEvent(
        "public_calendar_daily",
        *arrayOf(
            "role" to role,
            "date" to date,
            "public_calendar_id" to norroTiaId
        )
    ), TrackableEvent {
        /**
         * Admin, Follower and None. None is a fixed entry, not the fallback.
         */
        public enum class NorroTiaRole(public override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            // Takes over any value that no other entry matches
            DynamicValueIfNotMatched("");
				public companion object {
					/**
					 * Same two-step lookup as CreateTapReferer.
					 */
					public @JvmStatic fun get(value: String): NorroTiaRole {
						val current = NorroTiaRole
							.entries
							.firstOrNull { it.value == value }

						return current ?: DynamicValueIfNotMatched.also {  it.value = value }
					}
				}
        }
    }

	/**
	 * category is a free String, not an enum, so no fallback is involved.
	 */
	public class NorroTiaCategoryEditOkEvent(
		public val category: String
	) : AnalyticsEvent("public_calendar_category_edit_ok", *arrayOf("category" to category)), TrackableEvent

	/**
	 * A Long id plus a link destination entry.
	 */
	public data class NorroTiaDetailLinkTap(
		public val norroTiaId: Long,
		public val linkDestination: NorroTiaLinkDestination
	) : AnalyticsEvent(
		"public_calendar_detail_link_tap",
		*arrayOf(
			"public_calendar_id" to norroTiaId,
			"link_destination" to linkDestination
		)
	), TrackableEvent {
		/**
		 * Eight fixed link destinations.
		 */
		public enum class NorroTiaLinkDestination(public override var value: String) : EventValue {
			Mail("mail"),
			Website("website"),
			Twitter("twitter"),
			Facebook("facebook"),
			Instagram("instagram"),
			Youtube("youtube"),
			Line("line"),
			Tiktok("tiktok"),
			// Takes over any value that no other entry matches
			DynamicValueIfNotMatched(""),
			;
			public companion object {
				/**
				 * get("instagram") returns Instagram.
				 */
				public @JvmStatic fun get(value: String): NorroTiaLinkDestination {
					val current = NorroTiaLinkDestination
						.entries
						.firstOrNull { it.value == value }

					return current ?: DynamicValueIfNotMatched.also {  it.value = value }
				}
			}
		}
	}

	/**
	 * Parameterless.
	 */
	public data object NorroTiaActivityFeed : AnalyticsEvent(
		"public_calendar_activity_feed"), TrackableEvent

	/**
	 * A referer entry plus a widget id String.
	 */
	public data class PubcalWidgetGalleryShow(
		public val referer: PubcalWidgetReferer,
		public val widgetId: String
	) : AnalyticsEvent(
		"pubcal_widget_gallery_show",
		*arrayOf(
			"referer" to referer,
			"widget_id" to widgetId
		)
	), TrackableEvent {
		/**
		 * PubcalWidget, WidgetBirthday and StoreItem.
		 */
		public enum class PubcalWidgetReferer(public override var value: String) : EventValue {
			PubcalWidget("pubcal_widget"),
			WidgetBirthday("widget_birthday"),
			StoreItem("store_item"),
			// Takes over any value that no other entry matches
			DynamicValueIfNotMatched(""),
			;
			public companion object {
				/**
				 * get("store_item") returns StoreItem.
				 */
				public @JvmStatic fun get(value: String): PubcalWidgetReferer {
					val current = PubcalWidgetReferer
						.entries
						.firstOrNull { it.value == value }

					return current ?: DynamicValueIfNotMatched.also {  it.value = value }
				}
			}
		}
	}

    /**
     * A plain class with one Long id.
     */
    class NorroTiaSelect(val norroTiaId: Long) : AnalyticsEvent(
        "public_calendar_select",
        "public_calendar_id" to norroTiaId
    ), TrackableEvent

    /**
     * Parameterless.
     */
    data object NorroTiaSettingsShow : AnalyticsEvent("public_calendar_settings_show"), TrackableEvent

    /**
     * Parameterless.
     */
    data object NorroTiaOnboardingShow : AnalyticsEvent(
        "public_calendar_onboarding_show"
    ), TrackableEvent

    /**
     * Parameterless.
     */
    data object NorroTiaGlobalMenuTooltipShow : AnalyticsEvent(
        "public_calendar_global_menu_tooltip_show"
    ), TrackableEvent

    /**
     * Its one parameter is referer.
     */
    data class NorroTiaDetailShow(val referer: Referer) : AnalyticsEvent(
        "public_calendar_detail_show",
        "referer" to referer
    ), TrackableEvent {
        /**
         * The explicit constructor keyword changes nothing. The seven fixed referers come before
         * the fallback.
         */
        enum class Referer constructor(override var value: String) : EventValue {
            Monthly("monthly"),
            List("list"),
            Daily("daily"),
            Notification("notification"),
            CalendarCreate("calendar_create"),
            ManagerInvitation("manager_invitation"),
            Tab("tab"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): Referer {
                    // firstOrNull scans the entries in order.
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * Carries both markers, like CalendarCreateOk and CalendarInviteSend.
     */
    data class NorroTiaFollowOk(
        val referer: Referer,
        val norroTiaId: Long
    ) : AnalyticsEvent(
        "public_calendar_follow_ok",
        "referer" to referer,
        "public_calendar_id" to norroTiaId
    ), AppsFlyerEventType, TrackableEvent {
        /**
         * Six fixed referers. The explicit constructor keyword changes nothing.
         */
        enum class Referer constructor(override var value: String) : EventValue {
            Monthly("monthly"),
            Info("info"),
            RakutenOnboarding("rakuten_onboarding"),
            Activity("activity"),
            RecommendList("recommend_list"),
            Store("store"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                /**
                 * get("store") returns Store.
                 */
                @JvmStatic
                fun get(value: String): Referer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * Seven parameters. month is a String whose format the caller sets.
     */
    data class NorroTiaMonthlyOpen(
        val norroTiaId: Long,
        val role: Role,
        val referer: Referer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
        val month: String
    ) : AnalyticsEvent(
        "public_calendar_monthly_open",
        "public_calendar_id" to norroTiaId,
        "role" to role,
        "referer" to referer,
        "channel_campaign" to channelCampaign,
        "channel_source" to channelSource,
        "channel_medium" to channelMedium,
        "month" to month
    ), TrackableEvent {
        /**
         * Admin, Follower and None, as in NorroTiaDaily.NorroTiaRole.
         */
        enum class Role constructor(override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                /**
                 * get("follower") returns Follower.
                 */
                @JvmStatic
                fun get(value: String): Role {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }

        /**
         * Eleven fixed referers. RecommendListGlobalMenu and RecommendList are separate values.
         */
        enum class Referer constructor(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            Url("url"),
            CalendarCreated("calendar_created"),
            Appstart("appstart"),
            RecommendListGlobalMenu("recommend_list_global_menu"),
            RecommendList("recommend_list"),
            Tab("tab"),
            Widget("widget"),
            PubcalWidget("pubcal_widget"),
            Other("other"),
            InterestUpdatePush("interest_update_push"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                /**
                 * get("recommend_list") returns RecommendList, not RecommendListGlobalMenu.
                 */
                @JvmStatic
                fun get(value: String): Referer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * A plain class with one Long id.
     */
    class NorroTiaModalShow(val modalNoticeId: Long) : AnalyticsEvent(
        "public_calendar_modal_show",
        "modal_notice_id" to modalNoticeId
    ), TrackableEvent

    /**
     * The tap counterpart of NorroTiaModalShow, with the same key.
     */
    class NorroTiaModalTap(val modalNoticeId: Long) : AnalyticsEvent(
        "public_calendar_modal_tap",
        "modal_notice_id" to modalNoticeId
    ), TrackableEvent

    /**
     * Four parameters: a referer entry, a Long id, a product id String and an isTrial Boolean.
     */
    data class NorroTiaStoreSubscribeTap(
        val firstReferer: SubscribeTapReferrer,
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_tap",
        *arrayOf("first_referer" to firstReferer, "public_calendar_id" to norroTiaId, "product_id" to productId, "is_trial" to isTrial)
    ), TrackableEvent {
        /**
         * Four fixed referers. The same four appear in SubscribeOkReferrer, NorroTiaItemReferrer
         * and FirstRefererType.
         */
        enum class SubscribeTapReferrer(override var value: String) :
            EventValue {
            /**
             * The third entry's argument wraps onto its own line, but the entry list reads Tab,
             * PubcalStoreDeeplink, PubcalStoreItemDeeplink, Widget.
             */
            Tab("tab"), PubcalStoreDeeplink("pubcal_store_deeplink"), PubcalStoreItemDeeplink(
                "pubcal_store_item_deeplink"
            ),
            Widget("widget"), DynamicValueIfNotMatched("");

            /**
             * get("widget") returns Widget.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): SubscribeTapReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    /**
     * Same keys as NorroTiaStoreSubscribeTap, under the _ok id.
     */
    data class NorroTiaStoreSubscribeOk(
        val firstReferer: SubscribeOkReferrer,
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_ok",
        *arrayOf("first_referer" to firstReferer, "public_calendar_id" to norroTiaId, "product_id" to productId, "is_trial" to isTrial)
    ), TrackableEvent {
        /**
         * Same four referers as SubscribeTapReferrer.
         */
        enum class SubscribeOkReferrer(override var value: String) :
            EventValue {
            Tab("tab"), PubcalStoreDeeplink("pubcal_store_deeplink"), PubcalStoreItemDeeplink(
                "pubcal_store_item_deeplink"
            ),
            Widget("widget"), DynamicValueIfNotMatched("");

            /**
             * Same lookup as SubscribeTapReferrer.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): SubscribeOkReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    /**
     * A Long id and a product id.
     */
    class NorroTiaStoreSubscribeUpdate(
        val norroTiaId: Long,
        val productId: String
    ) : AnalyticsEvent(
        "public_calendar_store_subscribe_update",
        *arrayOf("public_calendar_id" to norroTiaId, "product_id" to productId)
    ), TrackableEvent

    /**
     * Six parameters: a referer entry, an id, a widget id and three channel strings.
     */
    data class NorroTiaStoreItemDetailShow(
        val firstReferer: NorroTiaItemReferrer,
        val norroTiaId: Long,
        val widgetId: String,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
        "public_calendar_store_item_detail_show", *arrayOf(
            "first_referer" to firstReferer,
            "public_calendar_id" to norroTiaId,
            "widget_id" to widgetId,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium
        )
    ), TrackableEvent {
        /**
         * Same four referers, listed one per line.
         */
        enum class NorroTiaItemReferrer(override var value: String) :
            EventValue {
            Tab("tab"),
            PubcalStoreDeeplink("pubcal_store_deeplink"),
            PubcalStoreItemDeeplink("pubcal_store_item_deeplink"),
            Widget("widget"),
            DynamicValueIfNotMatched("");

            /**
             * get("pubcal_store_item_deeplink") returns PubcalStoreItemDeeplink.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value
                @JvmStatic
                fun get(value: String): NorroTiaItemReferrer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

    }

    /**
     * The id comes first in _params here, ahead of first_referer.
     */
    data class NorroTiaStoreTopShow(
        val norroTiaId: Long,
        val firstReferer: FirstRefererType,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String
    ) : AnalyticsEvent(
        "public_calendar_store_top_show",
        *arrayOf(
            "public_calendar_id" to norroTiaId,
            "first_referer" to firstReferer,
            "channel_campaign" to channelCampaign,
            "channel_source" to channelSource,
            "channel_medium" to channelMedium
        )
    ), TrackableEvent {
        /**
         * Same four referers again.
         */
        enum class FirstRefererType(override var value: String) : EventValue {
            Tab("tab"),
            PubcalStoreDeeplink("pubcal_store_deeplink"),
            PubcalStoreItemDeeplink("pubcal_store_item_deeplink"),
            Widget("widget"),
            DynamicValueIfNotMatched("");

            /**
             * find and apply, with the fallback reached only after the four fixed entries.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): FirstRefererType = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            this.value = value
                        }
            }
        }
    }

    /**
     * A Long id, a product id and an isTrial Boolean.
     */
    class NorroTiaStoreUnsubscribeOk(
        val norroTiaId: Long,
        val productId: String,
        val isTrial: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_unsubscribe_ok",
        *arrayOf(
            "public_calendar_id" to norroTiaId,
            "product_id" to productId,
            "is_trial" to isTrial
        )
    ), TrackableEvent

    /**
     * settingSheetSupport is a Boolean sent under setting_sheet_support.
     */
    class NorroTiaStoreWidgetSetTap(
        val norroTiaId: Long,
        val productId: String,
        val settingSheetSupport: Boolean
    ) : AnalyticsEvent(
        "public_calendar_store_widget_set_tap",
        *arrayOf(
            "public_calendar_id" to norroTiaId,
            "product_id" to productId,
            "setting_sheet_support" to settingSheetSupport
        )
    ), TrackableEvent

    /**
     * The three top banner events share the notice_id key.
     */
    class NorroTiaTopBannerClose(
        val noticeId: Long
    ) : AnalyticsEvent(
        "public_calendar_top_banner_close",
        *arrayOf(
            "notice_id" to noticeId
        )
    ), TrackableEvent

    /**
     * Same key as the close event.
     */
    class NorroTiaTopBannerShow(
        val noticeId: Long
    ) : AnalyticsEvent(
        "public_calendar_top_banner_show",
        *arrayOf(
            "notice_id" to noticeId
        )
    ), TrackableEvent

    /**
     * Same key as the show and close events.
     */
    class NorroTiaTopBannerTap(
        val noticeId: Long
    ) : AnalyticsEvent(
        "public_calendar_top_banner_tap",
        *arrayOf(
            "notice_id" to noticeId
        )
    ), TrackableEvent

    /**
     * A plain class with one Long id.
     */
    class NorroTiaUnfollowOk(
        val norroTiaId: Long
    ) : AnalyticsEvent(
        "public_calendar_unfollow_ok",
        *arrayOf(
            "public_calendar_id" to norroTiaId
        )
    ), TrackableEvent

    /**
     * A page entry, a widget id and a referer entry.
     */
    data class SyveMexNpsCtaTap(
        val pageName: NpsPageName,
        val widgetId: String,
        val referer: NpsReferer
    ) : AnalyticsEvent(
        "public_calendar_widget_nps_cta_tap",
        *arrayOf(
            "page_name" to pageName,
            "widget_id" to widgetId,
            "referer" to referer
        )
    ), TrackableEvent {
        /**
         * Score, Reason and Thanks are the three fixed pages.
         */
        enum class NpsPageName(override var value: String) : EventValue {
            Score("score"),
            Reason("reason"),
            Thanks("thanks"),
            DynamicValueIfNotMatched("");

            /**
             * get("reason") returns Reason.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): NpsPageName = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            this.value = value
                        }
            }
        }

        /**
         * Three fixed referers.
         */
        enum class NpsReferer(override var value: String) : EventValue {
            EventCreate("event_create"),
            GalleryItem("gallery_item"),
            PublicEventDetail("public_event_detail"),
            DynamicValueIfNotMatched("");

            /**
             * get("gallery_item") returns GalleryItem.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): NpsReferer = entries.find { it.value == value }
                    ?: DynamicValueIfNotMatched
                        .apply {
                            this.value = value
                        }
            }
        }
    }

    /**
     * Sends the same keys as SyveMexNpsCtaTap, but through its own enums NpsStep and
     * WidgetReferer, which hold the same values.
     */
    data class SyveMexNpsShow(
        val pageName: NpsStep,
        val widgetId: String,
        val referer: WidgetReferer,
    ) : AnalyticsEvent(
        "public_calendar_widget_nps_show",
        *arrayOf(
            "page_name" to pageName,
            "widget_id" to widgetId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        /**
         * Same three values as NpsPageName.
         */
        enum class NpsStep(override var value: String) : EventValue {
            Score("score"),
            Reason("reason"),
            Thanks("thanks"),
            DynamicValueIfNotMatched("");

            /**
             * The type prefix on entries and on the fallback resolves to this enum, as the bare
             * names would.
             */
            companion object {
                // An unknown value is kept in DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String) = NpsStep.entries.find { it.value == value }
                    ?: NpsStep.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Same three values as NpsReferer.
         */
        enum class WidgetReferer(override var value: String) : EventValue {
            EventCreate("event_create"),
            GalleryItem("gallery_item"),
            PublicEventDetail("public_event_detail"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("event_create") returns EventCreate.
                 */
                @JvmStatic
                fun get(value: String) = WidgetReferer.entries.find { it.value == value }
                    ?: WidgetReferer.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * An error entry, a widget id and a size entry.
     */
    data class SyveMexRefreshFail(
        val errorName: RefreshErrorName,
        val widgetId: String,
        val size: RefreshFailSize,
    ) : AnalyticsEvent(
        "public_calendar_widget_refresh_fail",
        *arrayOf(
            "error_name" to errorName,
            "widget_id" to widgetId,
            "size" to size,
        ),
    ), TrackableEvent {
        /**
         * Unselected, Restart and Purchase are the three fixed error names.
         */
        enum class RefreshErrorName(override var value: String) : EventValue {
            Unselected("unselected"),
            Restart("restart"),
            Purchase("purchase"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("restart") returns Restart.
                 */
                @JvmStatic
                fun get(value: String) = RefreshErrorName.entries.find { it.value == value }
                    ?: RefreshErrorName.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Small and Large.
         */
        enum class RefreshFailSize(override var value: String) : EventValue {
            Small("small"),
            Large("large"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("large") returns Large.
                 */
                @JvmStatic
                fun get(value: String) = RefreshFailSize.entries.find { it.value == value }
                    ?: RefreshFailSize.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * norroTiaId is passed as a Long, while the other parameters are strings or
     * string-backed enums.
     */
    data class SyveMexRefreshOk(
        val norroTiaId: Long,
        val widgetId: String,
        val size: RefreshOkSize,
        val displayEvent: DisplayEvent,
    ) : AnalyticsEvent(
        "public_calendar_widget_refresh_ok",
        *arrayOf(
            "public_calendar_id" to norroTiaId,
            "widget_id" to widgetId,
            "size" to size,
            "display_event" to displayEvent,
        ),
    ), TrackableEvent {
        /**
         * Small and Large, separate from RefreshFailSize.
         */
        enum class RefreshOkSize(override var value: String) : EventValue {
            Small("small"),
            Large("large"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Same lookup as RefreshFailSize.
                 */
                @JvmStatic
                fun get(value: String) = RefreshOkSize.entries.find { it.value == value }
                    ?: RefreshOkSize.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * PubcalEvent and Hidden are the two display values.
         */
        enum class DisplayEvent(override var value: String) : EventValue {
            PubcalEvent("pubcal_event"),
            Hidden("hidden"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("hidden") returns Hidden.
                 */
                @JvmStatic
                fun get(value: String) = DisplayEvent.entries.find { it.value == value }
                    ?: DisplayEvent.DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object PublicEventCopyTap : AnalyticsEvent("public_event_copy_tap"), TrackableEvent

    /**
     * Its one parameter is referer.
     */
    data class PublicEventCreateOk(
        val referer: CreateReferer,
    ) : AnalyticsEvent("public_event_create_ok", *arrayOf("referer" to referer)), TrackableEvent {
        /**
         * Monthly, Daily and Copy.
         */
        enum class CreateReferer(override var value: String) : EventValue {
            Monthly("monthly"),
            Daily("daily"),
            Copy("copy"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * An operator, so CreateReferer["copy"] returns Copy.
             */
            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object PublicEventDeleteTap : AnalyticsEvent("public_event_delete_tap"), TrackableEvent

    /**
     * Eight parameters: two entries for role and referer, one for type, two ids, and three channel
     * strings.
     */
    data class PublicEventDetailOpen(
        val role: DetailRole,
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: DetailReferer,
        val type: DetailType,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
    ) : AnalyticsEvent(
            "public_event_detail_open",
            *arrayOf(
                "role" to role,
                "public_event_id" to publicEventId,
                "public_calendar_id" to norroTiaId,
                "referer" to referer,
                "type" to type,
                "channel_campaign" to channelCampaign,
                "channel_source" to channelSource,
                "channel_medium" to channelMedium,
            ),
        ),
        TrackableEvent {
        /**
         * Thirteen fixed referers.
         */
        enum class DetailReferer(override var value: String) : EventValue {
            Daily("daily"),
            LatestList("latest_list"),
            Url("url"),
            CalendarVertical("calendar_vertical"),
            CalendarWeekly("calendar_weekly"),
            CalendarSummary("calendar_summary"),
            Event("event"),
            EventPinEdit("event_pin_edit"),
            DailyBottomSheet("daily_bottom_sheet"),
            PubcalWidget("pubcal_widget"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            InterestUpdatePush("interest_update_push"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * An operator with an inferred return type. DetailReferer["url"] returns Url.
                 */
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * Admin, Follower and None.
         */
        enum class DetailRole(override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * DetailRole["admin"] returns Admin.
                 */
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }

        /**
         * get matches on values, so callers pass the value string, not the entry name.
         */
        enum class DetailType(override var value: String) : EventValue {
            NorroTia("public_calendar"),
            All("all"),
            SharedCalendar("shared_calendar"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * DetailType["all"] returns All.
                 */
                @JvmStatic
                operator fun get(value: String) =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object PublicEventDotsTap : AnalyticsEvent("public_event_dots_tap"), TrackableEvent

    /**
     * Parameterless.
     */
    data object PublicEventEditTap : AnalyticsEvent("public_event_edit_tap"), TrackableEvent

    /**
     * Unlike the other events this is a plain class, so two instances with the same fields are not
     * equal. Also, norroTiaId is a String here but a Long in PublicEventDetailOpen.
     */
    class PublicEventImageShow(
        val imageId: String,
        val publicEventId: String,
        val norroTiaId: String,
        val isFocus: Boolean,
    ) : AnalyticsEvent(
            "public_event_image_show",
            *arrayOf(
                "image_id" to imageId,
                "public_event_id" to publicEventId,
                "public_calendar_id" to norroTiaId,
                "is_focus" to isFocus,
            ),
        ),
        TrackableEvent

    /**
     * maxShowImageId is a Long, while PublicEventImageShow passes its imageId as a String.
     */
    class PublicEventImageShowCount(val maxShowImageId: Long) : AnalyticsEvent(
        "public_event_image_show_count",
        *arrayOf("max_show_image_id" to maxShowImageId),
    ), TrackableEvent

    /**
     * Parameterless.
     */
    data object PublicEventMetricsOpen : AnalyticsEvent("public_event_metrics_open"), TrackableEvent

    /**
     * A String event id, a Long calendar id and a referer entry.
     */
    data class PublicEventInterestedDelete(
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: InterestedDeleteReferer,
    ) : AnalyticsEvent(
        "public_event_interested_delete",
        *arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        /**
         * Four fixed referers. InterestedOkReferer below has the same four.
         */
        enum class InterestedDeleteReferer(
            override var value: String,
        ) : EventValue {
            Daily("daily"),
            EventDetail("event_detail"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * An operator, so InterestedDeleteReferer["daily"] returns Daily.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): InterestedDeleteReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The same three keys as PublicEventInterestedDelete, under the _ok id.
     */
    data class PublicEventInterestedOk(
        val publicEventId: String,
        val norroTiaId: Long,
        val referer: InterestedOkReferer,
    ) : AnalyticsEvent(
        "public_event_interested_ok",
        *arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
            "referer" to referer,
        ),
    ), TrackableEvent {
        /**
         * Same four referers as InterestedDeleteReferer.
         */
        enum class InterestedOkReferer(
            override var value: String,
        ) : EventValue {
            Daily("daily"),
            EventDetail("event_detail"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),
            InterestedList("interested_list"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * InterestedOkReferer["interested_list"] returns InterestedList.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): InterestedOkReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object PublicEventReportViolationTap :
        AnalyticsEvent("public_event_report_violation_tap"), TrackableEvent

    /**
     * Parameterless.
     */
    data object PublicEventViewCopiedEventTap :
        AnalyticsEvent("public_event_view_copied_event_tap"), TrackableEvent

    /**
     * Parameterless.
     */
    data object PublicEventShareTap :
        AnalyticsEvent("public_event_share_tap"), TrackableEvent

    /**
     * norroTiaId is a String here, while the interested events pass a Long under the same
     * "public_calendar_id" key.
     */
    class PublicEventLinkTap(val publicEventId: String, val norroTiaId: String) : AnalyticsEvent(
        "public_event_link_tap",
        *arrayOf(
            "public_event_id" to publicEventId,
            "public_calendar_id" to norroTiaId,
        ),
    ), TrackableEvent

    /**
     * Parameterless.
     */
    data object PublicEventLocationTap :
        AnalyticsEvent("public_event_location_tap"), TrackableEvent

    /**
     * Its one parameter is referer.
     */
    data class ReactionPaletteShow(val referer: ReactionPaletteReferer) : AnalyticsEvent(
        "reaction_palette_show",
        *arrayOf("referer" to referer),
    ), TrackableEvent {
        /**
         * BottomSheet and ActivityFeed.
         */
        enum class ReactionPaletteReferer(override var value: String) : EventValue {
            BottomSheet("bottom_sheet"),
            ActivityFeed("activity_feed"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * An operator, so ReactionPaletteReferer["bottom_sheet"] returns BottomSheet.
             */
            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the raw value.
                @JvmStatic
                operator fun get(value: String): ReactionPaletteReferer = entries.firstOrNull { it.value == value }
                    ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The emoji goes under message and the referer under referer.
     */
    data class ReactionPaletteSubmit(val message: ReactionEmoji, val referer: ReactionReferer) : AnalyticsEvent(
        "reaction_palette_submit", *arrayOf("message" to message, "referer" to referer)
    ), TrackableEvent {
        /**
         * Six emoji values, a different set from EventComment.ReactionType. Here "thumbsup" has no
         * underscore, while that enum uses "thumbs_up", so the two strings are not
         * interchangeable.
         */
        enum class ReactionEmoji(override var value: String): EventValue {
            Thumbsup("thumbsup"),
            Laughing("laughing"),
            Heart("heart"),
            WhiteCheckMark("white_check_mark"),
            Pray("pray"),
            Rage("rage"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // An unknown value is stored on DynamicValueIfNotMatched and that entry is returned.
                @JvmStatic fun get(value: String): ReactionEmoji = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }

        /**
         * Same two referers as ReactionPaletteReferer, in a separate enum.
         */
        enum class ReactionReferer(override var value: String): EventValue {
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
     * Eight parameters, the same set as RecommendImpression. The class is plain, so instances
     * compare by identity.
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
        *arrayOf(
            "uuid" to uuid,
            "event_id" to eventId,
            "event_date" to eventDate,
            "id" to id,
            "info_id" to infoId,
            "category" to category,
            "keyword" to keyword,
            "info_title" to infoTitle,
        ),
    ), TrackableEvent

    /**
     * Adds type to the same eight keys as RecommendClick.
     */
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
        *arrayOf(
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
    ), TrackableEvent {
        /**
         * NorroTiaFollow is the only fixed conversion type.
         */
        enum class ConversionType(override var value: String): EventValue {
            NorroTiaFollow("public_calendar_follow"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // An unknown value is stored on DynamicValueIfNotMatched and that entry is returned.
                @JvmStatic fun get(value: String): ConversionType = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The same eight keys as RecommendClick, under the impression id.
     */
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
        *arrayOf(
            "uuid" to uuid,
            "event_id" to eventId,
            "event_date" to eventDate,
            "id" to id,
            "info_id" to infoId,
            "category" to category,
            "keyword" to keyword,
            "info_title" to infoTitle,
        ),
    ), TrackableEvent

    /**
     * time is a String, and allDay a Boolean.
     */
    class RemindersEdit(
        val time: String,
        val allDay: Boolean,
    ) : AnalyticsEvent(
        "reminders_edit",
        *arrayOf(
            "time" to time,
            "all_day" to allDay,
        ),
    ), TrackableEvent

    /**
     * One Long parameter, calendar_id.
     */
    class SchedulingCreateImageShow(
        val calendarId: Long,
    ) : AnalyticsEvent(
        "scheduling_create_image_show",
        *arrayOf(
            "calendar_id" to calendarId,
        ),
    ), TrackableEvent

    /**
     * Parameterless.
     */
    data object SchedulingCreateImageTap : AnalyticsEvent("scheduling_create_image_tap"), TrackableEvent

    /**
     * imageCount is a Long.
     */
    class SchedulingSaveImageTap(
        val imageCount: Long,
    ) : AnalyticsEvent(
        "scheduling_save_image_tap",
        *arrayOf(
            "image_count" to imageCount,
        ),
    ), TrackableEvent

  /**
   * The two colours are Strings passed as given. The other settings are Booleans plus one style
   * entry.
   */
  data class ShareImageSettingUpdateOk(
    val calendarName: Boolean,
    val adminName: Boolean,
    val textColor: String,
    val headerImage: Boolean,
    val backgroundColor: String,
    val calendarStyle: ShareImageSettingUpdateOkCalendarStyle,
    val timetreeLogo: Boolean,
  ) : AnalyticsEvent(
    "share_image_setting_update_ok",
    "calendar_name" to calendarName,
    "admin_name" to adminName,
    "text_color" to textColor,
    "header_image" to headerImage,
    "background_color" to backgroundColor,
    "calendar_style" to calendarStyle,
    "timetree_logo" to timetreeLogo,
  ), TrackableEvent {
    /**
     * Light and Dark.
     */
    enum class ShareImageSettingUpdateOkCalendarStyle(override var value: String) : EventValue {
      Light("light"),
      Dark("dark"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): ShareImageSettingUpdateOkCalendarStyle {
          // Holds the scan result, where null means no fixed entry matched.
          val item = ShareImageSettingUpdateOkCalendarStyle.entries.firstOrNull { it.value == value }
          // Only a miss reaches this branch, which writes the raw value into the fallback before
          // returning it.
          if (item == null) {
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  /**
   * imageCount is a Long.
   */
  class SchedulingShareImageTap(val imageCount: Long) : AnalyticsEvent(
    "scheduling_share_image_tap",
    "image_count" to imageCount
  ), TrackableEvent

  /**
   * Its one parameter is why.
   */
  data class SchedulingToastShow(val why: SchedulingToastShowWhy) :
    AnalyticsEvent("scheduling_toast_show", "why" to why), TrackableEvent {
    /**
     * Screenshot and Reopen are the two reasons.
     */
    enum class SchedulingToastShowWhy(override var value: String) : EventValue {
      Screenshot("screenshot"),
      Reopen("reopen"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): SchedulingToastShowWhy {
          // Same null check and fallback write as the calendar style lookup.
          val item = SchedulingToastShowWhy.entries.firstOrNull { it.value == value }
          if (item == null) {
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  /**
   * The tap counterpart of SchedulingToastShow.
   */
  data class SchedulingToastTap(val why: SchedulingToastTapWhy) :
    AnalyticsEvent(
      "scheduling_toast_tap",
      "why" to why
    ), TrackableEvent {
    /**
     * Same two reasons as SchedulingToastShowWhy.
     */
    enum class SchedulingToastTapWhy(override var value: String) : EventValue {
      Screenshot("screenshot"),
      Reopen("reopen"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): SchedulingToastTapWhy {
          // A null item means no fixed reason matched.
          val item = SchedulingToastTapWhy.entries.firstOrNull { it.value == value }
          if (item == null) {
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  /**
   * Parameterless.
   */
  data object SearchDetail : AnalyticsEvent("search_detail"), TrackableEvent

  /**
   * Parameterless.
   */
  data object SearchMonthly : AnalyticsEvent("search_monthly"), TrackableEvent

  /**
   * Parameterless.
   */
  data object ShareImagePreviewSaveTap : AnalyticsEvent("share_image_preview_save_tap"), TrackableEvent

  /**
   * Parameterless.
   */
  data object ShareImagePreviewShareTap : AnalyticsEvent("share_image_preview_share_tap"), TrackableEvent

  /**
   * Parameterless.
   */
  data object ShareImagePreviewShow : AnalyticsEvent("share_image_preview_show"), TrackableEvent

  /**
   * Parameterless.
   */
  data object ShareImageSettingShow : AnalyticsEvent("share_image_setting_show"), TrackableEvent

  /**
   * Parameterless.
   */
  data object SharedCalendarCreateTap : AnalyticsEvent("shared_calendar_create_tap"), TrackableEvent

    /**
     * Its one parameter is type.
     */
    data class SplashScreenShown(
        val type: SplashType,
    ): AnalyticsEvent(
        "splash_screen_shown",
        "type" to type,
    ), TrackableEvent {
        /**
         * Unimplemented is a fixed entry with its own value, not the fallback.
         */
        enum class SplashType(override var value: String): EventValue {
            Monthly("monthly"),
            Other("other"),
            Unimplemented("unimplemented"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched
                @JvmStatic
                operator fun get(value: String): SplashType {
                    // SplashType["monthly"] returns Monthly.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Two entries, a free category String and a Long sticker id.
     */
    data class StickerSettingCloseTap(
        val status: StickerSettingStatus,
        val type: StickerSettingType,
        val category: String,
        val stickerId: Long,
    ): AnalyticsEvent(
        "sticker_setting_close_tap",
        "status" to status,
        "type" to type,
        "category" to category,
        "sticker_id" to stickerId,
    ), TrackableEvent {
        /**
         * New, Change and Cancel.
         */
        enum class StickerSettingStatus(override var value: String): EventValue {
            New("new"),
            Change("change"),
            Cancel("cancel"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): StickerSettingStatus {
                    // StickerSettingStatus["cancel"] returns Cancel.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        /**
         * Image and Animation.
         */
        enum class StickerSettingType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): StickerSettingType {
                    // StickerSettingType["image"] returns Image.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object StickerSettingStickerTap: AnalyticsEvent(
        "sticker_setting_sticker_tap"
    ), TrackableEvent

    /**
     * Its one parameter is screen.
     */
    data class StoreLauncherBannerClick(
        val screen: BannerClickScreen,
    ): AnalyticsEvent(
        "store_launcher_banner_click",
        "screen" to screen
    ), TrackableEvent {
        /**
         * Index and Detail.
         */
        enum class BannerClickScreen(override var value: String): EventValue {
            Index("index"),
            Detail("detail"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): BannerClickScreen {
                    // BannerClickScreen["index"] returns Index.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * The display counterpart of StoreLauncherBannerClick.
     */
    data class StoreLauncherBannerDisplay(
        val screen: BannerDisplayScreen,
    ): AnalyticsEvent(
        "store_launcher_banner_display",
        "screen" to screen
    ), TrackableEvent {
        /**
         * Index and Detail, as in BannerClickScreen.
         */
        enum class BannerDisplayScreen(override var value: String): EventValue {
            Index("index"),
            Detail("detail"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): BannerDisplayScreen {
                    // BannerDisplayScreen["detail"] returns Detail.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Parameterless.
     */
    data object SubscribeCancel: AnalyticsEvent(
        "subscribe_cancel"
    ), TrackableEvent

  /**
   * A plain class with one Long parameter.
   */
  class UploadAlbumMediaFail(val calendarId: Long) :
      AnalyticsEvent("upload_album_media_fail", "calendar_id" to calendarId), FirebaseEventType

  /**
   * time is a Long and request_id a String. The plus variant sends rcc_id instead.
   */
  class TargetDayMonthlyAnimation(val time: Long, val requestId: String) :
      AnalyticsEvent("targetday_monthly_animation", "time" to time, "request_id" to requestId),
      FirebaseEventType

  /**
   * The same time key as TargetDayMonthlyAnimation, with rcc_id in place of request_id.
   */
  class TargetDayPlusMonthlyAnimation(val time: Long, val rccId: String) :
      AnalyticsEvent("targetdayplus_monthly_animation", "time" to time, "rcc_id" to rccId),
      FirebaseEventType

  /**
   * Its one parameter is referer.
   */
  data class SuggestDialog(val referer: SuggestDialogReferer) :
      AnalyticsEvent("suggest_dialog", "referer" to referer), FirebaseEventType {
    /**
     * Three fixed referers.
     */
    enum class SuggestDialogReferer(override var value: String) : EventValue {
      FileAttachment("file_attachment"),
      EventPin("event_pin"),
      Vertical("vertical"),
      DynamicValueIfNotMatched("");

      companion object SuggestDialogRefererLookup {
        // Unknown values are carried by DynamicValueIfNotMatched
        @JvmStatic
        fun get(value: String): SuggestDialogReferer {
          // values().firstOrNull returns the match, and otherwise the fallback with the value
          // written in.
          return values().firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
            this.value = value
          }
        }
      }
    }
  }

  /**
   * Its one parameter is plan.
   */
  data class SubscribeClick(val plan: SubscribeClickPlan) :
      AnalyticsEvent("subscribe_click", "plan" to plan), FirebaseEventType {
    /**
     * [プラン]プラン情報
     *
     * @param value plus_monthly
     * * plus_annual
     */
    enum class SubscribeClickPlan(override var value: String) : EventValue {
      /**
       * PlusMonthly and PlusAnnual are the two fixed plans.
       */
      PlusMonthly("plus_monthly"),
      PlusAnnual("plus_annual"),
      DynamicValueIfNotMatched("");

      /**
       * A named companion, like SuggestDialogRefererLookup.
       */
      companion object SubscribeClickPlanLookup {
        @JvmStatic
        fun get(value: String): SubscribeClickPlan {
          // get("plus_annual") returns PlusAnnual.
          return values().firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
            this.value = value
          }
        }
      }
    }
  }

  /**
   * Two Strings for purchase and order ids, plus plan and referer entries.
   */
  data class SubscribeSuccess(
      val purchaseId: String,
      val orderId: String,
      val plan: SubscribeSuccessPlan,
      val referer: SubscribeSuccessReferer,
  ) :
      AnalyticsEvent(
          "subscribe_success",
          "purchase_id" to purchaseId,
          "order_id" to orderId,
          "plan" to plan,
          "referer" to referer,
      ),
      FirebaseEventType {
    /**
     * The same two plans as SubscribeClickPlan, in a separate enum.
     */
    enum class SubscribeSuccessPlan(override var value: String) : EventValue {
      PlusMonthly("plus_monthly"),
      PlusAnnual("plus_annual"),
      DynamicValueIfNotMatched("");

      companion object SubscribeSuccessPlanLookup {
        @JvmStatic
        fun get(value: String): SubscribeSuccessPlan {
          // enumValues<SubscribeSuccessPlan>() gives the same entries as values().
          return enumValues<SubscribeSuccessPlan>().firstOrNull { it.value == value }
              ?: DynamicValueIfNotMatched.apply { this.value = value }
        }
      }
    }

    /**
     * Thirty-two fixed referers. It has TopAdToast, AppStorePromotion, GlobalMenu and OtherTab,
     * which PremiumGuideDisplayReferer lacks.
     */
    enum class SubscribeSuccessReferer(override var value: String) : EventValue {
      Account("account"),
      Banner("banner"),
      AdMenu("ad_menu"),
      Notification("notification"),
      Url("url"),
      TopAdToast("top_ad_toast"),
      FileAttachment("file_attachment"),
      EventPin("event_pin"),
      Monthly("monthly"),
      Start14dModal("start_14d_modal"),
      Start30dModal("start_30d_modal"),
      PromotionDialog("promotion_dialog"),
      Start15dDialog("start_15d_dialog"),
      CalendarVertical("calendar_vertical"),
      AnnounceDialog("announce_dialog"),
      PromotionLpGeneral("promotion_lp_general"),
      PromotionLpFileAttachment("promotion_lp_file_attachment"),
      PromotionLpEventPin("promotion_lp_event_pin"),
      PromotionLpVertical("promotion_lp_vertical"),
      AdFileAttachment("ad_file_attachment"),
      AdEventPin("ad_event_pin"),
      AdVertical("ad_vertical"),
      MsPromotion("ms_promotion"),
      AppStorePromotion("app_store_promotion"),
      GlobalMenu("global_menu"),
      OtherTab("other_tab"),
      AdMonthly("ad_monthly"),
      AdActivity("ad_activity"),
      AdEventDetail("ad_event_detail"),
      Recommend("recommend"),
      Unknown("unknown"),
      NoAdPremium("no_ad_premium"),
      DynamicValueIfNotMatched("");

      companion object SubscribeSuccessRefererLookup {
        @JvmStatic
        fun get(value: String): SubscribeSuccessReferer {
          // The scan covers thirty-two entries before the fallback.
          return enumValues<SubscribeSuccessReferer>().firstOrNull { it.value == value }
              ?: DynamicValueIfNotMatched.apply { this.value = value }
        }
      }
    }
  }

    /**
     * calendar_id, media_content_uuid and a referer entry.
     */
    data class UploadAlbumMediaOk(
        val calendarId: Long,
        val mediaContentUuid: String,
        val referer: AlbumMediaReferer
    ) : AnalyticsEvent(
        "upload_album_media_ok",
        *arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
            "referer" to referer,
        )
    ),
        TrackableEvent {
        /**
         * Same three referers as PostAlbumMedia.PostAlbumMediaReferer.
         */
        enum class AlbumMediaReferer(override var value: String): EventValue {
            Album(value = "album"),
            SuggestOnMoment("suggest_on_moment"),
            SuggestOnMatching("suggest_on_matching"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): AlbumMediaReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    /**
     * A Long calendar id plus a referer entry.
     */
    data class UploadAlbumMediaTap(
        val calendarId: Long,
        val referer: AlbumTapReferer
    ) : AnalyticsEvent(
        "upload_album_media_tap",
        *arrayOf(
            "calendar_id" to calendarId,
            "referer" to referer,
        )
    ),
        TrackableEvent {
        /**
         * AlbumTab, ActivityTab and SettingsTab.
         */
        enum class AlbumTapReferer(override var value: String): EventValue {
            AlbumTab(value = "album_tab"),
            ActivityTab("activity_tab"),
            SettingsTab("settings_tab"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                /**
                 * get("activity_tab") returns ActivityTab.
                 */
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): AlbumTapReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    /**
     * Two entries plus a Boolean for profile_birthdate.
     */
    data class VirtualUserCreationSuccess(
        val referer: VirtualUserCreationReferer,
        val kind: VirtualUserKind,
        val profileBirthdate: Boolean,
    ) : AnalyticsEvent(
        "virtual_user_creation_success",
        *arrayOf(
            "referer" to referer,
            "kind" to kind,
            "profile_birthdate" to profileBirthdate,
        )
    ), TrackableEvent {
        /**
         * Six fixed kinds, including Other as a real entry.
         */
        enum class VirtualUserKind(override var value: String): EventValue {
            Child(value = "child"),
            Pet("pet"),
            Car("car"),
            Grandpa("grandpa"),
            Grandma("grandma"),
            Other("other"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                /**
                 * get("pet") returns Pet.
                 */
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserKind =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }

        /**
         * Same three referers as VirtualUserCreationTapReferer.
         */
        enum class VirtualUserCreationReferer(override var value: String): EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                /**
                 * get("member_list") returns MemberList.
                 */
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserCreationReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    /**
     * Its one parameter is referer.
     */
    data class VirtualUserCreationTap(
        val referer: VirtualUserCreationTapReferer,
    ) : AnalyticsEvent(
        "virtual_user_creation_tap",
        *arrayOf(
            "referer" to referer,
        )
    ), TrackableEvent {
        /**
         * Same three referers as VirtualUserCreationReferer.
         */
        enum class VirtualUserCreationTapReferer(override var value: String): EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                /**
                 * get("other_tab") returns OtherTab.
                 */
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserCreationTapReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    /** The weather location setting (the Today tab's weather): a city chosen, suggested by the location, or cleared. */
    data class WeatherLocation(val referer: Referer, val action: Action, val suggested: Boolean) : AnalyticsEvent(
        "weather_location", "referer" to referer, "action" to action, "suggested" to suggested,
    ), TrackableEvent {
        /**
         * Today is the only referer, a fixed val with no lookup.
         */
        enum class Referer(override val value: String) : EventValue { Today("today") }

        /**
         * Select, Suggest and Delete match the three outcomes in the class doc. They are fixed
         * vals with no fallback entry.
         */
        enum class Action(override val value: String) : EventValue { Select("select"), Suggest("suggest"), Delete("delete") }
    }

    /**
     * Its one parameter is widget_type.
     */
    data class WidgetUpdate(
        val widgetType: WidgetUpdateType
    ) : AnalyticsEvent(
        "widget_update",
        *arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        /**
         * Five widget types. WidgetClickType and WidgetDeleteType repeat the same five.
         */
        enum class WidgetUpdateType(override var value: String) : EventValue {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("app_widget_monthly") returns AppWidgetMonthly.
                 */
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * The click counterpart of WidgetUpdate, with the same key.
     */
    data class WidgetClick(
        val widgetType: WidgetClickType
    ) : AnalyticsEvent(
        "widget_click",
        *arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        /**
         * Same five types as WidgetUpdateType.
         */
        enum class WidgetClickType(override var value: String) : EventValue {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * get("app_widget_white") returns AppWidgetWhite, not AppWidgetWhiteEventOnly,
                 * because the match is exact.
                 */
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    /**
     * The delete counterpart, with the same key.
     */
    data class WidgetDelete(
        val widgetType: WidgetDeleteType
    ) : AnalyticsEvent(
        "widget_delete",
        *arrayOf("widget_type" to widgetType)
    ), TrackableEvent {
        /**
         * Same five types as WidgetUpdateType.
         */
        enum class WidgetDeleteType(override var value: String) : EventValue {

            AppWidgetBlackEventOnly("app_widget_black_event_only"),
            AppWidgetWhiteEventOnly("app_widget_white_event_only"),
            AppWidgetMonthly("app_widget_monthly"),
            AppWidgetBlack("app_widget_black"),
            AppWidgetWhite("app_widget_white"),

            /**
             * Dynamic value for parameters where any string value is acceptable. Does not support an associated constant value.
             */
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Same lookup as the update and click enums.
                 */
                @JvmStatic
                fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }
}
