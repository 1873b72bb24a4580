/*
 * Builds request headers from ApiSessionInterceptor and the device name. The agent and User-Agent
 * headers are always set, and the session header is added only when needsAuth is true.
 */
package works.jubilee.timetree.net

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.HeadersProvider
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.net.apiclient.ApiSessionInterceptor

@Singleton
class AuthHeaderProvider @Inject constructor(
    private val authInterceptor: ApiSessionInterceptor
) : HeadersProvider {
    override fun newHeaders(needsAuth: Boolean): Map<String, String> {
        return buildMap {
            put("X-TimeTreeA", authInterceptor.createAgentHeader())
            put("User-Agent", DeviceSyncManager.getDeviceName())

            if (needsAuth) {
                put("X-TimeTreeS", authInterceptor.createSessionHeader())
            }
        }
    }
}
