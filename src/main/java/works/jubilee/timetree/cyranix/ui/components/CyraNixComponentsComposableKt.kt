/*
 * Provides reusable Compose building blocks that take their colors, typography and sizes from
 * AppTheme: a top bar with a back button, a round clear button, a borderless text field and a
 * warning dialog. Each function holds no state of its own, so the caller owns the text value and
 * whether a dialog is shown, and gets user actions back through the callbacks it passes in. No
 * call order is needed beyond the usual rule that composables run inside a composition where
 * AppTheme is available.
 */
package works.jubilee.timetree.cyranix.ui.components

import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import works.jubilee.timetree.core.composables.TextField

/**
 * Shows a top bar with a back button on the start side and a one-line title. The bar is pushed
 * below the status bar and draws no shadow.
 */
@Composable
fun CyraNixComponentsDefaultTopAppBar(
    title: String,
    onBackPressed: () -> Unit,
) {
    // The back button calls onBackPressed directly, so the caller decides what going back means.
    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 52.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Aligning the title to Center overrides the box's TopStart alignment. The box's
                // 52 dp end padding means the title is centered in the width that remains, not in
                // the whole title slot. A title that is too long is cut to one line with an
                // ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.align(alignment = Alignment.Center),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W900,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        modifier = Modifier.statusBarsPadding(),
        navigationIcon = {
            IconButton(
                onClick = onBackPressed,
                content = ComposableSingletonsCyraNixComponentsKt.`lambda$2112215822`,
            )
        },
        backgroundColor = AppTheme.colors.background,
        elevation = 0.dp,
    )
}

/**
 * The 20 dp corner radius is half of the 40 dp size, so the clip makes a circle. Because the clip
 * comes before clickable, the press ripple is clipped to that circle. The 20 dp icon is centered
 * inside.
 */
@Composable
fun CyraNixComponentsTextClearButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(size = 40.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.official_calendar_input_clear),
            contentDescription = "error",
            modifier = Modifier.size(size = 20.dp),
            tint = AppTheme.colors.iconTintSecondary,
        )
    }
}

/**
 * maxLines follows singleLine unless it is passed: singleLine = true gives 1, and false gives
 * Int.MAX_VALUE. contentPadding has no default and comes after the defaulted parameters, so
 * callers must pass it by name.
 */
@Composable
fun CyraNixComponentsTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    contentPadding: PaddingValues,
) {
    // Fills the width, is never shorter than 44 dp and has 12 dp rounded corners. Every indicator
    // color, error included, is transparent, so no underline is drawn in any state.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(min = 44.dp)
            .clip(RoundedCornerShape(12.dp)),
        textStyle = AppTheme.typography.body2.merge(TextStyle(fontWeight = FontWeight.W500)),
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.textPrimary,
            backgroundColor = AppTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = AppTheme.colors.textSecondary,
        ),
        contentPadding = contentPadding,
    )
}

/**
 * Tapping outside the dialog or pressing back calls onCancel, the same callback as the cancel
 * button, so the caller handles both the same way. The confirm button is always shown.
 */
@Composable
fun CyraNixWarningDialog(
    message: String,
    isShowCancelButton: Boolean = false,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                content = ComposableSingletonsCyraNixComponentsKt.`lambda$2053235523`,
            )
        },
        // The dismiss slot is always present; it stays empty when no cancel button is shown.
        dismissButton = {
            if (isShowCancelButton) {
                // Shown only when isShowCancelButton is true. Since it defaults to false, the
                // dialog has a single button unless asked otherwise.
                TextButton(
                    onClick = onCancel,
                    content = ComposableSingletonsCyraNixComponentsKt.`lambda$1966138336`,
                )
            }
        },
        text = {
            Text(
                text = message,
                style = AppTheme.typography.body2.asPrimary(),
            )
        },
        shape = RoundedCornerShape(8.dp),
    )
}
