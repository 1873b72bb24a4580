/*
 * Models one dated day-count entry and renders it as localized text for a list row or a
 * notification. Each variant carries the event title and, except EventStartDate, one number (a
 * repeat count, an age, or a day, week, month or year offset). The two methods pass that number to
 * a string resource as text, via toString, together with the title. Callers choose the variant and
 * the number; nothing here checks them. The Before variants take the absolute value of their
 * offset before formatting, while the After variants format theirs unchanged.
 */
package works.jubilee.timetree.features.daycount

import android.content.Context
import app.resources4.StringResources
import kotlin.math.abs

/**
 * Sealed, so a when over DayCountItem must cover every variant. Each data class overrides
 * eventTitle with its own constructor property, so the title counts toward equals and hashCode
 * along with the count or offset.
 */
sealed class DayCountItem(open val eventTitle: String) {
    /**
     * 2000回目
     */
    data class Repeat(override val eventTitle: String, private val count: Int) :
        DayCountItem(eventTitle) {
        /**
         * Passes the count first and the title second, so the resource's placeholders must take
         * them in that order; count 2000 becomes the text "2000".
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_count_repeat,
                count.toString(),
                eventTitle,
            )

        /**
         * Uses the same argument order as the list text, count and then title, but reads a
         * different resource.
         */
        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_repeat,
                count.toString(),
                eventTitle,
            )
    }

    /**
     * 22歳の誕生日
     */
    data class Birthday(override val eventTitle: String, private val count: Int) :
        DayCountItem(eventTitle) {
        /**
         * The title is not passed here or in the notification, so two birthdays with different
         * titles render the same text when their counts match, although they are still unequal.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_count_birthday,
                count.toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_birthday,
                count.toString(),
            )
    }

    /**
     * 1日後
     */
    data class AfterDays(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * Only the offset reaches the list text, so an offset of 1 gives the same row for any
         * event.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_after_days,
                offset.toString(),
            )

        /**
         * Passes the title first and then the offset, the reverse of Repeat; every After and
         * Before notification keeps this title-then-number order.
         */
        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_up_daily,
                eventTitle,
                offset.toString(),
            )
    }

    /**
     * 2週間後
     */
    data class AfterWeeks(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * Formats the offset as a count of weeks exactly as given; any conversion from days to
         * weeks happens before the item is built.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_after_weeks,
                offset.toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_up_weekly,
                eventTitle,
                offset.toString(),
            )
    }

    /**
     * 3ヶ月後
     */
    data class AfterMonths(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * Formats the offset as a count of months exactly as given; no sign handling is applied.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_after_months,
                offset.toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_up_monthly,
                eventTitle,
                offset.toString(),
            )
    }

    /**
     * 4年後
     */
    data class AfterYears(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * Formats the offset as a count of years exactly as given, so a value of 4 renders as "4".
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_after_years,
                offset.toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_up_yearly,
                eventTitle,
                offset.toString(),
            )
    }

    /**
     * イベント開始日（本日）
     */
    data class EventStartDate(override val eventTitle: String) : DayCountItem(eventTitle) {
        /**
         * Returns the title as is, with no resource lookup, so context goes unused on this path.
         */
        override fun getListText(context: Context): String = eventTitle

        /**
         * Takes only the title, because the event day has no offset to show.
         */
        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_up_today,
                eventTitle,
            )
    }

    /**
     * 1日前
     */
    data class BeforeDays(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * abs drops the sign, so an offset of -3 renders as "3", and +3 renders the same way.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_before_days,
                abs(offset).toString(),
            )

        /**
         * Shows the same absolute value as the list text, after the title.
         */
        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_down_daily,
                eventTitle,
                abs(offset).toString(),
            )
    }

    /**
     * 2週間前
     */
    data class BeforeWeeks(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * Like BeforeDays, an offset of -2 renders as "2" weeks.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_before_weeks,
                abs(offset).toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_down_weekly,
                eventTitle,
                abs(offset).toString(),
            )
    }

    /**
     * 3ヶ月前
     */
    data class BeforeMonths(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * A negative month offset renders as its positive magnitude.
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_before_months,
                abs(offset).toString(),
            )

        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_down_monthly,
                eventTitle,
                abs(offset).toString(),
            )
    }

    /**
     * 4年前
     */
    data class BeforeYears(override val eventTitle: String, private val offset: Int) :
        DayCountItem(eventTitle) {
        /**
         * abs makes -4 and 4 render identically as "4".
         */
        override fun getListText(context: Context): String =
            context.getString(
                StringResources.day_count_list_before_years,
                abs(offset).toString(),
            )

        /**
         * Uses the yearly count-down resource with the title first and the absolute offset second.
         */
        override fun getNotificationText(context: Context): String =
            context.getString(
                StringResources.day_count_notification_count_down_yearly,
                eventTitle,
                abs(offset).toString(),
            )
    }

    /**
     * テキストリストに表示するテキストを取得する
     */
    abstract fun getListText(context: Context): String

    /**
     * 通知に表示するテキストを取得する
     */
    abstract fun getNotificationText(context: Context): String
}
