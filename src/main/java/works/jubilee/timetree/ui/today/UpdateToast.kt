/*
 * Wraps one inflated binding in a PopupWindow. init installs it as the content, sizes the popup to
 * it and removes the window background, and the setters then fill in the logos, the message and
 * the tap action. The arrow is a pair of views, of which the direction setter keeps exactly one
 * visible.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ViewUpdateToastBinding

/**
 * A small popup that tells of new articles: the logos of their media, a message and an arrow that
 * points at where the popup leads. A tap on it runs [setOnClicked]'s action and closes it.
 */
class UpdateToast(private val context: Context) : PopupWindow(context) {

    enum class Direction { Up, Down }

    private val binding = ViewUpdateToastBinding.inflate(LayoutInflater.from(context), null, false)

    var arrowDirection: Direction = Direction.Down
        set(value) {
            field = value
            binding.arrowUp.visibility = if (value == Direction.Up) View.VISIBLE else View.GONE
            binding.arrowDown.visibility = if (value == Direction.Down) View.VISIBLE else View.GONE
        }

    init {
        contentView = binding.root
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        setBackgroundDrawable(null)
        // Assigned again so that the setter runs: the property initializer alone does not call it,
        // and both arrows would keep the visibility they were inflated with.
        arrowDirection = Direction.Down
    }

    fun setImages(imageUrls: List<String>) {
        // Clearing first lets setImages be called again without stacking logos; each logo is a
        // square of space_20dp on each side, loaded by Glide.
        binding.images.removeAllViews()
        val size = context.resources.getDimensionPixelSize(R.dimen.space_20dp)
        imageUrls.forEach { url ->
            val image = ImageView(context)
            binding.images.addView(image, size, size)
            Glide.with(context).load(url).into(image)
        }
    }

    fun setMessage(@StringRes messageResId: Int) {
        binding.message.setText(messageResId)
    }

    fun setOnClicked(action: () -> Unit) {
        binding.root.setOnClickListener {
            action()
            // The action runs before the popup closes, so it can still read the popup's state.
            dismiss()
        }
    }

    private companion object {
        const val WRAP_CONTENT = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
