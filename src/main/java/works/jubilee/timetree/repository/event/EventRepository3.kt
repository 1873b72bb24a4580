/*
 * Wraps the server's event endpoints in RxJava Singles. Each public method sends one request,
 * parses the returned JSON into OvenEvent objects, and passes the parsed events through
 * applyAuthorSingle of the injected local data source before emitting. Lists come back in a Triple
 * with the server's since value and chunk flag. Create and update calls come back in a Pair with
 * the server's rebalanced flag. The small private helpers hold the parse and re-pairing steps, so
 * the flag or since value read before applyAuthorSingle reaches the final result, and any
 * JSONException thrown inside a map step surfaces as an error of the returned Single.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.Completable
import io.reactivex.Single
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isSyncCreate
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.isSyncUpdate
import works.jubilee.timetree.net.request.ActiveEventsSinceRequest
import works.jubilee.timetree.net.request.CreateEventAttendeesRequest
import works.jubilee.timetree.net.request.CreateEventLikeRequest
import works.jubilee.timetree.net.request.CreateEventRequest
import works.jubilee.timetree.net.request.CreateEventsRequest
import works.jubilee.timetree.net.request.DeleteEventAttendeesWithoutListenerRequest
import works.jubilee.timetree.net.request.DeleteEventLikeRequest
import works.jubilee.timetree.net.request.DeleteEventRequest
import works.jubilee.timetree.net.request.EventsSinceRequest
import works.jubilee.timetree.net.request.UpdateEventRequest
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Keeps no state of its own beyond the injected local data source, so one shared instance serves
 * all callers.
 */
