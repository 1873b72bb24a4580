/*
 * Scroll listener for the hourly weather list that turns off the app-wide scroll-guide flag when
 * the user starts dragging; settling or programmatic scrolls leave it on.
 */
package works.jubilee.timetree.ui.today

import androidx.recyclerview.widget.RecyclerView

class TodayWeatherScrollStateListener(private val viewModel: TodayViewModel) : RecyclerView.OnScrollListener() {

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      viewModel.appManager.isTodayWeatherScrollAnimationShow = false
    }
  }
}
