/*
 * Backs a data-bound selectable label. It exposes an observable height, text, selection flag and
 * two drawables. The height is computed once at construction, while the check and background
 * drawables are rebuilt from the current selection at startup and on every later change to
 * selected. Clicks are forwarded to the callback with the label's id.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.resource.DimensionRes as DimenResources
import app.resources3.DrawableIds
import app.res.DimenResources as DimensionRes
class SelectableLabelViewModel(
    private val context: Context,
    private var color: Int,
    id: Int,
    text: String,
    selected: Boolean,
    private val callback: ClickCallback
) {
    val height = ObservableInt()
    val id: Int
    val text = ObservableField<String>()
    val selected = ObservableBoolean()
    val check = ObservableField<Drawable>()
    val background = ObservableField<Drawable>()

    init {
        // Height is the single_select_text_selected size plus twice space_8dp; for example 24px +
        // 2 × 16px = 56px.
        val heightValue = context.resources.getDimensionPixelSize(DimenResources.single_select_text_selected) +
            2 * context.resources.getDimensionPixelSize(DimensionRes.space_8dp)
        height.set(heightValue)

        this.id = id
        this.text.set(text)

        this.selected.set(selected)
        // Drawables are built before the listener is registered, so the initial selection is
        // rendered without needing a change event.
        updateDrawables()

        this.selected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                updateDrawables()
            }
        })
    }

    private fun getBackgroundResource(): Int {
        return if (selected.get()) DrawableIds.event_feedback_selected_background else DrawableIds.event_feedback_default_background
    }

    private fun updateDrawables() {
        // mutate() gives this label its own drawable state, so setting a color filter does not
        // tint other users of the same resource; when unselected, no filter is applied.
        val drawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.oval_label_check)?.mutate()

        drawable?.let {
            if (selected.get()) {
                // SRC_ATOP paints the color over the check's opaque pixels, whereas the background
                // below is tinted with MULTIPLY.
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
        check.set(drawable)

        var backgroundDrawable = ContextCompat.getDrawable(context, getBackgroundResource())?.mutate()
        backgroundDrawable?.let {
            if (selected.get()) {
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
            backgroundDrawable = it
        }
        background.set(backgroundDrawable)
    }

    fun onClick(v: View) {
        // Only the id reaches the callback; the clicked view is not passed on.
        callback.onClick(id)
    }

    interface ClickCallback {
        fun onClick(id: Int)
    }
}
