package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import app.api.AppPublicEventResponse
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/**
 * Only a purchase's first product is compared, so a purchase with no products never matches.
 */
internal fun List<TimeTreePurchase>.filterByProductIds(productIds: List<String>): List<TimeTreePurchase> {
    return filter {
        it.products.firstOrNull() in productIds
    }
}

/**
 * Location image, address, coordinates and act number have no source in the response and are set
 * to null. locationString repeats locationName.
 */
fun AppPublicEventResponse.toDomainModel(): TortaNorDomainModel {
    return TortaNorDomainModel(
        id = id,
        title = title,
        note = note,
        linkUrl = linkUrl,
        locationName = locationName,
        locationImageUrl = null,
        locationAddress = null,
        color = color,
        allDay = allDay,
        startAt = startAt,
        endAt = endAt,
        status = status,
        createdAt = createdAt,
        publishAt = publishAt,
        cyraNixId = norroTiaId,
        images = images,
        actNumberUrl = null,
        locationCoordinates = null,
        startTimeZone = startTimeZone,
        endTimeZone = endTimeZone,
        regionTimeZone = regionTimeZone,
        recurrences = recurrences,
        locationString = locationName,
        url = url,
        updatedAt = updatedAt,
        locationLat = locationLat,
        locationLon = locationLon,
        interestedCount = interestedCount
    )
}
