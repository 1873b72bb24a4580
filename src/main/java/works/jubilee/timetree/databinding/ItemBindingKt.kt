/*
 * Stores a chooser option on a map-intent chooser item binding and later sets its icon and label
 * text by posting a runnable on the root view. The item and the cached runnable both live in a map
 * kept as the root view's tag.
 */
package works.jubilee.timetree.databinding

import works.jubilee.timetree.ui.common.MapIntentChooserDialog.ChooserOption

private fun MapIntentChooserItemBinding.runBindViews() = apply {
    bindViews()
}

private fun MapIntentChooserItemBinding.bindViews() = apply {
    getItem()?.let {
        icon.setText(it.iconResId)
        label.setText(it.labelResId)
    }
}

private fun MapIntentChooserItemBinding.getBindRunnable() = getVariables().run {
    get("bindRunnable") as Runnable? ?: Runnable {
        runBindViews()
    }.also { put("bindRunnable", it) }
}

// The binding's variables are kept in a map stored as the root view's tag.
private fun MapIntentChooserItemBinding.getVariables() = (root.tag as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also {
    root.tag = it
}

/**
 * This removes and then posts the same cached runnable, so several setItem calls in a row leave
 * only one pending bind.
 */
fun MapIntentChooserItemBinding.executeBinding() {
    getBindRunnable().run {
        root.removeCallbacks(this)
        root.post(this)
    }
}

fun MapIntentChooserItemBinding.getItem(): ChooserOption? =
    (getVariables()["item"] as? ChooserOption)

fun MapIntentChooserItemBinding.setItem(v: ChooserOption?) {
    getVariables()["item"] = v
    executeBinding()
}
