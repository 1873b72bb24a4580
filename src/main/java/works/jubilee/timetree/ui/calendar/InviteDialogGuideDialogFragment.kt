/*
 * Builds a DialogFragment whose dialog comes from createAlertDialogWithComposeContent, which wraps
 * a Compose body in an alert dialog.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent

public class InviteDialogGuideDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The dialog body is ReviewFewHeartsDialog. Its single button calls dismiss().
        return createAlertDialogWithComposeContent(
            context = context,
            dialogContent = { ReviewFewHeartsDialog() },
        )
    }

    public companion object {
        /**
         * Takes no parameters and sets no arguments bundle, so every instance is configured the
         * same way.
         */
        public fun newInstance(): InviteDialogGuideDialogFragment = InviteDialogGuideDialogFragment()
    }
}
