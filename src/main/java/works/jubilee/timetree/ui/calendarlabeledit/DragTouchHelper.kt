/*
 * ItemTouchHelper bound to DragCallback, used by LabelEditFragment for reordering.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import androidx.recyclerview.widget.ItemTouchHelper

internal class DragTouchHelper(callback: DragCallback) : ItemTouchHelper(callback)
