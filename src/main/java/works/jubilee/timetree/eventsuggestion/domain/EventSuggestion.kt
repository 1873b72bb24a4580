/*
 * Holds one suggested event's title, time span, zone and display data, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * EventSuggestionCreator reads them back in that same order, so the two must change together.
 * daysUntil measures calendar days to the start in the event's own zone.
 */
package works.jubilee.timetree.eventsuggestion.domain

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.core.datetime.atStartOfDay

data class EventSuggestion(
    val title: CharSequence,
    val startAt: Instant,
    val endAt: Instant,
    val zoneId: ZoneId,
    val numDaysSinceLastEvent: Int = 0,
    val label: Int = 0,
    val localLabelId: String? = null,
    val isAllDay: Boolean,
    val eventDisplayTime: String,
    val isLocal: Boolean = false
) : Parcelable {

    /**
     * Counts calendar-date boundaries in zoneId, not 24-hour spans. With UTC, atInstant at 23:00
     * on day 1 and startAt at 01:00 on day 2 gives 1. The result is negative when the start is
     * earlier.
     */
    fun daysUntil(atInstant: Instant): Int {
        val zonedAtInstant = atInstant.atZone(zoneId)
        return ChronoUnit.DAYS.between(zonedAtInstant.toLocalDate(), startAt.atZone(zoneId).toLocalDate())
            .toInt()
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "$title: $startAt-$endAt"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // TextUtils.writeToParcel keeps the title's spans, and CHAR_SEQUENCE_CREATOR restores them
        // on read.
        TextUtils.writeToParcel(title, dest, flags)
        dest.writeSerializable(startAt)
        dest.writeSerializable(endAt)
        dest.writeSerializable(zoneId)
        dest.writeInt(numDaysSinceLastEvent)
        dest.writeInt(label)
        // localLabelId may be null; it is written as a null string and read back as null.
        dest.writeString(localLabelId)
        // Booleans are written as 1 or 0 and read back as nonzero checks.
        dest.writeInt(if (isAllDay) 1 else 0)
        dest.writeString(eventDisplayTime)
        dest.writeInt(if (isLocal) 1 else 0)
    }

    class EventSuggestionCreator : Parcelable.Creator<EventSuggestion> {
        override fun createFromParcel(parcel: Parcel): EventSuggestion {
            // Arguments are positional and must follow the exact write order. eventDisplayTime is
            // non-null, so its readString result is asserted with !!.
            return EventSuggestion(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as ZoneId,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EventSuggestion?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventSuggestion> = EventSuggestionCreator()
    }
}
