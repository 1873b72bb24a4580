/*
 * Forwards text changes of the location picker's input field to LocationPickerViewModel. Assigning
 * viewModel stores it in the root tag map and posts a coalesced pass. Each pass first detaches the
 * watcher saved by the previous pass, then attaches and saves a new one for the current view
 * model, so at most one watcher from this code sits on the input.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel

private fun bindAll(binding: LocationPickerBinding) {
    bindViews(binding)
}

private fun bindViews(binding: LocationPickerBinding) {
    // The old watcher is removed before the null check, so setting viewModel to null also stops
    // the forwarding.
    val tagMap = binding.rootTagMap()
    (tagMap.remove("inputWatcher") as? TextWatcher)?.let { binding.input.removeTextChangedListener(it) }
    val viewModel = binding.viewModel ?: return
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is forwarded as an empty string with the original offsets.
            viewModel.onInputTextChanged(s ?: "", start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    tagMap["inputWatcher"] = watcher
    binding.input.addTextChangedListener(watcher)
}

private fun createBindRunnable(binding: LocationPickerBinding): Runnable {
    val tagMap = binding.rootTagMap()
    // Cached so that removeCallbacks in executeBinding matches the pending Runnable.
    return tagMap.getOrPut("bindRunnable") {
        Runnable {
            bindAll(binding)
        }
    } as Runnable
}

// Posts a single binding pass; a pending one is dropped so repeated calls coalesce.
fun LocationPickerBinding.executeBinding() {
    val bindingRunnable = createBindRunnable(this)
    root.removeCallbacks(bindingRunnable)
    root.post(bindingRunnable)
}

var LocationPickerBinding.viewModel: LocationPickerViewModel?
    get() = rootTagMap()["viewModel"] as? LocationPickerViewModel
    set(value) {
        rootTagMap()["viewModel"] = value
        executeBinding()
    }

// Binding variables live in a map stored as the root view's tag.
private fun LocationPickerBinding.rootTagMap(): MutableMap<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val tagMap = root.tag as? MutableMap<String, Any?>
    return tagMap ?: mutableMapOf<String, Any?>().also { root.tag = it }
}
