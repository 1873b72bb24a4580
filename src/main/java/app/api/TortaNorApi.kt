/*
 * Declares suspending operations on public events, most of them addressed by a cyraNixId and a
 * tortaNor id and returning AppPublicEventResponse values. Create, update and copy each send a
 * TortaNorRequestParam body.
 */
package app.api

import app.norrotia.model.TortaNorRequestParam
import app.api.AppAnalyticsResponse as Analytics
import app.api.AppPublicCalendarsSyncInterestedEventsResponse as InterestedEventsSyncResponse

interface TortaNorApi {

    suspend fun postTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam
    ): AppPublicEventResponse

    suspend fun putTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorCreateParam: TortaNorRequestParam
    ): AppPublicEventResponse

    suspend fun deleteTortaNor(
        cyraNixId: Long,
        tortaNorId: String
    )

    /**
     * Takes a from–to range, an offset and a nullable cursor, but returns a plain list, so callers
     * get no paging data back.
     */
    suspend fun getOfficialEvents(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?
    ): List<AppPublicEventResponse>

    suspend fun getLatestOfficialEvents(
        cyraNixId: Long
    ): List<AppPublicEventResponse>

    suspend fun putMarkCyraNixEventsLatest(
        cyraNixId: Long
    )

    /**
     * Unlike getTortaNor, this lookup takes no calendar id or manager flag.
     */
    suspend fun getTortaNorLegacy(
        tortaNorId: String
    ): AppPublicEventResponse

    suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ): AppPublicEventResponse

    /**
     * Unlike the other writes, copying is keyed by norroTiaId rather than cyraNixId.
     */
    suspend fun postPublicEventCopy(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam
    ): AppPublicEventResponse

    suspend fun getAnalytics(
        tortaNorId: String,
    ): Analytics

    /**
     * Returns a pair of strings whose roles the signature does not name.
     */
    suspend fun uploadImage(
        cyraNixId: Long,
        filePath: String,
    ): Pair<String, String>

    /**
     * since is nullable, so callers may omit a lower bound.
     */
    suspend fun syncPublicCalendarsInterestedEvents(
        since: Long?
    ): InterestedEventsSyncResponse

    suspend fun getPresetImages(): AppPresetImagesResponse

    suspend fun postPvTortaNor(
        tortaNorId: String,
    )
}
