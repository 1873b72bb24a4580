/*
 * Models the rows of a calendar selection list as a sealed hierarchy, each row carrying a view
 * type. The rows are the app's own calendars, a permission row, and device calendars grouped under
 * account headers. Every kind except the permission row is Parcelable, and each parcel constructor
 * reads fields in the order its writeToParcel wrote them.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.accounts.Account
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarInfo

sealed class CalendarSelectItem(open val viewType: Int) {

    data class OvenCalendarItem(val ovenCalendar: OvenCalendar) : CalendarSelectItem(TYPE_OVEN_CALENDAR),
        Parcelable {
        /**
         * The !! throws if a null calendar was written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(OvenCalendarItem::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(ovenCalendar, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so it becomes the static CREATOR field that Parcelable
         * lookup reads.
         */
        companion object CREATOR : Parcelable.Creator<OvenCalendarItem> {
            override fun createFromParcel(parcel: Parcel): OvenCalendarItem {
                return OvenCalendarItem(parcel)
            }

            override fun newArray(size: Int): Array<OvenCalendarItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This row is a singleton, is not Parcelable and carries no data.
     */
    data object PermissionItem : CalendarSelectItem(TYPE_PERMISSION) {
        override fun toString(): String = "Permission"
    }

    abstract class LocalCalendar(override val viewType: Int) : CalendarSelectItem(viewType), Parcelable

    /**
     * isCollapsed is a var so a header can be toggled in place, and because it is part of equals
     * and hashCode, toggling it changes equality.
     */
    @SuppressLint("ImmutableDataClassRule")
    data class LocalCalendarHeader @JvmOverloads constructor(
        val account: Account,
        val calendarItems: List<LocalCalendarItem> = listOf(),
        var isCollapsed: Boolean = false
    ) :
        LocalCalendar(TYPE_LOCAL_CALENDAR_HEADER) {

        // Items are written inline by their own writeToParcel, so they are read back through their creator
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(LocalCalendarHeader::class.java.classLoader)!!,
            MutableList(parcel.readInt()) { LocalCalendarItem.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0
        )

        /**
         * The order is account, item count, the items, then the flag, which the parcel constructor
         * relies on.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeParcelable(account, flags)
            // The count comes first so the reader knows how many items to rebuild; with two items
            // it writes 2, then both items, then the flag.
            writeInt(calendarItems.size)
            calendarItems.forEach {
                it.writeToParcel(dest, flags)
            }
            // The Boolean is stored as 1 or 0 and read back as != 0.
            writeInt(if (isCollapsed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<LocalCalendarHeader> {
                    override fun createFromParcel(parcel: Parcel): LocalCalendarHeader = LocalCalendarHeader(parcel)

                    override fun newArray(size: Int): Array<LocalCalendarHeader?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class LocalCalendarItem(val account: Account, val importableCalendar: CalendarInfo) :
        LocalCalendar(TYPE_LOCAL_CALENDAR_ITEM) {

        constructor(parcel: Parcel) : this(
            parcel.readParcelable(LocalCalendarItem::class.java.classLoader)!!,
            parcel.readValue(LocalCalendarItem::class.java.classLoader) as CalendarInfo
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeParcelable(account, flags)
            // writeValue writes a type tag with the value, and on reading, the cast throws if the
            // stored value is not a CalendarInfo.
            writeValue(importableCalendar)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<LocalCalendarItem> {
                    override fun createFromParcel(parcel: Parcel): LocalCalendarItem = LocalCalendarItem(parcel)

                    override fun newArray(size: Int): Array<LocalCalendarItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        /**
         * These are the viewType values that separate the row kinds.
         */
        const val TYPE_OVEN_CALENDAR = 0
        const val TYPE_PERMISSION = 2
        const val TYPE_LOCAL_CALENDAR_HEADER = 4
        const val TYPE_LOCAL_CALENDAR_ITEM = 5
    }
}
