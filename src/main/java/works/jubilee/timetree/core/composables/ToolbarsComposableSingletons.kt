/*
 * Holds Compose slot lambdas as vals of a singleton object, so each lambda is built once when the
 * object is initialized and the same instance is passed on every composition. Small icon lambdas
 * become the content of IconButton lambdas, and those button lambdas fill RowScope action or
 * navigation slots. Every content lambda is empty and every onClick does nothing. toolbarsPreview
 * composes the samples in one Column: seven ContentWithCenteredTitleToolbar calls that vary the
 * title length, the navigation icon and the number of actions, then one ContentWithToolbar.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import resources.SharedDrawables
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromResource

object ToolbarsComposableSingletons {

    //region default slot contents
    internal val emptyNavigationContent: @Composable RowScope.() -> Unit = {}

    internal val emptyActions: @Composable RowScope.() -> Unit = {}

    internal val emptyCenteredTitleActions: @Composable RowScope.() -> Unit = {}

    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}
    //endregion

    //region centered title toolbar samples
    internal val shortTitleContent: @Composable ColumnScope.() -> Unit = {}

    internal val defaultTitleContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * The icon has a null content description, so accessibility services get no label for it.
     */
    internal val oneActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    /**
     * onClick is empty, so pressing the button only shows the IconButton's own press feedback.
     */
    internal val oneActionButtons: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = oneActionIcon)
    }

    internal val oneActionContent: @Composable ColumnScope.() -> Unit = {}

    internal val anotherOneActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    internal val anotherOneActionButtons: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = anotherOneActionIcon)
    }

    internal val anotherOneActionContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * firstActionIcon, secondActionIcon and thirdActionIcon draw the same drawable as separate
     * lambdas, one for each button in threeActionButtons.
     */
    internal val firstActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    internal val secondActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    internal val thirdActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    /**
     * The three buttons are emitted in order into the toolbar's action row.
     */
    internal val threeActionButtons: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = firstActionIcon)
        IconButton(onClick = {}, content = secondActionIcon)
        IconButton(onClick = {}, content = thirdActionIcon)
    }

    internal val threeActionContent: @Composable ColumnScope.() -> Unit = {}

    internal val repeatedTitleContent: @Composable ColumnScope.() -> Unit = {}

    internal val longTitleContent: @Composable ColumnScope.() -> Unit = {}
    //endregion

    //region toolbar sample
    internal val noImageIcon: @Composable () -> Unit = {
        Image(
            imageDrawerFromResource(ComposableDrawables.no_image),
            Modifier.forButtonIcon(pxToDp(LocalView.current.width)),
            contentScale = ButtonIconDefaults.buttonIconScale,
        )
    }

    /**
     * Puts the image into the navigation slot of ContentWithToolbar in place of a back action.
     */
    internal val imageNavigationButton: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = noImageIcon)
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, null)
    }

    internal val addIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, null)
    }

    internal val premiumActionIcon: @Composable () -> Unit = {
        Icon(painterResource(SharedDrawables.ic_premium), null)
    }

    /**
     * Mixes two Material vector icons with the drawable icon. Icons.Default is the same icon set
     * as Icons.Filled.
     */
    internal val editActionButtons: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = deleteIcon)
        IconButton(onClick = {}, content = addIcon)
        IconButton(onClick = {}, content = premiumActionIcon)
    }

    internal val toolbarContent: @Composable ColumnScope.() -> Unit = {}
    //endregion

    // Shows every toolbar variant stacked in one column.
    internal val toolbarsPreview: @Composable () -> Unit = {
        Column {
            // Passing navigationIcon = null here, unlike the next call which leaves it at its
            // default, shows the centered title with and without the navigation icon.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar",
                onBack = {},
                navigationIcon = null,
                content = shortTitleContent,
            )
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar",
                onBack = {},
                content = defaultTitleContent,
            )
            // Keeps the default navigation icon and adds one action button.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar",
                onBack = {},
                actions = oneActionButtons,
                content = oneActionContent,
            )
            // Same one-action layout as above, but with navigationIcon set to null.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar",
                onBack = {},
                navigationIcon = null,
                actions = anotherOneActionButtons,
                content = anotherOneActionContent,
            )
            // A one-word title next to three actions.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar",
                onBack = {},
                actions = threeActionButtons,
                content = threeActionContent,
            )
            // Repeats the first sample's arguments with its own content lambda.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar",
                onBack = {},
                navigationIcon = null,
                content = repeatedTitleContent,
            )
            // A title far longer than the others, with no navigation icon, to show how a title
            // that may not fit is laid out.
            ContentWithCenteredTitleToolbar(
                title = "Toolbar toolbar toolbar toolbar toolbar toolbar",
                onBack = {},
                navigationIcon = null,
                content = longTitleContent,
            )
            // This variant fills the navigation slot with a button instead of taking onBack.
            ContentWithToolbar(
                navigationContent = imageNavigationButton,
                actions = editActionButtons,
                content = toolbarContent,
            )
        }
    }
}
