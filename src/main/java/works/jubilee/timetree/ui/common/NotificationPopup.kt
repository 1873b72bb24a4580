/*
 * Shows a popup with a message over a transparent background; callers set the text through
 * setMessage. The popup closes when its content is tapped or, because outside touches are enabled,
 * when the user touches outside it.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import app.resources3.DrawableIds
import app.resources3.StyleIds
import works.jubilee.timetree.databinding.CreateEventSuccessPopupBinding

class NotificationPopup(val context: Context) : PopupWindow(context) {
    val binding: CreateEventSuccessPopupBinding

    init {
        // PopupWindow only dismisses on outside touches when a background drawable is set, so the
        // transparent drawable keeps the popup closable without drawing a frame.
        setBackgroundDrawable(AppCompatResources.getDrawable(context, DrawableIds.transparent))
        animationStyle = StyleIds.notification_popup_animation
        binding = CreateEventSuccessPopupBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        isOutsideTouchable = true

        // Tapping anywhere on the content dismisses the popup.
        binding.root.setOnClickListener { view -> dismissOnTap(this, view) }
    }

    fun setMessage(message: String) {
        binding.message.text = message
    }

    private fun dismissOnTap(popup: NotificationPopup, view: View) {
        popup.dismiss()
    }
}
