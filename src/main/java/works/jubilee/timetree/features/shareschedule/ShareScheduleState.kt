package works.jubilee.timetree.features.shareschedule

import kotlinx.collections.immutable.ImmutableSet
import org.threeten.bp.LocalDate

/**
 * SelectDates carries no data; only Share holds the chosen dates.
 */
sealed class ShareScheduleState {
  data object SelectDates : ShareScheduleState()

  data class Share(
    val selectedDates: ImmutableSet<LocalDate>,
  ) : ShareScheduleState()
}
