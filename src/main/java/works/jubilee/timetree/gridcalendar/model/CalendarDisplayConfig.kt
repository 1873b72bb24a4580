/*
 * Holds the grid calendar's display switches and flattens them into an Android Parcel so they can
 * be passed between components. The companion extension builds a config from user settings and
 * rotates the week so it starts on the chosen day. The nested creator rebuilds the object by
 * reading the parcel in the same order that writeToParcel wrote it.
 */
package works.jubilee.timetree.gridcalendar.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

data class CalendarDisplayConfig(
    val showNumWeeks: Boolean = false,
    val showSaturdayColor: Boolean = false,
    val monthlyEventFontSize: FontSize = FontSize.SMALL,
    val shownDaysOfWeek: List<DayOfWeek> = DayOfWeek.entries,
    val showOptionLabel: Boolean = false,
    val showEventsOverflowIcon: Boolean = true,
    val showOutOfMonth: Boolean = true
) : Parcelable {

    /**
     * Throws NoSuchElementException if shownDaysOfWeek is empty; with the default list it returns
     * MONDAY.
     */
    val firstDayOfWeek: DayOfWeek
        get() = shownDaysOfWeek.first()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel format, and createFromParcel reads the same
     * sequence. Adding, removing or reordering a write without changing the reader shifts every
     * later value. Booleans are written as the ints 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showNumWeeks) 1 else 0)
        dest.writeInt(if (showSaturdayColor) 1 else 0)
        dest.writeString(monthlyEventFontSize.name)
        // The count goes first so the reader knows how many day names follow.
        dest.writeInt(shownDaysOfWeek.size)
        shownDaysOfWeek.forEach {
            dest.writeString(it.name)
        }
        dest.writeInt(if (showOptionLabel) 1 else 0)
        dest.writeInt(if (showEventsOverflowIcon) 1 else 0)
        dest.writeInt(if (showOutOfMonth) 1 else 0)
    }

    companion object {

        /**
         * showEventsOverflowIcon and showOutOfMonth are not set here, so they keep their default
         * of true; the option label shows when either rokuyo or lunar is on.
         */
        fun UserSettingDomainModel.toCalendarDisplayConfig(): CalendarDisplayConfig {
            return CalendarDisplayConfig(
                showNumWeeks = weekNum,
                showSaturdayColor = saturdayBlueColor,
                monthlyEventFontSize = monthlyEventFontSize,
                shownDaysOfWeek = rotateDaysOfWeek(),
                showOptionLabel = rokuyo || lunar
            )
        }

        // Orders the days of the week so that the list starts at the user's first day of week.
        private fun UserSettingDomainModel.rotateDaysOfWeek(): List<DayOfWeek> {
            return DayOfWeek.entries
                .let { weekDays ->
                    val index = weekDays.indexOf(firstDayOfWeek)
                    // For example, a firstDayOfWeek of SUNDAY gives index 6, so the result is
                    // [SUNDAY] + [MONDAY..SATURDAY]; MONDAY gives index 0 and leaves the list
                    // unchanged.
                    weekDays.subList(index, weekDays.size) + weekDays.subList(0, index)
                }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDisplayConfig> = CalendarDisplayConfigCreator()
    }

    class CalendarDisplayConfigCreator : android.os.Parcelable.Creator<CalendarDisplayConfig> {
        override fun createFromParcel(parcel: Parcel): CalendarDisplayConfig {
            val showNumWeeks = parcel.readInt() != 0
            val showSaturdayColor = parcel.readInt() != 0
            // valueOf matches the enum name back and throws IllegalArgumentException for an
            // unknown name; a null string fails the !! check.
            val monthlyEventFontSize = FontSize.valueOf(parcel.readString()!!)
            val sizeDaysOfWeek = parcel.readInt()
            // The list's capacity is set to the written count, and the days are read back in their
            // written order, so the rotated week survives the round trip.
            val entriesDayOfWeek = ArrayList<DayOfWeek>(sizeDaysOfWeek)
            repeat(sizeDaysOfWeek) {
                entriesDayOfWeek.add(DayOfWeek.valueOf(parcel.readString()!!))
            }
            val showOptionLabel = parcel.readInt() != 0
            val showEventsOverflowIcon = parcel.readInt() != 0
            val showOutOfMonth = parcel.readInt() != 0
            return CalendarDisplayConfig(
                showNumWeeks = showNumWeeks,
                showSaturdayColor = showSaturdayColor,
                monthlyEventFontSize = monthlyEventFontSize,
                shownDaysOfWeek = entriesDayOfWeek,
                showOptionLabel = showOptionLabel,
                showEventsOverflowIcon = showEventsOverflowIcon,
                showOutOfMonth = showOutOfMonth
            )
        }

        override fun newArray(size: Int): Array<CalendarDisplayConfig?> {
            return arrayOfNulls(size)
        }
    }
}
