package works.jubilee.timetree.features.home.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resource.DrawableIds
import menuicons.DrawableResources
import app.resource2.StringResourceIds

/**
 * Each entry fixes its drawable, its label string and whether the icon gets the theme tint.
 */
enum class BottomMenuItem(
    @DrawableRes val iconResId: Int,
    @StringRes val labelResId: Int,
    val applyIconThemeColor: Boolean,
) {
    Chat(
        iconResId = DrawableIds.ic_talk,
        labelResId = StringResourceIds.toolbar_menu_chat,
        applyIconThemeColor = true,
    ),
    Search(
        iconResId = DrawableResources.ic_menu_search,
        labelResId = StringResourceIds.main_street_menu_search,
        applyIconThemeColor = true,
    ),
    Premium(
        iconResId = DrawableIds.ic_premium,
        labelResId = StringResourceIds.main_street_menu_search,
        applyIconThemeColor = true,
    ),
    /**
     * Today, Notification and CyraNixHome are not theme-tinted, so their drawables keep
     * their own colors.
     */
    Today(
        iconResId = DrawableResources.ic_menu_today,
        labelResId = StringResourceIds.tooltip_return_to_today,
        applyIconThemeColor = false,
    ),
    Notification(
        iconResId = DrawableResources.ic_menu_activity,
        labelResId = StringResourceIds.public_calendar_latest_event_list_title,
        applyIconThemeColor = false,
    ),
    CyraNixHome(
        iconResId = DrawableResources.ic_menu_public_calendar,
        labelResId = StringResourceIds.connected_services_tab_title_public_calendar,
        applyIconThemeColor = false,
    ),
}
