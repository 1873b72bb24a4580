/*
 * Exposes one check list item for binding: text and checked start from the item and carry lambdas
 * writing changes back onto it, and the text color follows checked.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ColorResources
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.util.CallbackObservableField
import works.jubilee.timetree.util.DerivedObservableField

class CheckListItemViewModel2 constructor(
    val item: OvenCheckListItem,
    val context: Context
) {
    val checkListText = CallbackObservableField(item.title) { item.title = it }
    val checkListChecked = CallbackObservableField(item.checked) { item.checked = it }
    val textColor = DerivedObservableField(
        checkListChecked
    ) {
        // Checked items get the secondary text color, unchecked ones the primary.
        ContextCompat.getColor(
            context,
            if (checkListChecked.get()) ColorResources.text_secondary else ColorResources.text_primary
        )
    }
}
