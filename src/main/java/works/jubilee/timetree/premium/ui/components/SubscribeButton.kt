/*
 * Renders a full-width call-to-action button with an accent background, white text, a bold
 * centered title and, when supplied, a smaller centered subtitle beneath it. Callers pass the
 * click handler as the trailing lambda, and the enabled flag goes straight to the Material button,
 * which handles clicks and disabled colors.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme as Theme
import works.jubilee.timetree.core.compose.AppTheme

/**
 * heightIn sets only a minimum, so the button grows past 56 dp when a subtitle or large font needs
 * more room, while fillMaxWidth makes it span whatever width the caller's modifier allows.
 */
@Composable
internal fun SubscribeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: String? = null,
    onClick: () -> Unit,
) {
    // The button uses this shape for its background and ripple, so both share the 16 dp rounded
    // corners.
    val shape = RoundedCornerShape(16.dp)

    // Setting the border to null removes the outline, and buttonColors gives a solid accent fill,
    // so this OutlinedButton looks like a filled button; when disabled, the text drops to 70%
    // white.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = shape,
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Theme.colors.accent,
            contentColor = Color.White,
            disabledContentColor = Color.White.copy(alpha = 0.70f),
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
    ) {
        Column {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // A null subText leaves out the second Text entirely, so no empty line or 2 dp top gap
            // appears.
            if (subText != null) {
                Text(
                    text = subText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Drawn once for each value from SubscribeButtonPreviewContent: first enabled, then disabled.
 */
@Preview
@Composable
fun SubscribeButtonPreview(@PreviewParameter(SubscribeButtonPreviewContent::class) enabled: Boolean) {
    AppTheme {
        Surface {
            SubscribeButton(
                text = "Subscribe",
                enabled = enabled,
            ) {}
        }
    }
}
