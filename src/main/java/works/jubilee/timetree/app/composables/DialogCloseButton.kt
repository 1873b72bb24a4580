/*
 * Draws a themed close icon inside a Box and reports taps to onClick with an unbounded ripple. A
 * theme overlay is applied first, and the design-theme colors are read inside it. The icon is
 * tinted with the primary color over a filled onPrimary circle drawn behind it. A preview renders
 * the button in AppTheme with a no-op click handler.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as DesignTheme
import app.resources5.Styles
import works.jubilee.timetree.R.drawable as SurfaceColorRes
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun DialogCloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    ThemedWith(
        themeRes = Styles.ThemeOverlay_BottomActionButton,
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Read in composable scope so the drawBehind lambda, which runs later during drawing,
            // can capture the color.
            val backgroundColor = DesignTheme.colors.onPrimary
            val icon = painterResource(SurfaceColorRes.ic_close_circle)
            Icon(
                painter = icon,
                contentDescription = "Close",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .size(24.dp)
                    // Filled circle behind the icon as its background
                    .drawBehind {
                        // A 9dp radius gives an 18dp disc centred in the 24dp box, leaving a 3dp
                        // margin on each side.
                        drawCircle(
                            color = backgroundColor,
                            radius = 9.dp.toPx(),
                            center = center
                        )
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            radius = 10.dp,
                            bounded = false,
                        ),
                        onClick = onClick
                    ),
                tint = DesignTheme.colors.primary,
            )
        }
    }
}

@Composable
internal fun PreviewCloseCircleButton() {
    AppTheme {
        DialogCloseButton(onClick = {})
    }
}
