package works.jubilee.timetree.photopicker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.resources4.StringResources
import kotlinx.parcelize.Parcelize

/**
 * Asks where the photos come from (the photo library, the camera, or removing the current photo
 * when the caller allows it) and hands the choice back to PhotoPickerLauncher as a fragment
 * result under its request key: "result" holds a Result, and is missing when the user cancels.
 */
class PhotoSourceChooserDialogFragment : DialogFragment() {

    enum class MenuOption {
        Photo,
        Camera,
        Delete,
    }

    @Parcelize
    data class Result(val selectedMenu: MenuOption, val args: PhotoPickerLauncher.Args) : Parcelable

    private var resultSent = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = buildList {
            add(MenuOption.Photo)
            add(MenuOption.Camera)
            if (requireArguments().getBoolean(ARG_SHOW_DELETE)) add(MenuOption.Delete)
        }
        val labels = options.map {
            getString(
                when (it) {
                    MenuOption.Photo -> StringResources.image_source_photo_library
                    MenuOption.Camera -> StringResources.image_source_camera
                    MenuOption.Delete -> StringResources.common_delete
                },
            )
        }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(labels) { _, which -> sendResult(options[which]) }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing without a choice reports a result without a selection, which the launcher
        // treats as a cancel.
        if (!resultSent && !isStateSaved) sendResult(null)
    }

    private fun sendResult(selectedMenu: MenuOption?) {
        resultSent = true
        val args = requireNotNull(BundleCompat.getParcelable(requireArguments(), ARG_ARGS, PhotoPickerLauncher.Args::class.java))
        parentFragmentManager.setFragmentResult(
            requireNotNull(requireArguments().getString(ARG_REQUEST_KEY)),
            if (selectedMenu == null) Bundle() else bundleOf("result" to Result(selectedMenu, args)),
        )
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_SHOW_DELETE = "show_delete"
        private const val ARG_ARGS = "args"

        fun newInstance(requestKey: String, showDelete: Boolean, args: PhotoPickerLauncher.Args): PhotoSourceChooserDialogFragment =
            PhotoSourceChooserDialogFragment().apply {
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey,
                    ARG_SHOW_DELETE to showDelete,
                    ARG_ARGS to args,
                )
            }
    }
}
