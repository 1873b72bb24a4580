package works.jubilee.timetree.ui.home

import lt.f_2

class DisplayDateCollector(private val viewModel: CalendarViewModel) : suspend (f_2) -> Unit {
  override suspend fun invoke(value: f_2) {
    // Only displayDate changes; copy keeps every other field as it was.
    viewModel.setState { copy(displayDate = value) }
  }
}
