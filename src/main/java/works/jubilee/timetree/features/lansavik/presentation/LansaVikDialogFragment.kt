/*
 * Shows a full-height bottom sheet whose body is a Compose screen, handed a Mavericks view model
 * that is built from the stage string passed to newInstance. The dialog's key listener takes over
 * the back key: on key release it reads the current view model state and either steps from the
 * reason content back to the score content or closes the sheet. invalidate does nothing, so state
 * reaches the UI only through the screen that is given the view model.
 */
package works.jubilee.timetree.features.lansavik.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import works.jubilee.timetree.R
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment
import works.jubilee.timetree.features.lansavik.ui.LansaVikScreen
import androidx.fragment.compose.content

class LansaVikDialogFragment : FullHeightBottomSheetFragment(), MavericksView {
    override fun getTheme() = R.style.Theme_App_New_BottomSheetDialog_FullHeight_MainThemeVariant

    private val viewModel: LansaVikDialogViewModel by fragmentViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Keys reach this listener before the dialog's own handling, and a true result from
        // handleBackKey consumes them.
        dialog.setOnKeyListener { _, keyCode, event -> handleBackKey(dialog, keyCode, event) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            LansaVikScreen(
                viewModel = viewModel,
                dismiss = ::dismiss
            )
        }
    }

    override fun invalidate() {
        // no-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizing the window when the soft keyboard opens keeps the sheet's content above the
        // keyboard.
        requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun handleBackKey(dialog: Dialog, keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's release is handled, so one press runs the state check once; other
        // keys and the key-down event return false and get the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
            return false
        }

        withState(viewModel) { state ->
            handleBackState(dialog, state)
        }

        // Returning true even when only the content changed stops the same back press from also
        // closing the dialog.
        return true
    }

    private fun handleBackState(dialog: Dialog, state: LansaVikDialogViewModel.State) {
        // Reason is the only content that steps back to Score; any other content closes the
        // dialog.
        if (state.currentContents == LansaVikDialogViewModel.Contents.Reason) {
            viewModel.showContents(LansaVikDialogViewModel.Contents.Score)
        } else {
            dialog.dismiss()
        }
    }

    companion object {
        fun newInstance(stage: String): LansaVikDialogFragment {
            return LansaVikDialogFragment().apply {
                // The stage travels as Mavericks arguments, which fragmentViewModel hands to the
                // view model when it creates it.
                arguments = LansaVikDialogViewModel.Args(
                    stage = stage,
                ).asMavericksArgs()
            }
        }
    }
}
