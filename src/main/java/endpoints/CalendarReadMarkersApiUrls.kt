/*
 * Builds read-marker requests for one calendar: a POST of the user's chat read marker on the chat
 * host, a GET of its read markers, and PUTs of the latest activity read marker and the calendar
 * read marker on the API host. Each call creates a new ApiRequest2 from the config's current base
 * URLs, with true as the first argument for all four.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class CalendarReadMarkersApiUrls @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl
    /**
     * Used only by the chat read-marker request; the other three use apiSslBaseUrl.
     */
    private val chatSslBaseUrl: String get() = environmentConfig.chatSSLUrl

    /**
     * /v1/calendars/{calendar-id}/chat_read_markers/me on the chat host
     */
    fun postCalendarsChatReadMarkersMe(calendarId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            true,
            uri = Uri.parse("${chatSslBaseUrl}/v1/calendars/$calendarId/chat_read_markers/me"),
        )

    /**
     * /v1/calendars/{calendar-id}/read_markers
     */
    fun getCalendarsReadMarkers(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/$calendarId/read_markers"),
        )

    /**
     * /v1/calendars/{calendar-id}/activity_read_markers/latest
     */
    fun putActivityReadMarkersLatest(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            true,
            uri = Uri.parse("$apiSslBaseUrl/v1/calendars/$calendarId/activity_read_markers/latest"),
        )

    /**
     * /v1/calendars/{calendar-id}/calendar_read_markers
     */
    fun putCalendarReadMarker(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            true,
            uri = Uri.parse("$apiSslBaseUrl/v1/calendars/$calendarId/calendar_read_markers"),
        )
}
