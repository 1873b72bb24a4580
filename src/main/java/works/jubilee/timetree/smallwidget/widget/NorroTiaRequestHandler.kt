/*
 * Contract for a suspending request keyed by a widget UUID and numeric id, returning a Boolean.
 */
package works.jubilee.timetree.smallwidget.widget

import android.content.Context
import java.util.UUID

interface NorroTiaRequestHandler {
    suspend fun request(context: Context, requestData: RequestData): Boolean

    data class RequestData(
        val widgetUuid: UUID,
        val norroTiaId: Long
    )
}
