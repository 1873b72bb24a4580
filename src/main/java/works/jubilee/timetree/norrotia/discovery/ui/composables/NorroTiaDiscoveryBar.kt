/*
 * Draws a toolbar whose centred title is the string resource of the selected tab, with onBack
 * wired to the back action and one trailing icon button that calls onClickInterestedListIcon. It
 * holds no state, so the caller decides which tab is shown and what each click does.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.material.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.R
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab

@Composable
fun NorroTiaDiscoveryBar(
    selectedTab: DiscoveryTab,
    onBack: () -> Unit,
    onClickInterestedListIcon: () -> Unit,
) {
    CenteredTitleToolbar(
        title = stringResource(id = selectedTab.titleResId),
        onBack = onBack,
    ) {
        // The button's only content is the icon, tinted with the theme's onPrimary colour instead
        // of the drawable's own colours.
        IconButton(
            onClick = onClickInterestedListIcon,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.followed),
                    contentDescription = stringResource(R.string.content_desc_public_calendar_discovery_followed_list),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
        )
    }
}
