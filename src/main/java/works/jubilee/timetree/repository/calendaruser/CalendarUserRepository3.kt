/*
 * Wraps calendar-member network calls for deleting a member, reading and updating profiles,
 * listing members incrementally and uploading a user icon. Incremental lists go through
 * CalendarUsersSinceRequest, singly or bundled in a BatchRequest, and each response body is turned
 * by parseCalendarUserResponse into a triple of users, the server's since value and a chunk flag.
 * Most methods return RxJava Singles or a Completable. The two suspend methods either await a
 * Single on the network scheduler or parse on the computation dispatcher. The class keeps no state
 * beyond its injected dependencies.
 */
package works.jubilee.timetree.repository.calendaruser

import app.calendar4.CalendarIconType
import app.config3.AppEnvironment
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.BatchResponse
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.net.request.CalendarUsersSinceRequest

class CalendarUserRepository3 @Inject constructor(
    private val requestService: CalendarApi,
    private val environmentConfig: AppEnvironment,
    private val schedulers: AppRxSchedulers,
    private val dispatchers: AppCoroutineDispatchers
) {

    fun deleteUser(calendarId: Long, userId: Long): Completable {
        // ignoreElement drops the response body, so callers only see completion or the error.
        return requestService.deleteCalendarUser(calendarId, userId).ignoreElement()
    }

    fun fetchUserProfile(calendarId: Long): Single<CalendarUser> {
        return requestService.getUserProfile(calendarId)
            .map { response -> CalendarUser(response.getJSONObject("calendar_user_profile")) }
    }

    fun getCalendarUsers(
        calendarId: Long,
        since: Long
    ): Single<Triple<List<CalendarUser>, Long, Boolean>> {
        // The result triple holds the parsed users, the since value to pass on the next call, and
        // the chunk flag, all read by parseCalendarUserResponse.
        return CalendarUsersSinceRequest(calendarId, since)
            .request()
            .map { parseCalendarUserResponse(it) }
    }

    fun getCalendarsUsers(
        calendarsSince: List<Pair<Long, Long>>
    ): Single<List<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable?>>> {
        // Each request is kept beside its calendar id because results are matched back by
        // position: entry i of the batch "results" array is credited to requests[i].
        val requests = calendarsSince.map { (calendarId, since) ->
            calendarId to CalendarUsersSinceRequest(calendarId, since)
        }
        return BatchRequest(requests.map { it.second }, true)
            .request()
            .map { response ->
                val results =
                    mutableListOf<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable?>>()
                val records = response.getJSONArray("results")
                for (i in 0 until records.length()) {
                    val responseObject = BatchResponse(records.getJSONObject(i))
                    if (responseObject.isSuccessful()) {
                        results += Triple(
                            requests[i].first,
                            parseCalendarUserResponse(responseObject.body),
                            null
                        )
                    } else {
                        // A failed entry gets an empty list, -1 as since and false as chunk, and
                        // its CommonError goes in the third slot, so one failing calendar does not
                        // fail the whole Single.
                        val body = Triple(emptyList<CalendarUser>(), -1L, false)
                        val error = CommonError(responseObject.body.getJSONObject("error"))
                        results += Triple(requests[i].first, body, error)
                    }
                }
                return@map results
            }
    }

    fun parseCalendarUserResponse(response: JSONObject): Triple<List<CalendarUser>, Long, Boolean> {
        // optLong yields 0 when "since" is absent. isNull is also true for a missing key, so a
        // missing or JSON-null "chunk" becomes false.
        val since = response.optLong("since")
        val chunk = !response.isNull("chunk") && response.getBoolean("chunk")
        // A missing "calendar_users" array makes getJSONArray throw JSONException, which errors
        // the calling Single.
        val records = response.getJSONArray("calendar_users")
        val calendarUsers = mutableListOf<CalendarUser>()
        for (i in 0 until records.length()) {
            calendarUsers += CalendarUser(records.getJSONObject(i))
        }
        return Triple(calendarUsers, since, chunk)
    }

    suspend fun putCalendarProfileEnabled(
        calendarId: Long,
        localUserId: Long,
        isCalendarProfileEnabled: Boolean
    ): CalendarUser {
        val batchJsonObject =
            requestService.batchPutCalendarUserProfileEnabled(calendarId, isCalendarProfileEnabled)
        // The calendar_users list is read from the second entry (index 1) of the batch "results"
        // array. It is parsed on the computation dispatcher after the suspend call returns.
        return withContext(dispatchers.computation) {
            val records = batchJsonObject.getJSONArray("results")
                .getJSONObject(1)
                .getJSONObject("body")
                .getJSONArray("calendar_users")
            val calendarUsers = (0 until records.length()).map { index ->
                CalendarUser(records.getJSONObject(index))
            }
            // first throws NoSuchElementException if no returned member has the local user's id.
            calendarUsers.first { calendarUser -> calendarUser.id == localUserId }
        }
    }

    suspend fun putUserProfile(calendarUser: CalendarUserDomainModel.RealUser): CalendarUser {
        // subscribeOn moves the request to the network scheduler, and await suspends until the
        // Single emits or rethrows its error.
        return requestService.putCalendarUserProfile(calendarUser)
            .map { response -> CalendarUser(response.getJSONObject("calendar_user_profile")) }
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * ユーザーアイコン画像をアップロードします。
     *
     * @param user 画像をアップロードするユーザー
     * @param profileImagePath 画像のローカルパス
     * @return JSONObject
     */
    fun uploadProfileImage(user: LocalUser, profileImagePath: String): Single<JSONObject> {
        return requestService.postAttachment(user.id, CalendarIconType.USER, profileImagePath)
    }

    /**
     * ユーザーアイコン画像をアップロードします。
     *
     * @param user 画像をアップロードするユーザー
     * @param profileImagePath 画像のローカルパス
     * @return ImageUri
     */
    fun uploadProfileImage(user: LocalUserDomainModel, profileImagePath: String): Single<ImageUri> {
        // Only the object_key of the first attachment is used, and an empty "attachments" array
        // makes getJSONObject(0) throw.
        return requestService.postAttachment(user.id, CalendarIconType.USER, profileImagePath)
            .map { response ->
                val objectKey =
                    response.getJSONArray("attachments").getJSONObject(0).getString("object_key")
                ImageUri.fromObjectKey(environmentConfig.attachmentsUrl, objectKey)
            }
    }
}
