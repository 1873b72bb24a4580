package works.jubilee.timetree.birthdateinputsuggestion.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.model.EventAttendee

/**
 * Parcelable, so every constructor property, including the private endAt, is written to the
 * parcel. duration is endAt minus startAt in UTC millis, so start and end one day apart give
 * 86_400_000.
 */
@Parcelize
data class IncomingBirthday(
    val calendarId: Long,
    val id: String,
    /**
     * Represents the title of the birthday event.
     */
    val title: CharSequence,
    /**
     * Represents the start date of the event.
     */
    val startAt: LocalDate,
    /**
     * Represents the end date of the event.
     */
    private val endAt: LocalDate,
    /**
     * Represents the event date.
     */
    val date: LocalDate,
    /**
     * Indicates if the event is a recurring event.
     */
    val isRecurrence: Boolean,
    /**
     * The color of the label associated with the birthday event.
     */
    val labelColor: Int,
    /**
     * List of attendees associated with the birthday event.
     */
    val attendees: List<EventAttendee> = emptyList(),
) : Parcelable {
    /**
     * Returns the duration of the event in milliseconds.
     */
    val duration: Long
        get() = endAt.millisInUTC - startAt.millisInUTC
}
