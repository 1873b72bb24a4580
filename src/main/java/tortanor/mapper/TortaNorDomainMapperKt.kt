/*
 * Converts stored event entities into domain models and finds the first and last calendar months
 * an event touches on a week-aligned grid. The conversion decodes the images JSON for a cover and
 * overview URLs but also keeps the raw JSON. Both month functions read all-day events in UTC and
 * others in the given zone.
 */
package tortanor.mapper

import app.api.TortaNorImages
import app.entity.TortaNorEntity
import kotlin.math.max
import kotlinx.serialization.json.Json
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.TemporalAdjusters
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

fun TortaNorEntity.toTortaNorDomainModel(): TortaNorDomainModel {
  // Unknown keys are ignored, so extra fields in the images JSON do not fail decoding.
  val json = Json {
    ignoreUnknownKeys = true
  }

  val images = this.images?.let { images ->
    json.decodeFromString(TortaNorImages.serializer(), images)
  }

  return TortaNorDomainModel(
    id = id,
    title = title,
    note = note,
    linkUrl = linkUrl,
    location = locationName,
    coverUrl = images?.cover?.firstOrNull()?.url,
    color = color,
    isAllDay = allDay,
    startAt = startAt,
    endAt = endAt,
    status = status,
    createdAt = createdAt,
    cyraNixId = cyraNixId,
    images = this.images,
    overviewImages = images?.overviews?.map { it.url },
    startTimeZone = startTimeZone,
    endTimeZone = endTimeZone,
    regionTimeZone = regionTimeZone,
    recurrences = recurrences,
    locationName = locationName,
    url = url,
    updatedAt = updatedAt,
    locationLat = locationLat,
    locationLon = locationLon,
  )
}

fun TortaNorEntity.startEpochMonthOfCalendar(
  zoneId: ZoneId,
  firstDayOfWeek: DayOfWeek
): Long {
  // Steps back to the week start, so a first-Wednesday event whose week began last month counts
  // from that earlier month.
  return Instant.ofEpochMilli(startAt)
    .toLocalDate(if (allDay) ZoneOffset.UTC else zoneId)
    .with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    .toEpochMonth.toLong()
}

fun TortaNorEntity.endEpochMonthOfCalendar(
  zoneId: ZoneId,
  firstDayOfWeek: DayOfWeek
): Long {
  // Uses one millisecond before the until time, never earlier than startAt, so an until time
  // exactly at midnight lands on the prior day.
  val endLocalDate = Instant.ofEpochMilli(
    max(
      this.toTortaNorDomainModel().getUntilAt() - 1,
      startAt
    )
  ).toLocalDate(if (allDay) ZoneOffset.UTC else zoneId)
  // The first day plus six is the week's last day; with Sunday first, the date moves forward to
  // Saturday.
  return endLocalDate
    .with(TemporalAdjusters.nextOrSame(firstDayOfWeek.plus(6L)))
    .toEpochMonth.toLong()
}
