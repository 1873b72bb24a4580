/*
 * Maps a PublicEventInterestedEntity field by field onto PublicEventInterestedDomainModel, keeping
 * every value as is.
 */
package app.norrotia.model

import app.entity.PublicEventInterestedEntity

public fun PublicEventInterestedEntity.toDomainModel(): PublicEventInterestedDomainModel {
    // Named arguments stop the two Booleans or the Long fields from being swapped by position.
    return PublicEventInterestedDomainModel(
        norroTiaId = norroTiaId,
        publicEventId = publicEventId,
        recurrenceStartAt = recurrenceStartAt,
        deactivatedInterest = deactivatedInterest,
        deactivatedPublicEvent = deactivatedPublicEvent,
        interestedAt = interestedAt,
    )
}
