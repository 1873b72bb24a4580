/*
 * Shows a full-height bottom sheet where the user edits a free-text note, then hands the text back
 * to the caller through the Fragment Result API. newInstance stores the request key and the
 * starting note in the fragment arguments. onCreateView seeds Compose state from those arguments
 * and mirrors each edit into the note field. onDismiss publishes that field under EXTRA_NOTE for
 * the request key, so the caller must listen on the same key.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.compose.content
import app.resources4.StringResources
import works.jubilee.timetree.R.style as AppStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.core.composables.MaxLengthTextField
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment

class NoteEditDialogFragment : FullHeightBottomSheetFragment() {

    /**
     * Selects the full-height bottom-sheet dialog style for this sheet.
     */
    override fun getTheme(): Int = AppStyles.Theme_App_New_BottomSheetDialog_FullHeight_Variant2

    /**
     * Latest edited text, kept outside Compose so onDismiss can read it after the view is gone; it
     * stays null until the first edit, so a sheet closed without typing returns null.
     */
    private var note: String? = null

    /**
     * Stateless content that renders the given note and reports changes upward; the Scaffold's
     * inner padding is not applied to the text field, hence the lint suppression.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun Screen(
        note: String?,
        onNoteChange: (String) -> Unit,
        onBackClick: () -> Unit,
    ) {
        // Only the top corners are rounded, matching a sheet that rises from the bottom edge.
        Scaffold(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            topBar = {
                CenteredTitleToolbar(
                    title = stringResource(StringResources.public_event_note_edit_title),
                    onBack = onBackClick,
                )
            },
        ) {
            // A null note is shown as an empty field with the hint, and a 4000 character limit is
            // passed in.
            MaxLengthTextField(
                modifier = Modifier.fillMaxSize(),
                placeholder = {
                    Text(text = stringResource(works.jubilee.timetree.R.string.public_event_note_edit_hint_text))
                },
                value = note ?: "",
                onValueChange = onNoteChange,
                maxLength = 4000,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = AppTheme.colors.background,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            ScreenTheme {
                // Seeded once from the arguments; remember keeps the edits across recompositions
                // instead of resetting to the initial note.
                val noteState = remember { mutableStateOf(requireArguments().getString(EXTRA_NOTE)) }
                // Callbacks are remembered with the fragment as key, so the same lambda instances
                // are passed on every recomposition.
                Screen(
                    note = noteState.value,
                    onNoteChange = remember(this@NoteEditDialogFragment) {
                        {
                            // Drives recomposition so the field shows the new text; the field
                            // write below must happen too, or the result would lag the screen.
                            noteState.value = it
                            note = it
                        }
                    },
                    onBackClick = remember(this@NoteEditDialogFragment) {
                        {
                            // Closing from the toolbar goes through onDismiss, which sends the
                            // result.
                            dismiss()
                        }
                    }
                )
            }
        }
    }

    /**
     * Runs on every dismissal, including the toolbar back button, so the caller always receives
     * the current note.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val args = requireArguments()
        // The caller reads the note from this bundle with EXTRA_NOTE.
        setFragmentResult(
            args.requireString(EXTRA_REQUEST_KEY),
            bundleOf(EXTRA_NOTE to note)
        )
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * Public so callers can read the note out of the result bundle.
         */
        const val EXTRA_NOTE = "note"

        /**
         * Both values go into the arguments, so they survive the fragment being recreated.
         */
        fun newInstance(requestKey: String, initialNote: String?): NoteEditDialogFragment {
            return NoteEditDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_NOTE to initialNote,
                )
            }
        }
    }
}
