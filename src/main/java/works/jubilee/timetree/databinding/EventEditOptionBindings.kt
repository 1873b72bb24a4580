/*
 * These extensions give EventEditChipsBinding a nullable EventEditViewModel, stored with the same
 * tag-map scheme, and a posted rebind. On rebind they find the root's view-tree lifecycle owner
 * and start one collector per view-model visibility flow. Each collector toggles one optional chip
 * button while the owner is at least STARTED. setViewModel must be called for anything to show,
 * and the rebind only subscribes if a lifecycle owner can be found from the root at the moment the
 * posted runnable runs.
 */
package works.jubilee.timetree.databinding

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.ui.eventedit.EventEditViewModel

fun EventEditChipsBinding.getViewModel(): EventEditViewModel? {
    return variables["viewModel"] as? EventEditViewModel
}

fun EventEditChipsBinding.setViewModel(viewModel: EventEditViewModel?) {
    variables["viewModel"] = viewModel
    executeBinding()
}

// Posts a rebind to the root view, dropping any pending one.
fun EventEditChipsBinding.executeBinding() {
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

/**
 * The runnable is cached in the tag map so repeated executeBinding calls cancel and repost the
 * same instance rather than queueing duplicates.
 */
private val EventEditChipsBinding.bindRunnable: Runnable
    get() = variables.getOrPut("bindRunnable") { Runnable { bindVariables() } } as Runnable

// Bound variables are kept in a map stored as the root view's tag.
@Suppress("UNCHECKED_CAST")
private val EventEditChipsBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

private fun EventEditChipsBinding.bindVariables() {
    // A null view model skips all subscriptions.
    val viewModel = getViewModel() ?: return
    // Without a lifecycle owner in the view tree, nothing is collected and nothing retries until
    // executeBinding runs again.
    val lifecycleOwner = root.findViewTreeLifecycleOwner() ?: return
    // Each Boolean emitted is written directly to isVisible, so true shows the button and false
    // hides it as GONE.
    viewModel.isAddRruleVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddRruleVisible ->
        optionalRruleButton.isVisible = isAddRruleVisible
    }
    viewModel.isAddDayCountVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddDayCountVisible ->
        optionalDayCountButton.isVisible = isAddDayCountVisible
    }
    viewModel.isAddLocationVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddLocationVisible ->
        optionalLocationButton.isVisible = isAddLocationVisible
    }
    viewModel.isAddUrlVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddUrlVisible ->
        optionalUrlButton.isVisible = isAddUrlVisible
    }
    viewModel.isAddNoteVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddNoteVisible ->
        optionalNoteButton.isVisible = isAddNoteVisible
    }
    viewModel.isAddCheckListVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddCheckListVisible ->
        optionalCheckListButton.isVisible = isAddCheckListVisible
    }
    // The attachment button follows the same pattern as the six collectors above, tied to the same
    // lifecycle owner and state.
    viewModel.isAddFileAttachmentVisibleFlow.collectLatestWhen(
        lifecycleOwner,
        Lifecycle.State.STARTED,
    ) { isAddFileAttachmentVisible ->
        optionalAttachmentButton.isVisible = isAddFileAttachmentVisible
    }
}
