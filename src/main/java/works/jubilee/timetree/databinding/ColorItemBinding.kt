/*
 * Binds a color-picker list row to its item view model and adapter. Clicks go to the adapter, and
 * two coroutines collect the item's color and selected flows into the color view and the check
 * image. Setting either adapter or viewModel posts a bind through the shared Runnable kept in the
 * root view's tag map, which also holds the running Jobs.
 */
package works.jubilee.timetree.databinding

import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.ui.common.ColorPickerItemViewModel
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment

private fun bindVariables(binding: ViewColorPickerListItemBinding) =
    bindAdapterAndState(binding)

private fun bindAdapterAndState(binding: ViewColorPickerListItemBinding) {
    // Until both the adapter and the view model are set, a bind returns without touching the views
    // or the jobs.
    val adapter = binding.adapter ?: return
    val item = binding.viewModel ?: return
    binding.root.setOnClickListener {
        // Clickイベントを通知
        adapter.onItemClicked(item, it)
    }
    // Jobs from the previous bind are cancelled first, so a row bound to a new item stops writing
    // the old item's color and selection into its views.
    val variables = binding.getVariables()
    (variables["colorJob"] as? Job)?.cancel()
    (variables["selectedJob"] as? Job)?.cancel()
    variables["colorJob"] = LifecycleOwners.getLifecycleScope(binding.root).launch {
        item.color.collectLatest {
            binding.overColorView.setColor(it)
        }
    }
    variables["selectedJob"] = LifecycleOwners.getLifecycleScope(binding.root).launch {
        item.selected.collectLatest {
            // GONE hides the check image without keeping its space.
            binding.imageView.visibility = if (it) View.VISIBLE else View.GONE
        }
    }
}

// Binding variables are kept in a map stored as the root view's tag.
private fun ViewColorPickerListItemBinding.getVariables(): MutableMap<String, Any?> {
    val result = root.tag
    return if (result is MutableMap<*, *>) {
        result as MutableMap<String, Any?>
    } else {
        mutableMapOf<String, Any?>().also {
            root.tag = it
        }
    }
}

private fun ViewColorPickerListItemBinding.bindRunnable(): Runnable {
    val variables = getVariables()
    val result = variables["bindRunnable"]

    return result as Runnable? ?: Runnable { bindVariables(this) }.also {
        variables["bindRunnable"] = it
    }
}

fun ViewColorPickerListItemBinding.executeBinding() {
    val runnable = bindRunnable()
    root.removeCallbacks(runnable)
    root.post(runnable)
}

var ViewColorPickerListItemBinding.adapter: ColorPickerModalSheetDialogFragment.ColorPickerListAdapter?
    get() = getVariables()["adapter"] as? ColorPickerModalSheetDialogFragment.ColorPickerListAdapter
    set(value) {
        getVariables()["adapter"] = value
        executeBinding()
    }

var ViewColorPickerListItemBinding.viewModel: ColorPickerItemViewModel?
    get() = getVariables()["viewModel"] as? ColorPickerItemViewModel
    set(value) {
        getVariables()["viewModel"] = value
        executeBinding()
    }
