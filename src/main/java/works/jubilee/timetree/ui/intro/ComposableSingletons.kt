/*
 * Holds composable lambdas as values created once in an object, so callers can pass the same
 * instances instead of building new lambdas on each composition. They are an empty slot, an 18dp
 * file-open icon and a lambda that shows EULAScreen.
 */
package works.jubilee.timetree.ui.intro

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import designsystem.R
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Suppress("ktlint")
internal object ComposableSingletons {
    // Empty content slot.
    internal val `lambda-1`: @Composable () -> Unit = {}

    /**
     * The tint is read from LocalAppColors when this runs, so it follows the theme in scope at the
     * call site.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Image(
            drawable = imageDrawerFromResource(drawableResId = R.drawable.ic_file_open_raw),
            modifier = Modifier.requiredSize(size = 18.dp),
            colorFilter = ColorFilter.tint(color = LocalAppColors.current.iconTintSecondary),
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        EULAScreen()
    }
}
