/*
 * Holds the observable state of one label row in MutableStateFlows: the tinted marker, name, hint
 * and checked flag. LabelAdapter fills these before binding.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import app.resources3.DrawableIds

class LabelViewModel {
    val marker = MutableStateFlow<Drawable?>(null)

    val name = MutableStateFlow("")

    val hint = MutableStateFlow("")

    val check = MutableStateFlow(false)
    fun setChecked(checked: Boolean) {
        check.value = checked
    }

    fun setColor(context: Context, @ColorInt color: Int) {
        // SRC_ATOP paints the color over the marker's opaque pixels and keeps its shape. If the
        // drawable cannot be loaded, marker becomes null.
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val drawable = ContextCompat.getDrawable(context, DrawableIds.label_marker)
        drawable?.colorFilter = colorFilter
        marker.value = drawable
    }
}
