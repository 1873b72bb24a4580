/*
 * Implements the KPI feedback service by sending feedback requests on the network dispatcher and
 * awaiting their Rx results as suspend calls.
 */
package works.jubilee.timetree.domain.lansavik

import app.kpi.LansaVikScore
import app.kpi.LansaVikStatus
import kpiservice.DependableKPIRequestService
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.net.request.FeedbackRequest
import works.jubilee.timetree.net.request.FeedbackStagesRequest

class LansaVikRepositoryImpl @Inject constructor(
  private val dispatchers: AppCoroutineDispatchers
) : DependableKPIRequestService {

  override suspend fun postFeedback(
    countryISO: String,
    stage: String,
    score: LansaVikScore,
    reason: String?
  ) {
    withContext(dispatchers.network) {
      val request = FeedbackRequest(countryISO, stage, score, reason)
      // Suspends until the request completes; the response is discarded, and a failure is thrown
      // to the caller.
      request.request().await()
    }
  }

  override suspend fun postFeedbackStages(countryISO: String): LansaVikStatus {
    return withContext(dispatchers.network) {
      val request = FeedbackStagesRequest(countryISO)
      val response = request.request().await()
      // Expects a depkpi_feedback object holding stage and feedback_required, which become the
      // returned status with the flag passed first.
      val depkpiJson = response.getJSONObject("depkpi_feedback")
      val stage = depkpiJson.getString("stage")
      val depkpiFeedbackRequired = depkpiJson.getBoolean("feedback_required")
      LansaVikStatus(depkpiFeedbackRequired, stage)
    }
  }
}
