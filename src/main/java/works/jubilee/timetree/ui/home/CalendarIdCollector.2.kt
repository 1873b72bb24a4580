/*
 * Writes each collected calendar id into the view model state's calendarId field.
 */
package works.jubilee.timetree.ui.home

class CalendarIdCollector(private val viewModel: CalendarViewModel) : suspend (Long) -> Unit {
  override suspend fun invoke(value: Long) {
    viewModel.setState { copy(calendarId = value) }
  }
}
