/*
 * Defines the two discovery tabs. Each tab pairs an integer value, which travels in intents, with
 * its selected and unselected icon, title and label resources, and fromValue maps a stored integer
 * back to a tab.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

enum class DiscoveryTab(
    val value: Int,
    val selectedIconResId: () -> Int,
    val unselectedIconResId: () -> Int,
    @param:StringRes val titleResId: Int,
    @param:StringRes val labelResId: Int
) {
    FOLLOWED(
        value = 0,
        selectedIconResId = { DrawableIds.pubcal_discovery_tab_followed },
        unselectedIconResId = { DrawableIds.pubcal_discovery_tab_followed_off },
        titleResId = StringResources.pubcal_discovery_screen_title_folloing,
        labelResId = StringResources.pubcal_discovery_screen_tab_following
    ),
    SALES(
        value = 1,
        selectedIconResId = { DrawableIds.pubcal_discovery_tab_sales },
        unselectedIconResId = { DrawableIds.pubcal_discovery_tab_sales_off },
        titleResId = StringResources.pubcal_discovery_screen_title_sales,
        labelResId = StringResources.pubcal_discovery_tab_sales
    );

    companion object {
        /**
         * Any integer that matches no entry, such as 2 or -1, falls back to FOLLOWED, so a missing
         * or unknown extra still opens a tab.
         */
        fun fromValue(value: Int): DiscoveryTab = entries.firstOrNull { it.value == value } ?: FOLLOWED
    }
}
