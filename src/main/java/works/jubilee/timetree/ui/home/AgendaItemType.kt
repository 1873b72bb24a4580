/*
 * Maps each agenda instance subtype to its AgendaAdapter row type, which the adapter uses for
 * header lookups and view-type ordinals.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.db.AgendaInstance

val AgendaInstance.itemType: AgendaAdapter.ItemType
    get() {
        return when (this) {
            is AgendaInstance.DateAgendaInstance -> AgendaAdapter.ItemType.Date
            is AgendaInstance.OvenAgendaInstance -> AgendaAdapter.ItemType.Event
            is AgendaInstance.PublicEventAgendaInstance -> AgendaAdapter.ItemType.PublicEvent
        }
    }
