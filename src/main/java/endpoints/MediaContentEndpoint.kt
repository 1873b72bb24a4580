package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.RequestEndpoint

/**
 * The album's media contents of a calendar on the API host.
 */
@Singleton
class MediaContentEndpoint @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl

    /**
     * /v1/calendars/{calendarId}/media_contents
     */
    fun getCalendarsMediaContents(calendarId: Long): RequestEndpoint.GetEndpoint =
        RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/signature
     */
    fun getCalendarsMediaContentsSignature(calendarId: Long): RequestEndpoint.GetEndpoint =
        RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/signature"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/presigned_urls
     */
    fun postCalendarsMediaContentsPresignedUrls(calendarId: Long): RequestEndpoint.PostEndpoint =
        RequestEndpoint.PostEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/presigned_urls"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/{uuid}
     */
    fun deleteCalendarsMediaContents(calendarId: Long, uuid: String): RequestEndpoint.DeleteEndpoint =
        RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/$uuid"),
        )
}
