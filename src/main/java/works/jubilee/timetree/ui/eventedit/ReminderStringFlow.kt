/*
 * Formats the latest integer reminders and count reminder menus into one display string whenever
 * either flow emits.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import works.jubilee.timetree.features.daycount.CountReminderMenu
import works.jubilee.timetree.util.ReminderFormatter

class ReminderStringFlow(vararg val flows: Flow<*>, val viewModel: EventEditViewModel) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        combine(*flows) {
            // The all-day flag is read from the view model per emission, so changing it alone
            // produces no new string.
            ReminderFormatter.createRemindersString(
                viewModel.context,
                it[0] as List<Int>,
                it[1] as List<CountReminderMenu>,
                viewModel.isAllDay
            )
        }.collect(collector)
    }
}
