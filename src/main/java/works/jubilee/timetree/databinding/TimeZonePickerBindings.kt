/*
 * Binds a time zone list item to the view model kept in the root view's tag map. One posted pass
 * per batch of setter calls applies the click handling, the icon colour and the two texts.
 */
package works.jubilee.timetree.databinding

import works.jubilee.timetree.ui.timezonepicker.TimeZoneListItemViewModel

private fun TimeZoneListItemBinding.runBinding() {
    bindTimeZoneView()
}

private fun TimeZoneListItemBinding.bindTimeZoneView() {
    // With no view model set, the pass returns and leaves the views as they were last bound.
    val vm = viewModel ?: return
    container.setOnClickListener { vm.onClick() }
    icon.setTextColor(vm.color)
    mainText.setText(vm.main)
    subText.setText(vm.sub)
}

fun TimeZoneListItemBinding.executeBinding() {
    val r = bindRunnable
    root.removeCallbacks(r)
    root.post(r)
}

private val TimeZoneListItemBinding.bindRunnable: Runnable
    get() = tagMap.getOrPut("bindRunnable") { Runnable { runBinding() } } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val TimeZoneListItemBinding.tagMap: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }

/**
 * Viewmodels
 */
var TimeZoneListItemBinding.viewModel: TimeZoneListItemViewModel?
    get() = tagMap["viewModel"] as? TimeZoneListItemViewModel
    set(value) {
        tagMap["viewModel"] = value
        executeBinding()
    }
