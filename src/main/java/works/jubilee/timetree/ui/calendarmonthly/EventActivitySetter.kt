/*
 * Callback that writes a text, or null, into the daily item's latest event activity view.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlin.jvm.functions.Function1
import works.jubilee.timetree.databinding.DailyCalendarItemBinding

internal class EventActivitySetter(private val binding: DailyCalendarItemBinding) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        binding.latestEventActivity.text = text
    }
}
