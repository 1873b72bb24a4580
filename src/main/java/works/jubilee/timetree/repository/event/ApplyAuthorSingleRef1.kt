/*
 * Wraps applyAuthorSingle on the held repository as a function from an event list to a Single.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.Single
import works.jubilee.timetree.db.OvenEvent

private class ApplyAuthorSingleRef1(val receiver: OvenEventRepository) : (List<OvenEvent>) -> Single<List<OvenEvent>> {
    override fun invoke(p1: List<OvenEvent>) = receiver.applyAuthorSingle(p1)
}
