/*
 * Declares the screens and external pages a widget can open: help topics, a questionnaire, an
 * image preview, an app banner, the Play store, a custom tab and a detail screen. Every method
 * takes a Context and returns nothing, so each implementation decides how to navigate.
 */
package widget

import android.content.Context
import java.util.UUID
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint

interface WidgetNavigator {

    fun openHelpMore(context: Context)
    fun openHelpForReceipt(context: Context)
    fun openHelpForCancellation(context: Context)
    fun openHelpForHowToSetUp(context: Context)
    fun openQuestionnaire(context: Context)
    fun openImagePreview(context: Context, images: List<String>, selectedIndex: Int)

    fun openHomeAppBanner(context: Context)
    fun openGooglePlay(context: Context)

    fun openChromeCustomTabs(context: Context, url: String)

    /**
     * Callers must pass the ids and both referers; the three channel values default to null, so
     * they may be left out.
     */
    fun openGalveRexDetail(
        activity: Context,
        norroTiaId: Long,
        widgetUuid: UUID,
        referer: StoreEntryPoint,
        firstReferer: DeeplinkSource,
        channelCampaign: String? = null,
        channelSource: String? = null,
        channelMedium: String? = null
    )
}
