/*
 * Draws a clickable button from Material's OutlinedButton with one line of Text as its content,
 * keeping the button's own styling and the text's styling as separate parameters. Button-level
 * arguments go straight to OutlinedButton, while the font size, weight, alignment and style go to
 * the inner Text. A preview renders one sample inside the app theme.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.core.compose.AppTheme

/**
 * The border defaults to null instead of OutlinedButton's outlined border, so the button has no
 * outline unless a caller passes one.
 */
@Composable
fun FlatButton(
    modifier: Modifier = Modifier,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    shape: Shape = MaterialTheme.shapes.small,
    style: TextStyle = LocalTextStyle.current,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedButton(
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        border = border,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        onClick = onClick,
    ) {
        // An explicit fontSize or fontWeight given here overrides the matching value in style;
        // leaving them unspecified or null keeps the style's own values.
        Text(
            text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            style = style,
        )
    }
}

@Preview
@Composable
fun FlatButtonPreview() {
    AppTheme(isPreview = true) {
        FlatButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 44.dp),
            text = "text",
            fontWeight = FontWeight.W400,
            fontSize = 24.sp,
            colors = ButtonDefaults.outlinedButtonColors(),
            contentPadding = PaddingValues(lerp(16.dp, 12.dp, 1f)),
        ) {
        }
    }
}
