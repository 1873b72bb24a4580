/*
 * Fetches today-alarm notices over the network and turns the JSON response into TodayAlarm2
 * entities. The request's Single is mapped through ParseNotices, so a parsing exception fails that
 * Single.
 */
package works.jubilee.timetree.repository.todayalarm

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

import works.jubilee.timetree.db.TodayAlarm2
import works.jubilee.timetree.net.request.TodayAlarmRequest

class TodayAlarmRemoteDataSource @Inject constructor() {

  fun getTodayAlarm(): Single<List<TodayAlarm2>> {
    return TodayAlarmRequest().request()
      .map { ParseNotices(it) }
  }

  internal object ParseNotices : (JSONObject) -> List<TodayAlarm2> {

    override fun invoke(response: JSONObject): List<TodayAlarm2> {
      val todayAlarms = arrayListOf<TodayAlarm2>()
      // A missing or null "notices" key yields an empty list rather than an error.
      if (!response.isNull("notices")) {
        val noticesArray: JSONArray = response.getJSONArray("notices")
        val length = noticesArray.length()
        for (i in 0 until length) {
          val notice = noticesArray.getJSONObject(i)
          // Absent bounds default to 0 and Int.MAX_VALUE, so such a notice matches every
          // non-negative count. A missing "message" makes getString throw JSONException, which
          // fails the whole response.
          todayAlarms.add(TodayAlarm2(
            notice.optInt("min_count", 0),
            notice.optInt("max_count", Int.MAX_VALUE),
            notice.getString("message")
          ))
        }
      }
      return todayAlarms
    }
  }
}
