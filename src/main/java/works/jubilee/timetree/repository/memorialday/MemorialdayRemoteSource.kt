/*
 * Fetches memorial days for a country ISO code between two instants with MemorialDayRequest, then
 * turns the JSON reply into Memorialday objects. Parsing runs inside map, so any JSON error fails
 * the returned Single.
 */
package works.jubilee.timetree.repository.memorialday

import io.reactivex.Single
import org.threeten.bp.Instant as Instant2
import org.json.JSONObject
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.net.request.MemorialDayRequest
import javax.inject.Inject

class MemorialdayRemoteSource @Inject constructor() {
    fun getMemorialday(
        countryIso: String,
        from: Instant2,
        to: Instant2
    ): Single<List<Memorialday>> {
        return MemorialDayRequest(
            countryIso,
            from,
            to
        ).request().map {
            parseMemorialdays(it)
        }
    }

    private fun parseMemorialdays(response: JSONObject): List<Memorialday> {
        return buildList {
            // A missing or null memorialdays field yields an empty list instead of an error.
            if (!response.isNull("memorialdays")) {
                val array = response.getJSONArray("memorialdays")
                for (i in 0 until array.length()) {
                    add(Memorialday(array.getJSONObject(i)))
                }
            }
        }
    }
}
