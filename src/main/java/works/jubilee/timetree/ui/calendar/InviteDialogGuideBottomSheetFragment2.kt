package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent

class InviteDialogGuideBottomSheetFragment2 : DialogFragment() {

    /**
     * The dialog is rebuilt from onCreateDialog whenever the fragment is recreated. Screen keeps
     * no state, so savedInstanceState goes unused.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createAlertDialogWithComposeContent(requireContext()) {
            Screen()
        }
    }

    companion object {
        fun newInstance(): InviteDialogGuideBottomSheetFragment2 = InviteDialogGuideBottomSheetFragment2()
    }
}
