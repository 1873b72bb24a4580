/*
 * Wraps Material's OutlinedButton as a one-label button: shape, colors, padding, elevation, border
 * and enabled state pass straight through, and the label is a single Text styled by the remaining
 * parameters. Defaults come from AppTheme shapes, the ambient LocalTextStyle and Material's
 * outlined button defaults.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTheme

/**
 * Null elevation and border are handed to OutlinedButton unchanged, so by default the button draws
 * no shadow and no outline. fontSize, fontWeight and textAlign override style only when given;
 * Unspecified or null keeps the style's value.
 */
@Composable
public fun FlatButton(
    modifier: Modifier = Modifier,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    shape: Shape = AppTheme.shapes.small,
    style: TextStyle = LocalTextStyle.current,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        elevation = elevation,
        border = border,
        content = {
            Text(
                text = text,
                style = style,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = textAlign,
            )
        },
    )
}

@Composable
@Preview
public fun FlatButtonPreview() {
    works.jubilee.timetree.core.compose.AppTheme {
        // Only the required text and click handler are passed, so the preview shows every default.
        FlatButton(
            text = "Hello World!",
            onClick = {},
        )
    }
}
