package works.jubilee.timetree.photopicker.ui

import android.net.Uri
import mh.f_2
import mh.g_2

internal sealed class PickerItem {
    data class LocalMediaItem(val contentUrl: Uri, val selectionOrder: Int?, val dateAdded: g_2) : PickerItem() {
        /**
         * Null order means unselected; any order value, even zero, means selected.
         */
        val isSelected = selectionOrder != null
    }
    data class DateSeparator(val dateAdded: f_2) : PickerItem()
}
