/*
 * Lays out two bold caption text buttons side by side with a short vertical divider between them,
 * each handing its click to a callback the caller supplies. A preview renders it inside the theme
 * with empty callbacks.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.premium.R

@Composable
fun PremiumTermsContent(
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only on the Row, and the children start from a plain Modifier, so
    // caller sizing does not reach the buttons.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(
            modifier = Modifier.weight(0.5f),
            onClick = onPrivacyPolicyClick,
        ) {
            Text(
                text = stringResource(R.string.premium_personality_stamp),
                style = AppTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
                color = AppTheme.colors.textSecondary
            )
        }
        // Thin vertical separator between the two links
        Divider(
            modifier = Modifier
                .height(16.dp)
                .width(1.dp),
            color = AppTheme.colors.border,
        )
        TextButton(
            modifier = Modifier.weight(0.5f),
            onClick = onTermsClick,
        ) {
            Text(
                text = stringResource(R.string.premium_personality),
                style = AppTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
                color = AppTheme.colors.textSecondary
            )
        }
    }
}

@Preview
@Composable
fun PremiumTermsContentPreview() {
    // The theme wrapper supplies the typography and colors the content reads, and the empty
    // lambdas make taps in the preview do nothing.
    AppTheme {
        PremiumTermsContent(
            onPrivacyPolicyClick = {},
            onTermsClick = {},
        )
    }
}
