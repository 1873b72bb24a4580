package works.jubilee.timetree.ui.common

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * True only between onResume and onPause.
     */
    private var stateActive: Boolean = false
    private var dismissPending: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = LoadingDialog(requireActivity())
        // May be null. setMessageText then hides the message.
        val message = requireArguments().getString(EXTRA_MESSAGE)
        val isCancelable = requireArguments().getBoolean(EXTRA_CANCELABLE)
        dialog.setMessageText(message)
        dialog.setCanceledOnTouchOutside(isCancelable)
        setCancelable(isCancelable)

        val window = dialog.window

        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return dialog
    }

    override fun onPause() {
        super.onPause()
        stateActive = false
    }

    override fun onResume() {
        super.onResume()
        stateActive = true
        if (dismissPending) {
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show with the same tag is ignored, so repeated calls do not stack dialogs.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    /**
     * Dismissing while paused can fail once state is saved. The dismiss is deferred to the next
     * onResume instead.
     */
    override fun dismiss() {
        if (stateActive) {
            super.dismiss()
        } else {
            dismissPending = true
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_CANCELABLE = "cancelable"

        @JvmOverloads
        @JvmStatic
        fun newInstance(cancelable: Boolean = true): MessageDialogFragment {
            // Passes a null message, so the dialog shows no message text.
            return newInstance(null, cancelable)
        }

        fun newInstance(message: String? = null, cancelable: Boolean = true): MessageDialogFragment {
            val messageDialogFragment = MessageDialogFragment()

            val bundle = Bundle()
            bundle.putString(EXTRA_MESSAGE, message)
            bundle.putBoolean(EXTRA_CANCELABLE, cancelable)

            messageDialogFragment.arguments = bundle
            return messageDialogFragment
        }

        @JvmStatic
        fun dismiss(dialogFragment: MessageDialogFragment?) {
            // A null fragment is ignored.
            if (dialogFragment == null) {
                return
            }
            dialogFragment.dismiss()
        }
    }
}
