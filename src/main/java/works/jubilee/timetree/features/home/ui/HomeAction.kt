/*
 * Fixed set of home actions, each pairing an icon and a label resource id with a flag for whether
 * the icon takes the theme color; icons come from two separate resource sets.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.R.drawable as MenuDrawables
import app.resources3.DrawableIds
import app.resources4.StringResources

enum class HomeAction(val iconResId: Int, val labelResId: Int, val applyIconThemeColor: Boolean) {
    Search(
        iconResId = MenuDrawables.ic_menu_search,
        labelResId = StringResources.main_street_menu_search,
        applyIconThemeColor = true
    ),
    Memo(
        iconResId = DrawableIds.ic_menu_memo,
        labelResId = StringResources.common_memo,
        applyIconThemeColor = true
    ),
    Premium(
        iconResId = DrawableIds.ic_premium,
        labelResId = StringResources.main_street_menu_search,
        applyIconThemeColor = true
    ),
    /**
     * Today is the only entry with applyIconThemeColor set to false.
     */
    Today(
        iconResId = MenuDrawables.ic_menu_today,
        labelResId = StringResources.tooltip_return_to_today,
        applyIconThemeColor = false
    )
}
