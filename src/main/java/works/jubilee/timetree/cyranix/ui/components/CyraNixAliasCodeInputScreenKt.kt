/*
 * Shows a screen where the user types an alias code, sees a hint or error line under the field,
 * and presses a button to submit it. The typed text lives in local remembered state that is seeded
 * from aliasCode. An error can come from two sources: the caller's invalidAliasCode flag, or a
 * local string resource id set when the format check fails. Editing the text clears both, by
 * asking the caller to reset its flag and nulling the local id. Only text that passes
 * isValidAliasCode reaches onConfirmClick, after focus is cleared.
 */
package works.jubilee.timetree.cyranix.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.core.compose.withFixedFontSize

/**
 * @param aliasCode エイリアスコード
 * @param invalidAliasCode 無効なエイリアスコードの場合 true
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyraNixAliasCodeInputScreen(
    aliasCode: String,
    invalidAliasCode: Boolean,
    onBackPressed: () -> Unit,
    onConfirmClick: (String) -> Unit,
    onClearAliasCodeCheckResult: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // remember has no key, so aliasCode is read only on first composition, and later changes to it
    // do not replace what the user has typed.
    val textState = remember { mutableStateOf(TextFieldValue(aliasCode)) }
    val showClearButton = textState.value.text.isNotEmpty()
    // Holds the string resource id of a locally detected error. Null means there is no local
    // error.
    val errorMessageResourceId = remember { mutableStateOf<Int?>(null) }
    val isError = invalidAliasCode || errorMessageResourceId.value != null
    val label = if (invalidAliasCode) {
        stringResource(id = StringResources.public_calendar_alias_code_error)
    } else {
        // The caller's flag takes priority over the local message. For example, with the flag
        // false and the id null, the hint resource is shown in textSecondary.
        stringResource(id = errorMessageResourceId.value ?: StringResources.pubcal_calendar_id_hint)
    }
    val labelColor = if (isError) AppTheme.colors.error else AppTheme.colors.textSecondary

    // The content lambda does not use the Scaffold's padding parameter, which the lint suppression
    // on the function covers.
    Scaffold(
        topBar = {
            CyraNixComponentsDefaultTopAppBar(
                title = stringResource(id = StringResources.public_calendar_id),
                onBackPressed = onBackPressed,
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CyraNixComponentsTextField(
                value = textState.value,
                onValueChange = {
                    textState.value = it
                    if (invalidAliasCode) {
                        // The caller is notified only while its flag is set, not on every
                        // keystroke. Then the local error id is nulled too, so any edit returns
                        // the label to the hint.
                        onClearAliasCodeCheckResult()
                    }
                    errorMessageResourceId.value = null
                },
                label = { },
                trailingIcon = {
                    if (showClearButton) {
                        // Replaces the value with an empty TextFieldValue directly without going
                        // through onValueChange, so neither error source is touched here.
                        CyraNixComponentsTextClearButton(
                            onClick = {
                                textState.value = TextFieldValue("")
                            }
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
                contentPadding = PaddingValues(
                    start = 16.dp, top = 12.dp,
                    end = 10.dp, bottom = 12.dp
                )
            )

            // The box keeps a minimum height of 44dp whether it shows the hint or an error.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = labelColor,
                    fontWeight = FontWeight.W300,
                    textAlign = TextAlign.Start,
                    lineHeight = dpToSp(16),
                    style = AppTheme.typography.caption.withFixedFontSize(12f)
                )
            }

            Button(
                onClick = {
                    if (!textState.value.text.isValidAliasCode()) {
                        // A failed format check only sets the local error, which switches the
                        // label and colour on recomposition. Nothing is sent to the caller.
                        errorMessageResourceId.value = StringResources.public_calendar_alias_code_error
                    } else {
                        // Focus is cleared before the callback, which dismisses the keyboard while
                        // the caller handles the code.
                        focusManager.clearFocus()
                        onConfirmClick(textState.value.text)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(min = 44.dp),
                elevation = null,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.accent,
                    contentColor = AppTheme.colors.onAccent,
                    disabledBackgroundColor = AppTheme.colors.border,
                    disabledContentColor = AppTheme.colors.disabled
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                content = { }
            )
        }
    }
}

// 4〜50 文字の英小文字・数字・アンダースコアのみ有効
private fun String.isValidAliasCode(): Boolean {
    // Both conditions must hold. For example, "ab" fails on length 2, "MyCal" fails because of
    // uppercase, and "my_cal1" (7 characters) passes.
    val length = this.length
    // Length is checked first, so the regex only runs on 4 to 50 characters. The anchors and +
    // also reject an empty string.
    return length in 4..50 && Regex("^[a-z0-9_]+$").matches(this)
}
