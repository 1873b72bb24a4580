package works.jubilee.timetree.components.ads.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * A row of the ad menu sheet (see HideOptions): its title and icon, and the action a tap on it
 * reports to the sheet's caller.
 */
enum class HideAction(
    @StringRes val titleResourceId: Int,
    @DrawableRes val iconResourceId: Int,
    val clickAction: AdsMenuAction,
) {
    Hide(StringResources.ad_menu_hide, DrawableIds.ic_visibility_off, AdsMenuAction.OpenPremiumSubscription),
    HideCompletely(StringResources.ad_menu_hide_ad_completely, DrawableIds.ic_visibility_off, AdsMenuAction.OpenPremiumSubscription),
    ReportTemporarily(StringResources.ad_menu_hide_ad_temporarily, DrawableIds.ic_close_circle, AdsMenuAction.Close),
    HideRecommend(StringResources.ad_menu_hide_recommend, DrawableIds.ic_close_circle, AdsMenuAction.Close),
    ReportWithGoogleForm(StringResources.ad_menu_report_with_google_form, DrawableIds.ic_info_circle, AdsMenuAction.OpenFeedbackPage),
    Reason(StringResources.ad_menu_reason, DrawableIds.ic_info_circle, AdsMenuAction.Reason),
}
