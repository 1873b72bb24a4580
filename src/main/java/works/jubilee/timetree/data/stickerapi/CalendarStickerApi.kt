/*
 * Wraps the sticker endpoints of the calendar API. Each suspend method builds an ApiRequest from a
 * StickerEndpoints call, passes it to NetworkRequester together with the expected response type,
 * and returns the needed field of the decoded response. Day arguments arrive as epoch-day counts
 * and go through LocalDate and one shared, lazily built formatter to become yyyy-MM-dd strings. No
 * mutable state is held, so the methods can be called in any order.
 */
package works.jubilee.timetree.data.stickerapi

import api.endpoints.StickerEndpoints
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.typeOf
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import sticker.response.CalendarStickerListResponse
import sticker.response.CalendarStickerResponse
import sticker.response.CalendarStickerSingleResponse
import sticker.response.StickerCategoryListResponse
import sticker.response.StickerCategoryResponse
import sticker.response.StickerConfigResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class CalendarStickerApi @Inject constructor(
    private val endpoint: StickerEndpoints,
    private val networkRequester: NetworkRequester,
) {
    // Dates are sent to the API as UTC calendar days
    private val dateRequestFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).withZone(ZoneOffset.UTC)
    }

    suspend fun deleteCalendarSticker(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): CalendarStickerResponse {
        // An epoch day counts days from 1970-01-01, so 0 is sent as "1970-01-01" and 31 as
        // "1970-02-01".
        val date = LocalDate.ofEpochDay(epochDay)
        // The single-item envelope is decoded, and only its calendarSticker is returned.
        return networkRequester.request<CalendarStickerSingleResponse>(
            ApiRequest.request(
                endpoint.deleteCalendarSticker(
                    timetreeCalendarId = timetreeCalendarId,
                    dateOn = date.format(dateRequestFormat),
                ),
            ),
            null,
            typeOf<CalendarStickerSingleResponse>(),
        ).calendarSticker
    }

    suspend fun getCalendarStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long,
    ): List<CalendarStickerResponse> {
        // Both bounds are converted the same way and sent as the from and to strings. Their order
        // is not checked here, so a start after the end reaches the server unchanged.
        val start = LocalDate.ofEpochDay(startEpochDay)
        val end = LocalDate.ofEpochDay(endEpochDay)
        return networkRequester.request<CalendarStickerListResponse>(
            ApiRequest.request(
                endpoint.getCalendarStickers(
                    timetreeCalendarId = timetreeCalendarId,
                    from = start.format(dateRequestFormat),
                    to = end.format(dateRequestFormat),
                ),
            ),
            null,
            typeOf<CalendarStickerListResponse>(),
        ).calendarStickers
    }

    /**
     * Returns only the category list taken from the decoded envelope.
     */
    suspend fun getStickers(): List<StickerCategoryResponse> =
        networkRequester.request<StickerCategoryListResponse>(
            ApiRequest.request(
                endpoint.getStickers(),
            ),
            null,
            typeOf<StickerCategoryListResponse>(),
        ).stickerCategories

    /**
     * The config response is returned whole, with no field taken out of it.
     */
    suspend fun getStickersConfig(): StickerConfigResponse =
        networkRequester.request<StickerConfigResponse>(
            ApiRequest.request(
                endpoint.getStickersConfig(),
            ),
            null,
            typeOf<StickerConfigResponse>(),
        )

    suspend fun putCalendarSticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        stickerId: Long,
    ): CalendarStickerResponse {
        // The calendar and the formatted day go into the endpoint. The sticker id goes into the
        // JSON body under the key sticker_id.
        val date = LocalDate.ofEpochDay(epochDay)
        return networkRequester.request<CalendarStickerSingleResponse>(
            ApiRequest.request(
                endpoint.putCalendarSticker(
                    timetreeCalendarId = timetreeCalendarId,
                    dateOn = date.format(dateRequestFormat),
                ),
                bodyBuilder = RequestBodyProvider.asJsonFrom("sticker_id" to stickerId),
            ),
            null,
            typeOf<CalendarStickerSingleResponse>(),
        ).calendarSticker
    }
}
