/*
 * Fetches one widget by id and UUID, sending the caller's manager flag and a reviewer flag read
 * from local preferences, and returns the whole single-widget response without unwrapping it.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import java.util.UUID
import javax.inject.Inject
import syvemex.FetchWidgetByRole
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore
import works.jubilee.timetree.data.syvemex.response.SyveMexSingleResponse

class GetSyveMexUseCase @Inject constructor(
    private val syveMexGetRequest: FetchWidgetByRole,
    private val norroTiaStoreLocalDataSource: NorroTiaStoreLocalDataStore,
) : suspend (Long, UUID, Boolean) -> SyveMexSingleResponse {
    override suspend operator fun invoke(
        norroTiaId: Long,
        widgetUuid: UUID,
        isManager: Boolean
    ): SyveMexSingleResponse {
        // Read on each call, so the request uses the stored reviewer preference as it is at
        // request time, not when the use case was created.
        val isFeatureReviewer = norroTiaStoreLocalDataSource.isReviewerFeatureEnabled()
        return syveMexGetRequest(
            norroTiaId = norroTiaId,
            widgetUuid = widgetUuid,
            isManager = isManager,
            isReviewer = isFeatureReviewer
        )
    }
}
