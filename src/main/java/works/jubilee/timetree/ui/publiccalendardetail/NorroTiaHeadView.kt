/*
 * A header view bound to a NorroTiaHeadViewModel. The static setInit passes cover and icon URLs
 * into a given view's model. Detaching calls onDestroy on the model. scroll shifts the whole
 * layout up by the offset and forwards the offset to the model; for example, offset 120 sets
 * translationY to -120.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import works.jubilee.timetree.databinding.ViewNorroTiaHeadBinding

class NorroTiaHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmStatic
        fun setInit(
            view: NorroTiaHeadView,
            coverUrl: String?,
            iconUrl: String?
        ) {
            view.viewModel.init(coverUrl, iconUrl)
        }
    }

    private val viewModel = NorroTiaHeadViewModel(context)
    private val binding: ViewNorroTiaHeadBinding
    init {
        binding = ViewNorroTiaHeadBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewModel = viewModel
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDestroy()
    }

    fun scroll(offset: Float) {
        binding.root.translationY = -offset
        viewModel.scroll(offset)
    }
}
