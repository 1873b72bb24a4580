/*
 * Reads the reviewer feature flag from the local data store; the operator invoke lets callers call
 * the use case like a function.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore
import javax.inject.Inject

class IsReviewerFeatureEnabledUseCase @Inject constructor(
    private val norroTiaStoreLocalDataSource: NorroTiaStoreLocalDataStore,
) {
    suspend operator fun invoke(): Boolean {
        return norroTiaStoreLocalDataSource.isReviewerFeatureEnabled()
    }
}
