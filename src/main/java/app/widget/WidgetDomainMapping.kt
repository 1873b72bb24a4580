/*
 * Converts a subscription response into its domain model. Identity, text and cycle come from the
 * syveMex part, and the calendar id comes from norroTia. The nested cycle and store image types
 * are mapped by the helpers below.
 */
package app.widget

import domain.syvemex.model.SyveMexSubscriptionDomainModel
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionSingleResponse
import works.jubilee.timetree.data.syvemex.response.StoreImage

/**
 * Only the first store image is kept, and an empty list gives a null storeImage.
 */
fun SyveMexSubscriptionSingleResponse.toDomainModel(): SyveMexSubscriptionDomainModel =
    SyveMexSubscriptionDomainModel(
        uuid = syveMex.uuid,
        calendarId = norroTia.id,
        name = syveMex.name,
        description = syveMex.description,
        imageUpdateCycle = syveMex.imageUpdateCycle.toDomainModel(),
        storeImage = syveMex.storeImages.firstOrNull()?.toStoreImageModel(),
    )

private fun StoreImage.toStoreImageModel(): SyveMexSubscriptionDomainModel.StoreImage =
    SyveMexSubscriptionDomainModel.StoreImage(
        imageUrl = url,
    )

/**
 * The when has no else, so a new response cycle value will not compile until it is mapped here.
 * Unknown maps to UNKNOWN rather than failing.
 */
fun ImageUpdateCycle.toDomainModel(): SyveMexSubscriptionDomainModel.ImageUpdateCycle =
    when (this) {
        ImageUpdateCycle.Daily -> SyveMexSubscriptionDomainModel.ImageUpdateCycle.DAILY
        ImageUpdateCycle.Weekly -> SyveMexSubscriptionDomainModel.ImageUpdateCycle.WEEKLY
        ImageUpdateCycle.Monthly -> SyveMexSubscriptionDomainModel.ImageUpdateCycle.MONTHLY
        ImageUpdateCycle.Unscheduled -> SyveMexSubscriptionDomainModel.ImageUpdateCycle.UNSCHEDULED
        ImageUpdateCycle.Unknown -> SyveMexSubscriptionDomainModel.ImageUpdateCycle.UNKNOWN
    }
