/*
 * Renders a flat button in the legacy dark style by delegating to FlatButton, with colors taken
 * from LocalLegacyAppColors and the corner radius turned into a RoundedCornerShape. A preview
 * shows it inside LegacyAppTheme with darkTheme set.
 */
package works.jubilee.timetree.core.composables.legacy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.composables.FlatButton

/**
 * darkButtonBackground & textLight
 */
@Composable
fun DarkFlatButton(
    modifier: Modifier = Modifier,
    elevation: ButtonElevation? = null,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight = FontWeight.Bold,
    textAlign: TextAlign? = null,
    cornerRadius: Dp = 14.dp,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Every other argument passes through unchanged. Colors are read from
    // LocalLegacyAppColors.current during composition, so they follow the legacy palette around
    // the call site. The disabled background equals the enabled one, so disabling only dims the
    // text to textLightA60.
    FlatButton(
        modifier = modifier,
        elevation = elevation,
        text = text,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        shape = RoundedCornerShape(cornerRadius),
        contentPadding = contentPadding,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalLegacyAppColors.current.darkButtonBackground,
            contentColor = LocalLegacyAppColors.current.textLight,
            disabledBackgroundColor = LocalLegacyAppColors.current.darkButtonBackground,
            disabledContentColor = LocalLegacyAppColors.current.textLightA60,
        ),
        onClick = onClick,
    )
}

@Preview(backgroundColor = 0x00000000)
@Composable
fun FlatStyleButtonDarkPreview() {
    // Uses darkTheme = true because the button reads its colors from the composition local rather
    // than from parameters.
    LegacyAppTheme(darkTheme = true) {
        Surface {
            // The trailing empty lambda fills onClick, so clicks do nothing in the preview.
            DarkFlatButton(
                text = "FlatStyleButtonDark",
                fontSize = 16.sp,
                contentPadding = PaddingValues(16.dp),
            ) {

            }
        }
    }
}
