/*
 * Holds one image for the multiple-select screen: its bucket, content Uri and type, plus
 * observable selection state and paths that data binding can watch.
 */
package works.jubilee.timetree.ui.imageselect

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import android.net.Uri

class ImageMultipleSelectItemViewModel(val bucketId: Int, val bucket: String,
                                       val name: Uri, val contentType: String,
                                       imagePath: String, thumbPath: String) {
    val isSelect: ObservableBoolean = ObservableBoolean(false)
    /**
     * Starts at 0 for an image that is not yet selected.
     */
    val selectedIndex: ObservableInt = ObservableInt(0)
    val imagePath: ObservableField<String>
    val thumbPath: ObservableField<String>

    /**
     * Wraps the plain constructor paths in observable fields, so later set calls update bound
     * views.
     */
    init {
        this.imagePath = ObservableField()
        this.imagePath.set(imagePath)
        this.thumbPath = ObservableField()
        this.thumbPath.set(thumbPath)
    }
}
