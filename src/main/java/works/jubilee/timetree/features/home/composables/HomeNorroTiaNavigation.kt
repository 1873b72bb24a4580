/*
 * Builds the bottom tab bar for the NorroTia home screen under the Normal theme, placing one item
 * per HomeTab inside HomeMainNavigation. The Store tab is present only when its flag is set. Each
 * item turns the current and clicked tab into a remembered click lambda, so onTabClick always gets
 * both and can tell a reselect from a switch.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.material.BadgedBox
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BadgeCount
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

@Composable
fun HomeNorroTiaNavigation(
    modifier: Modifier = Modifier,
    currentTab: HomeTab,
    showActivitiesBadge: Boolean,
    showNorroTiaStoreTab: Boolean,
    showNorroTiaStoreTabBadge: Boolean,
    onTabClick: (currentTab: HomeTab, clickedTab: HomeTab) -> Unit
) = ThemedWith(themeVariant = ThemeVariant.Normal) {
    HomeMainNavigation(modifier = modifier) {
        HomeNavigationItem(
            currentTab = currentTab,
            tab = HomeTab.Calendar,
            onTabClick = onTabClick,
        )
        // The activities badge is hidden while that tab is selected, even if showActivitiesBadge
        // is true.
        HomeNavigationItem(
            currentTab = currentTab,
            tab = HomeTab.NorroTiaActivities,
            showBadge = showActivitiesBadge && currentTab != HomeTab.NorroTiaActivities,
            onTabClick = onTabClick,
        )
        // When the flag is false the row has three items instead of four.
        if (showNorroTiaStoreTab) {
            HomeNavigationItem(
                currentTab = currentTab,
                tab = HomeTab.NorroTiaStore,
                showBadge = showNorroTiaStoreTabBadge,
                onTabClick = onTabClick,
            )
        }
        HomeNavigationItem(
            currentTab = currentTab,
            tab = HomeTab.NorroTiaInfo,
            onTabClick = onTabClick,
        )
    }
}

@Composable
private fun RowScope.HomeNavigationItem(
    currentTab: HomeTab,
    tab: HomeTab,
    showBadge: Boolean = false,
    badgeCount: Int? = null,
    tabAnimationUri: Uri? = null,
    onTabClick: (currentTab: HomeTab, clickedTab: HomeTab) -> Unit
) {
    val isSelected = tab == currentTab
    // Keyed on all three inputs, so the same lambda instance is reused across recompositions until
    // the callback, the current tab or this item's tab changes.
    val onClick = remember(onTabClick, currentTab, tab) { { onTabClick(currentTab, tab) } }
    HomeNavigationItem(
        isSelected = isSelected,
        onClick = onClick,
        icon = {
            BadgedBox(
                badge = {
                    BadgeCount(visible = showBadge, count = badgeCount, maxCount = 9)
                },
            ) {
                // The second argument and the monthly view type are fixed here for every tab.
                tab.iconProvider(isSelected, false, CalendarViewType.MONTHLY, tabAnimationUri)
            }
        },
        labelContent = { tab.labelProvider(isSelected, false) },
        labelColor = AppTheme.colors.textSecondary
    )
}
