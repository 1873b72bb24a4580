/*
 * Holds the ordered LabelItems behind the edit list, built once from the given labels, and offers
 * lookup, reordering and read-back of the edited Labels in their current order.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import app.calendar4.LabelColor
import app.resources4.StringResources
import works.jubilee.timetree.db.Label

class LabelItemList(labels: List<Label>, isLabelTutorial: Boolean) {
    internal val items: MutableList<LabelItem> = mutableListOf()

    init {
        labels.forEachIndexed { index, it ->
            val hintResId = if (isLabelTutorial) {
                when (index) {
                    0 -> StringResources.event_label_tutorial_placeholder_1
                    1 -> StringResources.event_label_tutorial_placeholder_2
                    2 -> StringResources.event_label_tutorial_placeholder_3
                    3 -> StringResources.event_label_tutorial_placeholder_4
                    4 -> StringResources.event_label_tutorial_placeholder_5
                    else -> LabelColor.getHintResourceId(it)
                }
            } else {
                LabelColor.getHintResourceId(it)
            }
            items.add(LabelItem(it, hintResId))
        }
    }

    /**
     * @param index position of the item (0~size-1)
     * @return the [LabelItem] at [index]
     */
    internal operator fun get(index: Int): LabelItem = items[index]

    val size get() = items.size

    fun getLabels(): List<Label> = items.map { it.label }
    /**
     * True if at least one label has a non-empty name.
     */
    fun hasNamedLabel(): Boolean = items.any({ it.label.name.isNullOrEmpty().not() })

    /**
     * Returns -1 when no item has that id.
     */
    fun indexOf(labelId: Long): Int = items.indexOfFirst { it.label.id == labelId }
    fun move(fromPosition: Int, toPosition: Int) {
        // Removes first, then inserts at the target, so move(0, 2) on [A, B, C] gives [B, C, A].
        items.apply { this.add(toPosition, removeAt(fromPosition)) }
    }
}
