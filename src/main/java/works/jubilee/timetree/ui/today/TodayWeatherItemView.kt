/*
 * Daily weather card for the Today list. onBind fills in the city, today's date, the daily icon
 * and temperatures, and an hourly forecast list. The hourly list's layout is frozen or released by
 * a LiveData flag from the view model, which is observed from onBind until unBind. On a bind where
 * the app-level scroll-guide flag is still on, the card schedules a one-off nudge of the hourly
 * list after one second. It also installs a scroll listener that turns the flag off once the user
 * drags the list.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import events.ActivityEvents
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.R
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.WeatherForecast
import works.jubilee.timetree.databinding.ViewTodayWeatherBinding
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.RxSchedulers
import java.util.concurrent.TimeUnit

class TodayWeatherItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayAdapterItemView(context, attrs, defStyleAttr) {

  private val binding: ViewTodayWeatherBinding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_today_weather, this, true)
  /**
   * A true value from canScrollHourlyWeather lets the list lay out; false suppresses layout.
   */
  private val suppressLayout: (isScrollRunning: Boolean) -> Unit = { isScrollRunning ->
    binding.weatherList.suppressLayout(!isScrollRunning)
  }
  // A single instance, so that removeObserver matches the observer given to observeForever
  private val suppressLayoutObserver = Observer<Boolean> { suppressLayout(it) }
  lateinit var viewModel: TodayViewModel
  private var disposable: Disposable? = null
  /**
   * Set only once the guide has actually run, so later binds of this view skip it; a list too
   * short for the guide leaves it false.
   */
  private var scrollGuideAnimated: Boolean = false
  private val weatherListTouchListener = WeatherListTouchListener()
  private var scrollStateListener: TodayWeatherScrollStateListener? = null

  override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
    this.viewModel = viewModel
    val weatherItem = todayItem as TodayItem.Weather.Item
    binding.title.text = weatherItem.cityName
    binding.menu.setOnClickListener { onMenuClicked(viewModel) }
    binding.date.text = DateFormatUtils.formatDateWeekdayLongWithoutYear(
      context,
      DateFormatUtils.convertToUTCTime(
        System.currentTimeMillis(),
        false,
        viewModel.appManager.dateTimeZone
      )
    )
    binding.weather.setImageResource(weatherItem.dailyWeatherForecast.icon.iconResId)
    // Temperatures are set only for forecasts that carry them. toInt truncates, so 23.7 shows as
    // 23 and -0.5 as 0.
    if (weatherItem.dailyWeatherForecast is WeatherForecast.WithTemperature) {
      binding.maxTemp.text = context.getString(R.string.today_weather_item_max_temp, weatherItem.dailyWeatherForecast.highestTemperature.toInt())
      binding.minTemp.text = context.getString(R.string.today_weather_item_min_temp, weatherItem.dailyWeatherForecast.lowestTemperature.toInt())
    }
    binding.weatherList.adapter = WeatherHourlyAdapter(weatherItem.hourlyWeatherForecasts)
    // Removing before adding keeps a rebind from registering the same touch listener twice.
    binding.weatherList.removeOnItemTouchListener(weatherListTouchListener)
    binding.weatherList.addOnItemTouchListener(weatherListTouchListener)
    viewModel.canScrollHourlyWeather.observeForever(suppressLayoutObserver)
    // launch scroll guide animation
    if (viewModel.appManager.isTodayWeatherScrollAnimationShow && !scrollGuideAnimated) {
      // Waits one second on the schedulers applied by the compose step, then tries the guide. The
      // handle is disposed on detach, so a detached view is not scrolled.
      disposable = Completable.complete()
          .delay(1000, TimeUnit.MILLISECONDS)
          .compose(RxSchedulers.applyCompletableSchedulers())
          .subscribe {
            onForecastReady(weatherItem)
          }
      // Any previous listener is dropped first, so only one instance watches for the drag that
      // ends the guide.
      scrollStateListener?.let { binding.weatherList.removeOnScrollListener(it) }
      scrollStateListener = TodayWeatherScrollStateListener(viewModel).also { binding.weatherList.addOnScrollListener(it) }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    disposable?.takeUnless { it.isDisposed }?.dispose()
  }

  override fun unBind() {
    super.unBind()
    viewModel.canScrollHourlyWeather.removeObserver(suppressLayoutObserver)
  }

  private fun onMenuClicked(viewModel: TodayViewModel) {
    val popUpMenu = PopupMenu(context, binding.menu)
    popUpMenu.setOnMenuItemClickListener { onMenuItemSelected(viewModel, it) }
    popUpMenu.inflate(R.menu.today_weather)
    popUpMenu.show()
  }

  private fun onMenuItemSelected(viewModel: TodayViewModel, item: MenuItem): Boolean {
    val weatherSource = ActivityEvents.WeatherCard.Source.Option
    viewModel.callbacks.onNext(TodayViewModel.Callback.Trigger(weatherSource))
    // Returning false leaves the click unconsumed; every menu item sends the same Option trigger.
    return false
  }

  private fun onForecastReady(weatherItem: TodayItem.Weather.Item) {
    // Shorter lists never animate and leave scrollGuideAnimated false, so a later bind schedules
    // the check again.
    if (weatherItem.hourlyWeatherForecasts.size >= 7) {
      animateScrollGuide()
      scrollGuideAnimated = true
    }
  }

  private fun animateScrollGuide() {
    // Uses one sixth of the list width. A 720 px list scrolls 120 px forward over 400 ms, then 450
    // ms later scrolls back by 120 px over 400 ms.
    val itemWidth = binding.weatherList.width / 6
    binding.weatherList.smoothScrollBy(itemWidth, 0, AccelerateInterpolator(), 400)
    binding.weatherList.postDelayed({ scrollBackGuide(itemWidth, 400) }, 450)
  }

  private fun scrollBackGuide(dx: Int, duration: Int) {
    binding.weatherList.smoothScrollBy(dx * -1, 0, DecelerateInterpolator(), duration)
  }
}
