/*
 * Builds the update params for an event activity. Unlike the create body, the attachment goes in
 * unwrapped and no silent flag is sent.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.RequestParams

object EventActivityUpdateBodyBuilder {
    fun buildEventActivityUpdateBody(
        activity: OvenEventActivity
    ): RequestParams {
        val requestParams = RequestParams()
        requestParams.put("id", activity.id)
        requestParams.put("attachment", activity.attachment)
        return requestParams
    }
}
