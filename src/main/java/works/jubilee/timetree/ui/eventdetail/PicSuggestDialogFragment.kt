/*
 * Shows a borderless dialog pinned near the bottom of the screen with a rounded thumbnail of the
 * first suggested picture; tapping it returns all the suggested paths as an OK result. The paths
 * travel from newInstance through the fragment arguments, so they are still there when the
 * fragment is recreated. Canceling the dialog reports a canceled result instead.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.io.File
import java.util.ArrayList

import works.jubilee.timetree.R
import works.jubilee.timetree.repository.LocalImage
import works.jubilee.timetree.ui.common.BaseDialogFragment
import works.jubilee.timetree.ui.common.OvenGlideImageView

class PicSuggestDialogFragment : BaseDialogFragment() {

    companion object {

        const val EXTRA_FILE_PATH_LIST = "EXTRA_FILE_PATH_LIST"

        @JvmStatic
        fun newInstance(matchedPictures: List<LocalImage>): PicSuggestDialogFragment =
            PicSuggestDialogFragment().apply {
                val args = Bundle()
                // Only the paths are kept, so anything else on each LocalImage is not passed on.
                val paths = matchedPictures.map { it.imagePath }
                args.putStringArrayList(EXTRA_FILE_PATH_LIST, ArrayList(paths))
                arguments = args
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), R.style.PicSuggestDialogFullscreen)
        dialog.setContentView(R.layout.dialog_pic_suggest)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With bottom gravity, y is measured up from the bottom edge of the screen, in pixels.
        dialog.window?.setGravity(Gravity.BOTTOM)
        // A dim of zero leaves the screen behind the dialog undimmed.
        dialog.window?.attributes?.dimAmount = 0.0f
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.attributes?.y = 112
        val view = inflater.inflate(R.layout.dialog_pic_suggest, container)
        view.setOnClickListener {
            Log.d("PicSuggest", "Dialog: Click")
            // The whole arguments bundle is copied into the result, so the caller reads the same
            // EXTRA_FILE_PATH_LIST key it passed in.
            sendOkResult(Intent().apply { putExtras(arguments!!) })
            dismissAllowingStateLoss()
        }

        // Only the first path is shown, and an empty list throws here.
        val filePathList = arguments!!.getStringArrayList(EXTRA_FILE_PATH_LIST)!!
        val file = File(filePathList[0])

        val thumbnail = view.findViewById<OvenGlideImageView>(R.id.image)
        thumbnail.setImageFileWithRoundedCorners(file)

        return view
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        Log.d("PicSuggest", "Dialog: Cancel")
        finishWithCanceled()
    }
}
