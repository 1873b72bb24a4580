/*
 * Holds reusable composable lambdas that each draw AutoSizeText filling all available space in
 * body1 typography, with different text, alignment and sizing options. Some lambdas only wrap one
 * of the text lambdas in a Surface tinted with a theme color (error, secondary or primary), so
 * each pair stacks a colored background under sized text. The values are vals of a singleton
 * object, so each lambda instance is built once and shared by every caller.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

internal object AutoSizeTextSingletons {
    /**
     * Single centered glyph "m" with fontSizeLimitRatio set to 1.0f; the error-colored Surface in
     * lambda_1333506104 shows it.
     */
    internal val lambda_1565493628: @Composable () -> Unit = {
        AutoSizeText(
            text = "m",
            modifier = Modifier.fillMaxSize(),
            textAlign = Alignment.Center,
            style = MaterialTheme.typography.body1,
            fontSizeLimitRatio = 1.0f,
        )
    }

    internal val lambda_1333506104: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.error, content = lambda_1565493628)
    }

    /**
     * lambda_824849740 is declared further down, which works because the reference is read only
     * when this lambda runs, after the object initializer has assigned every val.
     */
    internal val lambda_1977676912: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.secondary, content = lambda_824849740)
    }

    /**
     * Same forward reference as above, to lambda_1774493099.
     */
    internal val lambda_2016999833: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.primary, content = lambda_1774493099)
    }

    /**
     * Long sentence with a 14.sp fontSizeTextUnit, start-aligned and ellipsized on overflow.
     */
    internal val lambda_1774493099: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            fontSizeTextUnit = 14.sp,
            textAlign = Alignment.CenterStart,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * LineHeightStyle centers the glyph and trims extra line height at both the top and the
     * bottom.
     */
    internal val lambda_486567544: @Composable () -> Unit = {
        AutoSizeText(
            text = "y",
            modifier = Modifier.fillMaxSize(),
            textAlign = Alignment.Center,
            style = MaterialTheme.typography.body1.copy(
                lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both),
            ),
        )
    }

    internal val lambda_718555068: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.error, content = lambda_486567544)
    }

    /**
     * Same sentence as lambda_1774493099 but without fontSizeTextUnit or overflow, so
     * AutoSizeText's defaults apply to those.
     */
    internal val lambda_90010658: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            textAlign = Alignment.CenterStart,
            style = MaterialTheme.typography.body1,
        )
    }

    internal val lambda_1052129690: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.primary, content = lambda_90010658)
    }

    /**
     * Centered and capped at a single line through maxLines = 1.
     */
    internal val lambda_824849740: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            textAlign = Alignment.Center,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
    }
}
