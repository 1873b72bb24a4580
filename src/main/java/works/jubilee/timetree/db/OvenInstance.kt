/*
 * Holds one timed occurrence of an OvenEvent, with its own start and end and an optional latest
 * user comment. Zero and negative ids in the companion mark synthetic rows, and the is* helpers
 * compare id against them. calendarId, eventId and allDay read through to the wrapped event.
 * writeToParcel and OvenInstanceCreator handle the five fields in one order.
 */
package works.jubilee.timetree.db

import android.os.Parcel
import android.os.Parcelable

class OvenInstance(
    var id: Long,
    var startAt: Long,
    var endAt: Long,
    var ovenEvent: OvenEvent,
    var latestUserComment: OvenEventActivity? = null
) : Parcelable {
    /**
     * 繰り返しのベース event かどうか
     *
     * @return `true`: base instance, `false`: 繰り返しによる event
     */
    fun isBaseInstance() : Boolean = startAt == ovenEvent.startAt

    /**
     * For example, id -3 makes both isMemorialday and isMemorialdayWorkday return true, while id
     * -2 makes only isMemorialday true.
     */
    fun isMemorialday(): Boolean = id == TEMP_ID_MEMORIALDAY_HOLIDAY || id == TEMP_ID_MEMORIALDAY_WORKDAY
    fun isMemorialdayWorkday(): Boolean = id == TEMP_ID_MEMORIALDAY_WORKDAY
    fun isRepetitionSummary(): Boolean = id == TEMP_ID_REPETITION_SUMMARY

    val calendarId: Long get() = ovenEvent.calendarId
    /**
     * Gives an empty string when the event has no id, so callers never get null.
     */
    val eventId: String get() = ovenEvent.id ?: ""
    val allDay: Boolean get() = ovenEvent.allDay

    override fun describeContents(): Int = 0

    /**
     * Lists only id and the two times; the wrapped event and the comment are left out.
     */
    override fun toString(): String {
        return """
            id: $id
            startAt: $startAt
            endAt: $endAt
        """.trimIndent()
    }

    /**
     * latestUserComment may be null, and the creator reads it back without a null assertion, while
     * ovenEvent is asserted non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(startAt)
        dest.writeLong(endAt)
        dest.writeParcelable(ovenEvent, flags)
        dest.writeParcelable(latestUserComment, flags)
    }

    internal class OvenInstanceCreator : Parcelable.Creator<OvenInstance> {
        override fun createFromParcel(parcel: Parcel): OvenInstance =
            OvenInstance(
                id = parcel.readLong(),
                startAt = parcel.readLong(),
                endAt = parcel.readLong(),
                ovenEvent = parcel.readParcelable(OvenInstance::class.java.classLoader)!!,
                latestUserComment = parcel.readParcelable(OvenInstance::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<OvenInstance?> = arrayOfNulls(size)
    }

    companion object {
        const val TEMP_ID_OVEN_EVENT: Long = 0
        const val TEMP_ID_LOCAL_EVENT: Long = -1
        /**祝日ItemのID*/
        const val TEMP_ID_MEMORIALDAY_HOLIDAY: Long = -2
        const val TEMP_ID_MEMORIALDAY_WORKDAY: Long = -3
        /**Repetition Summary day ItemのID*/
        const val TEMP_ID_REPETITION_SUMMARY: Long = -4


        @JvmField
        val CREATOR : Parcelable.Creator<OvenInstance> = OvenInstanceCreator()

    }
}
