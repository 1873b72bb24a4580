/*
 * Binds a label list item to a LabelViewModel held in the root view's tag map. Each posted pass
 * copies the marker, hint and name values once and keeps the selected state following the check
 * flow.
 */
package works.jubilee.timetree.databinding

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.ui.common.LabelViewModel

private fun ViewLabelItemBinding.runBinding() {
    bindLabelView()
}

private fun ViewLabelItemBinding.bindLabelView() {
    val vm = viewModel ?: return
    (tagMap["checkJob"] as? Job)?.cancel()
    // The previous collection is cancelled before this one starts, and its Job is stored so the
    // next pass can cancel it. The identity check drops emissions that arrive after the item has
    // been given a different view model.
    tagMap["checkJob"] = vm.check.collectLatestWhen(root.getLifecycleOwner(), Lifecycle.State.STARTED) { enabled ->
        if (viewModel !== vm) return@collectLatestWhen
        root.isSelected = enabled
        labelSelect.isChecked = enabled
    }

    marker.background = vm.marker.value
    name.hint = vm.hint.value
    name.text = vm.name.value
}

fun ViewLabelItemBinding.executeBinding() {
    val r = bindRunnable
    root.removeCallbacks(r)
    root.post(r)
}

private val ViewLabelItemBinding.bindRunnable: Runnable
    get() = tagMap.getOrPut("bindRunnable") { Runnable { runBinding() } } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val ViewLabelItemBinding.tagMap: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }

/**
 * Viewmodels
 */
var ViewLabelItemBinding.viewModel: LabelViewModel?
    get() = tagMap["viewModel"] as? LabelViewModel
    set(value) {
        tagMap["viewModel"] = value
        executeBinding()
    }
