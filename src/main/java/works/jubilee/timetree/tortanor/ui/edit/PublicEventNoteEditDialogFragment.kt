/*
 * Shows a full-height bottom sheet where the user edits a free-text note for a public event, then
 * hands the result back through the fragment result API. newInstance puts the caller's request key
 * and starting note into the arguments. The Compose content seeds its text state from that note,
 * and each edit updates both the Compose state and the note field. When the sheet is dismissed,
 * onDismiss posts the note field under the request key, so the caller must listen with that key
 * and read EXTRA_NOTE.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import resources.R
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.composables.MaxLengthTextField
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheet

/**
 * Create instances through newInstance, because onCreateView and onDismiss both read the arguments
 * it sets and requireArguments fails when they are absent.
 */
class PublicEventNoteEditDialogFragment : FullHeightBottomSheet() {

    // Latest edited note, sent back to the caller when the dialog is dismissed
    private var note: String? = null

    /**
     * The lint suppression is needed because the Scaffold content lambda ignores its padding
     * parameter, and the text field simply fills the whole content area.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun Screen(
        note: String?,
        onNoteChange: (String) -> Unit,
        onBackClick: () -> Unit
    ) {
        Scaffold(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            ),
            topBar = {
                ContentWithCenteredTitleToolbar(
                    text = stringResource(R.string.public_event_note_edit_title),
                    onBackButtonClick = onBackClick
                ) {
                }
            }
        ) {
            // A null note is shown as an empty field, so the placeholder appears. The field is
            // given a 4000-character limit, and its transparent indicator colors remove the
            // underline.
            MaxLengthTextField(
                modifier = Modifier.fillMaxSize(),
                placeholder = {
                    Text(
                        stringResource(R.string.public_event_note_edit_hint_text),
                        textAlign = TextAlign.Center
                    )
                },
                textFieldValue = note ?: "",
                onTextFieldValueChange = onNoteChange,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = LocalAppColors.current.materialColors.background,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                maxLength = 4000
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, which
        // ties it to the fragment's view rather than to window detach.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            AppTheme {
                // remember reads the argument once for this composition, and later edits replace
                // that value.
                var noteState by remember {
                    mutableStateOf(requireArguments().getString(EXTRA_NOTE))
                }
                Screen(
                    note = noteState,
                    onNoteChange = {
                        noteState = it
                        note = it
                    },
                    onBackClick = { dismiss() }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal posts a result, including the one triggered by the back button through
        // dismiss().
        setFragmentResult(
            requireArguments().requireString(EXTRA_REQUEST_KEY),
            bundleOf(EXTRA_NOTE to note)
        )
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * This key is public because the caller reads the note from the result bundle under it.
         */
        const val EXTRA_NOTE = "note"

        /**
         * initialNote may be null, and it becomes the field's starting text.
         */
        fun newInstance(
            requestKey: String,
            initialNote: String?
        ) = PublicEventNoteEditDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_NOTE to initialNote
            )
        }
    }
}
