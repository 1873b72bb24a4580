/*
 * Builds the default flat card style as a CardStyle.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

public object FlatCardDefaults {

    /**
     * Arguments reach DefaultFlatCardStyleProperties by position, so their order must match its
     * parameters. Defaults give a surface-colored card with 12dp corners, no border or shadow, and
     * 16dp horizontal but zero vertical padding.
     */
    @Composable
    public fun styleProperties(
        containerColor: Color = AppTheme.colors.surface,
        borderWidth: Dp = 0.0.dp,
        cornerRadius: Dp = 12.0.dp,
        shadowElevation: Dp = 0.0.dp,
        contentPadding: PaddingValues = PaddingValues(
            horizontal = 16.0.dp,
        ),
    ): CardStyle = DefaultFlatCardStyleProperties(
        containerColor,
        borderWidth,
        cornerRadius,
        shadowElevation,
        contentPadding,
    )
}
