/*
 * Shows a dialog at the end of the event-creation tutorial that reports a fragment result when its
 * button is tapped. newInstance stores the request key in the arguments. onCreate and
 * onCreateDialog turn off back-press and outside-touch dismissal. onViewCreated wires the start
 * button to dismissWithResult, which posts an empty result under that key and then closes the
 * dialog.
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
import works.jubilee.timetree.databinding.EventCreateTutorialCompleteBinding

/**
 * 일정만들기 튜토리얼 완료 다이얼로그
 */
internal class EventCreateTutorialCompleteDialog : DialogFragment() {
    private val binding by dataBinding<EventCreateTutorialCompleteBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back presses do nothing, so within this class the button is the
        // only way to close the dialog and send a result.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background stops the default dialog frame from drawing behind the
        // inflated layout.
        dialog.window?.setBackgroundDrawableResource(ColorResources.transparent)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EventCreateTutorialCompleteBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.startButton.setOnClickListener { dismissWithResult(it) }
    }

    private fun dismissWithResult(view: View) {
        val args = requireArguments()
        // The key comes from the arguments set in newInstance, and requireArguments throws if no
        // arguments were set.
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
         * Fragment arguments are restored when the fragment is recreated, so the request key
         * survives configuration changes.
         */
        fun newInstance(
            requestKey: String,
            textColor: Int
        ): EventCreateTutorialCompleteDialog = EventCreateTutorialCompleteDialog().apply {
            this.arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_TEXT_COLOR to textColor
            )
        }
    }
}
