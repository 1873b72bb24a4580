/*
 * POSTs to the URI that URIHelper.getNorroTiaPvURI builds for one NorroTia id, with no parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.net.URIHelper

class NorroTiaPvPostRequest(
    norroTiaId: Long
) : CommonAuthSingleRequest(Method.POST, URIHelper.getNorroTiaPvURI(norroTiaId), null)
