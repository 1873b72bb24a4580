/*
 * Converts each collected calendar type to a day count through the view model and stores that
 * count in state.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarType

class ViewModeCollector(
  private val viewModel: CalendarViewModel
) : suspend (CalendarType) -> Unit {
  override suspend fun invoke(value: CalendarType) {
    viewModel.setState { copy(dayCount = viewModel.toDayCount(value)) }
  }
}
