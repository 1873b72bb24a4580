/*
 * Mirrors the event-detail view model's reaction-selected state onto the reaction view's selected
 * flag. setViewModel stores the model in the root tag map and registers a property callback on its
 * reaction field. Each change of that field, and each new model, posts the shared bind Runnable,
 * and bindReactionState copies the current value when the post runs.
 */
package works.jubilee.timetree.databinding

import androidx.databinding.Observable
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel

private fun bindVariables(binding: OvenEventDetailBinding) =
    bindReactionState(binding)

private fun bindReactionState(binding: OvenEventDetailBinding) {
    val viewModel = binding.getViewModel() ?: return
    binding.reaction.isSelected = viewModel.isReactionButtonSelected.get()
}

// Binding variables are kept in a map stored as the root view's tag.
private fun OvenEventDetailBinding.getVariables(): MutableMap<String, Any?> {
    val result = root.tag
    return if (result is MutableMap<*, *>) {
        result as MutableMap<String, Any?>
    } else {
        mutableMapOf<String, Any?>().also {
            root.tag = it
        }
    }
}

private fun OvenEventDetailBinding.bindRunnable(): Runnable {
    val variables = getVariables()
    val result = variables["bindRunnable"]

    return result as Runnable? ?: Runnable { bindVariables(this) }.also {
        variables["bindRunnable"] = it
    }
}

fun OvenEventDetailBinding.executeBinding() {
    val runnable = bindRunnable()
    root.removeCallbacks(runnable)
    root.post(runnable)
}

fun OvenEventDetailBinding.getViewModel(): OvenDetailEventFragmentViewModel? =
    getVariables()["viewModel"] as? OvenDetailEventFragmentViewModel

// Each change of the view model's reaction state posts a rebind.
fun OvenEventDetailBinding.setViewModel(viewModel: OvenDetailEventFragmentViewModel?) {
    val variables = getVariables()
    // One callback instance is created and stored, so it can later be removed from the model it
    // was added to.
    val callback = variables["viewModelCallback"] as? Observable.OnPropertyChangedCallback
        ?: object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBinding()
        }.also { variables["viewModelCallback"] = it }
    // Detaching must come before the map entry is replaced, because getViewModel reads that entry
    // and would otherwise return the new model.
    getViewModel()?.isReactionButtonSelected?.removeOnPropertyChangedCallback(callback)
    variables["viewModel"] = viewModel
    viewModel?.isReactionButtonSelected?.addOnPropertyChangedCallback(callback)
    executeBinding()
}
