/*
 * A dialog that asks whether to start the event creation tutorial and reports the answer as a
 * fragment result under the request key given to newInstance. Start sends
 * EXTRA_START_BUTTON_CLICKED = true, while cancel sends an empty bundle that a receiver reads as
 * false. Both buttons dismiss the dialog after sending, and it cannot be closed any other way.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import works.jubilee.timetree.LayoutIds
import app.res.ColorResources as ColorRes
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogEventCreateTutorialStartBinding

class TutorialStartDialogFragment :
    DialogFragment(LayoutIds.dialog_event_create_tutorial_start) {

    private val binding: DialogEventCreateTutorialStartBinding
            by viewBinding { view -> DialogEventCreateTutorialStartBinding.bind(view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so it holds even when the dialog is not created through newInstance, and
        // back presses cannot close it without a result.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(ColorRes.transparent)
            // Touching outside also leaves the dialog open, so only the two buttons can close it.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.startButton.setOnClickListener {
            // Reads the key from the arguments at click time, so the key is still there after the
            // fragment is recreated.
            val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
            setFragmentResult(requestKey, bundleOf(EXTRA_START_BUTTON_CLICKED to true))
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
            // The empty bundle carries no EXTRA_START_BUTTON_CLICKED entry, which the receiver
            // treats as a cancel.
            setFragmentResult(requestKey, bundleOf())
            dismiss()
        }
    }

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"

        const val EXTRA_START_BUTTON_CLICKED = "start_button_clicked"

        private const val EXTRA_TEXT_COLOR = "text_color"

        /**
         * Stores the request key and text color in the arguments, which the framework restores
         * when the fragment is recreated.
         */
        fun newInstance(requestKey: String, textColor: Int) =
            TutorialStartDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_TEXT_COLOR to textColor
                )
            }
    }
}
