/*
 * Exposes a checklist item's title and checked flag as LiveData for two-way binding. Observers
 * write each change straight back into the item. The checked value also selects the text color.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.db.OvenCheckListItem

class CheckListItemViewModel(
    val item: OvenCheckListItem,
    val context: Context
) {

    val checkListText = MutableLiveData(item.title)
    val checkListChecked = MutableLiveData(item.checked)

    /**
     * The observers are added forever and never removed, so they keep the item in step for as long
     * as this object exists.
     */
    init {
        checkListText.observeForever(::syncTitle)
        checkListChecked.observeForever(::syncChecked)
    }

    private fun syncChecked(checked: Boolean) {
        // The write is skipped when the value already matches. This covers the first dispatch that
        // observeForever makes with the value read from the item.
        if (item.checked != checked) {
            item.checked = checked
        }
    }

    private fun syncTitle(title: String) {
        if (item.title != title) {
            item.title = title
        }
    }

    /**
     * A null or false checked value gets the primary color; only true gets the secondary one.
     */
    fun textColor() =
        if (checkListChecked.value == true) ContextCompat.getColor(
            context,
            ColorRes.text_secondary
        ) else ContextCompat.getColor(
            context,
            ColorRes.text_primary
        )
}
