/*
 * Shows a tutorial completion dialog that cannot be dismissed by the back button or by tapping
 * outside it. Its start button posts an empty fragment result under the request key given to
 * newInstance and then closes the dialog.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import layouts.R as LayoutsR
import resources.R as ResourcesR
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.EventCreateTutorialCompleteBinding

class TutorialCompleteDialog : DialogFragment(LayoutsR.layout.dialog_event_create_tutorial_complete) {

    private val binding: EventCreateTutorialCompleteBinding by viewBinding()

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_TEXT_COLOR = "text_color"

        fun newInstance(
            requestKey: String,
            textColor: Int,
        ): TutorialCompleteDialog = TutorialCompleteDialog().apply {
            // Arguments are stored in a Bundle so they survive the fragment being recreated.
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_TEXT_COLOR to textColor,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background leaves only the layout's own drawing visible.
            window?.setBackgroundDrawableResource(ResourcesR.color.transparent)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.startButton.setOnClickListener {
            val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
            // The result bundle is empty, so listeners learn only that the button was pressed.
            setFragmentResult(requestKey, bundleOf())
            dismiss()
        }
    }
}
