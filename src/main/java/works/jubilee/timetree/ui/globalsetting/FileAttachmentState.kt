/*
 * Holds observable UI state for one optional attached file. updateFile rewrites every field from
 * that file, so bound views switch together between the empty state and the attached state.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.lifecycle.MutableLiveData
import app.resources3.DrawableIds
import java.io.File

class FileAttachmentState {
    var file = MutableLiveData<File?>()
    var name = MutableLiveData<String?>()
    var actionIcon = MutableLiveData<Int>(DrawableIds.ic_add)
    var actionColorRed = MutableLiveData<Boolean>(false)
    var thumbnail = MutableLiveData<String?>()
    var thumbnailVisibility = MutableLiveData<Boolean>(false)

    fun updateFile(file: File?) {
        this.file.value = file
        this.actionIcon.value = if (file == null) DrawableIds.ic_add else DrawableIds.ic_trash
        this.actionColorRed.value = file != null
        this.name.value = file?.name
        this.thumbnail.value = file?.absolutePath
        // A null file or an empty path keeps the thumbnail hidden.
        this.thumbnailVisibility.value = (file?.absolutePath?.isNotEmpty() ?: false)
    }
}
