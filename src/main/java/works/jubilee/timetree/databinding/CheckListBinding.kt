/*
 * Keeps a check-list row's checkbox, text, text color and sort handle in step with its view model.
 * Setting viewModel or toggling the checkbox calls executeBinding. That posts one shared Runnable
 * on the root view, which later runs bindCheckState, so the views update on a later main-loop pass
 * rather than inside the setter.
 */
package works.jubilee.timetree.databinding

import android.view.View
import works.jubilee.timetree.ui.common.CheckListItemViewModel

private fun bindVariables(binding: CheckListItemBinding) =
    bindCheckState(binding)

private fun bindCheckState(binding: CheckListItemBinding) {
    val viewModel = binding.viewModel ?: return
    // A null checked value differs from either checkbox state, so it is written as false.
    if (binding.check.isChecked != viewModel.checkListChecked.value) {
        binding.check.isChecked = viewModel.checkListChecked.value ?: false
    }
    binding.check.setOnCheckedChangeListener { buttonView, isChecked ->
        viewModel.checkListChecked.value = isChecked
        binding.executeBinding()
    }
    if (binding.text.text.toString() != viewModel.checkListText.value) {
        binding.text.setText(viewModel.checkListText.value)
    }
    binding.text.setTextColor(viewModel.textColor())
    binding.sort.visibility = if (viewModel.checkListChecked.value == true) View.INVISIBLE else View.VISIBLE
}

// Binding variables are kept in a map stored as the root view's tag.
private fun CheckListItemBinding.getVariables(): MutableMap<String, Any?> {
    val result = root.tag
    return if (result is MutableMap<*, *>) {
        result as MutableMap<String, Any?>
    } else {
        mutableMapOf<String, Any?>().also {
            root.tag = it
        }
    }
}

private fun CheckListItemBinding.bindRunnable(): Runnable {
    val variables = getVariables()
    val result = variables["bindRunnable"]

    // Reusing one stored Runnable lets removeCallbacks cancel an earlier pending post of it, so
    // several calls before it runs lead to a single bind.
    return result as Runnable? ?: Runnable { bindVariables(this) }.also {
        variables["bindRunnable"] = it
    }
}

fun CheckListItemBinding.executeBinding() {
    val runnable = bindRunnable()
    root.removeCallbacks(runnable)
    root.post(runnable)
}

var CheckListItemBinding.viewModel: CheckListItemViewModel?
    get() = getVariables()["viewModel"] as? CheckListItemViewModel
    set(value) {
        getVariables()["viewModel"] = value
        executeBinding()
    }
