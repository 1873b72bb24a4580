/*
 * Wraps the Material AlertDialog so callers pass plain strings instead of composable slots. Each
 * optional string becomes a slot lambda only when it is non-null, and a null slot leaves that part
 * out of the dialog.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.theme.AppTheme

/**
 * The confirm button is always shown. With the default Color.Unspecified label colour, the Text
 * takes its colour from the TextButton's content colour.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: String,
    onConfirmButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    confirmButtonColor: Color = Color.Unspecified,
    dismissButton: String? = null,
    title: String? = null,
    supportingText: String? = null,
    shape: Shape = RoundedCornerShape(24.dp),
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    properties: DialogProperties = DialogProperties()
) {
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                shape = RoundedCornerShape(12.dp),
                onClick = onConfirmButtonClick
            ) {
                Text(
                    text = confirmButton,
                    color = confirmButtonColor,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        dismissButton = dismissButton?.let {
            {
                TextButton(
                    shape = RoundedCornerShape(8.dp),
                    onClick = onDismissRequest
                ) {
                    Text(text = it)
                }
            }
        },
        title = title?.let { { Text(text = it, fontWeight = FontWeight.Bold) } },
        text = supportingText?.let {
            {
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.high
                ) {
                    Text(text = it)
                }
            }
        },
        shape = shape,
        backgroundColor = containerColor,
        contentColor = contentColor,
        properties = properties
    )
}
