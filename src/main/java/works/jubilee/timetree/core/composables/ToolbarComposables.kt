/*
 * Draws one design-time preview that stacks toolbar variants in a single Column so their layouts
 * can be compared. Most entries call ContentWithCenteredTitleToolbar with empty onBack and content
 * lambdas, varying title length, a null navigationIcon and the number of action buttons. The last
 * entry uses ContentWithToolbar with buttons on both sides. No state is kept and every click
 * handler is empty.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources3.DrawableIds
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Composable
@Preview
fun ToolbarBaseColor() {
    // Top arrangement packs the toolbars against the top edge in call order, each aligned to the
    // start side.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Same arguments as the next call, except navigationIcon is null here and left at its
        // default there, so both cases appear one above the other.
        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar",
            onBack = {},
            navigationIcon = null,
            content = {}
        )

        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar",
            onBack = {},
            content = {}
        )

        // One action button with navigationIcon left at its default, the counterpart of the
        // null-icon call that follows.
        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar",
            onBack = {},
            actions = {
                IconButton(onClick = {}) {
                    // A null contentDescription gives these preview icons no accessibility label.
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
            },
            content = {},
        )

        // Repeats the single right-icon case with navigationIcon null, to pair with the call above.
        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar",
            onBack = {},
            navigationIcon = null,
            actions =  {
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
            },
            content = {}
        )


        // A short title paired with three IconButtons in the actions slot, placed in the order
        // written.
        ContentWithCenteredTitleToolbar(
            title = "Toolbar",
            onBack = {},
            actions =  {
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
            },
            content = {}
        )

        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar",
            onBack = {},
            navigationIcon = null,
            content = {}
        )

        // A much longer title with no navigation icon, to show how the centered title is laid out
        // when the text is wide.
        ContentWithCenteredTitleToolbar(
            title = "Toolbar toolbar toolbar toolbar toolbar toolbar",
            onBack = {},
            navigationIcon = null,
            content = {}
        )

        // ContentWithToolbar takes leftItems and rightItems slots instead of a title, and
        // imageComposable is left empty here.
        ContentWithToolbar(
            leftItems = {
                IconButton(onClick = {}) {
                    Image(
                        painter = imageDrawerFromResource(ComposableDrawables.no_image),
                        modifier = Modifier.forButtonIcon(LocalView.current.width.pxToDp()),
                        contentScale = ButtonIconDefaults.buttonIconScale,
                    )
                }
            },
            rightItems = {
                IconButton(onClick = {}) {
                    Icon(Icons.Filled.Delete, null)
                }
                IconButton(onClick = {}) {
                    // Icons.Default is the same set as Icons.Filled, so this Add icon matches the
                    // Delete icon above.
                    Icon(Icons.Default.Add, null)
                }
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(DrawableIds.ic_premium), null)
                }
            },
            imageComposable = {}
        )
    }
}
