/*
 * Binds a day-count list row to its DayCountItemViewModel. The view model and other per-view state
 * live in a mutable map kept in the root view's tag. setViewModel stores the model and schedules
 * one deferred bind pass on the root view. That pass sets the background, date and arrow views
 * directly, and gives the title LiveData a lifecycle-aware observer after detaching the observer
 * from the previous pass. Nothing is bound until the root view has a lifecycle owner in its view
 * tree.
 */
package works.jubilee.timetree.databinding

import android.text.Spannable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.ui.eventdetail.DayCountListDialog

/**
 * Removing and then reposting the same cached Runnable merges repeated calls into one pending
 * pass: two setViewModel calls before the queue runs bind only once.
 */
fun executeBinding(binding: ViewDayCountListItemBinding) {
    var runnable = getBindRunnable(binding)
    binding.getRoot().removeCallbacks(runnable)
    binding.getRoot().post(runnable)
}

/**
 * A MutableMap already in the tag is reused; any other tag value, null included, is replaced by a
 * new empty map.
 */
private fun getVariables(binding: ViewDayCountListItemBinding): MutableMap<String?, Any?>? {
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
 * The Runnable is created once and cached in the tag map, so removeCallbacks in executeBinding can
 * match the instance posted earlier.
 */
private fun getBindRunnable(binding: ViewDayCountListItemBinding): Runnable {
    val variables = getVariables(binding)
    var runnable = variables!!["bindRunnable"] as Runnable?
    if (runnable == null) {
        runnable = Runnable { runBinding(binding) }
        variables["bindRunnable"] = runnable
    }
    return runnable
}

private fun runBinding(binding: ViewDayCountListItemBinding) {
    bindViewModel(binding)
}

fun getViewModel(binding: ViewDayCountListItemBinding): DayCountListDialog.DayCountItemViewModel? {
    return getVariables(binding)!!["viewModel"] as? DayCountListDialog.DayCountItemViewModel
}

fun setViewModel(binding: ViewDayCountListItemBinding, value: DayCountListDialog.DayCountItemViewModel?) {
    getVariables(binding)!!["viewModel"] = value
    executeBinding(binding)
}

private fun bindViewModel(binding: ViewDayCountListItemBinding) {
    val viewModel = getViewModel(binding)
    // With no view model, or with no lifecycle owner below, the pass leaves the views as they
    // were.
    if (viewModel == null) {
        return
    }
    val lifecycleOwner = binding.getRoot().findViewTreeLifecycleOwner()
    if (lifecycleOwner != null) {
        binding.dayCountListItem.setBackgroundColor(viewModel.backgroundColor)
        val variables = getVariables(binding)!!
        @Suppress("UNCHECKED_CAST")
        val previousTitle = variables["titleLiveData"] as? LiveData<Spannable>
        @Suppress("UNCHECKED_CAST")
        val previousObserver = variables["titleObserver"] as? Observer<Spannable?>
        // The LiveData and observer saved by the last pass are used to detach it, so after a new
        // view model is bound the old title no longer writes into this row.
        if (previousTitle != null && previousObserver != null) {
            previousTitle.removeObserver(previousObserver)
        }
        val titleObserver = EventDetailFunctionObserver<Spannable?> { title ->
            bindTitle(binding, title)
        }
        viewModel.title.observe(lifecycleOwner, titleObserver)
        variables["titleLiveData"] = viewModel.title
        variables["titleObserver"] = titleObserver
        binding.date.setText(viewModel.date)
        binding.arrow.setTextColor(viewModel.baseColor)
        // arrowVisible xor true is its negation; visibility 4 is View.INVISIBLE and 0 is
        // View.VISIBLE, so a hidden arrow keeps its layout space.
        binding.arrow.visibility = if ((viewModel.arrowVisible xor true)) 4 else 0
        binding.arrowText.setText(viewModel.arrowText)
        binding.arrowText.setTextColor(viewModel.baseColor)
        binding.arrowText.visibility = if ((viewModel.arrowVisible xor true)) 4 else 0
    }
}

private fun bindTitle(binding: ViewDayCountListItemBinding, value: Spannable?) {
    binding.title.setText(value)
}
