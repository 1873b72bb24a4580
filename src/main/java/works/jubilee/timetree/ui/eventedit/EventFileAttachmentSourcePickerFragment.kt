/*
 * Shows a plain AlertDialog item list built from Source.entries in declaration order. The tapped
 * index reads the same list, so the result bundle carries the enum constant itself, and each
 * Source names the attachment types its picker accepts.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.resources4.StringResources
import works.jubilee.timetree.features.fileattachment.FileAttachmentType

/**
 * Asks where a new attachment comes from, a file or an image. The choice is returned under the
 * fragment result key "EventFileAttachmentSourcePickerFragment" as the serializable "source".
 */
class EventFileAttachmentSourcePickerFragment : DialogFragment() {

    /**
     * File takes every attachment type and Image only the image types. toList copies each set of
     * types into a list once, when the enum is initialised.
     */
    enum class Source(val titleResId: Int, val supportFileTypes: List<FileAttachmentType>) {
        File(StringResources.event_file_attachment_source_file, FileAttachmentType.all().toList()),
        Image(StringResources.event_file_attachment_source_image, FileAttachmentType.image().toList()),
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sources = Source.entries
        return AlertDialog.Builder(requireContext())
            .setTitle(StringResources.event_file_attachment_source_select_title)
            .setItems(sources.map { getString(it.titleResId) }.toTypedArray()) { _, which ->
                setFragmentResult(REQUEST_KEY, bundleOf("source" to sources[which]))
            }
            .create()
    }

    companion object {
        private const val REQUEST_KEY = "EventFileAttachmentSourcePickerFragment"

        fun newInstance() = EventFileAttachmentSourcePickerFragment()
    }
}
