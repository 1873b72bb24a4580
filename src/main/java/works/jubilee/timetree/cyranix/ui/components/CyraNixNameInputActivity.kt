/*
 * Shows a single-line name editor on a Compose screen and returns the trimmed text to the caller
 * as an activity result. The companion's createIntent packs the starting name and edit-mode flag
 * into extras, and onCreate reads them back. The edited text is held in one remembered state, and
 * each recomposition re-checks it with isValidName to drive the error styling and the length
 * message. Both the top bar's back action and the system back gesture go through finishEditing,
 * which sets RESULT_OK only for a valid name and finishes either way.
 */
package works.jubilee.timetree.cyranix.ui.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme

internal class CyraNixNameInputActivity : CyraNixNameInputActivityBase() {
    companion object {
        /**
         * RESULT_NAME and EXTRA_NAME share the key "name" but live in different intents:
         * EXTRA_NAME in the launch intent, RESULT_NAME in the result intent read by the caller.
         */
        const val RESULT_NAME = "name"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_IS_EDIT_MODE = "is_edit_mode"

        /**
         * isEditMode defaults to false, which accepts an empty name; pass true when the name must
         * not be blank.
         */
        fun createIntent(context: Context, name: String, isEditMode: Boolean = false): Intent {
            return Intent(context, CyraNixNameInputActivity::class.java).apply {
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_IS_EDIT_MODE, isEditMode)
            }
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the field simply starts empty.
        val name = intent.getStringExtra(EXTRA_NAME).orEmpty()
        val isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT_MODE, false)

        setContent {
            // remember keeps the field value, including cursor and selection, across
            // recompositions but not across activity recreation, where the name from the intent is
            // used again.
            val textState = remember {
                mutableStateOf(
                    TextFieldValue(name)
                )
            }
            // Both flags are derived from the current text on each recomposition, so typing or
            // clearing updates the clear button and error state at once.
            val showClearButton = textState.value.text.isNotEmpty()
            val isError = !isValidName(textState.value.text, isEditMode)

            ScreenTheme {
                Scaffold(
                    topBar = {
                        CyraNixComponentsDefaultTopAppBar(
                            title = stringResource(StringResources.calendar_edit_calendar_name_hint),
                            onBackPressed = { finishEditing(textState, isEditMode) }
                        )
                    },
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            CyraNixComponentsTextField(
                                value = textState.value,
                                onValueChange = { value ->
                                    textState.value = value
                                },
                                leadingIcon = {},
                                trailingIcon = {
                                    if (showClearButton) {
                                        CyraNixComponentsTextClearButton {
                                            // Clearing makes the name invalid in edit mode, yet no
                                            // message appears below because the message needs
                                            // non-empty text.
                                            textState.value = TextFieldValue("")
                                        }
                                    }
                                },
                                isError = isError,
                                singleLine = true,
                                contentPadding = PaddingValues(
                                    start = 16.dp,
                                    top = 12.dp,
                                    end = 10.dp,
                                    bottom = 12.dp
                                )
                            )
                            // The message shows when the trimmed text exceeds 50 characters, or in
                            // edit mode when the text is only whitespace, where it reports a
                            // length of 0; an empty field only gets error styling.
                            if (isError && textState.value.text.isNotEmpty()) {
                                // The format arguments are the trimmed length and the limit, so 55
                                // characters after trimming yields 55 and 50.
                                Text(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 10.dp)
                                        .fillMaxWidth(),
                                    text = String.format(
                                        stringResource(StringResources.pubcal_over_max_length),
                                        textState.value.text.trim().length,
                                        50
                                    ),
                                    style = AppTheme.typography.caption,
                                    color = AppTheme.colors.error,
                                    fontWeight = FontWeight.W500
                                )
                            }
                        }
                    }
                )
            }

            // The system back press takes the same path as the top bar's back action, so both
            // return a valid name.
            BackHandler {
                finishEditing(textState, isEditMode)
            }
        }
    }

    private fun finishEditing(
        textState: MutableState<TextFieldValue>,
        isEditMode: Boolean
    ) {
        // Validation runs again here rather than relying on the displayed error state.
        if (isValidName(textState.value.text, isEditMode)) {
            val intent = Intent().apply {
                // Only the trimmed text is returned, so surrounding spaces never reach the caller.
                putExtra(RESULT_NAME, textState.value.text.trim())
            }
            setResult(Activity.RESULT_OK, intent)
        }
        // finish runs on both paths; when setResult was skipped, the caller gets the activity's
        // default canceled result.
        finish()
    }

    // Edit mode requires a non-blank name; both modes cap the trimmed length at 50.
    private fun isValidName(name: String, isEditMode: Boolean): Boolean {
        return if (isEditMode) {
            name.trim().length in 1..50
        } else {
            // Outside edit mode a whitespace-only name is valid and comes back as an empty string.
            name.trim().length <= 50
        }
    }
}
