/*
 * Turns a batch response into one result per calendar. Each element of the "results" array is
 * matched by index to the calendar id of the request at the same position. Successful bodies go
 * through the repository's calendar-user parser. Failures get an empty placeholder plus a
 * CommonError read from the body's "error" object.
 */
package works.jubilee.timetree.repository.calendaruser

import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.net.ApiResponse
import works.jubilee.timetree.net.request.CalendarUsersRequest
import org.json.JSONObject

internal class BatchCalendarUsersParser constructor(
    private val calendarIdAndRequests: List<Pair<Long, CalendarUsersRequest>>,
    private val repository: CalendarUserRepository2,
) : (JSONObject) -> List<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable?>> {
    override fun invoke(batchResponse: JSONObject): List<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable?>> {
        val result =
            ArrayList<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable?>>()

        // Results come back in the same order as the batched requests
        batchResponse.getJSONArray("results")
            .run {
                // The loop runs over the results, so the lookups below require at least as many
                // requests as results.
                for (i in 0 until length()) {
                    val response = getJSONObject(i)
                    val apiResponse = ApiResponse(response)
                    if (apiResponse.isSuccessful) {
                        val calendarId = calendarIdAndRequests[i].first
                        val values = repository.parseCalendarUserResponse(apiResponse.body)
                        result.add(Triple(calendarId, values, null))
                    } else {
                        // Placeholder for a failed calendar: no users, -1 and false fill the inner
                        // triple, and the outer triple's last slot carries the error.
                        val err =
                            Triple(emptyList<CalendarUser>(), -1L, false)
                        val calendarId = calendarIdAndRequests[i].first
                        val error = CommonError(apiResponse.body.getJSONObject("error"))
                        result.add(Triple(calendarId, err, error))
                    }
                }
            }
        return result
    }
}
