/*
 * Turns a per-item key function into an index-based one by applying it to the item at that index.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

private class ChecklistItemKeyLambda(
    private val key: (ChecklistItem) -> Any,
    private val items: List<ChecklistItem>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
