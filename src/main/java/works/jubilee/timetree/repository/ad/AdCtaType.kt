/*
 * Maps call-to-action id strings to constants that carry the text and icon resources a button
 * shows for that action.
 */
package works.jubilee.timetree.repository.ad

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

enum class AdCtaType(
        private val id: String,
        @StringRes val textResourceId: Int,
        @DrawableRes val iconResourceId: Int
) {
    DOWNLOAD("download", StringResources.ad_action_download, app.res.icon.DrawableIds.ic_cloud_download),
    INSTALL("install", StringResources.ad_action_install, app.res.icon.DrawableIds.ic_cloud_download),
    PURCHASE("purchase", StringResources.ad_action_purchase, app.res.icon.DrawableIds.ic_shopping_basket),
    REGISTER("register", StringResources.ad_action_register, app.res.icon.DrawableIds.ic_register),
    SHOW_DETAIL("show_detail", StringResources.ad_action_show_detail, app.res.icon.DrawableIds.ic_public),
    ADD_EVENT("add_event", StringResources.ad_action_add_event, DrawableIds.ic_set_date),
    /**
     * HABITUATION reuses the add-event text and icon, so both render the same button.
     */
    HABITUATION("habituation", StringResources.ad_action_add_event, DrawableIds.ic_set_date),
    /**
     * UNKNOWN shares SHOW_DETAIL's text and icon, so an unrecognised id still renders a usable
     * button.
     */
    UNKNOWN("_unknown", StringResources.ad_action_show_detail, app.res.icon.DrawableIds.ic_public)
    ;

    companion object {
        /**
         * A null id matches no constant and yields UNKNOWN.
         */
        fun get(id: String?) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
