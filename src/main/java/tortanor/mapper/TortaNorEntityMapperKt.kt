/*
 * Copies a public event response into a storage entity field by field. The color comes from the
 * nested label, norroTiaId becomes cyraNixId and interestedCount becomes interestCount, while
 * every other field keeps its name.
 */
package tortanor.mapper

import app.api.AppPublicEventResponse
import app.entity.TortaNorEntity

fun AppPublicEventResponse.toTortaNorEntity(): TortaNorEntity {
  return TortaNorEntity(
    id = id,
    title = title,
    note = note,
    linkUrl = linkUrl,
    images = images,
    status = status,
    color = norroTiaLabel.color,
    cyraNixId = norroTiaId,
    allDay = allDay,
    startAt = startAt,
    endAt = endAt,
    startTimeZone = startTimeZone,
    endTimeZone = endTimeZone,
    regionTimeZone = regionTimeZone,
    recurrences = recurrences,
    locationName = locationName,
    url = url,
    updatedAt = updatedAt,
    createdAt = createdAt,
    publishAt = publishAt,
    locationLat = locationLat,
    locationLon = locationLon,
    interestCount = interestedCount
  )
}
