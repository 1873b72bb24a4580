/*
 * Shows a full-screen dimming layer with a centered progress spinner that fades in and out as
 * visible changes. The layer is placed in a Popup, so it draws in its own window above the screen
 * instead of inside the caller's layout bounds. ZeroPopupPositionProvider pins that popup to the
 * window's origin, and both colors default to theme values.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.core.compose.AppTheme

/**
 * Ignores the anchor bounds, window size and content size and returns (0, 0), so the popup starts
 * at the window's top-left wherever LoadingOverlay sits in the layout.
 */
private class ZeroPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset = IntOffset.Zero
}

@Composable
fun LoadingOverlay(
    visible: Boolean,
    progressColor: Color = AppThemeValues.colors.onSecondary,
    overlayColor: Color = AppThemeValues.colors.scrimBackground,
) {
    // When visible becomes false, the fade-out runs before the popup leaves composition, so the
    // overlay does not vanish abruptly.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Popup(popupPositionProvider = ZeroPopupPositionProvider()) {
            // fillMaxSize makes the scrim cover the whole popup area, and the spinner is aligned
            // to its center.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(overlayColor),
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = progressColor
                )
            }
        }
    }
}

@Preview
@Composable
fun LoadingOverlayPreview() = AppTheme {
    Column(Modifier.padding(32.dp)) {
        LoadingOverlay(true)
    }
}
