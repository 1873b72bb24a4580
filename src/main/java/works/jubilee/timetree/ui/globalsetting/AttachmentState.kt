/*
 * Holds observable display fields for one optional attached file, and updateFile sets all of them
 * from a single file or null.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.lifecycle.MutableLiveData
import app.resources3.DrawableIds
import java.io.File

class AttachmentState {

    var file = MutableLiveData<File?>()
    var name = MutableLiveData<String?>()
    var actionIcon = MutableLiveData(DrawableIds.ic_add)
    var actionColorRed = MutableLiveData(false)
    var thumbnail = MutableLiveData<String?>()
    var thumbnailVisibility = MutableLiveData(false)

    fun updateFile(file: File?) {
        this.file.value = file
        actionIcon.value = if (file == null) DrawableIds.ic_add else DrawableIds.ic_trash
        actionColorRed.value = file != null
        name.value = file?.name
        thumbnail.value = file?.absolutePath
        // False when the file is null or its path is empty.
        thumbnailVisibility.value = !file?.absolutePath.isNullOrEmpty()
    }
}
