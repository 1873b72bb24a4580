/*
 * Card prompting the user to pick a weather location again. Its button, wired in onBind, emits a
 * ShowLocationSelect action with the Today referer on the view model's callbacks, so the screen
 * observing those callbacks can act on it.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.ViewTodayWeatherLocationResetBinding

class TodayWeatherLocationResetItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayAdapterItemView(context, attrs, defStyleAttr) {
  private val binding: ViewTodayWeatherLocationResetBinding = ViewTodayWeatherLocationResetBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
    binding.locationSelect.setOnClickListener { onResetClicked(viewModel) }
  }

  private fun onResetClicked(viewModel: TodayViewModel) {
    val weatherSource = AnalyticsEvent.WeatherLocation.Referer.Today
    viewModel.callbacks.onNext(TodayViewModel.Action.ShowLocationSelect(weatherSource))
  }
}
