/*
 * Predicate that accepts an event only when isDeleted is false.
 */
package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.OvenEvent

object NotDeletedEventFilter : (OvenEvent) -> Boolean by ({ !it.isDeleted })
