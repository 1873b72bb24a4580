/*
 * Wraps an event's base instance in a Maybe, or completes empty when toBaseInstance returns null,
 * so it can be passed to flatMap.
 */
package works.jubilee.timetree.domain

import io.reactivex.Maybe
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toBaseInstance

internal object BaseInstanceMapper : (OvenEvent) -> Maybe<OvenInstance> {

    override fun invoke(ovenEvent: OvenEvent): Maybe<OvenInstance> = ovenEvent.toBaseInstance()
        ?.let { Maybe.just(it) }
        ?: Maybe.empty()
}
