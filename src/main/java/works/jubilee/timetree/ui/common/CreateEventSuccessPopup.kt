/*
 * Shows a tappable popup whose message is set through setMessage. The layout is inflated once,
 * when the object is built, and init makes it the window content; tapping anywhere on it dismisses
 * the popup.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import compat.resources.ResourceCompat
import app.resources3.DrawableIds
import app.resource.StyleIds
import works.jubilee.timetree.databinding.CreateEventSuccessPopupBinding

class CreateEventSuccessPopup(val context: Context) : PopupWindow(context) {
    /**
     * Inflated with no parent, so the root takes no layout params from a container; init then
     * hands this root to the window as its content.
     */
    val binding = CreateEventSuccessPopupBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
    )

    init {
        val bg = ResourceCompat.getDrawable(context, DrawableIds.transparent)
        setBackgroundDrawable(bg)
        animationStyle = StyleIds.notification_popup_animation
        contentView = binding.root
        isOutsideTouchable = true
        binding.root.setOnClickListener { dismissPopup(it) }
    }

    private fun dismissPopup(view: View) {
        dismiss()
    }

    fun setMessage(message: String) {
        binding.message.text = message
    }
}
