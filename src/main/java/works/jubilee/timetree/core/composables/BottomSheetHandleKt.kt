/*
 * Draws a small bottom-sheet handle: a 33 by 2.33 dp bar whose ends are rounded by the circle
 * clip, tinted with the theme's onSurface colour at 33% alpha. requiredSize keeps that exact size
 * even when the parent's constraints differ.
 */
package works.jubilee.timetree.core.composables

import B0.clip
import F.Spacer
import N.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .requiredSize(width = Dp(33f), height = Dp(2.33f))
            .clip(shape = CircleShape)
            .background(color = AppTheme.colors.onSurface.copy(alpha = .33f))
    )
}
