/*
 * Models each calendar purpose the app can recommend as a parcelable value. One value supplies the
 * string ids for the title, description and bubble texts, the drawable ids for the bubble icons
 * and the background, a PurposeType, and three analytics ids for display, click and create. The
 * sealed base class holds the LocaleInfo and derives the background and the bubble count from
 * abstract members that each subclass fills in. Subclasses pick Asia or global icons and decide
 * isEnabled from locale flags. The companion's values resolves the locale once from a
 * LocaleManager and returns one instance of every subclass in a fixed order; callers then filter
 * by isEnabled and read recommendOnlyOnce.
 */
package works.jubilee.timetree.repository.calendarrecommend

import android.os.Parcelable
import app.resources3.DrawableIds
import kotlinx.parcelize.Parcelize
import app.resources4.StringResources
import works.jubilee.timetree.constant.LocaleInfo
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent.RecommendedCalendarClick.RecommendedCalendarClickId
import works.jubilee.timetree.eventlogger.AnalyticsEvent.RecommendedCalendarCreateClick.RecommendedCalendarCreateClickId
import works.jubilee.timetree.eventlogger.AnalyticsEvent.RecommendedCalendarDisplay.RecommendedCalendarDisplayId

sealed class CalendarRecommend(
    private val localeInfo: LocaleInfo,
    internal val recommendOnlyOnce: Boolean = false
) : Parcelable {

    /**
     * Defaults to true for any locale. Friend, Lover, WorkSchedule and Hobby keep this default,
     * and the other twelve subclasses replace it with a test on isLanguageEn or isLanguageJp.
     */
    open val isEnabled: Boolean = true

    /**
     * Training, Oshi, Diet, AccountBook, Personal and Roommates use calendar_recommend_*_title ids
     * here, while the rest use purpose_* ids.
     */
    abstract val titleStringRes: Int

    abstract val descriptionStringRes: Int

    /**
     * This is a getter rather than a stored val, so it runs only after the subclass has assigned
     * purposeType. A stored val would be initialised inside the base constructor and read
     * purposeType before the subclass initializer had set it. The base's own localeInfo is used
     * here, which is the same object each subclass passes to the super call.
     */
    val backgroundDrawableRes: Int
        get() = purposeType.imageResourceId(localeInfo.isLanguageAsia)

    /**
     * The first two icons are never null. Most subclasses choose an asia* id when
     * localeInfo.isLanguageAsia is true and a global* id otherwise. Training, Oshi, Diet,
     * AccountBook and Personal instead use fixed ids that ignore the locale.
     */
    abstract val bubbleIconDrawableRes1: Int

    abstract val bubbleIconDrawableRes2: Int

    /**
     * Null in every two-bubble subclass. Family, Friend, Lover, WorkSchedule, SchoolEvent,
     * Personal and Roommates supply both a third icon and a third text.
     */
    abstract val bubbleIconDrawableRes3: Int?

    abstract val bubbleTextStringRes1: Int

    abstract val bubbleTextStringRes2: Int

    /**
     * isTwoBubbles below is decided by this text id alone, not by bubbleIconDrawableRes3, so the
     * third icon and the third text have to stay in step, as they do in every subclass here. For
     * example, Circle returns null and counts as two bubbles, while Roommates returns an id and
     * counts as three.
     */
    abstract val bubbleTextStringRes3: Int?

    val isTwoBubbles: Boolean get() = bubbleTextStringRes3 == null

    /**
     * Feeds backgroundDrawableRes, so purposes that share a PurposeType share a background for the
     * same locale. Training, Oshi and Diet use HOBBY like Hobby, AccountBook uses FAMILY like
     * Family, Roommates uses FRIENDS like Friend, and Private and Personal both use PRIVATE.
     */
    abstract val purposeType: PurposeType

    /**
     * Each subclass returns, for all three analytics ids, the member named after itself (Circle
     * returns Circle, and so on). A new subclass therefore needs a matching member in each of the
     * three id types.
     */
    abstract val displayEventTypeValue: RecommendedCalendarDisplayId

    abstract val clickEventTypeValue: RecommendedCalendarClickId

    abstract val createEventTypeValue: RecommendedCalendarCreateClickId

    /**
     * Offered with recommendOnlyOnce true, shown for every language except English, and laid out
     * with two bubbles.
     */
    @Parcelize
    class Circle(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        /**
         * A stored val, so it is evaluated once at construction from the LocaleInfo passed in. An
         * instance keeps that answer, and values has to be called again to reflect a different
         * locale.
         */
        override val isEnabled: Boolean = !localeInfo.isLanguageEn

        override val titleStringRes: Int = StringResources.purpose_circle

        override val descriptionStringRes: Int = StringResources.calendar_purpose_circle_description

        /**
         * In getter form the when runs on every read. Because localeInfo is a val, an instance
         * gets the same id on each read as long as isLanguageAsia answers the same way.
         */
        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia1_takuya
                else -> DrawableIds.global1_james
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia1_miho
                else -> DrawableIds.global1_luna
            }

        /**
         * Null here together with bubbleTextStringRes3 makes isTwoBubbles true.
         */
        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_circle_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_circle_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = PurposeType.CIRCLE

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Circle

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Circle

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Circle
    }

    /**
     * Enabled only when isLanguageJp is true. Circle, Work, Lesson, SchoolEvent and Private are
     * instead enabled for every language that is not English.
     */
    @Parcelize
    class Family(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val isEnabled = localeInfo.isLanguageJp

        override val titleStringRes = StringResources.purpose_family

        override val descriptionStringRes = StringResources.calendar_purpose_family_description

        /**
         * In initializer form the when runs once, when the instance is built, including when it is
         * re-created from a parcel. Circle uses the getter form instead, which runs the when on
         * every read.
         */
        override val bubbleIconDrawableRes1 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia3_steve
            else -> DrawableIds.global3_ethan
        }

        override val bubbleIconDrawableRes2 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
            else -> DrawableIds.global3_olivia
        }

        /**
         * Makes the same Asia-or-global choice as the second icon, so both resolve to asia3_erika
         * or both to global3_olivia.
         */
        override val bubbleIconDrawableRes3 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
            else -> DrawableIds.global3_olivia
        }

        override val bubbleTextStringRes1 = StringResources.calendar_recommend_family_bubble1

        override val bubbleTextStringRes2 = StringResources.calendar_recommend_family_bubble2

        override val bubbleTextStringRes3 = StringResources.calendar_recommend_family_bubble3

        override val purposeType: PurposeType = PurposeType.FAMILY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Family

        override val clickEventTypeValue = RecommendedCalendarClickId.Family

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Family
    }

    /**
     * Keeps the default isEnabled, so it is offered for every locale, with three bubbles.
     */
    @Parcelize
    class Friend(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val titleStringRes: Int = StringResources.purpose_friend

        override val descriptionStringRes: Int = StringResources.calendar_purpose_friend_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia1_miho
                else -> DrawableIds.global1_luna
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
                else -> DrawableIds.global2_mia
            }

        override val bubbleIconDrawableRes3: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
                else -> DrawableIds.global3_olivia
            }

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_friend_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_friend_bubble2

        override val bubbleTextStringRes3: Int = StringResources.calendar_recommend_friend_bubble3

        /**
         * The fully qualified name refers to the same PurposeType imported at the top; the
         * subclasses below use the same form.
         */
        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.FRIENDS

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Friend

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Friend

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Friend
    }

    /**
     * Enabled for every locale. The first and third icons make the same choice, asia2_satoshi or
     * global2_lucas.
     */
    @Parcelize
    class Lover(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val titleStringRes: Int = StringResources.purpose_lover

        override val descriptionStringRes: Int = StringResources.calendar_purpose_lover_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_satoshi
                else -> DrawableIds.global2_lucas
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
                else -> DrawableIds.global2_mia
            }

        override val bubbleIconDrawableRes3: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_satoshi
                else -> DrawableIds.global2_lucas
            }

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_lover_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_lover_bubble2

        override val bubbleTextStringRes3: Int = StringResources.calendar_recommend_lover_bubble3

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.LOVER

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Lover

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Lover

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Lover
    }

    /**
     * Hidden when isLanguageEn is true and shown for any other language, with two bubbles.
     */
    @Parcelize
    class Work(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val isEnabled = !localeInfo.isLanguageEn

        override val titleStringRes: Int = StringResources.purpose_work

        override val descriptionStringRes: Int = StringResources.calendar_purpose_work_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia3_steve
                else -> DrawableIds.global3_ethan
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
                else -> DrawableIds.global3_olivia
            }

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_work_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_work_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.WORK

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Work

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Work

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Work
    }

    /**
     * Enabled for every locale, with three bubbles. It uses WORK_SCHEDULE rather than Work's WORK,
     * so the two do not share a PurposeType.
     */
    @Parcelize
    class WorkSchedule(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val titleStringRes: Int = StringResources.purpose_work_schedule

        override val descriptionStringRes: Int = StringResources.calendar_purpose_work_schedule_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia1_miho
                else -> DrawableIds.global1_luna
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
                else -> DrawableIds.global2_mia
            }

        override val bubbleIconDrawableRes3: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia1_takuya
                else -> DrawableIds.global1_james
            }

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_work_schedule_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_work_schedule_bubble2

        override val bubbleTextStringRes3: Int = StringResources.calendar_recommend_work_schedule_bubble3

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.WORK_SCHEDULE

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.WorkSchedule

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.WorkSchedule

        override val createEventTypeValue: RecommendedCalendarCreateClickId =
            RecommendedCalendarCreateClickId.WorkSchedule
    }

    @Parcelize
    class Lesson(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        /**
         * Same English-only exclusion as Circle and Work.
         */
        override val isEnabled: Boolean = !localeInfo.isLanguageEn

        override val titleStringRes: Int = StringResources.purpose_lesson

        override val descriptionStringRes: Int = StringResources.calendar_purpose_lesson_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia3_steve
                else -> DrawableIds.global3_ethan
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
                else -> DrawableIds.global3_olivia
            }

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_lesson_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_lesson_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.LESSON

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Lesson

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Lesson
        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Lesson
    }

    /**
     * Hidden for English. All three icons are chosen once at construction rather than in getters.
     */
    @Parcelize
    class SchoolEvent(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val isEnabled = !localeInfo.isLanguageEn

        override val titleStringRes = StringResources.purpose_school_event

        override val descriptionStringRes = StringResources.calendar_purpose_school_event_description

        override val bubbleIconDrawableRes1 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia1_miho
            else -> DrawableIds.global1_luna
        }

        override val bubbleIconDrawableRes2 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
            else -> DrawableIds.global2_mia
        }

        override val bubbleIconDrawableRes3 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia1_takuya
            else -> DrawableIds.global1_james
        }

        override val bubbleTextStringRes1 = StringResources.calendar_recommend_school_event_bubble1

        override val bubbleTextStringRes2 = StringResources.calendar_recommend_school_event_bubble2

        override val bubbleTextStringRes3 = StringResources.calendar_recommend_school_event_bubble3

        override val purposeType = works.jubilee.timetree.constant.PurposeType.SCHOOL_EVENT

        override val displayEventTypeValue = RecommendedCalendarDisplayId.SchoolEvent

        override val clickEventTypeValue = RecommendedCalendarClickId.SchoolEvent

        override val createEventTypeValue = RecommendedCalendarCreateClickId.SchoolEvent
    }

    /**
     * Enabled for every locale. Training, Oshi and Diet reuse its HOBBY PurposeType and so get the
     * same backgroundDrawableRes for the same locale.
     */
    @Parcelize
    class Hobby(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val titleStringRes: Int = StringResources.purpose_hobby

        override val descriptionStringRes: Int = StringResources.calendar_purpose_hobby_description

        override val bubbleIconDrawableRes1: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_satoshi
                else -> DrawableIds.global2_lucas
            }

        override val bubbleIconDrawableRes2: Int
            get() = when {
                localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
                else -> DrawableIds.global2_mia
            }

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_hobby_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_hobby_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.HOBBY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Hobby

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Hobby

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Hobby
    }

    /**
     * The super call passes no recommendOnlyOnce, so it takes the base default of false, as Oshi,
     * Diet, AccountBook, Personal and Roommates also do. It is enabled only when isLanguageJp is
     * true.
     */
    @Parcelize
    class Training(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        override val isEnabled: Boolean = localeInfo.isLanguageJp

        override val titleStringRes: Int = StringResources.calendar_recommend_training_title

        override val descriptionStringRes: Int = StringResources.calendar_recommend_training_description

        /**
         * Fixed ids with no locale switch; both bubbles use asia3_steve.
         */
        override val bubbleIconDrawableRes1: Int = DrawableIds.asia3_steve

        override val bubbleIconDrawableRes2: Int = DrawableIds.asia3_steve

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_training_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_training_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.HOBBY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Training

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Training

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Training
    }

    /**
     * Follows the same pattern as Training: recommendOnlyOnce is false, it is enabled only for
     * isLanguageJp, its Asia icons are fixed, and it uses the HOBBY background.
     */
    @Parcelize
    class Oshi(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        override val isEnabled: Boolean = localeInfo.isLanguageJp

        override val titleStringRes: Int = StringResources.calendar_recommend_oshi_title

        override val descriptionStringRes: Int = StringResources.calendar_recommend_oshi_description

        override val bubbleIconDrawableRes1: Int = DrawableIds.asia3_erika

        override val bubbleIconDrawableRes2: Int = DrawableIds.asia1_miho

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_oshi_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_oshi_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.HOBBY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Oshi

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Oshi

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Oshi
    }

    /**
     * Enabled only for isLanguageJp. Both bubbles show asia3_erika, and the background comes from
     * HOBBY.
     */
    @Parcelize
    class Diet(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        override val isEnabled: Boolean = localeInfo.isLanguageJp

        override val titleStringRes: Int = StringResources.calendar_recommend_diet_title

        override val descriptionStringRes: Int = StringResources.calendar_recommend_diet_description

        override val bubbleIconDrawableRes1: Int = DrawableIds.asia3_erika

        override val bubbleIconDrawableRes2: Int = DrawableIds.asia3_erika

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_diet_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_diet_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.HOBBY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Diet

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Diet

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Diet
    }

    /**
     * Enabled only for isLanguageJp, with two fixed asia3_erika icons. Its background comes from
     * PurposeType.FAMILY, so for the same locale it matches Family's background.
     */
    @Parcelize
    class AccountBook(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        override val isEnabled: Boolean = localeInfo.isLanguageJp

        override val titleStringRes: Int = StringResources.calendar_recommend_account_book_title

        override val descriptionStringRes: Int = StringResources.calendar_recommend_account_book_description

        override val bubbleIconDrawableRes1: Int = DrawableIds.asia3_erika

        override val bubbleIconDrawableRes2: Int = DrawableIds.asia3_erika

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_account_book_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_account_book_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.FAMILY

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.AccountBook

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.AccountBook
        override val createEventTypeValue: RecommendedCalendarCreateClickId =
            RecommendedCalendarCreateClickId.AccountBook
    }

    /**
     * Private tests !isLanguageEn and Personal tests isLanguageEn. For any one LocaleInfo, exactly
     * one of the two PRIVATE-purpose entries in values is enabled. Private is also
     * recommendOnlyOnce, while Personal is not.
     */
    @Parcelize
    class Private(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo, recommendOnlyOnce = true) {
        override val isEnabled = !localeInfo.isLanguageEn

        override val titleStringRes = StringResources.purpose_private

        override val descriptionStringRes = StringResources.calendar_purpose_private_description

        /**
         * Both icons resolve to the same id, asia2_mela or global2_mia, once at construction.
         */
        override val bubbleIconDrawableRes1 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
            else -> DrawableIds.global2_mia
        }

        override val bubbleIconDrawableRes2 = when {
            localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
            else -> DrawableIds.global2_mia
        }

        override val bubbleIconDrawableRes3: Int? = null

        override val bubbleTextStringRes1 = StringResources.calendar_recommend_private_bubble1

        override val bubbleTextStringRes2 = StringResources.calendar_recommend_private_bubble2

        override val bubbleTextStringRes3: Int? = null

        override val purposeType = works.jubilee.timetree.constant.PurposeType.PRIVATE

        override val displayEventTypeValue = RecommendedCalendarDisplayId.Private

        override val clickEventTypeValue = RecommendedCalendarClickId.Private

        override val createEventTypeValue = RecommendedCalendarCreateClickId.Private
    }

    /**
     * Enabled only when isLanguageEn is true. Its three bubbles all use the fixed global1_luna
     * icon, whatever the value of isLanguageAsia.
     */
    @Parcelize
    class Personal(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        override val isEnabled = localeInfo.isLanguageEn

        override val titleStringRes = StringResources.calendar_recommend_personal_title

        override val descriptionStringRes = StringResources.calendar_recommend_personal_description

        override val bubbleIconDrawableRes1 = DrawableIds.global1_luna

        override val bubbleIconDrawableRes2 = DrawableIds.global1_luna

        override val bubbleIconDrawableRes3 = DrawableIds.global1_luna

        override val bubbleTextStringRes1 = StringResources.calendar_recommend_personal_bubble1

        override val bubbleTextStringRes2 = StringResources.calendar_recommend_personal_bubble2

        override val bubbleTextStringRes3 = StringResources.calendar_recommend_personal_bubble3

        override val purposeType = works.jubilee.timetree.constant.PurposeType.PRIVATE

        override val displayEventTypeValue = RecommendedCalendarDisplayId.Personal

        override val clickEventTypeValue = RecommendedCalendarClickId.Personal
        override val createEventTypeValue = RecommendedCalendarCreateClickId.Personal
    }

    @Parcelize
    class Roommates(
        private val localeInfo: LocaleInfo
    ) : CalendarRecommend(localeInfo) {
        /**
         * Enabled for Japanese or English. When isLanguageJp and isLanguageEn are both false, this
         * evaluates to false and the entry is hidden.
         */
        override val isEnabled: Boolean = localeInfo.isLanguageJp || localeInfo.isLanguageEn

        override val titleStringRes: Int = StringResources.calendar_recommend_roommates_title

        override val descriptionStringRes: Int = StringResources.calendar_recommend_roommates_description

        /**
         * This block-body getter behaves like the expression getters above: the when is evaluated
         * on each read.
         */
        override val bubbleIconDrawableRes1: Int
            get() {
                return when {
                    localeInfo.isLanguageAsia -> DrawableIds.asia3_erika
                    else -> DrawableIds.global3_olivia
                }
            }

        override val bubbleIconDrawableRes2: Int
            get() {
                return when {
                    localeInfo.isLanguageAsia -> DrawableIds.asia2_mela
                    else -> DrawableIds.global2_mia
                }
            }

        override val bubbleIconDrawableRes3: Int
            get() {
                return when {
                    localeInfo.isLanguageAsia -> DrawableIds.asia1_miho
                    else -> DrawableIds.global1_luna
                }
            }

        override val bubbleTextStringRes1: Int = StringResources.calendar_recommend_roommates_bubble1

        override val bubbleTextStringRes2: Int = StringResources.calendar_recommend_roommates_bubble2

        override val bubbleTextStringRes3: Int = StringResources.calendar_recommend_roommates_bubble3

        /**
         * Shares FRIENDS with Friend, so the two get the same background for the same locale.
         */
        override val purposeType: PurposeType = works.jubilee.timetree.constant.PurposeType.FRIENDS

        override val displayEventTypeValue: RecommendedCalendarDisplayId = RecommendedCalendarDisplayId.Roommates

        override val clickEventTypeValue: RecommendedCalendarClickId = RecommendedCalendarClickId.Roommates

        override val createEventTypeValue: RecommendedCalendarCreateClickId = RecommendedCalendarCreateClickId.Roommates
    }

    /**
     * The only place in this file that builds the full set of purposes.
     */
    companion object {
        /**
         * Builds one LocaleInfo and hands that same object to every instance, so all sixteen agree
         * on the locale flags. It returns every subclass, enabled or not. Each call creates new
         * objects, and since these classes do not override equals, instances from two separate
         * calls are never equal to each other.
         */
        fun values(localeManager: LocaleManager): List<CalendarRecommend> {
            // with(LocaleInfo) makes LocaleInfo the receiver scope, so the toLocaleInfo extension
            // declared inside it can be called on localeManager.
            val localeInfo = with(LocaleInfo) { localeManager.toLocaleInfo() }
            // Callers receive the purposes in this order, and Kotlin's filter preserves it. For
            // example, for an English LocaleInfo where isLanguageJp is false, filtering by
            // isEnabled leaves Roommates, Lover, Friend, WorkSchedule, Hobby and Personal, in that
            // order.
            return listOf(
                Diet(localeInfo),
                Training(localeInfo),
                Oshi(localeInfo),
                AccountBook(localeInfo),
                Roommates(localeInfo),
                Family(localeInfo),
                Private(localeInfo),
                Lover(localeInfo),
                Work(localeInfo),
                Friend(localeInfo),
                WorkSchedule(localeInfo),
                Lesson(localeInfo),
                SchoolEvent(localeInfo),
                Circle(localeInfo),
                Hobby(localeInfo),
                Personal(localeInfo)
            )
        }
    }
}
