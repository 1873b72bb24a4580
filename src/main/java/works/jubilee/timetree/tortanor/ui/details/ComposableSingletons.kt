/*
 * Holds fixed composable lambdas, each stored once as a field of a singleton object, for a details
 * screen's top bar and loading skeleton. The bar is built from an empty title, a back arrow
 * wrapped in an icon button and an empty actions row. These are passed to a TopAppBar with a
 * transparent background and no elevation. One lambda takes the scaffold's padding and lays out a
 * column of fading placeholder blocks, and the last lambda wraps LoadingContent in a Surface.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import app.theme.AppTheme

/**
 * Each field is initialized once when the object is first accessed, so callers get the same lambda
 * instance on every recomposition.
 */
object ComposableSingletons {

    /**
     * Empty, so the bar's title slot draws nothing.
     */
    internal val `lambda$1212233231`: @Composable () -> Unit = {}

    internal val `lambda$1975998257`: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
    }

    /**
     * The arrow lambda above is the button's content, and its click handler is an empty lambda.
     */
    internal val `lambda$-982995635`: @Composable () -> Unit = {
        IconButton(onClick = {}, content = `lambda$1975998257`)
    }

    /**
     * Takes a RowScope receiver to match TopAppBar's actions slot; being empty, the bar shows no
     * action icons.
     */
    internal val `lambda$-1995624892`: @Composable RowScope.() -> Unit = {}

    /**
     * statusBarsPadding keeps the bar below the status bar, while the transparent background and
     * zero elevation mean no fill or shadow is drawn over what lies behind it.
     */
    internal val `lambda$-1705109677`: @Composable () -> Unit = {
        TopAppBar(
            title = `lambda$1212233231`,
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = `lambda$-982995635`,
            actions = `lambda$-1995624892`,
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.textPrimary,
            elevation = 0.dp,
        )
    }

    // Skeleton placeholders shown while the event details are loading.
    internal val `lambda$-261418228`: @Composable (PaddingValues) -> Unit = {
        Column(modifier = Modifier.padding(it).fillMaxSize()) {
            // aspectRatio makes the height three quarters of the width, so a 360 dp wide column
            // gives a 270 dp tall block; no shape is passed, so the placeholder's default shape
            // applies.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.surface,
                        highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                    )
            )
            // Inset 24 dp on the start, top and end, so on a 360 dp column this 30 dp bar is 312
            // dp wide.
            Box(
                Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(30.dp)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.surface,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                    )
            )
            // Same insets as the block above, but twice as tall at 60 dp.
            Box(
                Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.surface,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                    )
            )
            // Lays the next two 40 dp blocks side by side under the same 24 dp side insets.
            Row(modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp)) {
                // weight(1f) on both blocks splits the width left after the spacer evenly,
                // overriding fillMaxWidth: a 312 dp row gives (312 − 14) / 2 = 149 dp each.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .weight(1f)
                        .placeholder(
                            visible = true,
                            color = AppTheme.colors.surface,
                            shape = RoundedCornerShape(12.dp),
                            highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                        )
                )
                // Fixed gap between the two weighted blocks, subtracted before the weights share
                // the width.
                Spacer(Modifier.width(14.dp))
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .weight(1f)
                        .placeholder(
                            visible = true,
                            color = AppTheme.colors.surface,
                            shape = RoundedCornerShape(12.dp),
                            highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                        )
                )
            }
            // fillMaxHeight takes whatever height the column has left after the blocks above; only
            // the top corners are rounded, leaving the bottom edge square.
            Box(
                Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.surface,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        highlight = PlaceholderHighlight.fade(AppTheme.colors.border),
                    )
            )
        }
    }

    internal val `lambda$-1157931224`: @Composable () -> Unit = {
        LoadingContent()
    }

    /**
     * Surface is called with default arguments and hosts the LoadingContent lambda as its content.
     */
    internal val `lambda$-2110126876`: @Composable () -> Unit = {
        Surface(content = `lambda$-1157931224`)
    }
}
