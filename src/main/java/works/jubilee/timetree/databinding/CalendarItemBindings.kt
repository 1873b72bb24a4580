/*
 * Binds a calendar picker row to a CalendarItem. Setting viewModel stores the item in the root
 * view's tag map and posts one cached Runnable. When the Runnable runs, it sets the click
 * listener, calendar, users and radio state. Several sets before the post runs collapse into one
 * bind, because the same Runnable is removed and posted again.
 */
package works.jubilee.timetree.databinding

import android.view.View
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel

private fun runBinding(binding: CalendarPickerItemBinding) {
    bindCalendarItem(binding)
}

private fun bindCalendarItem(binding: CalendarPickerItemBinding) {
    // A null item returns early, so the row keeps showing whatever was bound last.
    val item = binding.viewModel ?: return
    val calendarView = binding.root
    calendarView.setOnClickListener { onCalendarItemClick(item, it) }
    calendarView.setCalendar(item.calendar)
    calendarView.setUsers(item.users)
    binding.radioButton.isChecked = item.selected
}

private fun onCalendarItemClick(item: CalendarPickerViewModel.CalendarItem, v: View) {
    item.onItemClicked()
}

// Binding variables live in a map kept as the root view's tag.
private val CalendarPickerItemBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

var CalendarPickerItemBinding.viewModel: CalendarPickerViewModel.CalendarItem?
    get() = variables["viewModel"] as? CalendarPickerViewModel.CalendarItem
    set(value) {
        variables["viewModel"] = value
        executeBinding()
    }

fun CalendarPickerItemBinding.executeBinding() {
    val runnable = createBindRunnable(this)
    root.removeCallbacks(runnable)
    root.post(runnable)
}

private fun createBindRunnable(binding: CalendarPickerItemBinding): Runnable {
    val variables = binding.variables
    // Because the Runnable is cached under "bindRunnable", every executeBinding call gets the same
    // instance, which is what lets removeCallbacks cancel a pending post.
    return variables.getOrPut("bindRunnable") {
        Runnable { runBinding(binding) }
    } as Runnable
}
