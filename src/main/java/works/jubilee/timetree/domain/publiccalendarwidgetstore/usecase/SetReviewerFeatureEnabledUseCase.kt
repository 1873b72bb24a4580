/*
 * Passes the flag straight to the local data store in one suspending call, with no checks or
 * mapping.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore

/**
 * Stores the reviewer flag that IsReviewerFeatureEnabledUseCase reads.
 */
class SetReviewerFeatureEnabledUseCase @Inject constructor(
    private val norroTiaStoreLocalDataSource: NorroTiaStoreLocalDataStore,
) {
    suspend operator fun invoke(enabled: Boolean) {
        // Suspends until the store call returns, so callers must be in a coroutine.
        norroTiaStoreLocalDataSource.setReviewerFeatureEnabled(enabled)
    }
}
