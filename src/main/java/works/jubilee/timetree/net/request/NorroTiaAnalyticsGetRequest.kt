/*
 * GETs analytics for one NorroTia by id, sending no parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.net.URIHelper

class NorroTiaAnalyticsGetRequest(norroTiaId: Long) :
    CommonAuthSingleRequest(Method.GET, URIHelper.getNorroTiaAnalyticsURI(norroTiaId), null)
