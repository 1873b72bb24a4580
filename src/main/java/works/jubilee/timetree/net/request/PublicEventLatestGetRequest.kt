/*
 * GETs the latest public events for one NorroTia, paging with optional cursor and limit
 * parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.URIHelper

class PublicEventLatestGetRequest(
    norroTiaId: Long,
    cursor: String? = null,
    limit: Int? = null
) : CommonAuthSingleRequest(Method.GET, URIHelper.getPublicEventLatestURI(norroTiaId), buildLatestParams(cursor, limit))

private fun buildLatestParams(
    cursor: String?,
    limit: Int?
): RequestParams {
    /**
     * Each parameter is set only when it is non-null, so when both are null an empty
     * RequestParams, not null, is sent.
     */
    return RequestParams().apply {
        cursor?.let {
            setParam("cursor", it)
        }
        limit?.let {
            setParam("limit", it)
        }
    }

}
