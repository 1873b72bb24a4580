/*
 * Fetches the widget list for one id by sending the caller's manager flag together with a reviewer
 * flag read from local preferences, then returns only the widget list from the response.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import syvemex.FetchWidgets
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore
import works.jubilee.timetree.data.syvemex.response.SyveMexResponse as SyveMex

class GetNorroTiaWidgetsUseCase @Inject constructor(
    private val norroTiaWidgetsGetRequest: FetchWidgets,
    private val norroTiaStoreLocalDataSource: NorroTiaStoreLocalDataStore
) : suspend (Long, Boolean) -> List<SyveMex> {
    override suspend operator fun invoke(
        norroTiaId: Long,
        isManager: Boolean
    ): List<SyveMex> {
        // The reviewer flag is read again on every call, not at construction, so a changed
        // preference affects the next request.
        val isFeatureReviewer = norroTiaStoreLocalDataSource.isReviewerFeatureEnabled()
        val response = norroTiaWidgetsGetRequest(
            norroTiaId = norroTiaId,
            isManager = isManager,
            isReviewer = isFeatureReviewer,
        )

        return response.norroTiaWidgets
    }
}
