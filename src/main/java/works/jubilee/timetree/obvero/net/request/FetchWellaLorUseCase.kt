/*
 * Loads the list for one calendar and maps it to domain models. Invoking the object runs a private
 * fetch that builds the request, sends it with the reply typed as WellaLorResponse, and converts
 * the reply using the environment's attachments URL. Other errors are logged and rethrown.
 */
package works.jubilee.timetree.obvero.net.request

import calendar.member.WelroLioRequestFactory
import app.config3.AppEnvironment
import timber.log.Timber
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.WellaLorResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf

class FetchWellaLorUseCase
@Inject
constructor(
    private val networkRequester: NetworkRequester,
    private val environmentConfig: AppEnvironment,
    private val endpoint: WelroLioRequestFactory,
) : suspend (Long) -> List<WelroLioDomainModel> {
    private suspend fun fetchWellaLor(calendarId: Long): List<WelroLioDomainModel> {
        try {
            val apiRequest = ApiRequest.request(endpoint.getWellaLor(calendarId))
            val response =
                networkRequester.request<WellaLorResponse>(
                    apiRequest,
                    null,
                    typeOf<WellaLorResponse>(),
                )
            return with(WellaLorResponse) { response.toDomainModel(environmentConfig.attachmentsUrl) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are logged, then passed on to the caller.
            Timber.e(e)
            throw e
        }
    }

    override suspend operator fun invoke(calendarId: Long): List<WelroLioDomainModel> =
        fetchWellaLor(calendarId)
}