@Singleton
class EventRepository3 @Inject constructor(
    private val eventLocalDataSource: OvenEventRepository,
) {
    /**
     * Removes the attendance on the server and emits the event built from the response's "event"
     * object after applyAuthorSingle; a response without that key ends the Single in an error.
     */
    fun deleteAttend(event: OvenEvent): Single<OvenEvent> =
        DeleteEventAttendeesWithoutListenerRequest(
            event.calendarId,
            event.id
        ).request().map { getEventJsonDeleteAttend(it) }
            .map { toOvenEventDeleteAttend(it) }
            .flatMap(eventLocalDataSource::applyAuthorSingle)

    /**
     * Completes once the delete request succeeds; the response body is discarded and no local step
     * runs.
     */
    fun deleteEvent(event: OvenEvent): Completable =
        DeleteEventRequest(
            event.calendarId,
            event.id
        ).request().ignoreElement()

    fun deleteLike(event: OvenEvent): Single<OvenEvent> =
        DeleteEventLikeRequest(event.calendarId, event.id)
            .request()
            .map { getEventJsonDeleteLike(it) }
            .map { toOvenEventDeleteLike(it) }
            .flatMap(eventLocalDataSource::applyAuthorSingle)

    /**
     * Fetches the calendar's events since the given value; the triple's list is replaced by what
     * applyAuthorSingle returns, while since and chunk stay as read from the response.
     */
    fun getEvents(
        calendarId: Long,
        since: Long,
    ): Single<Triple<List<OvenEvent>, Long, Boolean>> =
        EventsSinceRequest(calendarId, since)
            .request()
            .map { toEventsTriple(it) }
            .flatMap { authorEventTripleGetEvents(it) }

    /**
     * Same flow as getEvents but with the active-events request; both share parseEventResponse for
     * reading the body.
     */
    fun getEventsActives(
        calendarId: Long,
        since: Long,
    ): Single<Triple<List<OvenEvent>, Long, Boolean>> =
        ActiveEventsSinceRequest(calendarId, since)
            .request()
            .map { parseEventsActivesResponse(it) }
            .flatMap { authorEventTripleActives(it) }

    /**
     * Reads one list response, turning every element of "events" into an OvenEvent in array order.
     * For example {"since": 42, "chunk": true, "events": [a, b]} gives Triple([a, b], 42, true). A
     * missing "since" or "events" throws JSONException.
     */
    fun parseEventResponse(response: JSONObject): Triple<List<OvenEvent>, Long, Boolean> {
        val events = mutableListOf<OvenEvent>()
        val since = response.getLong("since")
        // isNull is true for an absent key as well as for JSON null, so both read as false instead
        // of throwing.
        val chunk = !response.isNull("chunk") && response.getBoolean("chunk")
        val eventsJsonArray = response.getJSONArray("events")
        for (i in 0 until eventsJsonArray.length()) {
            events.add(OvenEvent(eventsJsonArray.getJSONObject(i)))
        }

        return Triple(events, since, chunk)
    }

    /**
     * Mirror of deleteAttend for adding attendance, with the same "event" key requirement.
     */
    fun postAttend(event: OvenEvent): Single<OvenEvent> =
        CreateEventAttendeesRequest(event.calendarId, event.id)
            .request().map { getEventJsonPostAttend(it) }
            .map { toOvenEventPostAttend(it) }
            .flatMap(eventLocalDataSource::applyAuthorSingle)

    /**
     * position defaults to null; the emitted Pair's second value is the response's "rebalanced"
     * flag, which is false when the key is missing because optBoolean is used.
     */
    fun postEvent(
        event: OvenEvent,
        silent: Boolean,
        position: Int? = null,
    ): Single<Pair<OvenEvent, Boolean>> =
        CreateEventRequest(event, silent, position)
            .request()
            .map { toEventPairPostEvent(it) }
            .flatMap { authorEventPairPostEvent(it) }

    /**
     * Here applyAuthorSingle receives the whole parsed list, so its list form is used; an empty
     * "events" array yields an empty list.
     */
    fun postEvents(
        calendarId: Long,
        events: List<OvenEvent>,
    ): Single<List<OvenEvent>> =
        CreateEventsRequest(calendarId, events).request().map { toEventListPostEvents(it) }
            .flatMap(eventLocalDataSource::applyAuthorSingle)

    fun postLike(event: OvenEvent): Single<OvenEvent> =
        CreateEventLikeRequest(event.calendarId, event.id).request()
            .map { getEventJsonPostLike(it) }
            .map { toOvenEventPostLike(it) }
            .flatMap(eventLocalDataSource::applyAuthorSingle)

    /**
     * Same shape as postEvent but sends an update request with the same silent and position
     * arguments.
     */
    fun putEvent(
        event: OvenEvent,
        silent: Boolean,
        position: Int? = null,
    ): Single<Pair<OvenEvent, Boolean>> =
        UpdateEventRequest(event, silent, position).request()
            .map { toEventPairPutEvent(it) }
            .flatMap { authorEventPairPutEvent(it) }

    /**
     * Picks one request from the event's sync state. The checks run in order create, update,
     * delete, so an event matching several uses the first match. An event matching none sends
     * nothing and emits itself paired with false after applyAuthorSingle.
     */
    fun syncPostEvent(
        event: OvenEvent,
        silent: Boolean,
    ): Single<Pair<OvenEvent, Boolean>> =
        when {
            event.isSyncCreate() -> CreateEventRequest(event, silent, null).request()
                .map { toEventPairSyncCreate(it) }
                .flatMap { authorEventPairSyncCreate(it) }
            event.isSyncUpdate() -> UpdateEventRequest(event, silent, null).request()
                .map { toEventPairSyncUpdate(it) }
                .flatMap { authorEventPairSyncUpdate(it) }
            // For deletes the emitted pair holds the local event passed in, not server data, with
            // false as its second value.
            event.isSyncDelete() -> DeleteEventRequest(
                event.calendarId,
                event.id
            ).request().map { pairEventUnchangedDelete(event, it) }
                .flatMap { authorEventPairForSyncDelete(it) }
            else -> Single.just(Pair(event, false))
                .flatMap { authorEventPairUnsynced(it) }
        }

    private fun toEventsTriple(it: JSONObject) = parseEventResponse(it)

    private fun parseEventsActivesResponse(it: JSONObject) = parseEventResponse(it)

    private fun getEventJsonDeleteAttend(it: JSONObject) = it.getJSONObject("event")

    private fun toOvenEventDeleteAttend(it: JSONObject) = OvenEvent(it)

    private fun getEventJsonDeleteLike(it: JSONObject) = it.getJSONObject("event")

    private fun toOvenEventDeleteLike(it: JSONObject) = OvenEvent(it)

    /**
     * Passes only the list through applyAuthorSingle, then rebuilds the triple so since and chunk
     * survive unchanged; e.g. (list, 42, true) becomes (authored list, 42, true).
     */
    private fun authorEventTripleGetEvents(
        eventTriple: Triple<List<OvenEvent>, Long, Boolean>,
    ): Single<Triple<List<OvenEvent>, Long, Boolean>> =
        eventLocalDataSource.applyAuthorSingle(eventTriple.first)
            .map { replaceEventListTriple(eventTriple, it) }

    private fun replaceEventListTriple(
        triple: Triple<List<OvenEvent>, Long, Boolean>,
        list: List<OvenEvent>,
    ) = Triple(list, triple.second, triple.third)

    /**
     * Used by the unsynced branch of syncPostEvent; it keeps the pair's false flag and replaces
     * the event with applyAuthorSingle's output.
     */
    private fun authorEventPairUnsynced(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondUnsynced(eventPair, it) }

    private fun pairEventWithSecondUnsynced(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)

    private fun authorEventTripleActives(
        eventTriple: Triple<List<OvenEvent>, Long, Boolean>,
    ): Single<Triple<List<OvenEvent>, Long, Boolean>> =
        eventLocalDataSource.applyAuthorSingle(eventTriple.first)
            .map { replaceEventListActives(eventTriple, it) }

    private fun replaceEventListActives(
        triple: Triple<List<OvenEvent>, Long, Boolean>,
        list: List<OvenEvent>,
    ) = Triple(list, triple.second, triple.third)

    private fun getEventJsonPostAttend(it: JSONObject) = it.getJSONObject("event")


    private fun toOvenEventPostAttend(it: JSONObject) = OvenEvent(it)

    /**
     * optBoolean gives false if "rebalanced" is absent or can't be read as a boolean, while a
     * missing "event" object throws.
     */
    private fun toEventPairPostEvent(it: JSONObject) =
        Pair(OvenEvent(it.getJSONObject("event")), it.optBoolean("rebalanced"))

    private fun authorEventPairPostEvent(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondPostEvent(eventPair, it) }

    private fun pairEventWithSecondPostEvent(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)

    /**
     * Walks the array the same way parseEventResponse does but ignores since and chunk; a missing
     * "events" key throws.
     */
    private fun toEventListPostEvents(it: JSONObject): List<OvenEvent> {
        val events = mutableListOf<OvenEvent>()
        val eventsJsonArray = it.getJSONArray("events")
        for (i in 0 until eventsJsonArray.length()) {
            events.add(OvenEvent(eventsJsonArray.getJSONObject(i)))
        }
        return events
    }

    private fun getEventJsonPostLike(it: JSONObject) = it.getJSONObject("event")

    private fun toOvenEventPostLike(it: JSONObject) = OvenEvent(it)

    private fun toEventPairPutEvent(it: JSONObject) =
        Pair(OvenEvent(it.getJSONObject("event")), it.optBoolean("rebalanced"))

    private fun authorEventPairPutEvent(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondPutEvent(eventPair, it) }

    private fun pairEventWithSecondPutEvent(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)

    private fun toEventPairSyncCreate(it: JSONObject) =
        Pair(OvenEvent(it.getJSONObject("event")), it.optBoolean("rebalanced"))

    /**
     * Like the post and put helpers, this authors the event and then re-pairs it with the
     * rebalanced flag read before the call, so the flag reflects the server response.
     */
    private fun authorEventPairSyncCreate(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondSyncCreate(eventPair, it) }

    private fun pairEventWithSecondSyncCreate(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)

    private fun toEventPairSyncUpdate(it: JSONObject) =
        Pair(OvenEvent(it.getJSONObject("event")), it.optBoolean("rebalanced"))

    private fun authorEventPairSyncUpdate(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondSyncUpdate(eventPair, it) }

    private fun pairEventWithSecondSyncUpdate(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)

    // The delete response body is ignored; the local event is kept as-is.
    private fun pairEventUnchangedDelete(event: OvenEvent, it: JSONObject) = Pair(event, false)

    /**
     * Keeps the false flag set by pairEventUnchangedDelete while replacing the local event with
     * applyAuthorSingle's result.
     */
    private fun authorEventPairForSyncDelete(eventPair: Pair<OvenEvent, Boolean>) =
        eventLocalDataSource.applyAuthorSingle(eventPair.first)
            .map { pairEventWithSecondDelete(eventPair, it) }

    private fun pairEventWithSecondDelete(pair: Pair<OvenEvent, Boolean>, event: OvenEvent) =
        Pair(event, pair.second)
}
