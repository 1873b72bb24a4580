/*
 * Inflates a menu button layout into this frame, then applies an optional icon and label from XML
 * attributes. The label's line limit depends on whether it contains a space. A badge can be shown
 * or hidden afterwards.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.resource.StyleableIds
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.GlobalMenuButtonBinding

class GlobalMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Property initializers run before init, so the bound views already exist when attributes are
     * applied.
     */
    private val binding: GlobalMenuButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutIds.view_global_menu_button, this, true
    )

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.GlobalMenuButton).let {
            val iconResId = it.getResourceId(StyleableIds.GlobalMenuButton_menu_icon, 0)
            // A missing attribute yields 0, which leaves the layout's default icon in place.
            if (iconResId != 0) {
                binding.globalMenuButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
            }
            val textResId = it.getResourceId(StyleableIds.GlobalMenuButton_menu_text, 0)
            if (textResId != 0) {
                binding.globalMenuButtonText.setText(textResId)
            }
            // Where spaces exist, line breaks occur
            if (binding.globalMenuButtonText.text.contains(' ')) {
                // The check covers the text after any override, so "New event" gets two lines and
                // "Settings" gets one.
                binding.globalMenuButtonText.maxLines = 2
            } else {
                binding.globalMenuButtonText.maxLines = 1
            }
            // The TypedArray must not be read after recycling.
            it.recycle()
        }
    }

    fun setNewBadgeEnabled(enabled: Boolean) {
        // GONE also frees the badge's space.
        binding.globalMenuButtonNew.visibility = if (enabled) VISIBLE else GONE
    }
}
