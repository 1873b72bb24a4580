/*
 * Holds one mutable event id, which is null until assigned.
 */
package works.jubilee.timetree.data.state

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OpenedEventState @Inject constructor() {
    var openedEventId: String? = null
}
