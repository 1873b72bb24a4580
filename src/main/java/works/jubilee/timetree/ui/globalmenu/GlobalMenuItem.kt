/*
 * Defines the fixed set of global menu entries as a sealed class with four singleton objects, each
 * pairing a drawable icon with a string label, so a `when` over the type can cover every entry
 * without an else branch.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * Both properties hold Android resource ids, and the annotations let lint flag a non-drawable or
 * non-string id passed in.
 */
sealed class GlobalMenuItem(
    @DrawableRes val iconResource: Int,
    @StringRes val labelResource: Int,
) {
    data object MySchedule : GlobalMenuItem(
        iconResource = DrawableIds.ic_menu_calendar_monthly_on,
        labelResource = StringResources.global_menu_button_my_schedule,
    )

    data object Discovery : GlobalMenuItem(
        iconResource = DrawableIds.public_calendar_discovery,
        labelResource = StringResources.global_menu_button_discovery,
    )

    data object News : GlobalMenuItem(
        iconResource = DrawableIds.ic_notice_on,
        labelResource = StringResources.global_menu_button_news,
    )

    data object Usage : GlobalMenuItem(
        iconResource = DrawableIds.ic_support_on,
        labelResource = StringResources.global_menu_button_usage,
    )
}
