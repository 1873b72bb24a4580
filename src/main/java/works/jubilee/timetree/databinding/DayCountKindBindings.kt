/*
 * Binds one day count kind chip to its item view model through a map stored as the root view's
 * tag. Assigning viewModel schedules runBinding by posting a cached Runnable after removing any
 * pending copy. runBinding sets the chip text and forwards user check changes, with the item's
 * dayCountKind, to onSelected. It then observes isSelected, textColor and backgroundColor through
 * the view tree's lifecycle owner, and the chip follows those values.
 */
package works.jubilee.timetree.databinding

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.ui.eventedit.DayCountKindDialog

fun DayCountKindItemBinding.executeBinding() {
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

internal var DayCountKindItemBinding.viewModel: DayCountKindDialog.DayCountKindItemViewModel?
    get() = variables["viewModel"] as? DayCountKindDialog.DayCountKindItemViewModel
    set(value) {
        variables["viewModel"] = value
        executeBinding()
    }

private val DayCountKindItemBinding.bindRunnable: Runnable
    get() = (variables.getOrPut("bindRunnable") { Runnable { runBinding() } }) as Runnable

private fun DayCountKindItemBinding.runBinding() {
    val viewModel = viewModel ?: return
    // Without a lifecycle owner the chip cannot observe LiveData, so nothing is bound.
    val lifecycleOwner = root.findViewTreeLifecycleOwner() ?: return
    // Kept in one value so the identical forwarding can be reinstalled after each programmatic
    // sync.
    val onSelected: (View, Boolean) -> Unit = { _, isChecked ->
        viewModel.onSelected(isChecked, viewModel.dayCountKind)
    }
    dayCountKindChip.setText(viewModel.text)
    dayCountKindChip.setOnCheckedChangeListener { v, isChecked ->
        onSelected(v, isChecked)
    }
    viewModel.isSelected.observe(lifecycleOwner) {
        // Detach the listener while syncing so the update isn't reported back.
        dayCountKindChip.setOnCheckedChangeListener(null)
        dayCountKindChip.isChecked = it!!
        // Reinstalled only after isChecked is set, so later user taps are reported again.
        dayCountKindChip.setOnCheckedChangeListener { v, isChecked ->
            onSelected(v, isChecked)
        }
    }
    viewModel.textColor.observe(lifecycleOwner) {
        dayCountKindChip.setTextColor(it)
    }
    viewModel.backgroundColor.observe(lifecycleOwner) {
        dayCountKindChip.setChipBackgroundColor(it)
    }
}

// Binding variables are kept in a map stored as the root view's tag.
private val DayCountKindItemBinding.variables: MutableMap<String, Any?>
    get() = (root.getTag() as? MutableMap<String, Any?>) ?: (mutableMapOf<String, Any?>().apply {
        root.setTag(this)
    })
