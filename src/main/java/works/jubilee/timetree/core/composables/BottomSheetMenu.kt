/*
 * Renders a vertical list of tappable menu rows for a bottom sheet, each showing an optional
 * accent-tinted icon beside a title from string resources. The row builder, BottomSheetMenuItems,
 * is shared by two entry points. BottomSheetMenu wraps it in BottomSheetDialogContent for use
 * inside composition. createBottomSheetMenu instead passes it to
 * createBottomSheetWithComposeContent for callers holding a Context and a plain List. Click
 * handlers receive the ModalDialogColumnScope together with the tapped item.
 */
package works.jubilee.timetree.core.composables

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.compose.squeezed

/**
 * The default click handler does nothing, so the rows still render and respond to taps but have no
 * effect unless a handler is supplied.
 */
@Composable
fun BottomSheetMenu(
    menuItems: ImmutableList<MenuItem>,
    onMenuItemClick: ModalDialogColumnScope.(MenuItem) -> Unit = {}
) {
    BottomSheetDialogContent {
        BottomSheetMenuItems(menuItems, onMenuItemClick)
    }
}

/**
 * Declared as an extension on ModalDialogColumnScope, so it can only be called where such a scope
 * is the receiver, and that receiver is what each click forwards.
 */
@Composable
fun ModalDialogColumnScope.BottomSheetMenuItems(
    menuItems: ImmutableList<MenuItem>,
    onMenuItemClick: ModalDialogColumnScope.(MenuItem) -> Unit = {}
) {
    Spacer(modifier = Modifier.padding(top = 24.dp))
    menuItems.forEach { menuItem ->
        TextButton(
            onClick = { onMenuItemClick(this, menuItem) },
            modifier = Modifier
                .heightIn(min = 52.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // An icon id of 0 means the item has no icon.
            if (menuItem.icon != 0) {
                Icon(
                    painter = painterResource(menuItem.icon),
                    contentDescription = stringResource(menuItem.title),
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                    tint = AppTheme.colors.iconTintAccent
                )
            } else {
                // An empty slot with the same size and end padding as the icon keeps titles
                // aligned with rows that have one.
                Spacer(modifier = Modifier
                    .padding(end = 12.dp)
                    .size(20.dp))
            }

            Text(
                text = stringResource(menuItem.title),
                modifier = Modifier.weight(1f),
                style = with(AppTextStyles) {
                    AppTheme.typography.button.asPrimary()
                }.squeezed()
            )
        }
    }
}

@Preview
@Composable
fun PreviewBottomSheetMenu() {
    // The third item omits an icon, so the preview shows both the icon path and the spacer path.
    BottomSheetMenu(
        menuItems = listOf(
            MenuItem(
                title = StringResources.common_edit,
                icon = DrawableIds.ic_evt_edit
            ),
            MenuItem(
                title = StringResources.common_close,
                icon = DrawableIds.ic_close_circle
            ),
            MenuItem(
                title = StringResources.common_delete,
            )
        ).toImmutableList(),
    )
}

/**
 * Kotlin treats (ModalDialogColumnScope, MenuItem) -> Unit and the receiver form as the same
 * function type, so this handler can be passed straight through. The List is converted to an
 * ImmutableList on each composition.
 */
fun createBottomSheetMenu(
    context: Context,
    menuItems: List<MenuItem>,
    onMenuItemClick: (ModalDialogColumnScope, MenuItem) -> Unit = { _, _ -> }
) = createBottomSheetWithComposeContent(context) {
    BottomSheetMenuItems(menuItems.toImmutableList(), onMenuItemClick)
}
