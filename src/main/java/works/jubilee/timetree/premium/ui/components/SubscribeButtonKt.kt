/*
 * Draws a full-width rounded subscribe button with a bold, centered title and an optional smaller
 * line beneath it. Its colors come from the legacy theme's composition local. A preview wrapper
 * shows the button inside that theme, either enabled or disabled.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

@Composable
fun SubscribeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: String? = null,
    onClick: () -> Unit,
) {
    // Colors are read from LocalLegacyAppColors, so the button must be composed under a theme that
    // provides them. When enabled is false, the disabled background and text colors apply and
    // onClick is not delivered.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalLegacyAppColors.current.brand,
            contentColor = LocalLegacyAppColors.current.textLight,
            disabledBackgroundColor = LocalLegacyAppColors.current.premiumSubscribeButtonBackgroundDisabledColor,
            disabledContentColor = LocalLegacyAppColors.current.premiumSubscribeButtonTextDisabledColor,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // A null subText shows only the title line. An empty string still adds the second Text
            // with its 2dp top padding.
            if (subText != null) {
                Text(
                    text = subText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun SubscribeButtonPreview(enabled: Boolean) {
    // Wraps the button in LegacyAppTheme, whose colors it reads, and leaves onClick empty so taps
    // do nothing.
    LegacyAppTheme(isPreview = true) {
        Surface {
            SubscribeButton(text = "Subscribe", enabled = enabled, onClick = {})
        }
    }
}
