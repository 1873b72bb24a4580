/*
 * Formats the current reminder and count-reminder lists into one display string through
 * ReminderFormatter, using the view model's context and all-day state.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow
import works.jubilee.timetree.features.daycount.CountReminderMenu
import works.jubilee.timetree.util.ReminderFormatter

class RemindersStringCombiner(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> String {
    override fun invoke(): String {
        val values = stateFlows.map { it.value }
        @Suppress("UNCHECKED_CAST")
        val reminderSettings = values[0] as List<Int>
        @Suppress("UNCHECKED_CAST")
        val countReminderSettings = values[1] as List<CountReminderMenu>
        return ReminderFormatter.createRemindersString(
            viewModel.context,
            reminderSettings,
            countReminderSettings,
            viewModel.isAllDay()
        )
    }
}
