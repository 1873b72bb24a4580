/*
 * Holds deserialized content (a regular image, an optional birthday image and date, upcoming
 * events and an availability status) and picks what to show at a given moment. getImage uses
 * isBirthday to choose between the two images, and getEvent scans nextEvents for the first event
 * that has not yet ended. The two factories build empty instances that differ only in status.
 */
package domain.syvemex.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import domain.publiccalendarwidget.model.InstantAsStringSerializer
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.datetime.toEndAt
import works.jubilee.timetree.core.datetime.toEpochDay

@Serializable
data class SyveMexContentModel(
    val image: SyveMexContentModel.Image?,
    val birthdayImage: SyveMexContentModel.Image?,
    @Contextual val birthday: LocalDate?,
    val nextEvents: List<SyveMexContentModel.Event>?,
    val status: SyveMexContentModel.Status
) {

    @Serializable
    data class Image(
        val id: String,
        val filePath: String,
        val audioUrl: String?
    ) {
        fun existsAudio(): Boolean = audioUrl != null
    }

    enum class Status(val value: Int) {
        AVAILABLE(0),
        UNAVAILABLE(1)
    }

    @Serializable
    data class Event(
        val eventId: String,
        val calendarId: Long,
        val title: String,
        @Serializable(with = InstantAsStringSerializer::class)
        val startAt: Instant,
        @Serializable(with = InstantAsStringSerializer::class)
        val endAt: Instant,
        val isAllDay: Boolean
    ) {
        // All-day events end at the end of their day in UTC.
        val endAtCorrectedForIsAllDay: Long
            get() {
                return if (isAllDay) {
                    endAt.toEpochDay(ZoneOffset.UTC).toEndAt(ZoneOffset.UTC)
                } else {
                    endAt.toEpochMilli()
                }
            }
    }

    /**
     * Returns the first event in list order whose end is later than now, so the list's ordering
     * decides the result; null when nextEvents is null or all events have ended. All-day ends are
     * compared with now read as a UTC wall-clock time, to match their UTC day end, while timed
     * events use now in the given zone.
     */
    fun getEvent(now: LocalDateTime, zone: ZoneId): Event? {
        return nextEvents?.find {
            if (it.isAllDay) {
                it.endAtCorrectedForIsAllDay > now.millisInUTC
            } else {
                it.endAtCorrectedForIsAllDay > now.atZone(zone).millis
            }
        }
    }

    fun isBirthday(now: LocalDate): Boolean {
        if (birthday == null) {
            return false
        }
        // The strict isBefore means a birthday equal to today returns false. withYear clamps Feb
        // 29 to Feb 28 in non-leap years, so such a birthday matches on Feb 28.
        return birthday.isBefore(now) && birthday.withYear(now.year).isEqual(now)
    }

    fun getImage(now: LocalDateTime): Image? {
        return if (isBirthday(now.toLocalDate())) {
            // Falls back to the regular image when no birthday image is set.
            birthdayImage ?: image
        } else {
            image
        }
    }
    
    companion object {
        fun createNoContent(): SyveMexContentModel {
            return SyveMexContentModel(
                image = null,
                birthdayImage = null,
                birthday = null,
                nextEvents = null,
                status = Status.AVAILABLE
            )
        }

        fun createUnavailable(): SyveMexContentModel {
            return SyveMexContentModel(
                image = null,
                birthdayImage = null,
                birthday = null,
                nextEvents = null,
                status = Status.UNAVAILABLE
            )
        }
    }
}
