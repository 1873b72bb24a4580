/*
 * Shows a feed section header with a date label for a unix time. The background-image flag is
 * fixed at construction and picks white or default text color in init. init also sets the
 * formatted title and runs pending bindings immediately.
 */
package works.jubilee.timetree.ui.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.res.ColorResources
import works.jubilee.timetree.databinding.FeedSectionItemBinding
import works.jubilee.timetree.util.DateFormatUtils

class FeedSectionItemView
@JvmOverloads constructor(
    private val isBackgroundImage: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Inflated during construction, so binding is usable as soon as the view exists.
    val binding: FeedSectionItemBinding =
        FeedSectionItemBinding.inflate(LayoutInflater.from(context), this, true)

    private fun formatSectionTitle(unixtime: Long): String {
        val result = DateFormatUtils.formatMainStreetFeedSection(context, unixtime)
        return result
    }

    fun init(unixtime: Long) {
        val textColor = if (isBackgroundImage) ColorResources.text_white else ColorResources.text_default
        binding.label.setTextColor(ContextCompat.getColor(context, textColor))
        binding.label.text = formatSectionTitle(unixtime)
        binding.executePendingBindings()
    }
}
