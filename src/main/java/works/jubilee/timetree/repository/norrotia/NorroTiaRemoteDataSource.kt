/*
 * Wraps the request service's public-calendar calls in RxJava types, turning each JSON reply into
 * a NorroTia by reading its "public_calendar" object. Single-calendar and list reads can skip the
 * network after a recent sync. The in-memory syncTimes map holds per-id sync times, and
 * syncTimeManagingOrSubscribing holds the list-fetch time. An amb race between an empty source and
 * a never-ending one chooses between a skip and a real request. The list fetch follows paging
 * cursors recursively.
 */
package works.jubilee.timetree.repository.norrotia

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONException
import org.json.JSONObject

import app.calendar4.CalendarIconType
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.request.RequestService

@Singleton
class NorroTiaRemoteDataSource @Inject constructor(
        private val requestService: RequestService
) {
    /**
     * Start time of the last list fetch in millis; zero means none, and an error resets it to zero
     * so the next get() requests again.
     */
    private var syncTimeManagingOrSubscribing: Long = 0L
    /**
     * Maps a calendar id to the start of its last sync in millis. It is set on subscribe, on each
     * list item and on post, and removed when a single fetch fails.
     */
    private val syncTimes = mutableMapOf<Long, Long>()

    /**
     * With force the request always runs; otherwise a sync within the hour makes the result
     * complete empty without a value.
     */
    @JvmOverloads
    fun get(id: Long, force: Boolean = false): Observable<NorroTia> =
            if (force) requestNorroTia(id)
            else emptyIfRecentlySynced(id).ambWith(requestNorroTia(id))

    /**
     * No sync-time check and no syncTimes update here.
     */
    fun getSync(aliasCode: String): Observable<NorroTia> =
            requestService.getNorroTiaAliasCode(aliasCode).map(norroTia).toObservable()

    /**
     * doOnSubscribe stamps the start time, and each emitted calendar's id gets that same stamp, so
     * get(id) skips too. Example: a list fetched at time T emits id 5, then get(5) at T plus ten
     * minutes completes empty.
     */
    fun get(): Observable<NorroTia> =
            emptyIfRecentlyManaged()
                    .ambWith(requestPublicCalendars()
                            .doOnError { syncTimeManagingOrSubscribing = 0L }
                            .doOnSubscribe { syncTimeManagingOrSubscribing = System.currentTimeMillis() }
                            .doOnNext { syncTimes[it.id] = syncTimeManagingOrSubscribing }
                    )

    /**
     * Recording the new calendar's time lets an immediate get(id) skip the request; put and delete
     * leave syncTimes unchanged.
     */
    fun post(norroTia: NorroTia): Single<NorroTia> =
            requestService.postNorroTia(norroTia).map(this.norroTia)
                    .doOnSuccess { syncTimes[it.id] = System.currentTimeMillis() }

    fun put(norroTia: NorroTia): Single<NorroTia> =
            requestService.putPublicCalendars(norroTia).map(this.norroTia)

    fun delete(id: Long): Completable = requestService.deleteNorroTia(id)

    /**
     * A missing or non-boolean "result" yields false through optBoolean.
     */
    fun getAliasCodeValidation(aliasCode: String): Single<Boolean> =
            requestService.getNorroTiaAliasCodeValidation(aliasCode).map { it.optBoolean("result") }

    fun postSubscription(norroTiaId: Long): Single<NorroTia> =
            requestService.postNorroTiaSubscriptions(norroTiaId).map(norroTia)

    /**
     * The response value is dropped; only success or error reaches the caller.
     */
    fun deleteSubscription(norroTiaId: Long): Completable =
            requestService.deleteNorroTiaSubscriptions(norroTiaId).ignoreElement()

    fun deleteManager(norroTiaId: Long, friendId: Long): Completable =
            requestService.deleteNorroTiaManagers(norroTiaId, friendId)

    fun putMark(norroTiaId: Long): Completable = requestService.putNorroTiaMark(norroTiaId)

    /**
     * Only the first entry of "attachments" is read; an empty array throws JSONException inside
     * map, so the Single errors.
     */
    fun postAttachment(norroTiaId: Long, filePath: String): Single<Attachment> =
            requestService.postAttachment(norroTiaId, CalendarIconType.PUBLIC_CALENDAR, filePath)
                    .map { Attachment.createFromRemote(it.getJSONArray("attachments").getJSONObject(0)) }

    fun postInvitation(norroTiaId: Long): Single<NorroTiaInvitation> =
            requestService.postNorroTiaInvitation(norroTiaId).map(::NorroTiaInvitation)

    fun putInvitationAccept(token: String): Single<NorroTia> =
            requestService.putNorroTiaInvitationAccept(token).map(norroTia)

    fun getAnalytics(norroTiaId: Long): Single<NorroTiaAnalytics> =
            requestService.getNorroTiaAnalytics(norroTiaId)
                    .map { NorroTiaAnalytics(it.getJSONObject("analytics")) }

    fun postPv(norroTiaId: Long): Completable = requestService.postNorroTiaPv(norroTiaId)

    /**
     * Shared by every method returning NorroTia; a reply without "public_calendar" throws and
     * fails the stream.
     */
    private val norroTia: (JSONObject) -> NorroTia = { NorroTia(it.getJSONObject("public_calendar")) }

    // Completes at once when the calendar was synced within the last hour, otherwise never emits so the request wins the amb
    private fun emptyIfRecentlySynced(id: Long): Observable<NorroTia> = when ((syncTimes[id] ?: 0) + 3600 * 1000 > System.currentTimeMillis()) {
        true -> Observable.empty()
        false -> Observable.never()
    }

    private fun emptyIfRecentlyManaged(): Observable<NorroTia> = when (syncTimeManagingOrSubscribing + 3600 * 1000 > System.currentTimeMillis()) {
        true -> Observable.empty()
        false -> Observable.never()
    }

    /**
     * Stamping on subscribe makes calls made while this request is in flight skip; removing the
     * stamp on error lets the next call retry.
     */
    private fun requestNorroTia(id: Long): Observable<NorroTia> =
            requestService.getNorroTia(id)
                    .doOnError { syncTimes.remove(id) }
                    .doOnSubscribe { syncTimes[id] = System.currentTimeMillis() }
                    .map(norroTia)
                    .toObservable()

    /**
     * The empty default cursor requests the first page.
     */
    private fun requestPublicCalendars(cursor: String = ""): Observable<NorroTia> =
            requestService.getPublicCalendars(cursor)
                    .toObservable()
                    .concatMap(::responseRecursive)

    // Emits the calendars of this page and follows the paging cursor while more pages exist
    private fun responseRecursive(response: JSONObject): Observable<NorroTia> {
        val publicCalendars = mutableListOf<NorroTia>()
        try {
            val publicCalendarsJsonArray = response.getJSONArray("public_calendars")
            for (i in 0 until publicCalendarsJsonArray.length()) {
                publicCalendars.add(NorroTia(publicCalendarsJsonArray.getJSONObject(i)))
            }

            val paging = response.optJSONObject("paging")
            // Missing paging or a false next flag ends the recursion with this page only.
            val hasNext = paging?.optBoolean("next")?.takeIf { it } ?: return Observable.fromIterable(publicCalendars)
            // A next flag without a non-empty cursor also stops here.
            val nextCursor = paging.optString("next_cursor", "").takeIf { it.isNotEmpty() } ?: return Observable.fromIterable(publicCalendars)
            // This page's items are emitted synchronously before the next page's results arrive.
            return Observable.merge(Observable.fromIterable(publicCalendars), requestPublicCalendars(nextCursor))
        } catch (e: JSONException) {
            // A malformed page keeps the calendars parsed before the failure and ends paging
            // without an error.
            return Observable.fromIterable(publicCalendars)
        }
    }
}
