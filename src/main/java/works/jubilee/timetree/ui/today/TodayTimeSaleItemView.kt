/*
 * Shows a time-sale card in the Today list. onBind takes a TodayItem that must be a TimeSale,
 * records the view model and item type, and hands the sale list to a new SaleAdapter. The pin
 * button and the More link both report back through the view model, and isPinned reads its answer
 * from the view model as well.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.databinding.ViewTodayTimeSaleBinding

class TodayTimeSaleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayItemView(context, attrs, defStyleAttr) {
  private val binding: ViewTodayTimeSaleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_today_time_sale, this, true)
  /**
   * Set only in onBind, so isPinned and both click handlers throw if used before the first bind.
   */
  override lateinit var viewModel: TodayViewModel
  private var adapter: SaleAdapter? = null

  override lateinit var todayItemType: TodayItemType
  override val eventModuleType: EventModuleType
    get() = EventModuleType.Sale
  override val isPinned: Boolean
    get() = viewModel.isPinned(todayItemType)

  init {
    binding.more.setOnClickListener(::onMoreClicked)
  }

  override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
    this.viewModel = viewModel
    this.todayItemType = todayItem.type
    // Any other item type fails this cast, so the adapter must only route TimeSale items to this
    // view.
    val todayTimeSale = todayItem as TodayItem.TimeSale
    binding.pin.isActivated = viewModel.isPinned(todayItemType)
    binding.pin.setOnClickListener { onPinClicked(viewModel) }
    adapter = SaleAdapter(todayTimeSale.saleList, viewModel, ::logClick)
    binding.list.adapter = adapter
  }

  private fun onMoreClicked(view: View) {
    viewModel.callbacks.onNext(TodayViewModel.Callback.More)
    logClick()
  }

  private fun onPinClicked(viewModel: TodayViewModel) {
    // Toggle first, then read back, so the button shows whatever state the view model settled on
    // rather than a locally flipped value.
    viewModel.togglePinned(todayItemType)
    binding.pin.isActivated = viewModel.isPinned(todayItemType)
  }
}
