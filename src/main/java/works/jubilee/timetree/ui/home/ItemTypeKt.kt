/*
 * Maps each AgendaInstance subtype to the HomeAgendaAdapter.ItemType used as its view type.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.db.AgendaInstance
import works.jubilee.timetree.db.AgendaInstance.DateAgendaInstance
import works.jubilee.timetree.db.AgendaInstance.OvenAgendaInstance
import works.jubilee.timetree.db.AgendaInstance.PublicEventAgendaInstance
import works.jubilee.timetree.ui.home.HomeAgendaAdapter.ItemType

/**
 * This when has no else branch, so a new AgendaInstance subtype fails to compile here until it is
 * mapped.
 */
internal fun AgendaInstance.itemType() = when (this) {
    is DateAgendaInstance -> ItemType.Date
    is OvenAgendaInstance -> ItemType.Event
    is PublicEventAgendaInstance -> ItemType.PublicEvent
}
