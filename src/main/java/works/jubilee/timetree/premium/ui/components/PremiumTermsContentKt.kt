/*
 * Renders one row with two text buttons, privacy policy and then terms, with a thin vertical
 * divider between them. Navigation is left to the caller through the two click callbacks. The
 * caller's modifier applies only to the outer row, and each button's weight is set inside, so the
 * caller controls the row's size while the split between the buttons stays fixed.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

@Composable
fun PremiumTermsContent(
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both buttons have weight 0.5, so the width left after the 1dp divider is split evenly
        // between them; a 321dp row gives each button 160dp.
        TextButton(
            onClick = onPrivacyPolicyClick,
            modifier = Modifier.weight(0.5F),
        ) {
            // One line with an ellipsis stops a long translated label from wrapping and making the
            // row taller; the text is cut off instead.
            Text(
                text = stringResource(id = StringResources.settings_item_privacy_policy),
                maxLines = 1,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.wrapContentWidth(),
            )
        }
        // The divider has no weight, so it keeps its fixed 16dp by 1dp size and is centred
        // vertically by the row's alignment.
        Divider(
            modifier = Modifier
                .height(16.dp)
                .width(1.dp),
            color = LocalLegacyAppColors.current.surfaceLightMiddle,
        )
        // This button mirrors the privacy policy button, so the two labels stay the same size and
        // shape.
        TextButton(
            onClick = onTermsClick,
            modifier = Modifier.weight(0.5F),
        ) {
            Text(
                text = stringResource(id = StringResources.settings_item_terms),
                maxLines = 1,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.wrapContentWidth(),
            )
        }
    }
}

/**
 * Preview with empty callbacks, drawn inside the legacy app theme in preview mode.
 */
@Preview(showBackground = true)
@Composable
fun PremiumTermsContentPreview() {
    LegacyAppTheme(isPreview = true) {
        PremiumTermsContent({}, {})
    }
}
