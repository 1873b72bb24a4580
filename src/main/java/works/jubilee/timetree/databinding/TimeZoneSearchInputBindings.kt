/*
 * Binds the time zone picker's search field to a TimeZonePickerViewModel. setViewModel stores the
 * model in a map kept in the root view's tag and posts one deferred bind pass. In that pass a
 * TextWatcher forwards each text change to the model's onInputTextChanged. The current watcher is
 * kept in the same map so the next pass can detach it.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel

/**
 * Because the one cached Runnable is reposted, repeated calls before it runs produce a single
 * pass.
 */
fun executeBinding(binding: ActivityTimeZonePickerBinding) {
    var runnable = getBindRunnable(binding)
    binding.getRoot().removeCallbacks(runnable)
    binding.getRoot().post(runnable)
}

private fun getVariables(binding: ActivityTimeZonePickerBinding): MutableMap<String?, Any?>? {
    val tag = binding.getRoot().getTag()
    val map = tag as? MutableMap<String?, Any?>
    if (map != null) {
        return map
    }
    val created = LinkedHashMap<String?, Any?>()
    binding.getRoot().setTag(created)
    return created
}

/**
 * Created on first use and stored under bindRunnable, so removeCallbacks sees the instance that
 * was posted.
 */
private fun getBindRunnable(binding: ActivityTimeZonePickerBinding): Runnable {
    val variables = getVariables(binding)
    var runnable = variables!!["bindRunnable"] as Runnable?
    if (runnable == null) {
        runnable = Runnable { runBinding(binding) }
        variables["bindRunnable"] = runnable
    }
    return runnable
}

private fun runBinding(binding: ActivityTimeZonePickerBinding) {
    bindInputListener(binding)
}

fun getViewModel(binding: ActivityTimeZonePickerBinding): TimeZonePickerViewModel? {
    return getVariables(binding)!!["viewModel"] as? TimeZonePickerViewModel
}

fun setViewModel(binding: ActivityTimeZonePickerBinding, value: TimeZonePickerViewModel?) {
    getVariables(binding)!!["viewModel"] = value
    executeBinding(binding)
}

private fun bindInputListener(binding: ActivityTimeZonePickerBinding) {
    // The old watcher is removed before the view model check, so binding a null model leaves the
    // field with no watcher.
    val variables = getVariables(binding)
    val previous = variables!!["inputWatcher"] as TextWatcher?
    if (previous != null) {
        binding.input.removeTextChangedListener(previous)
        variables.remove("inputWatcher")
    }
    val viewModel = getViewModel(binding)
    if (viewModel == null) {
        return
    }
    // Each bind pass replaces the previous watcher. Every text change is forwarded as it happens, and null
    // text is skipped.
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            if (text != null) {
                viewModel.onInputTextChanged(text)
            }
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }
    binding.input.addTextChangedListener(watcher)
    variables["inputWatcher"] = watcher
}
