/*
 * Renders the discovery navigation bar with FOLLOWED selected and a no-op tab click handler, for
 * viewing that state alone.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.runtime.Composable
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab

@Composable
fun DiscoveryNavigationBarFollowedDemo(
) {
    NorroTiaDiscoveryNavigationBar(
        selectedTab = DiscoveryTab.FOLLOWED,
        onTabClick = {},
    )
}
