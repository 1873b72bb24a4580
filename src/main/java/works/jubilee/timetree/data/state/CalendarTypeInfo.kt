/*
 * Pairs every CalendarViewType with the string resource for its title and the drawable resources
 * for its selected and unselected icons. The companion object builds the whole table once, on
 * first use, with an exhaustive when over every enum entry. calendarTypeInfo reads from that
 * table, and calendarTypes keeps only the enabled types, in enum order. isPremiumFeature reads
 * through to the view type itself.
 */
package works.jubilee.timetree.data.state

import app.resources3.DrawableIds as Drawables
import app.resources4.StringResources as Strings

/**
 * Class to convert the view type value to a title, text, selection icon and non-selection icon information.
 *
 */
data class CalendarTypeInfo(
    val calendarType: CalendarViewType,
    val title: Int,
    val titleString: String? = null,
    val selectedIcon: Int,
    val unselectedIcon: Int,
) {

    /**
     * This is declared outside the constructor, so equals, hashCode and copy ignore it, and it
     * always follows calendarType.
     */
    val isPremiumFeature: Boolean
        get() = calendarType.isPremiumFeature

    companion object {

        /**
         * groupBy { it } gives each view type a one-element list, which mapValues replaces with
         * its info. Because the when has no else branch, a new CalendarViewType will not compile
         * until a branch is added here.
         */
        private val entries = CalendarViewType.entries.groupBy { it }.mapValues { (key, _) ->
            when (key) {
                CalendarViewType.MONTHLY ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_monthly,
                        null,
                        Drawables.ic_menu_calendar_monthly_on,
                        Drawables.ic_menu_calendar_monthly_off,
                    )

                // Shares its title and icons with WEEKLY, so only calendarType tells the two
                // apart.
                CalendarViewType.WEEKLY_VERTICAL ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_weekly,
                        null,
                        Drawables.ic_menu_calendar_weekly_on,
                        Drawables.ic_menu_calendar_weekly_off,
                    )

                // Reuses the weekly icons but has its own title.
                CalendarViewType.TWO_WEEKS ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_style_menu_2_week,
                        null,
                        Drawables.ic_menu_calendar_weekly_on,
                        Drawables.ic_menu_calendar_weekly_off,
                    )

                CalendarViewType.WEEKLY ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_weekly,
                        null,
                        Drawables.ic_menu_calendar_weekly_on,
                        Drawables.ic_menu_calendar_weekly_off,
                    )

                CalendarViewType.SUMMARY ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_summary,
                        null,
                        Drawables.ic_menu_calendar_list_on,
                        Drawables.ic_menu_calendar_list_off,
                    )

                CalendarViewType.VERTICAL_1D ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_vertical_1day,
                        null,
                        Drawables.ic_menu_calendar_vertical_on,
                        Drawables.ic_menu_calendar_vertical_off,
                    )

                CalendarViewType.VERTICAL_3D ->
                    CalendarTypeInfo(
                        key,
                        Strings.calendar_settings_calendar_type_vertical_3day,
                        null,
                        Drawables.ic_menu_calendar_vertical_on,
                        Drawables.ic_menu_calendar_vertical_off,
                    )
            }
        }

        /**
         * This must stay below entries, because companion properties initialize in order and
         * calendarTypeInfo would otherwise read entries before it is set.
         */
        val calendarTypes = CalendarViewType.entries
            .filter(CalendarViewType::isEnabled)
            .map { calendarTypeInfo(it) }

        /**
         * Every enum entry is a key, so getValue always finds a value.
         */
        fun calendarTypeInfo(calendarType: CalendarViewType): CalendarTypeInfo =
            entries.getValue(calendarType)
    }
}
