/*
 * Models picker rows: media entries with an optional selection order, and date separator rows.
 */
package works.jubilee.timetree.photopicker.ui

import android.net.Uri
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

internal sealed class PickerItem {
    data class LocalMediaItem(val contentUrl: Uri, val selectionOrder: Int?, val dateAdded: LocalDateTime) : PickerItem() {
        /**
         * True exactly when a selection order is set.
         */
        val isSelected = selectionOrder != null
    }
    data class DateSeparator(val dateAdded: LocalDate) : PickerItem()
}
