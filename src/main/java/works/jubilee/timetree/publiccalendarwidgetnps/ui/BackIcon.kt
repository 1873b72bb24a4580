/*
 * Draws the theme-tinted back arrow, which auto-mirrors in right-to-left layouts and is announced
 * as "Back" by accessibility services.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.theme.AppTheme

@Composable
internal fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Default.ArrowBack,
        contentDescription = "Back",
        tint = AppTheme.colors.textPrimary,
    )
}
