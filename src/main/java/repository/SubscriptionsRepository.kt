package repository

import domain.publiccalendarwidget.model.SyveMexSubscriptionsDomainModel

/**
 * The user's public-calendar widget subscriptions.
 */
interface SubscriptionsRepository {
    suspend fun fetch(): List<SyveMexSubscriptionsDomainModel>
}
