/*
 * Binds the notification-setting radio group to checkedRadio in
 * CalendarNotificationSettingViewModel: a posted bind pass selects the stored button, highlights
 * it with a background and bold text, and installs a listener that writes each new selection back
 * and schedules another pass to move the highlight.
 */
package works.jubilee.timetree.databinding

import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorResources
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingViewModel

private fun bindViewModel(binding: NotificationSettingBinding) {
    // With no viewModel or no value, NO_ID is passed, which clears the group's selection.
    bindCheckedChange(binding.rootContainer, binding.viewModel?.checkedRadio?.value ?: View.NO_ID) {
        binding.viewModel?.checkedRadio?.value = it
        binding.executeBinding()
    }

    binding.receiveAll.apply {
        // Each button compares its own id with the stored one; e.g. if checkedRadio holds
        // receiveAttended's id, only that row turns bold with the surface color.
        updateRadioButton(this, binding.viewModel?.checkedRadio?.value == this.id)
    }
    binding.receiveAttended.apply {
        updateRadioButton(this, binding.viewModel?.checkedRadio?.value == this.id)
    }
    binding.receiveAtCustomizedTime.apply {
        updateRadioButton(this, binding.viewModel?.checkedRadio?.value == this.id)
    }
}

private fun updateRadioButton(radioButton: RadioButton, checked: Boolean) {
    updateBackgroundColor(radioButton, checked)
    updateTypeface(radioButton, checked)
}

private fun updateBackgroundColor(view: View, checked: Boolean) {
    view.setBackgroundColor(ContextCompat.getColor(view.context, if (checked) ColorResources.color_surface_light_middle else android.R.color.transparent))
}

private fun updateTypeface(textView: TextView, checked: Boolean) {
    // Creating from the current typeface keeps its family and changes only the style.
    textView.typeface = Typeface.create(textView.typeface, if (checked) Typeface.BOLD else Typeface.NORMAL)
}

private fun bindCheckedChange(radioGroup: RadioGroup, selectedId: Int, onCheckedChanged: (Int) -> Unit) {
    // Checking only on a mismatch avoids reselecting the button already shown as checked.
    if (selectedId != radioGroup.checkedRadioButtonId) {
        radioGroup.check(selectedId)
    }
    // NO_ID is skipped so a cleared group does not overwrite the stored selection.
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
        if (checkedId != View.NO_ID) {
            onCheckedChanged(checkedId)
        }
    }
}

fun NotificationSettingBinding.executeBinding() {
    val runnable = getBindRunnable()
    root.removeCallbacks(runnable)
    root.post(runnable)
}
private fun NotificationSettingBinding.getBindRunnable() : Runnable =
        tagVariables.getOrPut("bindRunnable") {
            Runnable { bindViewModel(this) }
        } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val NotificationSettingBinding.tagVariables : MutableMap<String, Any?>
    get() {
        return root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }
    }

var NotificationSettingBinding.viewModel: CalendarNotificationSettingViewModel?
    get() = tagVariables["viewModel"] as? CalendarNotificationSettingViewModel
    set(value) {
        tagVariables["viewModel"] = value
        executeBinding()
    }
