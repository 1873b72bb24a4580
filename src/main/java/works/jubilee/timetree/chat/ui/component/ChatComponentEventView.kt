/*
 * Shows a calendar event as a coloured marker, a title and an optional date. When the event is
 * deleted, both texts are drawn disabled and struck through.
 */
package works.jubilee.timetree.chat.ui.component

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import works.jubilee.timetree.features.chat.databinding.ViewChatComponentEventBinding

class ChatComponentEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewChatComponentEventBinding.inflate(LayoutInflater.from(context), this, true)

    fun setEvent(title: CharSequence, date: String?, labelColor: Int, isDeleted: Boolean = false) {
        // The alpha is forced to full, so the marker is always opaque: 0x40FF0000 becomes
        // 0xFFFF0000. SRC_ATOP paints the colour only over the background's drawn pixels, keeping
        // its shape.
        this.binding.marker.background.colorFilter = PorterDuffColorFilter(
            ColorUtils.setAlphaComponent(labelColor, 0xFF), PorterDuff.Mode.SRC_ATOP
        )
        this.binding.title.text = title
        // A null or empty date hides the date view.
        this.binding.date.visibility = if (date.isNullOrEmpty()) GONE else VISIBLE
        this.binding.date.text = date

        // 削除確認
        if (isDeleted) {
            this.binding.title.isEnabled = false
            // OR adds only the strike-through bit and keeps the other paint flags.
            this.binding.title.paintFlags = binding.title.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)

            this.binding.date.isEnabled = false
            this.binding.date.paintFlags = binding.date.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            // Both branches set every state, so a view bound again after a deleted event drops the
            // disabled look and strike-through.
            this.binding.title.isEnabled = true
            // AND with the inverted flag clears only the strike-through bit.
            this.binding.title.paintFlags = binding.title.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())

            this.binding.date.isEnabled = true
            this.binding.date.paintFlags = binding.date.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }
    }
}
