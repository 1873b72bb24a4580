/*
 * Two-way data binding for a nullable Boolean "showBirthday" on a SingleSelectionViewSwitchTab.
 * Tab 0 means true, tab 1 means false, and null means no selection. Selection changes notify the
 * binding, which then reads the value back through the inverse adapter.
 */
package works.jubilee.timetree.ui.profileedit

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab

@BindingAdapter("showBirthday")
fun SingleSelectionViewSwitchTab.bindShowBirthday(selected: Boolean?) {
    // Null sets index -1, so neither tab is selected.
    selectedIdx = when (selected) {
        true -> 0
        false -> 1
        null -> -1
    }
}

@InverseBindingAdapter(attribute = "showBirthday")
fun SingleSelectionViewSwitchTab.inverseShowBirthday(): Boolean? {
    // Any index other than 0 or 1, including -1, reads back as null.
    return when (selectedIdx) {
        0 -> true
        1 -> false
        else -> null
    }
}

@BindingAdapter("showBirthdayAttrChanged")
fun SingleSelectionViewSwitchTab.setSelectedChangeListener(listener: InverseBindingListener?) {
    if (listener == null) {
        setSelectedChangeListener(null)
    } else {
        // The callback's arguments are ignored; onChange only tells the binding to call
        // inverseShowBirthday.
        setSelectedChangeListener { _, _ ->
            listener.onChange()
        }
    }
}
