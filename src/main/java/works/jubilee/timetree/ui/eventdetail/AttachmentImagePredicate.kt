/*
 * Wraps hasAttachmentImages as a receiver lambda over an OvenEventActivity.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity

private fun AttachmentImagePredicate(): OvenEventActivity.() -> Boolean = {
    hasAttachmentImages()
}
