/*
 * Lists the entries of the home bottom menu. Each entry pairs a drawable resource id and a string
 * resource id with a flag that says whether its icon takes the theme color.
 */
package works.jubilee.timetree.features.home.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import menuicons.DrawableResources
import app.resources4.StringResources

/**
 * Ordinal order follows declaration order, so reordering the constants changes their ordinals and
 * the order of entries.
 */
enum class BottomMenuItem(
    @DrawableRes val iconResId: Int,
    @StringRes val labelResId: Int,
    val applyIconThemeColor: Boolean,
) {
    /**
     * Chat, Search and Premium are the entries with applyIconThemeColor set to true, the opposite
     * of the group documented below.
     */
    Chat(
        iconResId = DrawableIds.ic_talk,
        labelResId = StringResources.toolbar_menu_chat,
        applyIconThemeColor = true,
    ),
    Search(
        iconResId = DrawableResources.ic_menu_search,
        labelResId = StringResources.main_street_menu_search,
        applyIconThemeColor = true,
    ),
    Premium(
        iconResId = DrawableIds.ic_premium,
        labelResId = StringResources.main_street_menu_search,
        applyIconThemeColor = true,
    ),
    /**
     * Today, Notification and CyraNixHome are not theme-tinted, so their drawables keep
     * their own colors.
     */
    Today(
        iconResId = DrawableResources.ic_menu_today,
        labelResId = StringResources.tooltip_return_to_today,
        applyIconThemeColor = false,
    ),
    Notification(
        iconResId = DrawableResources.ic_menu_activity,
        labelResId = StringResources.public_calendar_latest_event_list_title,
        applyIconThemeColor = false,
    ),
    CyraNixHome(
        iconResId = DrawableResources.ic_menu_public_calendar,
        labelResId = StringResources.connected_services_tab_title_public_calendar,
        applyIconThemeColor = false,
    ),
}
