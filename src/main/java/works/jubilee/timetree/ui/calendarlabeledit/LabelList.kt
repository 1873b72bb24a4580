/*
 * Wraps labels in an ordered, mutable list of LabelItem entries, each paired with a hint string
 * resource, and supports indexed reads, reordering and lookups.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import app.resources4.StringResources
import works.jubilee.timetree.constant.LabelColor
import works.jubilee.timetree.db.Label

class LabelList(labels: List<Label>, isLabelTutorial: Boolean) {
    private val items = labels.mapIndexed { index, label ->
        val labelIndex = if (isLabelTutorial) index else Int.MAX_VALUE
        val id = when (labelIndex) {
            0 -> StringResources.event_label_tutorial_placeholder_1
            1 -> StringResources.event_label_tutorial_placeholder_2
            2 -> StringResources.event_label_tutorial_placeholder_3
            3 -> StringResources.event_label_tutorial_placeholder_4
            4 -> StringResources.event_label_tutorial_placeholder_5
            else -> LabelColor.getHintResourceId(label)
        }
        LabelItem(label, id)
    }.toMutableList()

    operator fun get(index: Int) = items[index]

    fun move(fromPosition: Int, toPosition: Int) {
        // The item is removed before inserting, so later indices shift: moving 0 to 2 in [a,b,c]
        // gives [b,c], then [b,c,a].
        items.add(toPosition, items.removeAt(fromPosition))
    }

    fun getLabels(): List<Label> = items.map(LabelItem::label)

    val size: Int
        get() = items.size

    fun hasNamedLabel(): Boolean = items.indexOfFirst { !it.label.name.isNullOrEmpty() } != -1

    /**
     * Returns -1 when no item has that id.
     */
    fun indexOf(labelId: Long): Int = items.indexOfFirst { it.label.id == labelId }
}
