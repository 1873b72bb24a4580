/*
 * Shared Compose widgets: a flat top bar with a centered title and back arrow, a round clear
 * button, a styled text field, and a warning dialog. Colors come from LocalAppColors.current, so
 * each one must be called inside a composition that provides that local. None of them holds state.
 * The text field shows the TextFieldValue it is given and reports edits through onValueChange. The
 * dialog shows while it is composed, so the caller hides it by no longer calling it.
 */
package works.jubilee.timetree.cyranix.ui.components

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import res.R
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.composables.TextField

/**
 * The bar uses the theme background color with zero elevation. statusBarsPadding moves it below
 * the status bar instead of drawing under it.
 */
@androidx.compose.runtime.Composable
public fun CyraNixComponentsDefaultTopAppBar(title: kotlin.String, onBackPressed: kotlin.Function0<kotlin.Unit>) {
    TopAppBar(
        title = {
            // The end padding keeps the centered title clear of the navigation icon
            Box(modifier = Modifier.fillMaxWidth().padding(end = 52.dp)) {
                // A long title is cut to one line and ends with an ellipsis instead of wrapping
                // and growing the bar.
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W900,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        modifier = Modifier.statusBarsPadding(),
        navigationIcon = {
            IconButton(onClick = { onBackPressed() }) {
                // Tapping the surrounding IconButton only calls onBackPressed. The bar does no
                // navigation itself, so the caller must pop the screen.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = LocalAppColors.current.materialColors.background,
        elevation = 0.dp,
    )
}

/**
 * The box is 40dp with a 20dp corner radius, which makes it a full circle. clip comes before
 * clickable, so the ripple stays inside that circle.
 */
@androidx.compose.runtime.Composable
public fun CyraNixComponentsTextClearButton(onClick: kotlin.Function0<kotlin.Unit>) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The 20dp icon sits centered inside the 40dp touch target. It is tinted with the
        // secondary icon color, so it follows the app palette rather than the drawable's own
        // colors.
        Icon(
            painter = painterResource(R.drawable.official_calendar_input_clear),
            contentDescription = "error",
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.iconTintSecondary,
        )
    }
}

/**
 * 공식 캘린더 전용 공용 `TextField`.
 */
@androidx.compose.runtime.Composable
public fun CyraNixComponentsTextField(
    value: TextFieldValue,
    onValueChange: kotlin.Function1<TextFieldValue, kotlin.Unit>,
    label: (@androidx.compose.runtime.Composable () -> kotlin.Unit)? = null,
    placeholder: (@androidx.compose.runtime.Composable () -> kotlin.Unit)? = null,
    leadingIcon: (@androidx.compose.runtime.Composable () -> kotlin.Unit)? = null,
    trailingIcon: (@androidx.compose.runtime.Composable () -> kotlin.Unit)? = null,
    isError: kotlin.Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: kotlin.Boolean = false,
    maxLines: kotlin.Int = if (singleLine) 1 else Int.MAX_VALUE,
    contentPadding: PaddingValues,
) {
    // All four indicator colors are transparent, so no underline is drawn whether the field is
    // focused, unfocused, disabled or in error. The field's shape comes only from the surface
    // background and the 12dp rounded clip.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = LocalAppColors.current.textPrimary,
        backgroundColor = LocalAppColors.current.materialColors.surface,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        placeholderColor = LocalAppColors.current.textSecondary,
    )
    // merge keeps every body2 attribute and overrides only the weight, giving W500.
    val textStyle = MaterialTheme.typography.body2.merge(TextStyle(fontWeight = FontWeight.W500))
    // The field calls the app's own TextField. It fills the width and is at least 44dp tall, but
    // it can grow taller for several lines. With singleLine = true and no maxLines, the default
    // maxLines is 1; otherwise it is Int.MAX_VALUE.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(min = 44.dp)
            .clip(RoundedCornerShape(12.dp)),
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        colors = colors,
        contentPadding = contentPadding,
    )
}

/**
 * 공식 캘린더에서만 사용하는 경고 Dialog
 */
@androidx.compose.runtime.Composable
public fun CyraNixWarningDialog(
    message: kotlin.String,
    isShowCancelButton: kotlin.Boolean = false,
    onConfirm: kotlin.Function0<kotlin.Unit>,
    onCancel: kotlin.Function0<kotlin.Unit>,
) {
    // Tapping outside the dialog or pressing back calls onCancel, the same as the Cancel button.
    // Neither button closes the dialog itself, so onConfirm and onCancel must remove it from
    // composition.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The labels use platform string resources, so they follow the device language.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            if (isShowCancelButton) {
                // With the default isShowCancelButton = false the dismiss slot is empty and only
                // OK shows. Dismissing from outside still calls onCancel.
                TextButton(onClick = onCancel) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            }
        },
        text = {
            Text(
                text = message,
                style = MaterialTheme.typography.body2.asPrimary(),
            )
        },
        shape = RoundedCornerShape(8.dp),
    )
}
