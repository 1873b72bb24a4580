/*
 * Provides one dialog fragment with two modes, chosen from its arguments in onCreateDialog: with a
 * request key it asks the message with OK and cancel, and otherwise it shows a LoadingDialog whose
 * message and cancelability come from newInstance. dismiss is deferred while the fragment is not
 * resumed: stateActive follows onResume and onPause, and a dismiss made while it is false sets
 * dismissPending, which onResume carries out. show does nothing when the manager already holds a
 * fragment under the same tag.
 */
package works.jubilee.timetree.ui.common

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * True only between onResume and onPause; it starts false, so a dismiss before the first
     * resume is deferred as well.
     */
    private var stateActive: Boolean = false
    private var dismissPending: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)
        if (requestKey != null) {
            // A confirmation (MessageDialogBuilder): OK answers the request key's listener.
            return AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    parentFragmentManager.setFragmentResult(requestKey, bundleOf(EXTRA_POSITIVE_BUTTON_CLICKED to true))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
        // Without a request key the loading dialog is shown, taking message and cancelable from
        // the arguments set by newInstance.
        val dialog = LoadingDialog(requireActivity())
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
        // A dismiss requested while paused is carried out here, on the next resume.
        if (dismissPending) {
            dismissPending = false
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment already registered under this tag blocks the show, so repeated calls leave a
        // single dialog.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        // While not resumed the dismiss is only recorded; onResume performs it once the fragment
        // is active again.
        if (stateActive) {
            super.dismiss()
        } else {
            dismissPending = true
        }
    }

    /**
     * Builds the confirmation that asks the message with OK and cancel; OK sends the request key's
     * fragment result with "positive_button_clicked" set.
     */
    class MessageDialogBuilder {
        private var requestKey: String? = null
        private var message: String? = null

        fun setRequestKey(requestKey: String) = apply { this.requestKey = requestKey }

        fun setMessage(message: String?) = apply { this.message = message }

        /**
         * A null request key makes the new fragment show the loading dialog instead of the
         * confirmation.
         */
        fun show(manager: FragmentManager, tag: String?) {
            MessageDialogFragment().apply {
                arguments = bundleOf(EXTRA_MESSAGE to message, EXTRA_CANCELABLE to true, EXTRA_REQUEST_KEY to requestKey)
            }.show(manager, tag)
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_CANCELABLE = "cancelable"
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_POSITIVE_BUTTON_CLICKED = "positive_button_clicked"

        @JvmOverloads
        @JvmStatic
        fun newInstance(cancelable: Boolean = true): MessageDialogFragment {
            // A null message leaves the loading dialog's message view hidden, because
            // setMessageText hides it for null.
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
            // A null fragment makes this a no-op.
            if (dialogFragment == null) {
                return
            }
            dialogFragment.dismiss()
        }
    }
}
