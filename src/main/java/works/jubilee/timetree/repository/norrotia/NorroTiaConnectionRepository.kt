/*
 * Sends a calendar's public-calendar connection requests and keeps the connections it has seen in
 * a map by id. Every request goes through call, which sends an authenticated request and emits the
 * response as one JSON object. loadConnections and connectNorroTia write into the map and
 * selectConnection reads it, so selectConnection finds a connection only after one of those has
 * returned it. Entries are only added or replaced.
 */
package works.jubilee.timetree.repository.norrotia

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.NorroTiaConnection
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

/**
 * A calendar's public-calendar connections on the server (`/v1/calendar/{id}/public_calendar_connections`)
 * and the public calendars recommended to it (`/v1/public_calendars/recommends`). The last loaded
 * connections are kept by id for selectConnection.
 */
@Singleton
class NorroTiaConnectionRepository @Inject constructor() {
    /**
     * The class is a singleton, so every user of the repository shares this map; a later load
     * replaces an entry with the same id.
     */
    private val loaded = mutableMapOf<Long, NorroTiaConnection>()

    /**
     * Requests the calendars one at a time in list order, flattens each response's connections and
     * caches each one as it passes. The Single fails on the first failed request or missing array,
     * and an empty list gives an empty list without any request.
     */
    fun loadConnections(calendarIds: List<Long>): Single<List<NorroTiaConnection>> =
        Observable.fromIterable(calendarIds)
            .concatMapSingle { call(HttpMethod.GET, connectionsUrl(it), null) }
            .concatMapIterable { connections(it.getJSONArray("public_calendar_connections")) }
            .doOnNext { loaded[it.id] = it }
            .toList()

    fun loadConnectionRecommends(calendarId: Long): Single<List<NorroTia>> =
        call(HttpMethod.GET, ApiUrls.getServiceURI("public_calendars/recommends"), null).map { json ->
            val array = json.getJSONArray("public_calendars")
            (0 until array.length()).map { NorroTia(array.getJSONObject(it)) }
        }

    /**
     * Completes empty when the id is not in the map, because fromCallable treats a null result as
     * no value.
     */
    fun selectConnection(connectionId: Long): Maybe<NorroTiaConnection> =
        Maybe.fromCallable { loaded[connectionId] }

    fun connectNorroTia(calendarId: Long, norroTiaId: Long): Single<Pair<NorroTiaConnection, NorroTia>> =
        call(HttpMethod.POST, connectionsUrl(calendarId), JSONObject().put("public_calendar_id", norroTiaId))
            .map { json ->
                val connection = NorroTiaConnection(json.getJSONObject("public_calendar_connection"))
                loaded[connection.id] = connection
                connection to NorroTia(json.getJSONObject("public_calendar"))
            }

    /**
     * Sends only the label id and emits the connection it was given, not the server's reply.
     */
    fun updateConnection(connection: NorroTiaConnection): Single<NorroTiaConnection> =
        call(
            HttpMethod.PUT,
            connectionsUrl(connection.calendarId) + "/" + connection.id,
            JSONObject().put("label_id", connection.labelId)
        ).map { connection }

    /**
     * The URL uses the public calendar's id rather than the connection's.
     */
    fun disconnectNorroTia(calendarId: Long, norroTiaId: Long): Completable =
        call(HttpMethod.DELETE, connectionsUrl(calendarId) + "/public_calendars/" + norroTiaId, null).ignoreElement()

    private fun connectionsUrl(calendarId: Long) =
        ApiUrls.getServiceURI("calendar/$calendarId/public_calendar_connections")

    private fun call(method: HttpMethod, url: String, body: JSONObject?): Single<JSONObject> =
        AuthenticatedApiCall(method, url, body).request()

    private fun connections(array: JSONArray): List<NorroTiaConnection> =
        (0 until array.length()).map { NorroTiaConnection(array.getJSONObject(it)) }
}
