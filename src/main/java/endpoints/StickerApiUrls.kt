/*
 * Builds sticker endpoints from the SSL API base URL: put, get-range and delete for a calendar's
 * stickers keyed by a date string, plus the sticker list and sticker config. Put and delete share
 * one URL and differ only in endpoint type. The range's from and to strings go into the query as
 * given, without encoding. Every getter and method creates a new endpoint. stickersConfig alone
 * passes false as the first argument; the others pass true.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.RequestEndpoint

@Singleton
class StickerApiUrls @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    /**
     * A getter, so a change in environmentConfig.apiSSLUrl shows up in every endpoint built after
     * it.
     */
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl

    /**
     * /v1/calendars/{timetreeCalendarId}/calendar_stickers/{dateOn}
     */
    fun putCalendarSticker(timetreeCalendarId: Long, dateOn: String): RequestEndpoint.PutEndpoint =
        RequestEndpoint.PutEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${timetreeCalendarId}/calendar_stickers/$dateOn"),
        )

    /**
     * /v1/calendars/{timetreeCalendarId}/calendar_stickers
     */
    fun getCalendarStickers(timetreeCalendarId: Long, from: String, to: String): RequestEndpoint.GetEndpoint =
        RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${timetreeCalendarId}/calendar_stickers?from=$from&to=$to"),
        )

    /**
     * /v1/calendars/{timetreeCalendarId}/calendar_stickers/{dateOn}
     */
    fun deleteCalendarSticker(timetreeCalendarId: Long, dateOn: String): RequestEndpoint.DeleteEndpoint =
        RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/${timetreeCalendarId}/calendar_stickers/$dateOn"),
        )

    /**
     * /v1/stickers
     */
    val stickers: RequestEndpoint.GetEndpoint
        get() = RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/stickers"),
        )

    /**
     * /v1/stickers/config
     */
    val stickersConfig: RequestEndpoint.GetEndpoint
        get() = RequestEndpoint.GetEndpoint(
            false,
            Uri.parse("${apiSslBaseUrl}/v1/stickers/config"),
        )
}
