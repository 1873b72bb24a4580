/*
 * A plain ItemTouchHelper bound to LabelDragCallback that adds no behaviour.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import androidx.recyclerview.widget.ItemTouchHelper

internal class LabelDragTouchHelper(callback: LabelDragCallback) : ItemTouchHelper(callback)
