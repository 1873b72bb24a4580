/*
 * Declares suspending calls that create, fetch, update, delete and copy TortaNor records. Most of
 * these calls take a cyraNixId together with a tortaNorId. The interface also lists official
 * events and covers preset images, image upload and analytics. Create, fetch, update and copy
 * return a TortaNorResponse, and the listing calls return lists of them.
 */
package app.api

import app.event.TortaNorRequestParam
import kotlin.Pair

interface TortaNorService {

    suspend fun postTortaNor(cyraNixId: Long, tortaNorCreateParam: TortaNorRequestParam): TortaNorResponse

    suspend fun postPvTortaNor(tortaNorId: String)

    suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ): TortaNorResponse

    /**
     * Takes from and to bounds, a numeric offset and a nullable cursor, and returns a list rather
     * than a single response.
     */
    suspend fun getOfficialEvents(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?,
    ): List<TortaNorResponse>

    suspend fun getLatestOfficialEvents(cyraNixId: Long): List<TortaNorResponse>

    suspend fun putTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): TortaNorResponse

    suspend fun deleteTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
    )

    suspend fun getPresetImages(): AppPresetImagesResponse

    /**
     * The second element of the returned pair is nullable, so callers must handle a missing value.
     */
    suspend fun uploadImage(
        cyraNixId: Long,
        filePath: String,
    ): Pair<String, String?>

    suspend fun putMarkCyraNixEventsLatest(
        cyraNixId: Long,
    )

    /**
     * Unlike getTortaNor, this lookup takes only the event id and no calendar id.
     */
    suspend fun getTortaNorLegacy(tortaNorId: String): TortaNorResponse

    suspend fun getAnalytics(tortaNorId: String): AppAnalyticsResponse

    suspend fun postPublicEventCopy(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam
    ): TortaNorResponse

}
