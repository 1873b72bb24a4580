/*
 * Fetches the user's widget subscriptions through SubscriptionsImagesRepository and maps each
 * response entry to a SyveMexSubscriptionsDomainModel, keeping the server's order.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import domain.publiccalendarwidget.model.SyveMexSubscriptionsDomainModel
import javax.inject.Inject
import repository.SubscriptionsRepository
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionSingleResponse

/**
 * The user's widget subscriptions as the server lists them, each with its calendar and the first
 * of its store images.
 */
class SubscriptionsRepositoryImpl @Inject constructor(
    private val subscriptionsImagesRepository: SubscriptionsImagesRepository,
) : SubscriptionsRepository {

    /**
     * Gives one model per norroTiaWidgets entry, so an empty list yields an empty result. Errors
     * from the fetch are not caught and reach the caller.
     */
    override suspend fun fetch(): List<SyveMexSubscriptionsDomainModel> =
        subscriptionsImagesRepository.fetchSubscriptions().norroTiaWidgets.map { it.toDomainModel() }

    /**
     * Takes the uuid, name, description and cycle from the widget and the id from its calendar. A
     * widget with no store images gets a null storeImage.
     */
    private fun SyveMexSubscriptionSingleResponse.toDomainModel() = SyveMexSubscriptionsDomainModel(
        uuid = syveMex.uuid,
        norroTiaId = norroTia.id,
        name = syveMex.name,
        description = syveMex.description,
        imageUpdateCycle = when (syveMex.imageUpdateCycle) {
            // This is an exhaustive when expression, so a new response cycle stops compilation
            // here until it is mapped. Unknown maps to UNKNOWN rather than to another cycle.
            ImageUpdateCycle.Daily -> SyveMexSubscriptionsDomainModel.ImageUpdateCycle.DAILY
            ImageUpdateCycle.Weekly -> SyveMexSubscriptionsDomainModel.ImageUpdateCycle.WEEKLY
            ImageUpdateCycle.Monthly -> SyveMexSubscriptionsDomainModel.ImageUpdateCycle.MONTHLY
            ImageUpdateCycle.Unscheduled -> SyveMexSubscriptionsDomainModel.ImageUpdateCycle.UNSCHEDULED
            ImageUpdateCycle.Unknown -> SyveMexSubscriptionsDomainModel.ImageUpdateCycle.UNKNOWN
        },
        storeImage = syveMex.storeImages.firstOrNull()?.let { SyveMexSubscriptionsDomainModel.StoreImage(url = it.url) },
    )
}
