/*
 * Binds the picker's new calendar row directly to the CalendarPickerViewModel. Setting viewModel
 * stores it in the root tag map and posts a cached Runnable. That Runnable wires the row click to
 * onNewCalendarClick and checks the radio button from isNewCalendarSelected.
 */
package works.jubilee.timetree.databinding

import android.view.View
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel

private fun runBinding(binding: CalendarPickerNewItemBinding) {
    bindNewCalendar(binding)
}

private fun bindNewCalendar(binding: CalendarPickerNewItemBinding) {
    // A null view model skips the bind, leaving the previous listener and check state in place.
    val calendarPickerViewModel = binding.viewModel ?: return

    binding.root.setOnClickListener { onNewCalendarItemClick(calendarPickerViewModel, it) }
    // Selection is read once per bind, so the radio button changes only when viewModel is set
    // again or executeBinding is called.
    binding.radioButton.isChecked = calendarPickerViewModel.isNewCalendarSelected()
}

private fun onNewCalendarItemClick(
    calendarPickerViewModel: CalendarPickerViewModel,
    v: View,
) {
    calendarPickerViewModel.onNewCalendarClick()
}

// Binding variables live in a map kept as the root view's tag.
private val CalendarPickerNewItemBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

var CalendarPickerNewItemBinding.viewModel: CalendarPickerViewModel?
    get() = variables["viewModel"] as? CalendarPickerViewModel
    set(value) {
        variables["viewModel"] = value
        executeBinding()
    }

fun CalendarPickerNewItemBinding.executeBinding() {
    val runnable = createBindRunnable(this)
    root.removeCallbacks(runnable)
    root.post(runnable)
}

private fun createBindRunnable(binding: CalendarPickerNewItemBinding): Runnable {
    val variables = binding.variables
    return variables.getOrPut("bindRunnable") {
        Runnable { runBinding(binding) }
    } as Runnable
}
