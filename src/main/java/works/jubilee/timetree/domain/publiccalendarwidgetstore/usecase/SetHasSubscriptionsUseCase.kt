package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import works.jubilee.timetree.data.preferencesdatastore.SyveMexDataStore

/**
 * Stores whether the user has widget subscriptions; HasWidgetSubscriptionsUseCase reads it back.
 */
class SetHasSubscriptionsUseCase @Inject constructor(
    private val syveMexLocalDataSource: SyveMexDataStore
) {
    suspend operator fun invoke(hasSubscribedPlans: Boolean) {
        syveMexLocalDataSource.setHasSubscriptions(hasSubscribedPlans)
    }
}
