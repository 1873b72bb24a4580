/*
 * Implements the widget store's navigation by starting activities or opening URLs in Chrome Custom
 * Tabs. Help pages take their URLs from string resources, the questionnaire uses a fixed form URL,
 * and the image preview and store detail screens are opened through their activities' createIntent
 * methods. The class keeps no state, so every call needs only the Context it is given.
 */
package app.galverex

import android.content.Context
import app.resources4.StringResources
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import widget.WidgetNavigator
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.util.IntentUtils

@Singleton
class GalveRexNavigator @Inject constructor() : WidgetNavigator {

    /**
     * Opens the given URL unchanged in a Custom Tab.
     */
    override fun openChromeCustomTabs(context: Context, url: String) {
        IntentUtils.launchChromeCustomTabs(context, url)
    }

    /**
     * Opens the Play Store page for this app's own package name.
     */
    override fun openGooglePlay(context: Context) {
        context.startActivity(IntentUtils.getPlayStoreIntent(context, context.packageName))
    }

    /**
     * This help method and the next three differ only in the string resource that holds the URL.
     */
    override fun openHelpForCancellation(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            context.getString(StringResources.public_calendar_widget_store_help_url_for_cancellation)
        )
    }

    override fun openHelpForHowToSetUp(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            context.getString(StringResources.public_calendar_widget_store_help_url_for_how_to_set_up)
        )
    }

    override fun openHelpForReceipt(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            context.getString(StringResources.public_calendar_widget_store_help_url_for_receipt)
        )
    }

    override fun openHelpMore(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            context.getString(StringResources.public_calendar_widget_store_help_url_for_more)
        )
    }

    /**
     * Goes through openChromeCustomTabs, not IntentUtils directly, so it opens the same way as the
     * other help links.
     */
    override fun openHomeAppBanner(context: Context) {
        openChromeCustomTabs(
            context,
            context.getString(StringResources.public_calendar_widget_store_help_for_home_app_banner)
        )
    }

    /**
     * Shows the image list starting at selectedIndex, with no action offered in the preview.
     */
    override fun openImagePreview(
        context: Context,
        images: List<String>,
        selectedIndex: Int
    ) {
        val intent = ImagePreviewActivity.createIntent(
            context,
            images,
            selectedIndex,
            ImagePreviewActivity.ActionType.None
        )
        context.startActivity(intent)
    }

    /**
     * The form URL is fixed and does not depend on locale.
     */
    override fun openQuestionnaire(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform"
        )
    }

    /**
     * Every referer and channel argument is passed unchanged to the detail activity's intent, in
     * the same order.
     */
    override fun openGalveRexDetail(
        activity: Context,
        norroTiaId: Long,
        widgetUuid: UUID,
        referer: StoreEntryPoint,
        firstReferer: DeeplinkSource,
        channelCampaign: String?,
        channelSource: String?,
        channelMedium: String?
    ) {
        activity.startActivity(
            SyveMexStoreDetailActivity.createIntent(
                activity,
                norroTiaId,
                widgetUuid,
                referer,
                firstReferer,
                channelCampaign,
                channelSource,
                channelMedium
            )
        )
    }
}
