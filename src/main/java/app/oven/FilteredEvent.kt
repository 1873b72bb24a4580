/*
 * Pairs an event with an optional filter, which is null when none is given.
 */
package app.oven

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.event.EventFilter

class FilteredEvent(val ovenEvent: OvenEvent, val eventFilter: EventFilter? = null)
