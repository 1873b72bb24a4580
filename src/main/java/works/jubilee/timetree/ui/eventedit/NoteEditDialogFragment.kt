/*
 * Shows a full-height bottom sheet for editing a single note. The caller passes a request key and
 * the starting text. The field is filled and focused on open, and the sheet is padded so it sits
 * above the keyboard. When the sheet closes, the trimmed text goes back to the caller as a
 * fragment result under that request key, stored under EXTRA_NOTE.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.LayoutIds
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.keyboard.platform.focusAndSelectTextForInput
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment
import works.jubilee.timetree.databinding.DialogNoteEditBinding

class NoteEditDialogFragment :
    FullHeightBottomSheetFragment(LayoutIds.dialog_note_edit) {
    private val args: Args by args()
    private val binding by viewBinding { binding ->
        DialogNoteEditBinding.bind(binding)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This fires on every dismissal, so the text is returned even when the sheet is swiped
        // away. Trimming turns "  hi \n" into "hi", and an empty field gives "".
        setFragmentResult(
            args.requestKey,
            bundleOf(EXTRA_NOTE to binding.note.text.toString().trim())
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireDialog().window?.decorView?.let {
                // Lift the sheet above the keyboard, minus the navigation bar it already covers.
                it.setOnApplyWindowInsetsListener { _, insets ->
                    val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                    val navigationBarsInsets =
                        insets.getInsets(WindowInsets.Type.navigationBars())
                    // Example: a keyboard inset of 900 and a navigation bar inset of 48 give a
                    // bottom padding of 852. When the keyboard is hidden, the padding goes back to
                    // 0.
                    if (imeInsets.bottom > 0) {
                        it.setPadding(
                            it.paddingLeft,
                            it.paddingTop,
                            it.paddingRight,
                            imeInsets.bottom - navigationBarsInsets.bottom
                        )
                    } else {
                        it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
                    }
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        } else {
            // Below Android R, the window is set to resize for the keyboard instead of using the
            // inset listener.
            @Suppress("DEPRECATION")
            requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        binding.note.setText(args.initialNote)
        // The lambda supplies the current text length, read after setText, so it matches the
        // prefilled note.
        binding.note.focusAndSelectTextForInput { binding.note.text.length }
    }

    /**
     * Parcelable so it can be stored in the arguments bundle with asMavericksArgs and read back
     * through the args delegate.
     */
    @Parcelize
    private data class Args(
        val requestKey: String,
        val initialNote: String?
    ) : Parcelable

    companion object {
        const val EXTRA_NOTE = "note"

        /**
         * A null initialNote is allowed; setText then leaves the field empty.
         */
        fun newInstance(requestKey: String, initialNote: String?): NoteEditDialogFragment =
            NoteEditDialogFragment().apply {
                arguments = Args(requestKey, initialNote).asMavericksArgs()
            }
    }
}
