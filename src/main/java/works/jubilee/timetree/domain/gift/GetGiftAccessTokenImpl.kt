/*
 * Fetches the gift access token on the network dispatcher and returns it as a string, throwing on
 * any failure. The request and the extraction of the "token" field each fold their errors into a
 * Result, and the combined outcome is logged when it is a CommonError and then rethrown.
 */
package works.jubilee.timetree.domain.gift

import java.util.concurrent.CancellationException
import javax.inject.Inject
import app.json.optStringOrNull
import kotlinx.coroutines.withContext
import app.gift.GiftLogger
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.gift.domain.GiftApi
import works.jubilee.timetree.gift.domain.SuspendStringProvider

class GetGiftAccessTokenImpl @Inject constructor(
    private val giftLogger: GiftLogger,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val requestService: GiftApi
) : SuspendStringProvider {
    override suspend fun invoke(): String =
        withContext(appCoroutineDispatchers.network) {
            // Failures are collected into a Result, but cancellation is always rethrown
            val response = try {
                Result.success(requestService.getGiftAccessToken())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A response with no "token" value becomes an IllegalArgumentException here, so
            // callers never receive null.
            val token = if (response.isSuccess) {
                try {
                    Result.success(
                        response.getOrThrow().optStringOrNull("token")
                            ?: throw IllegalArgumentException("Gift token is not returned")
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
            } else {
                // A failed Result always carries its exception, so this check never trips, and the
                // request error is passed on unchanged.
                Result.failure(requireNotNull(response.exceptionOrNull()))
            }
            return@withContext token
                .onFailure {
                    // Only CommonError failures are logged, with their code and error code name;
                    // any other failure is rethrown without a log entry.
                    if (it is CommonError) {
                        giftLogger.e(
                            it,
                            "GetGiftAccessTokenImpl(): ${it.code}, ${it.errorCode.name}, ${it.message}"
                        )
                    }
                }
                .getOrThrow()
        }
}
