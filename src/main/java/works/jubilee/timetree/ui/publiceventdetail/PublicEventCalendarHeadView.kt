/*
 * A relative layout that inflates its binding into itself and hands that binding a view model
 * built from the context. setInit passes the cover and icon URLs to the view model. Detaching from
 * the window calls the view model's onDestroy.
 */
package works.jubilee.timetree.ui.publiceventdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import works.jubilee.timetree.databinding.PublicEventCalendarHeadBinding

class PublicEventCalendarHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: PublicEventCalendarHeadBinding
    private val viewModel = PublicEventCalendarHeadViewModel(context)

    init {
        binding = PublicEventCalendarHeadBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewModel = viewModel
    }

    /**
     * Runs on every detach, so a view attached again later still holds a view model on which
     * onDestroy has already run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDestroy()
    }

    companion object {
        /**
         * Static so Java callers can reach it without the companion.
         */
        @JvmStatic
        fun setInit(
            view: PublicEventCalendarHeadView,
            coverUrl: String?,
            iconUrl: String?
        ) {
            view.viewModel.init(coverUrl, iconUrl)
        }
    }
}
