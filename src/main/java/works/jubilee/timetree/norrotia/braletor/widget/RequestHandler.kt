/*
 * Contract for a suspending request about one widget, keyed by its UUID and a norroTiaId, that
 * returns a Boolean result.
 */
package works.jubilee.timetree.norrotia.braletor.widget

import android.content.Context
import java.util.UUID

interface RequestHandler {

    data class RequestData(
        val widgetUuid: UUID,
        val norroTiaId: Long,
    )

    suspend fun request(context: Context, requestData: RequestData): Boolean

}
