/*
 * Callback contract for reacting when a user taps an OvenInstance.
 */
package works.jubilee.timetree.ui.common

import works.jubilee.timetree.db.OvenInstance

interface EventInstanceClickListener {
    fun onEventInstanceClick(instance: OvenInstance)
}
