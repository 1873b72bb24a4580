/*
 * Error-recovery function that marks the requested event failed and converts the error into a
 * successful Single.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.Single
import io.reactivex.SingleSource

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.setSyncFail

internal class SyncErrorMapper(
    private val requestOvenEvent: OvenEvent
) : (Throwable) -> SingleSource<out Triple<OvenEvent, Boolean, Throwable?>> {
    /**
     * Because it emits Single.just instead of an error, the stream continues. Downstream code
     * finds the event, a false flag and the throwable in the triple.
     */
    override fun invoke(throwable: Throwable): SingleSource<Triple<OvenEvent, Boolean, Throwable?>> {
        requestOvenEvent.setSyncFail()
        return Single.just(Triple(requestOvenEvent, false, throwable))
    }
}
