/*
 * Defines two fixed ad menu entries, each pairing a numeric id with a title string resource and an
 * icon drawable resource.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * Private, so only this file can reference these entries.
 */
private enum class AdMenuItem(val id: Int, @StringRes val titleResourceId: Int, @DrawableRes val iconResourceId: Int) {
    MENU_HIDE_THIS_AD(0, StringResources.ad_menu_hide, DrawableIds.ic_visibility_off),
    MENU_AD_SHOW_REASON(1, StringResources.ad_menu_reason, DrawableIds.ic_info_circle)
}
