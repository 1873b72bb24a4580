/*
 * Builds ApiRequest2 descriptors for a calendar's media contents; nothing is sent here. Every URL
 * is the API base plus /v1/calendars/{calendarId}/media_contents and an optional suffix, and every
 * request asks for the device token. Calendar 42 and uuid abc give base +
 * /v1/calendars/42/media_contents/abc, with the uuid placed into the path as given, without
 * encoding.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * The album's media contents of a calendar on the API host.
 */
@Singleton
class MediaContentEndpoint @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    /**
     * This is a getter, so each request reads the base URL from the config at the moment it is
     * built.
     */
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl

    /**
     * /v1/calendars/{calendarId}/media_contents
     */
    fun getCalendarsMediaContents(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/signature
     */
    fun getCalendarsMediaContentsSignature(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/signature"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/presigned_urls
     */
    fun postCalendarsMediaContentsPresignedUrls(calendarId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/presigned_urls"),
        )

    /**
     * /v1/calendars/{calendarId}/media_contents/{uuid}
     */
    fun deleteCalendarsMediaContents(calendarId: Long, uuid: String): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/${calendarId}/media_contents/$uuid"),
        )
}
