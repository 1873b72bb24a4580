/*
 * Wraps the sticker endpoints as suspend calls: each method asks the injected StickerApiUrls for a
 * URL, wraps it in a request of the matching HTTP kind, sends it through NetworkRequester and
 * unwraps the decoded response. Day-based calls take epoch-day numbers and turn them into
 * yyyy-MM-dd strings with one shared formatter before building the URL.
 */
package works.jubilee.timetree.data.stickerapi

import endpoints.StickerApiUrls
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.json.JSONObject
import app.sticker.CalendarSticker
import app.sticker.CalendarStickerListResponse
import app.sticker.CalendarStickerResponse
import app.sticker.StickerCategoryListResponse
import app.sticker.StickerCategoryResponse
import app.sticker.StickerConfigResponse
import works.jubilee.timetree.core.net.DeleteRequest
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.PutRequest
import works.jubilee.timetree.core.net.QueryRequest

class StickerApi @Inject constructor(
    private val endpoint: StickerApiUrls,
    private val networkRequester: NetworkRequester
) {
    /**
     * Built on first use and then reused by every date call; Locale.US keeps the digits ASCII
     * whatever the device locale is.
     */
    private val dateRequestFormat by lazy {
        DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).withZone(ZoneOffset.UTC)
    }

    suspend fun deleteCalendarSticker(timetreeCalendarId: Long, epochDay: Long): CalendarSticker {
        // Epoch day 0 becomes "1970-01-01" and day 1 becomes "1970-01-02"; negative days fall
        // before 1970.
        val date = LocalDate.ofEpochDay(epochDay).format(dateRequestFormat)
        val url = endpoint.deleteCalendarSticker(timetreeCalendarId, date)
        val req = DeleteRequest(url = url)
        return networkRequester.request<CalendarStickerResponse>(req).calendarSticker
    }

    suspend fun getCalendarStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long
    ): List<CalendarSticker> {
        // Both bounds go through the same formatter; their order is not checked here, so start
        // after end is passed on as is.
        val startDate = LocalDate.ofEpochDay(startEpochDay).format(dateRequestFormat)
        val endDate = LocalDate.ofEpochDay(endEpochDay).format(dateRequestFormat)
        val url = endpoint.getCalendarStickers(timetreeCalendarId, startDate, endDate)
        val req = QueryRequest(url = url)
        return networkRequester.request<CalendarStickerListResponse>(req).calendarStickers
    }

    suspend fun getStickers(): List<StickerCategoryResponse> {
        val url = endpoint.getStickers()
        val req = QueryRequest(url = url)
        return networkRequester.request<StickerCategoryListResponse>(req).stickerCategories
    }

    suspend fun getStickersConfig(): StickerConfigResponse {
        val url = endpoint.getStickersConfig()
        val req = QueryRequest(url = url)
        // Unlike the other calls, the whole decoded response is returned rather than one field of
        // it.
        return networkRequester.request<StickerConfigResponse>(req)
    }

    suspend fun putCalendarSticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        stickerId: Long
    ): CalendarSticker {
        val date = LocalDate.ofEpochDay(epochDay).format(dateRequestFormat)
        val url = endpoint.putCalendarSticker(timetreeCalendarId, date)
        // Sends a body of the form {"sticker_id": stickerId}, while the day travels in the URL.
        val body = JSONObject().apply {
            put("sticker_id", stickerId)
        }
        val req = PutRequest(url = url, postBody = JsonBodyBuilder(body))
        return networkRequester.request<CalendarStickerResponse>(req).calendarSticker
    }
}
