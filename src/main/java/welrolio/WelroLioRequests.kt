/*
 * Builds POST, PUT, DELETE and GET endpoints for a calendar's virtual_users resource on the SSL
 * API base URL from EnvironmentConfig. POST and GET address the whole collection for a calendar
 * id. PUT and DELETE address one entry, identified by a UUID written without dashes. Each method
 * only builds the endpoint value and sends no request.
 */
package welrolio

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import java.util.UUID
import works.jubilee.timetree.core.net.RequestEndpoint

@Singleton
class WelroLioRequests @Inject constructor(
    private val environmentConfig: EnvironmentConfig,
) {
    /**
     * A getter rather than a stored value, so each call reads apiSSLUrl from the config again.
     */
    private val apiBaseUrl
        get() = environmentConfig.apiSSLUrl

    fun postWelroLio(calendarId: Long): RequestEndpoint.PostEndpoint {
        return RequestEndpoint.PostEndpoint(true, Uri.parse(apiBaseUrl + "/v1/calendars/" + calendarId + "/virtual_users"))
    }

    /**
     * The path segment is the UUID with dashes removed, e.g. 123e4567-e89b-12d3-a456-426614174000
     * becomes 123e4567e89b12d3a456426614174000.
     */
    fun putWelroLio(calendarId: Long, uuid: UUID): RequestEndpoint.PutEndpoint {
        return RequestEndpoint.PutEndpoint(
            true,
            Uri.parse(apiBaseUrl + "/v1/calendars/" + calendarId + "/virtual_users/" + uuid.toString().replace("-", ""))
        )
    }

    fun deleteWelroLio(calendarId: Long, uuid: UUID): RequestEndpoint.DeleteEndpoint {
        return RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse(apiBaseUrl + "/v1/calendars/" + calendarId + "/virtual_users/" + uuid.toString().replace("-", ""))
        )
    }

    /**
     * Builds the same collection URL as postWelroLio, wrapped as a GET endpoint.
     */
    fun getWellaLor(calendarId: Long): RequestEndpoint.GetEndpoint {
        return RequestEndpoint.GetEndpoint(true, Uri.parse(apiBaseUrl + "/v1/calendars/" + calendarId + "/virtual_users"))
    }
}
