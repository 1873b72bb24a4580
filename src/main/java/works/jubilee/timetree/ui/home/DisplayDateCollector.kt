/*
 * Writes each collected display date into the view model state, keeping every other field.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate

class DisplayDateCollector(private val viewModel: CalendarViewModel) : suspend (LocalDate) -> Unit {
  override suspend fun invoke(value: LocalDate) {
    viewModel.setState { copy(displayDate = value) }
  }
}
