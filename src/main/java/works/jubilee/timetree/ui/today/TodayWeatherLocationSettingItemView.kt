/*
 * Card with a location-select button that behaves exactly like the reset card. Its click, wired in
 * onBind, emits ShowLocationSelect with the Today referer on the view model's callbacks for the
 * observing screen to handle.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.ViewTodayWeatherLocationSettingBinding

class TodayWeatherLocationSettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayAdapterItemView(context, attrs, defStyleAttr) {
  private val binding: ViewTodayWeatherLocationSettingBinding = ViewTodayWeatherLocationSettingBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
    binding.locationSelect.setOnClickListener { onSettingClicked(viewModel) }
  }

  private fun onSettingClicked(viewModel: TodayViewModel) {
    val weatherSource = AnalyticsEvent.WeatherLocation.Referer.Today
    viewModel.callbacks.onNext(TodayViewModel.Action.ShowLocationSelect(weatherSource))
  }
}
