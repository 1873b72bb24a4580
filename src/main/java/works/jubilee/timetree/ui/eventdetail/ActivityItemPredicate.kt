/*
 * Returns a predicate that is true only for EventActivityItem entries, so null gives false.
 */
package works.jubilee.timetree.ui.eventdetail

internal fun ActivityItemPredicate() = { item: Any? ->
    item is EventActivityAdapterItem.EventActivityItem
}
