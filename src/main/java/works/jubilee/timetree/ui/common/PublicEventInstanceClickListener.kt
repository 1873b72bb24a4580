/*
 * Callback contract that receives the PublicEventInstance a user tapped.
 */
package works.jubilee.timetree.ui.common

import works.jubilee.timetree.db.PublicEventInstance

interface PublicEventInstanceClickListener {
    fun onPublicEventInstanceClick(instance: PublicEventInstance)
}
