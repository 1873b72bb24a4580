/*
 * Keeps one nullable openedEventId in a singleton, null until assigned.
 */
package works.jubilee.timetree.application

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OpenedEventStore @Inject constructor() {
    var openedEventId: String? = null
}
