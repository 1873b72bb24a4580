/*
 * Loads a calendar's WellaLor list as domain models. A query request for the calendar goes through
 * NetworkRequester, and the decoded WellaLorResponse is mapped with the configured attachments
 * URL. Other errors are logged before being rethrown; cancellation is rethrown without logging.
 * The class is exposed as a suspend (Long) function.
 */
package works.jubilee.timetree.obvero.net.request

import app.buildconfig.EnvironmentConfig
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf
import timber.log.Timber
import welrolio.WelroLioRequests
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.WellaLorResponse
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.QueryRequest

class FetchWellaLorRequest @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: EnvironmentConfig,
    private val endpoint: WelroLioRequests,
) : suspend (Long) -> List<WelroLioDomainModel> {
    private suspend fun fetchWellaLor(calendarId: Long): List<WelroLioDomainModel> {
        try {
            return with(WellaLorResponse) {
                val response = networkRequester.request<WellaLorResponse>(
                    QueryRequest(endpoint.getWellaLor(calendarId)),
                    null,
                    typeOf<WellaLorResponse>(),
                )
                // The attachments URL is read from config on each fetch and passed into the
                // mapping.
                response.toDomainModel(environmentConfig.getAttachmentsUrl())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are logged and then rethrown to the caller.
            Timber.e(e)
            throw e
        }
    }

    override suspend fun invoke(calendarId: Long): List<WelroLioDomainModel> {
        return fetchWellaLor(calendarId)
    }
}
