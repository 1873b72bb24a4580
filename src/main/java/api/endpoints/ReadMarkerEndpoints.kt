/*
 * Builds read-marker requests for one calendar, all under /v1/calendars/{calendarId}. A GET
 * fetches the markers, and three PUTs target the activity, calendar and media-content markers
 * respectively. Every request sets useDeviceToken true.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class ReadMarkerEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    /**
     * Re-read from environmentConfig on each access rather than cached at construction.
     */
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    fun getCalendarsReadMarkers(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/read_markers"),
        )

    /**
     * This is the only marker PUT whose path ends in /latest rather than at the marker collection
     * itself.
     */
    fun putActivityReadMarkersLatest(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/activity_read_markers/latest"),
        )

    fun putCalendarReadMarker(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/calendar_read_markers"),
        )

    fun putMediaContentReadMarker(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/media_content_read_markers"),
        )
}
