/*
 * Draws a round close button for dialogs. A plain 18dp disc in the theme's onPrimary colour sits
 * behind a close icon tinted primary, and only the icon handles taps through the caller's onClick.
 * Both colours are read from LocalAppColors inside the ThemedWith overlay.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import resources.R
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun DialogCloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ThemedWith(R.style.ThemeOverlay_BottomActionButton) {
        Box(modifier) {
            // The outer Box has no size of its own, so it takes the Icon's 52dp (24dp plus 14dp
            // padding on each side). Centring the 18dp disc therefore puts its middle at 26dp,
            // directly under the icon's middle.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .background(LocalAppColors.current.materialColors.onPrimary)
            )
            // Padding comes before clickable in the chain, so only the inner 24dp icon area takes
            // taps. The unbounded 10dp ripple is drawn around that area, not across the 52dp box.
            Icon(
                painter = painterResource(R.drawable.ic_close_circle),
                contentDescription = "Close",
                modifier = Modifier
                    .padding(14.dp)
                    .size(24.dp)
                    .clickable(
                        indication = rememberRipple(bounded = false, radius = 10.dp),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onClick
                    ),
                tint = LocalAppColors.current.materialColors.primary
            )
        }
    }
}

@Preview
@Composable
fun PreviewCloseCircleButton(

) {
    // Shows the button in preview mode with a no-op click handler.
    AppTheme(isPreview = true) {
        DialogCloseButton(onClick = {})
    }
}
