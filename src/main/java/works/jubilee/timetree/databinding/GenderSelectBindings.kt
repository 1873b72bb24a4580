package works.jubilee.timetree.databinding

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.ui.common.GenderSelector

/**
 * A per-binding slot, kept in the binding's tag map, so it holds the collection from that
 * binding's most recent run.
 */
private var DialogGenderSelectBinding.collectJob: Job?
    get() = tagMap["collectJob"] as? Job
    set(value) {
        tagMap["collectJob"] = value
    }

private fun DialogGenderSelectBinding.runBinding() {
    bindGenderSelectView()
}

private fun DialogGenderSelectBinding.bindGenderSelectView() {
    // Stops the previous collection so that rebinding never leaves two collectors driving the
    // submit button.
    collectJob?.cancel()
    collectJob = genderSelectViewModel?.canSubmitFlow?.collectLatestWhen(root.getLifecycleOwner(), Lifecycle.State.STARTED) { canSubmit ->
        bottomSheetCta.submitButton.isEnabled = canSubmit
    }

    bottomSheetCta.submitButton.setOnClickListener { onSubmitClick() }
}

private fun DialogGenderSelectBinding.onSubmitClick() {
    genderSelectViewModel?.onSubmitClick()
}

/**
 * The cached runnable is removed and then reposted, so several setter calls before the next
 * main-loop pass cause only one bind.
 */
fun DialogGenderSelectBinding.executeBinding() {
    val r = bindRunnable
    root.removeCallbacks(r)
    root.post(r)
}

private val DialogGenderSelectBinding.bindRunnable: Runnable
    get() = tagMap.getOrPut("bindRunnable") { Runnable { runBinding() } } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val DialogGenderSelectBinding.tagMap: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }

/**
 * Viewmodels
 */
var DialogGenderSelectBinding.genderSelectViewModel: GenderSelector?
    get() = tagMap["viewModel"] as? GenderSelector
    set(value) {
        tagMap["viewModel"] = value
        executeBinding()
    }
