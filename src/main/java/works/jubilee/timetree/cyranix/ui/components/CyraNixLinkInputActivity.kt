/*
 * Hosts a single-line entry screen for one link of an official calendar link type. The link type
 * supplies the title, the placeholder, the keyboard type and an optional display prefix. The
 * entered text is held in Compose state that is remembered inside setContent. The top bar action
 * and the system back press both run validateAndSubmit. Passing input goes back to the caller as
 * RESULT_OK with the URL and the type; failing input opens a warning dialog whose confirm closes
 * the screen without a result.
 */
package works.jubilee.timetree.cyranix.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

class CyraNixLinkInputActivity : CyraNixLinkInputActivityBase() {
    private fun validateInput(
        input: String,
        linkType: OfficialCalendarLinkType,
    ): Int? {
        // Validation runs on the raw typed text, which never includes the display prefix added by
        // PrefixVisualTransformation.
        val (valid, messageResourceId) = CyraNixLinkModel(linkType, input).validate()
        // Null means the input passes: the id is kept only when validation fails, and the caller
        // tests nothing but whether it is null.
        return messageResourceId.takeIf { !valid }
    }

    /**
     * Shared by the top bar action and the back handler, so leaving the screen either returns a
     * checked value or asks first.
     */
    private fun validateAndSubmit(textState: MutableState<TextFieldValue>, linkType: OfficialCalendarLinkType, focusManager: FocusManager, openEditWarningDialog: MutableState<Boolean>) {
        val messageResourceId = validateInput(textState.value.text, linkType)
        if (messageResourceId == null) {
            val intent = Intent()
            intent.putExtra(RESULT_URL, textState.value.text)
            intent.putEnumExtra(RESULT_LINK_TYPE, linkType)
            // The result carries the RESULT_URL and RESULT_LINK_TYPE keys the launcher reads, and
            // finish() right after delivers it.
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // Drops focus from the text field before the warning dialog appears over it.
        focusManager.clearFocus()
        openEditWarningDialog.value = true
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Above API 33 the typed overload is used; otherwise the untyped extra is cast, and a
        // missing or mismatched value gives null.
        val linkType = if (Build.VERSION.SDK_INT > 33) intent.getSerializableExtra(EXTRA_LINK_TYPE, OfficialCalendarLinkType::class.java) else intent.getSerializableExtra(EXTRA_LINK_TYPE) as? OfficialCalendarLinkType
        // Without a link type there is nothing to label or validate, so the screen closes at once.
        // No setResult has run, so the caller gets RESULT_CANCELED.
        if (linkType == null) {
            finish()
            return
        }

        setContent {
            // remember keeps the typed value across recompositions; the URL extra only seeds it,
            // and a missing extra gives an empty field.
            val textState = remember { mutableStateOf(TextFieldValue(intent.getStringExtra(EXTRA_URL) ?: "")) }
            // Recomputed on each recomposition, so the clear button shows once any character is
            // typed and hides again after clearing.
            val showClearButton = textState.value.text.isNotEmpty()
            val openEditWarningDialog = remember { mutableStateOf(false) }

            ScreenTheme {
                val focusManager = LocalFocusManager.current
                // An empty idPrefix skips the transformation, so no cursor offsets are shifted.
                val visualTransformation = if (linkType.idPrefix.isNotEmpty()) {
                    PrefixVisualTransformation(linkType.idPrefix, AppTheme.colors.secondary)
                } else {
                    VisualTransformation.None
                }

                Scaffold(
                    topBar = {
                        stringResource(linkType.labelResourceId).let { title ->
                            CyraNixComponentsDefaultTopAppBar(title) {
                                validateAndSubmit(textState, linkType, focusManager, openEditWarningDialog)
                            }
                        }
                    }
                ) { paddingValues ->

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CyraNixComponentsTextField(
                            value = textState.value,
                            onValueChange = { textState.value = it },
                            placeholder = { Text(stringResource(linkType.placeholderResourceId)) },
                            trailingIcon = {
                                if (showClearButton) {
                                    // Replaces the whole value, resetting both the text and the
                                    // selection to empty.
                                    CyraNixComponentsTextClearButton { textState.value = TextFieldValue("") }
                                }
                            },
                            visualTransformation = visualTransformation,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = linkType.keyboardType,
                            ),
                            singleLine = true,
                            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 10.dp, bottom = 12.dp),
                        )
                    }
                }

                // Confirming discards the input and finishes without a result. Cancelling only
                // hides the dialog and keeps the text for further editing.
                if (openEditWarningDialog.value) {
                    CyraNixWarningDialog(
                        message = stringResource(StringResources.event_edit_cancel_confirm),
                        isShowCancelButton = true,
                        onConfirm = {
                            openEditWarningDialog.value = false
                            finish()
                        },
                        onCancel = {
                            openEditWarningDialog.value = false
                        },
                    )
                }

                // Intercepts back so it behaves like the top bar action instead of closing the
                // screen directly.
                BackHandler {
                    validateAndSubmit(textState, linkType, focusManager, openEditWarningDialog)
                }
            }
        }
    }

    // Shows the ID prefix in front of the input without making it part of the entered value.
    private class PrefixVisualTransformation(val prefix: String, val color: Color) : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            return buildPrefixedText(text, prefix, color)
        }

        /**
         * Shifts cursor offsets by the fixed prefix length. With a prefix "@" of length 1,
         * original offset 3 maps to 4. Transformed offset 0, inside the prefix, maps back to
         * max(0, -1) = 0, so a tap on the prefix puts the cursor at the start of the input.
         */
        private class PrefixOffsetMapping(private val prefixOffset: Int) : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return offset + prefixOffset
            }

            override fun transformedToOriginal(offset: Int): Int {
                return maxOf(0, offset - prefixOffset)
            }
        }

        private fun buildPrefixedText(number: AnnotatedString, prefix: String, color: Color): TransformedText {
            val formattedText = buildAnnotatedString {
                append(prefix + number.text)
                // Only the range from 0 to prefix.length is colored. Any styles already on the
                // input are dropped, since only number.text is appended.
                addStyle(SpanStyle(color = color, textDecoration = TextDecoration.None), 0, prefix.length)
            }

            return TransformedText(formattedText, PrefixOffsetMapping(prefix.length))
        }
    }

    companion object {
        /**
         * The input keys are used only by createIntent and onCreate; the public result keys are
         * read by the caller from the returned Intent. Both pairs use the same string values.
         */
        private const val EXTRA_LINK_TYPE = "link_type"
        private const val EXTRA_URL = "url"

        const val RESULT_LINK_TYPE = "link_type"
        const val RESULT_URL = "url"

        /**
         * The link type is written with putEnumExtra, while onCreate reads it back as a
         * Serializable extra, so those two calls must stay compatible.
         */
        fun createIntent(context: Context, url: String, linkType: OfficialCalendarLinkType): Intent {
            val intent = Intent(context, CyraNixLinkInputActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putEnumExtra(EXTRA_LINK_TYPE, linkType)
            return intent
        }
    }
}
