package works.jubilee.timetree.features.shareschedule

import Je.e_2
import mh.f_2

/**
 * SelectDates carries no data; only Share holds the chosen dates.
 */
sealed class ShareScheduleState {
  data object SelectDates : ShareScheduleState()

  data class Share(
    val selectedDates: e_2<f_2>,
  ) : ShareScheduleState()
}
