/*
 * Returns the same event list, typed as an Iterable.
 */
package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.OvenEvent

object OvenEventIterableMapper : (List<OvenEvent>) -> Iterable<OvenEvent> by ({ it })
