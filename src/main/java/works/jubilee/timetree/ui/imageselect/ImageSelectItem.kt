/*
 * Holds one image URI with observable selection state and selection order, so bound views update
 * when either value changes.
 */
package works.jubilee.timetree.ui.imageselect

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

class ImageSelectItem(
    isSelected: Boolean,
    selectedIndex: Int,
    val imageUri: Uri,
) {
    /**
     * 画像がタップされて選択されているかどうか
     */
    val isSelected = ObservableBoolean(isSelected)

    /**
     * 画像が選択された時の選択順の番号
     */
    val selectedIndex = ObservableInt(selectedIndex)
}
