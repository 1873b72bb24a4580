/*
 * Error callback that marks the captured event as failed to sync and ignores the throwable itself.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.setSyncFail

internal class CreateSyncFailHandler(
    private val event: OvenEvent
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        event.setSyncFail()
    }
}
