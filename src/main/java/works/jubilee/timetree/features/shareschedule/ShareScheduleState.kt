package works.jubilee.timetree.features.shareschedule

import kotlinx.collections.immutable.ImmutableSet
import org.threeten.bp.LocalDate

/**
 * SelectDatesState carries no data; only SharePreviewState holds the chosen dates.
 */
sealed class ShareScheduleState {
  data object SelectDatesState : ShareScheduleState()

  data class SharePreviewState(
    val selectedDates: ImmutableSet<LocalDate>,
  ) : ShareScheduleState()
}
