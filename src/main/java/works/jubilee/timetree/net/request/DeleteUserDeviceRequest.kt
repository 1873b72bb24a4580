package works.jubilee.timetree.net.request

import endpoints.AppApiUrls
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.BodyRequest
import works.jubilee.timetree.core.net.NetworkRequester

/**
 * Called as a suspend function that takes no arguments.
 */
class DeleteUserDeviceRequest @Inject constructor(
    private val endpoint: AppApiUrls,
    private val networkRequester: NetworkRequester
) : suspend () -> Unit {
    private fun createRequest() = BodyRequest(endpoint.deleteUserDevice)

    /**
     * Sends no body (null) and reads no result value, hence typeOf<Unit>().
     */
    override suspend fun invoke(): Unit = networkRequester.request(createRequest(), null, typeOf<Unit>())
}
