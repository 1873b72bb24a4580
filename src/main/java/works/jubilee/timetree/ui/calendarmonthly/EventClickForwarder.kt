/*
 * Callback that passes each received OvenInstance unchanged to the fragment's eventClickAction.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.db.OvenInstance

internal class EventClickForwarder(@JvmField val fragment: DailyEventFragment) :
    (OvenInstance) -> Unit {
    override fun invoke(instance: OvenInstance) {
        fragment.eventClickAction(instance)
    }
}
