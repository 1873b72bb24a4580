/*
 * Callback invoked with the OvenInstance that was clicked.
 */
package works.jubilee.timetree.ui.common

import works.jubilee.timetree.db.OvenInstance

interface OnEventInstanceClickListener {
    fun onEventInstanceClick(instance: OvenInstance)
}
