/*
 * Shows a bottom sheet that asks for consent to picture suggestions and can only be closed with
 * its button, which sends an OK result. Back presses, outside taps and drags are all blocked, so
 * the sheet stays open and fully expanded until the button is pressed. onCancel, which reports a
 * canceled result, is there in case the dialog is canceled some other way.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.DialogPermissionRequestBinding
import works.jubilee.timetree.ui.common.BaseDialogFragment
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog

class PicSuggestPermissionRequestFragment : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): PicSuggestPermissionRequestFragment =
            PicSuggestPermissionRequestFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        RoundBottomSheetDialog(context!!, theme).apply {
            Log.d("PicSuggest", "Permission: Show")
            // The dialog flag blocks the back key. The fragment flag is needed too, because
            // DialogFragment copies its own cancelable value onto the dialog and would otherwise
            // turn this back on.
            setCancelable(false)
            this@PicSuggestPermissionRequestFragment.isCancelable = false
            setCanceledOnTouchOutside(false)

            // The binding is inflated with the fragment's context rather than the dialog's, so the
            // fragment's theme is used.
            val binding = DialogPermissionRequestBinding.inflate(LayoutInflater.from(this@PicSuggestPermissionRequestFragment.context))
            binding.title.setText(R.string.drawer_nav_album_pic_suggest_consent_dialog_title)
            binding.description.setText(R.string.drawer_nav_album_pic_suggest_consent_dialog_description)
            binding.button.setText(R.string.drawer_nav_album_pic_suggest_consent_dialog_button)
            binding.button.setOnClickListener {
                Log.d("PicSuggest", "Permission: Click")
                sendOkResult(Intent())
                // Dismisses through the fragment so that the fragment is removed along with the
                // dialog.
                this@PicSuggestPermissionRequestFragment.dismiss()
            }
            setContentView(binding.root)

            // The parent only exists after setContentView, where the bottom sheet dialog wraps the
            // root in its own sheet container. requireNotNull throws if that wrapping did not
            // happen.
            val parent = binding.root.parent as? View
            val behavior = BottomSheetBehavior.from(requireNotNull(parent))
            // Keep the sheet expanded when the user starts dragging it
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Switching straight back to expanded stops a drag from ever collapsing or
                        // hiding the sheet.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Log.d("PicSuggest", "Permission: Cancel")
        finishWithCanceled()
    }
}
