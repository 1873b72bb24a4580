/*
 * Callback invoked with the PublicEventInstance that was clicked.
 */
package works.jubilee.timetree.ui.common

import works.jubilee.timetree.db.PublicEventInstance

interface OnPublicEventInstanceClickListener {
    fun onPublicEventInstanceClick(instance: PublicEventInstance)
}
