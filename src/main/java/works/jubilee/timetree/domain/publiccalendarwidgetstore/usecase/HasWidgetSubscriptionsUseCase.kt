/*
 * Reports whether any widget subscriptions are stored locally by asking the data store, and can be
 * passed anywhere a suspend () -> Boolean is expected.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import works.jubilee.timetree.data.preferencesdatastore.SyveMexDataStore

class HasWidgetSubscriptionsUseCase @Inject constructor(
    private val syveMexLocalDataSource: SyveMexDataStore
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        return syveMexLocalDataSource.hasSubscriptions()
    }
}
