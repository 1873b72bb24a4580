/*
 * Draws a bottom navigation bar with one item per DiscoveryTab entry, in enum order, flanked by
 * two spacers. The bar holds no selection state: the caller passes selectedTab, and each tap is
 * reported through onTabClick, so the highlight only moves when the caller supplies a new
 * selectedTab. Two previews show it with SALES and with FOLLOWED selected.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BottomMenuIcon
import works.jubilee.timetree.app.composables.BottomMenuLabel
import works.jubilee.timetree.app.composables.BottomNavigationBar
import works.jubilee.timetree.app.composables.BottomNavigationItem
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab

@Composable
internal fun NorroTiaDiscoveryNavigationBar(
    modifier: Modifier = Modifier,
    selectedTab: DiscoveryTab,
    onTabClick: (DiscoveryTab) -> Unit,
) {
    BottomNavigationBar(
        modifier = modifier,
    ) {
        // The null entries become weighted spacers on both sides of the tabs.
        buildList {
            add(null)
            addAll(DiscoveryTab.entries)
            add(null)
        }.forEach { tab ->
            if (tab == null) {
                // Each spacer has weight 0.85, so both sides take equal shares of the row and the
                // tabs sit centred between them.
                Spacer(
                    modifier = Modifier.weight(0.85f),
                )
            } else {
                NavigationItem(
                    selectedTab = selectedTab,
                    tab = tab,
                    onTabClick = onTabClick,
                )
            }
        }
    }
}

@Composable
private fun RowScope.NavigationItem(
    selectedTab: DiscoveryTab,
    tab: DiscoveryTab,
    onTabClick: (DiscoveryTab) -> Unit,
) {
    // Because selectedTab is a non-null enum value and each entry appears once in the list,
    // exactly one item is drawn as selected.
    val selected = tab == selectedTab
    // The click reports this tab even when it is already selected, so the caller receives repeated
    // taps on the current tab.
    BottomNavigationItem(
        selected = selected,
        onClick = { onTabClick(tab) },
        icon = {
            BottomMenuIcon(
                resId = if (selected) tab.selectedIconResId() else tab.unselectedIconResId(),
                size = 26.dp,
            )
        },
        label = {
            BottomMenuLabel(
                label = stringResource(tab.labelResId),
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                offset = (-4).dp,
                textStyle = AppTheme.typography.overline,
            )
        },
        modifier = Modifier.offset(
            y = 2.dp,
        ),
        unselectedColor = AppTheme.colors.textSecondary,
    )
}

@Preview
@Composable
internal fun Preview() {
    // The previews are wrapped in AppTheme because the item reads its typography and colours from
    // AppTheme.
    AppTheme {
        NorroTiaDiscoveryNavigationBar(
            selectedTab = DiscoveryTab.SALES,
            onTabClick = {},
        )
    }
}

@Preview
@Composable
internal fun NavigationBarWithFollowedPreview() {
    AppTheme {
        NorroTiaDiscoveryNavigationBar(
            selectedTab = DiscoveryTab.FOLLOWED,
            onTabClick = {},
        )
    }
}
