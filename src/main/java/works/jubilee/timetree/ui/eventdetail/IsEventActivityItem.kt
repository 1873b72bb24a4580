/*
 * Predicate over any value, including null, that is true only for EventActivityItem instances.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.EventActivityItem

object IsEventActivityItem : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return it is EventActivityItem
    }
}
