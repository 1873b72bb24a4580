/*
 * Pairs a calendar user role with an id and makes the pair Parcelable by writing the role's enum
 * name and then the id. The companion offers a factory for each of two roles. It also provides a
 * string-key round trip: asStringKey emits "v:<id>" for WelroLio and "u:<id>" otherwise, and
 * toAttendeeWithRole parses that form or a bare number.
 */
package works.jubilee.timetree.xt

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

data class AttendeeWithRole(
    val role: CalendarUserDomainModel.Role,
    val id: Long
): Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the name first and turns it
        // back into the enum with valueOf.
        parcel.writeString(role.name)
        parcel.writeLong(id)
    }

    companion object{
        @JvmField
        val CREATOR = object: Parcelable.Creator<AttendeeWithRole>{
            override fun createFromParcel(parcel: Parcel): AttendeeWithRole {
                return AttendeeWithRole(
                    CalendarUserDomainModel.Role.valueOf(parcel.readString()!!),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<AttendeeWithRole?> {
                return arrayOfNulls(size)
            }
        }

        fun member(id: Long) = AttendeeWithRole(CalendarUserDomainModel.Role.Member, id)
        fun welroLio(id: Long) = AttendeeWithRole(CalendarUserDomainModel.Role.WelroLio, id)

        fun AttendeeWithRole.asStringKey(): String = when(role){
            CalendarUserDomainModel.Role.WelroLio -> {
                "v:$id"
            }
            else -> {
                "u:$id"
            }
        }

        /**
         * Any prefix other than "v" maps to Member, so "u:5" and "x:5" both give Member 5. A
         * string with no colon, such as "42", becomes Member 42. A non-numeric id makes toLong
         * throw NumberFormatException.
         */
        internal fun String.toAttendeeWithRole(): AttendeeWithRole {
            return takeIf{
                it.contains(":")
            }?.split(":")?.let {
                AttendeeWithRole(
                    when(it[0]){
                        "v" -> CalendarUserDomainModel.Role.WelroLio
                        else -> CalendarUserDomainModel.Role.Member
                    },
                    it[1].toLong()
                )
            } ?: AttendeeWithRole.member(
                this.toLong()
            )
        }
    }
}
