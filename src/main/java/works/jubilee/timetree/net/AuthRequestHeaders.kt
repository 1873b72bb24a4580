/*
 * Builds the header map for outgoing requests from the injected interceptor, picking one of two
 * header sets from the two flags passed in.
 */
package works.jubilee.timetree.net

import works.jubilee.timetree.core.net.HeadersProvider
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRequestHeaders @Inject constructor(
    private val authInterceptor: SessionRefreshInterceptor,
) : HeadersProvider {
    override fun newHeaders(needsAuth: Boolean, useMediaApi: Boolean): Map<String, String> {
        return buildMap {
            // The media flag wins over needsAuth: a media request gets only the media header, with
            // no session header even when needsAuth is true.
            if (useMediaApi) {
                put("X-TimeTreeMediaA", authInterceptor.createMediaHeader())
            } else {
                put("X-TimeTreeA", authInterceptor.createAgentHeader())
                put("User-Agent", DeviceIdentity.deviceName)
                if (needsAuth) {
                    put("X-TimeTreeS", authInterceptor.createSessionHeader())
                }
            }
        }
    }
}
