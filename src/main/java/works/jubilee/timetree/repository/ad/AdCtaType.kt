package works.jubilee.timetree.repository.ad

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.icon.DrawableIds
import app.resource2.StringResourceIds

enum class AdCtaType(
        private val id: String,
        @StringRes val textResourceId: Int,
        @DrawableRes val iconResourceId: Int
) {
    DOWNLOAD("download", StringResourceIds.ad_action_download, DrawableIds.ic_cloud_download),
    INSTALL("install", StringResourceIds.ad_action_install, DrawableIds.ic_cloud_download),
    PURCHASE("purchase", StringResourceIds.ad_action_purchase, DrawableIds.ic_shopping_basket),
    REGISTER("register", StringResourceIds.ad_action_register, DrawableIds.ic_register),
    SHOW_DETAIL("show_detail", StringResourceIds.ad_action_show_detail, DrawableIds.ic_public),
    ADD_EVENT("add_event", StringResourceIds.ad_action_add_event, DrawableIds.ic_set_date),
    /**
     * Same text and icon as ADD_EVENT; only the id differs.
     */
    HABITUATION("habituation", StringResourceIds.ad_action_add_event, DrawableIds.ic_set_date),
    UNKNOWN("_unknown", StringResourceIds.ad_action_show_detail, DrawableIds.ic_public)
    ;

    companion object {
        /**
         * A null or unmatched id gives UNKNOWN, never null, so callers always get a text and an
         * icon. Matching is exact and case-sensitive.
         */
        fun get(id: String?) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
