/*
 * Builds the state for a single-choice list: the constructor stores the color and description,
 * tints a selectable background drawable with the color, and wraps each item in a
 * SelectableLabelViewModel marked selected when its id equals selectedId. Label clicks move the
 * selection through a shared callback, and a click on the button reports the selected id to the
 * listener.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.res.DrawableResources

class SingleSelectItemsViewModel(
    context: Context,
    color: Int,
    description: String,
    items: List<SingleSelectTextDialog.Item>,
    selectedId: Int,
    private val callback: ItemSelectListener
) {
    val color = ObservableInt()
    val buttonBg = ObservableField<Drawable>()
    val description = ObservableField<String>()
    val items = ObservableArrayList<SelectableLabelViewModel>()

    private val itemCallback = object : SelectableLabelViewModel.ClickCallback {
        override fun onClick(id: Int) {
            // Only the clicked label and the currently selected one are touched; e.g. with 2
            // selected and 5 clicked, 2 is cleared and 5 set.
            this@SingleSelectItemsViewModel.items
                .filter { it.selected.get() || it.id == id }
                .take(2)
                .map {
                    it.selected.set(it.id == id)
                }
        }
    }

    fun onClick(v: View) {
        // Reports 0 when no label is selected.
        val selected = items.find { it.selected.get() }?.id ?: 0
        callback.onClick(selected)
    }

    init {
        this.color.set(color)
        this.description.set(description)
        val drawable = ContextCompat.getDrawable(
            context,
            DrawableResources.color_surface_selectable
        )?.apply {
            // SRC_ATOP paints the color over the drawable's opaque pixels only.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        this.buttonBg.set(drawable)
        items.forEach {
            this.items.add(
                SelectableLabelViewModel(
                    context,
                    color,
                    it.id,
                    it.text,
                    it.id == selectedId,
                    callback = itemCallback
                )
            )
        }
    }

    interface ItemSelectListener {
        fun onClick(id: Int)
    }
}
