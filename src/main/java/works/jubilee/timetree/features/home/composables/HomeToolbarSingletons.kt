/*
 * Holds ready-made composable lambdas for the home toolbar as single shared instances: two icons,
 * a row of action buttons, and a text label for the album menu link. Each value is created once
 * when the object is first used, so every caller gets the same lambda object. The row lambda lays
 * out five HomeToolbarActionButton calls whose clicks do nothing.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import X.Icons
import Z.Close
import Z.MoreVert
import androidx.compose.ui.res.stringResource
import app.resources.StringResources
import app.theme.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import works.jubilee.timetree.features.home.ui.HomeAction
import androidx.compose.ui.Alignment

// Composable lambdas shared by the home toolbar.
internal object HomeToolbarSingletons {
    /**
     * The close icon uses the default icon tint and a fixed English content description rather
     * than a string resource.
     */
    val closeIconLambda: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Close, contentDescription = "Close") }
    /**
     * The tint reads AppTheme.colors.textPrimary each time the lambda runs, so it follows the
     * current theme.
     */
    val moreIconLambda: @Composable () -> Unit = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More", tint = AppTheme.colors.textPrimary) }
    /**
     * Buttons are placed left to right from the start edge and aligned to the top of the row.
     */
    val toolbarRowLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HomeToolbarActionButton(
                action = HomeAction.Memo,
                onClick = {},
            )

            HomeToolbarActionButton(
                action = HomeAction.Today,
                showDot = true,
                onClick = {},
            )

            // Badge counts across these buttons go 9, 99 and then 100, each with the dot shown.
            HomeToolbarActionButton(
                action = HomeAction.Search,
                badgeCount = 9,
                showDot = true,
                onClick = {},
            )

            HomeToolbarActionButton(
                action = HomeAction.Premium,
                badgeCount = 99,
                showDot = true,
                onClick = {},
            )

            // Today appears a second time here, now with a badge count of 100 as well as the dot.
            HomeToolbarActionButton(
                action = HomeAction.Today,
                showDot = true,
                badgeCount = 100,
                onClick = {},
            )
        }
    }
    /**
     * The receiver is RowScope, so this label can only be invoked inside a Row, and its text is
     * looked up from StringResources during composition.
     */
    val albumMenuLinkItemLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringResources.album_menu_link_to_event)) }
}
