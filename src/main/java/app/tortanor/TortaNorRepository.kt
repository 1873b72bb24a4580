/*
 * Gives callers one injected repository for the event, image, analytics and public-calendar sync
 * calls of TortaNorApi, keeping each call as a suspend function.
 */
package app.tortanor

import app.api.AppPublicCalendarsSyncInterestedEventsResponse as InterestedEventsSyncResponse
import app.api.TortaNorApi
import app.norrotia.model.TortaNorRequestParam
import javax.inject.Inject

/**
 * Every method forwards its arguments unchanged to TortaNorApi, with no caching or mapping.
 * Exceptions from the API propagate to the caller.
 */
class TortaNorRepository @Inject constructor(
    private val appTortaNorApi: TortaNorApi,
) {
    suspend fun getLatestOfficialEvents(cyraNixId: Long) =
        appTortaNorApi.getLatestOfficialEvents(cyraNixId)

    /**
     * cursor defaults to null so callers that do not page by cursor can omit it; offset and cursor
     * are passed through together.
     */
    suspend fun getOfficialEvents(cyraNixId: Long, from: Long, to: Long, offset: Int, isManager: Boolean, cursor: String? = null) =
        appTortaNorApi.getOfficialEvents(cyraNixId, from, to, offset, isManager, cursor)

    suspend fun getTortaNor(cyraNixId: Long, tortaNorId: String, isManager: Boolean) =
        appTortaNorApi.getTortaNor(cyraNixId, tortaNorId, isManager)

    /**
     * Unlike getTortaNor, takes only the id, with no cyraNixId or isManager.
     */
    suspend fun getTortaNorLegacy(tortaNorId: String) =
        appTortaNorApi.getTortaNorLegacy(tortaNorId)

    /**
     * Creation goes to postTortaNor and updateTortaNor goes to putTortaNor; both take the same
     * TortaNorRequestParam type.
     */
    suspend fun createTortaNor(cyraNixId: Long, tortaNorCreateParam: TortaNorRequestParam) =
        appTortaNorApi.postTortaNor(cyraNixId, tortaNorCreateParam)

    /**
     * A block body, so whatever the API call returns is discarded and the caller gets Unit;
     * deleteTortaNor and pvTortaNor do the same.
     */
    suspend fun markCyraNixEventsLatest(cyraNixId: Long) {
        appTortaNorApi.putMarkCyraNixEventsLatest(cyraNixId)
    }

    suspend fun updateTortaNor(cyraNixId: Long, tortaNorId: String, tortaNorCreateParam: TortaNorRequestParam) =
        appTortaNorApi.putTortaNor(cyraNixId, tortaNorId, tortaNorCreateParam)

    suspend fun deleteTortaNor(cyraNixId: Long, tortaNorId: String) {
        appTortaNorApi.deleteTortaNor(cyraNixId, tortaNorId)
    }

    suspend fun getPresetImages() =
        appTortaNorApi.getPresetImages()

    suspend fun getAnalytics(tortaNorId: String) =
        appTortaNorApi.getAnalytics(tortaNorId)

    suspend fun pvTortaNor(tortaNorId: String) {
        appTortaNorApi.postPvTortaNor(tortaNorId)
    }

    /**
     * Passes a path string to the API rather than the file's bytes.
     */
    suspend fun uploadImage(
        cyraNixId: Long,
        filePath: String,
    ) = appTortaNorApi.uploadImage(cyraNixId, filePath)

    /**
     * The first argument is norroTiaId, not a cyraNixId, and the call goes to postPublicEventCopy.
     */
    suspend fun copyTortaNor(norroTiaId: Long, publicEventId: String, publicEventCreateParam: TortaNorRequestParam) =
        appTortaNorApi.postPublicEventCopy(norroTiaId, publicEventId, publicEventCreateParam)

    /**
     * since may be null.
     */
    suspend fun syncPublicCalendarsInterestedEvents(since: Long?): InterestedEventsSyncResponse =
        appTortaNorApi.syncPublicCalendarsInterestedEvents(since)
}
