/*
 * Shared callback that accepts an OvenInstance and ignores it.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.db.OvenInstance

internal object NoOpInstanceConsumer : (OvenInstance) -> Unit {
    override fun invoke(it: OvenInstance) {
        // no-op callback
    }
}
