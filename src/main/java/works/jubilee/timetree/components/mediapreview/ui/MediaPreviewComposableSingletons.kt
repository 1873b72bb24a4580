/*
 * Two composable lambdas are created once and kept in an object, so the same instances are reused
 * on every recomposition. One draws a back arrow; the other draws a vertical "more" icon tinted
 * with the theme's primary text colour.
 */
package works.jubilee.timetree.components.mediapreview.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import app.theme.AppTheme

internal object MediaPreviewComposableSingletons {
    val backIconLambda = @Composable {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }
    val moreIconLambda = @Composable {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = "More",
            tint = AppTheme.colors.textPrimary,
        )
    }
}
