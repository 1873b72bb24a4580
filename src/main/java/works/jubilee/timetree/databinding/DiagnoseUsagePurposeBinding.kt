/*
 * Extension functions keep a nullable PurposeItem in a map stored as the root view's tag and post
 * one reusable runnable to rebind after each set. The rebind wires the container's click listener,
 * selected state and title from the item. A click calls onPurposeSelected and then copies the
 * item's selected flag back onto the container.
 */
package works.jubilee.timetree.databinding

import android.view.View
import works.jubilee.timetree.ui.diagnoseusage.PurposeItem

fun PurposeListItemBinding.getPurpose(): PurposeItem? {
    return variables["purpose"] as? PurposeItem
}

fun PurposeListItemBinding.setPurpose(purpose: PurposeItem?) {
    variables["purpose"] = purpose
    executeBinding()
}

// Posts a rebind to the root view, dropping any pending one.
fun PurposeListItemBinding.executeBinding() {
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

/**
 * The runnable is created once and cached in the map, so removeCallbacks in executeBinding matches
 * the queued instance; several setPurpose calls before the next frame leave only one pending
 * rebind.
 */
private val PurposeListItemBinding.bindRunnable: Runnable
    get() = variables.getOrPut("bindRunnable") { Runnable { bindVariables() } } as Runnable

// Bound variables are kept in a map stored as the root view's tag.
@Suppress("UNCHECKED_CAST")
private val PurposeListItemBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

private fun PurposeListItemBinding.bindVariables() {
    // With no purpose set, the views keep whatever they showed before.
    val purpose = getPurpose() ?: return
    rootContainer.setOnClickListener {
        onPurposeClicked(purpose, this, it)
    }
    rootContainer.isSelected = purpose.selected
    title.setText(purpose.type.titleResourceId)
}

private fun onPurposeClicked(purpose: PurposeItem, binding: PurposeListItemBinding, view: View) {
    purpose.onPurposeSelected()
    // The container is refreshed from selected as it stands after onPurposeSelected returns,
    // without a full rebind.
    binding.rootContainer.isSelected = purpose.selected
}
