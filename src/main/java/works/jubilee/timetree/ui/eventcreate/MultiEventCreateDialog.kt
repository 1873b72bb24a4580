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
import works.jubilee.timetree.databinding.DialogLabelTutorialBinding

/**
 * Introduces labels to a member who adds a first event to a calendar others already fill. The
 * submit button reports an empty result under the request key given to newInstance.
 */
class MultiEventCreateDialog : DialogFragment(LayoutIds.dialog_label_tutorial) {

    private val binding: DialogLabelTutorialBinding
            by viewBinding { view -> DialogLabelTutorialBinding.bind(view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes only through the button, so the caller always gets its result.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(ColorRes.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.submitButton.setOnClickListener {
            setFragmentResult(requireArguments().requireString(EXTRA_REQUEST_KEY), bundleOf())
            dismiss()
        }
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"

        fun newInstance(requestKey: String) = MultiEventCreateDialog().apply {
            arguments = bundleOf(EXTRA_REQUEST_KEY to requestKey)
        }
    }
}
