/*
 * Drives the calendar notification settings screen by hand, without generated binding code. The
 * view model and a cached refresh runnable live in a map kept as the root view's tag. Each
 * setViewModel call, and each radio choice the user makes, posts that runnable to run the bind
 * again. The bind checks the radio that matches the view model's checkedRadio value, sends later
 * user choices back into that value, and restyles the three radio buttons so the checked one gets
 * a tinted background and bold text.
 */
package works.jubilee.timetree.databinding

import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingViewModel

val CalendarNotificationSettingBinding.viewModel: CalendarNotificationSettingViewModel?
    get() = getVariableMap(this)["viewModel"] as? CalendarNotificationSettingViewModel

fun CalendarNotificationSettingBinding.setViewModel(viewModel: CalendarNotificationSettingViewModel?) {
    getVariableMap(this)["viewModel"] = viewModel
    this.executeBinding()
}

fun CalendarNotificationSettingBinding.executeBinding() {
    // Removing the same cached instance before posting it again merges several calls made in one
    // pass into a single bind on a later main-loop turn.
    val runnable = getRefreshRunnable(this)
    root.removeCallbacks(runnable)
    root.post(runnable)
}

// Binding variables are kept in a map stored as the root view's tag
private fun getVariableMap(binding: CalendarNotificationSettingBinding): MutableMap<String, Any?> {
    // If the root already holds a tag that is not a map, that tag is replaced by the fresh map
    // created below.
    var map = binding.root.tag as? MutableMap<String, Any?>
    if (map == null) {
        map = mutableMapOf()
        binding.root.tag = map
    }
    return map
}

private fun getRefreshRunnable(binding: CalendarNotificationSettingBinding): Runnable {
    val map = getVariableMap(binding)
    var runnable = map["bindRunnable"]
    if (runnable == null) {
        // The runnable is created once and cached, so removeCallbacks in executeBinding finds the
        // instance that was posted earlier.
        runnable = Runnable { bind(binding) }
        map["bindRunnable"] = runnable
    }
    return runnable as Runnable
}

private fun bind(binding: CalendarNotificationSettingBinding) {
    bindRadioButtons(binding)
}

private fun bindRadioButtons(binding: CalendarNotificationSettingBinding) {
    // With no view model or no value, NO_ID is passed, and checking NO_ID clears the group's
    // selection; check runs only when that id differs from the current one.
    val checkedRadioId = binding.viewModel?.checkedRadio?.value ?: View.NO_ID
    binding.rootContainer.bindCheckedRadio(checkedRadioId) {
        binding.viewModel?.checkedRadio?.value = it
        binding.executeBinding()
    }
    binding.receiveAll.applyCheckedStyle(binding.viewModel?.checkedRadio?.value == binding.receiveAll.id)
    binding.receiveAttended.applyCheckedStyle(binding.viewModel?.checkedRadio?.value == binding.receiveAttended.id)
    binding.receiveAtCustomizedTime.applyCheckedStyle(binding.viewModel?.checkedRadio?.value == binding.receiveAtCustomizedTime.id)
}

private fun RadioGroup.bindCheckedRadio(
    checkedRadioId: Int,
    onCheckedChanged: (checkedRadioId: Int) -> Unit,
) {
    if (checkedRadioId != checkedRadioButtonId) {
        check(checkedRadioId)
    }
    // The listener is replaced on each bind rather than added, so only one is ever active. NO_ID,
    // which the group reports when its selection is cleared, is not passed on.
    setOnCheckedChangeListener { _, i ->
        if (i != View.NO_ID) {
            onCheckedChanged.invoke(i)
        }
    }
}

private fun RadioButton.applyCheckedStyle(isChecked: Boolean) {
    applyCheckedBackground(isChecked)
    applyCheckedTypeface(isChecked)
}

private fun View.applyCheckedBackground(isChecked: Boolean) {
    setBackgroundColor(
        ContextCompat.getColor(
            context,
            if (isChecked) {
                ColorRes.color_surface_light_middle
            } else {
                android.R.color.transparent
            },
        ),
    )
}

private fun TextView.applyCheckedTypeface(isChecked: Boolean) {
    typeface = Typeface.create(
        typeface,
        if (isChecked) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        },
    )
}
