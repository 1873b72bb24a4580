/*
 * Shows a full-size network error item whose reload button asks the view model to load again. The
 * binding is inflated and attached once, at construction. Each bind only sets the click listener
 * again, so it always calls the view model from the latest bind.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.TodayNetworkErrorItemBinding

class TodayNetworkErrorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {

    private val binding: TodayNetworkErrorItemBinding

    init {
        binding = TodayNetworkErrorItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onBind(
        todayItem: TodayItem,
        viewModel: TodayViewModel
    ) {
        binding.reload.setOnClickListener { viewModel.load() }
    }
}
