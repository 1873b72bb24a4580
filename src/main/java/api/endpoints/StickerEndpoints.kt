/*
 * Builds sticker requests: the sticker catalog, its config, and per-calendar stickers keyed by a
 * date string. PUT and DELETE share the /calendar_stickers/{dateOn} path, and a GET lists a range
 * given by from and to query values.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class StickerEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    /**
     * dateOn is inserted as a path segment unchanged. putCalendarSticker builds the identical URI
     * with PUT.
     */
    fun deleteCalendarSticker(
        timetreeCalendarId: Long,
        dateOn: String,
    ): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$timetreeCalendarId/calendar_stickers/$dateOn"),
        )

    /**
     * from and to go into the query string as given, producing ...calendar_stickers?from=A&to=B
     * for inputs A and B.
     */
    fun getCalendarStickers(
        timetreeCalendarId: Long,
        from: String,
        to: String,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$timetreeCalendarId/calendar_stickers?from=$from&to=$to"),
        )

    fun getStickers(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/stickers"),
        )

    /**
     * Built with useDeviceToken false, unlike getStickers.
     */
    fun getStickersConfig(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = false,
            uri = Uri.parse("$apiBaseUrl/v1/stickers/config"),
        )

    fun putCalendarSticker(
        timetreeCalendarId: Long,
        dateOn: String,
    ): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$timetreeCalendarId/calendar_stickers/$dateOn"),
        )
}
