package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.BadgedBox
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources.StringResources as AppStrings
import app.theme.AppTheme

@Composable
fun AppBarOwnerActions(
    modifier: Modifier = Modifier,
    showAnalyticsBadge: Boolean,
    color: Color,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCopyEventClick: () -> Unit,
) {
    // The open/closed flag is local to this composable and remembered across recompositions, so
    // every path that closes the menu must set it back to false.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(onClick = onAnalyticsClick) {
            BadgedBox(badge = { AppBarAnalyticsBadge(showAnalyticsBadge) }) {
                AppBarAnalyticsIcon(color)
            }
        }
        IconButton(
            onClick = { menuExpanded = true }
        ) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = "More",
                tint = color
            )
        }
    }
    // The menu sits outside the Row, and its visibility is driven only by menuExpanded; tapping
    // outside it resets the flag through onDismissRequest.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
    ) {
        // Each item closes the menu before calling its callback, so the menu is already dismissed
        // when the action runs.
        AppBarActionsDropDownMenuItem(
            stringResource(AppStrings.public_event_detail_organizer_menu_edit),
            onClick = {
                menuExpanded = false
                onEditClick.invoke()
            }
        )
        AppBarActionsDropDownMenuItem(
            stringResource(AppStrings.public_event_detail_organizer_menu_copy),
            onClick = {
                menuExpanded = false
                onCopyEventClick.invoke()
            }
        )
        // Delete is the only item drawn in the theme's error color.
        AppBarActionsDropDownMenuItem(
            stringResource(AppStrings.public_event_detail_organizer_menu_delete),
            color = AppTheme.colors.error,
            onClick = {
                menuExpanded = false
                onDeleteClick.invoke()
            }
        )
    }
}

@Composable
private fun AppBarActions(
    modifier: Modifier = Modifier,
    isOwner: Boolean,
    showAnalyticsBadge: Boolean,
    color: Color,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onUnfollowClick: () -> Unit,
    onCopyEventClick: () -> Unit,
    onFollowClick: () -> Unit
) {
    // Owners get analytics, edit, copy and delete; everyone else gets the follow actions, and
    // onAnalyticsClick, onEditClick, onDeleteClick and onCopyEventClick go unused.
    if (isOwner) {
        AppBarOwnerActions(
            modifier = modifier,
            color = color,
            showAnalyticsBadge = showAnalyticsBadge,
            onAnalyticsClick = onAnalyticsClick,
            onEditClick = onEditClick,
            onDeleteClick = onDeleteClick,
            onCopyEventClick = onCopyEventClick
        )
    } else {
        AppBarFollowerActions(
            modifier = modifier,
            color = color,
            onFollowClick = onFollowClick,
            onUnfollowClick = onUnfollowClick
        )
    }
}

@Composable
private fun AppBarActionsDropDownMenuItem(
    title: String,
    color: Color = AppTheme.colors.textPrimary,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick
    ) {
        Text(
            title,
            color = color
        )
    }
}
