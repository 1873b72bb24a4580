/*
 * Predicate that is true when the given OvenEventActivity's hasAttachmentImages() returns true.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity

internal object HasAttachmentImages : (OvenEventActivity) -> Boolean {
    override fun invoke(it: OvenEventActivity): Boolean {
        return it.hasAttachmentImages()
    }
}
