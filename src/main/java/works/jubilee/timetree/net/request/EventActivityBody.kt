/*
 * Builds the update body from the activity's id and its attachment, which is passed to JsonParams
 * as is.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.JsonParams

/**
 * [EventActivityUpdateRequest] で利用するパラメータ
 */
internal fun buildBody(activity: OvenEventActivity) = JsonParams().apply {
    put("id", activity.id)
    put("attachment", activity.attachment)
}
