/*
 * Shows a dialog at the start of the event-creation tutorial that asks the user to begin or
 * cancel. Neither back presses nor outside taps close it. Both buttons post a fragment result
 * under the same caller-supplied request key and then dismiss. The two results differ only in the
 * bundle: start sets EXTRA_START_BUTTON_CLICKED to true and cancel sends an empty bundle. A
 * listener that reads the flag with Bundle.getBoolean therefore gets false on cancel, because that
 * call returns false for a missing key.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.wada811.databindingktx.dataBinding
import app.res.ColorResources
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogEventCreateTutorialStartBinding

/**
 * 일정만들기 튜토리얼 시작 다이얼로그
 */
internal class EventCreateTutorialStartDialog : DialogFragment() {
    private val binding by dataBinding<DialogEventCreateTutorialStartBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot dismiss the dialog, so the listener always hears back through one of
        // the two buttons.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawableResource(ColorResources.transparent)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogEventCreateTutorialStartBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both handlers post to the same request key, so the caller registers a single listener
        // for both outcomes.
        binding.startButton.setOnClickListener { onStartButtonClick(it) }
        binding.cancelButton.setOnClickListener { onCancelButtonClick(it) }
    }

    private fun onStartButtonClick(view: View) {
        val args = requireArguments()
        val requestKey = args.requireString(EXTRA_REQUEST_KEY)
        setFragmentResult(
            requestKey = requestKey,
            result = bundleOf(EXTRA_START_BUTTON_CLICKED to true)
        )
        dismiss()
    }

    private fun onCancelButtonClick(view: View) {
        val args = requireArguments()
        val requestKey = args.requireString(EXTRA_REQUEST_KEY)
        setFragmentResult(
            requestKey = requestKey,
            result = bundleOf()
        )
        dismiss()
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_TEXT_COLOR = "text_color"
        /**
         * This key is public so the caller's result listener can read the flag under the same
         * name.
         */
        const val EXTRA_START_BUTTON_CLICKED = "start_button_clicked"
        /**
         * The text colour is stored in the arguments alongside the request key.
         */
        fun newInstance(
            requestKey: String,
            textColor: Int
        ): EventCreateTutorialStartDialog = EventCreateTutorialStartDialog().apply {
            this.arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_TEXT_COLOR to textColor
            )
        }
    }
}
