/*
 * Holds mappers for the widget store: a purchase filter keyed on product ids and a conversion from
 * the public event API response to the event domain model. Both copy or filter data and do not
 * call out.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import app.api.AppPublicEventResponse
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/**
 * Only the first product of each purchase is checked, and a purchase with no products yields null,
 * which never matches. Order of the input list is kept.
 */
internal fun List<TimeTreePurchase>.filterByProductIds(productIds: List<String>): List<TimeTreePurchase> {
    return filter {
        it.products.firstOrNull() in productIds
    }
}

/**
 * The cover and overview images have no source in the response and are set to null. location
 * repeats locationName.
 */
fun AppPublicEventResponse.toDomainModel(): TortaNorDomainModel {
    // The response's norroTiaId becomes cyraNixId; other fields copy across by name.
    return TortaNorDomainModel(
        id = id,
        title = title,
        note = note,
        linkUrl = linkUrl,
        locationName = locationName,
        location = locationName,
        coverUrl = null,
        color = color,
        isAllDay = allDay,
        startAt = startAt,
        endAt = endAt,
        status = status,
        createdAt = createdAt,
        cyraNixId = norroTiaId,
        images = images,
        overviewImages = null,
        startTimeZone = startTimeZone,
        endTimeZone = endTimeZone,
        regionTimeZone = regionTimeZone,
        recurrences = recurrences,
        url = url,
        updatedAt = updatedAt,
        locationLat = locationLat,
        locationLon = locationLon,
    )
}
