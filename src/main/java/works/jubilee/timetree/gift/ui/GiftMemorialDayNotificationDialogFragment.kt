/*
 * Shows a themed Compose dialog for a memorial-day gift campaign, built from a
 * GiftMemorialDayEventCampaignForDialog that newInstance passes as Mavericks arguments. The screen
 * receives the campaign's image URL and title. A close click, a content click or cancelling the
 * dialog each marks the dialog as shown through setGiftMemorialDayEventCampaignDialogShown with
 * the campaign's logParameter. Read later only dismisses. A content click also opens the campaign
 * URL through GiftNavigator and logs an anniversary-type click event carrying logParameter and
 * url.
 */
package works.jubilee.timetree.gift.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.gift.GiftStyles
import works.jubilee.timetree.gift.domain.GiftMemorialDayEventCampaignForDialog
import works.jubilee.timetree.gift.domain.GiftPreferences

@AndroidEntryPoint
class GiftMemorialDayNotificationDialogFragment :
    Hilt_GiftMemorialDayNotificationDialogFragment() {

    companion object {
        /**
         * The campaign is stored as arguments for the args() delegate, so arg survives fragment
         * recreation.
         */
        fun newInstance(args: GiftMemorialDayEventCampaignForDialog) =
            GiftMemorialDayNotificationDialogFragment().also {
                it.arguments = args.asMavericksArgs()
            }
    }

    private val arg: GiftMemorialDayEventCampaignForDialog by args()

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var giftManager: GiftPreferences

    @Inject
    internal lateinit var giftNavigation: GiftNavigator

    override fun getTheme(): Int = GiftStyles.Theme_App_Gift_Dialog

    /**
     * This covers the back-press and outside-touch paths. dismiss() never reaches here, so the
     * close and content handlers record the shown state on their own.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        giftManager.setGiftMemorialDayEventCampaignDialogShown(arg.logParameter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LegacyAppTheme {
                // Close records after dismissing, while a content click records before dismissing.
                // Both pass the same logParameter. Read later writes nothing, so the campaign
                // stays unmarked.
                GiftMemorialDayNotificationScreen(
                    coverImage = arg.imageUrl,
                    message = arg.title,
                    onCloseClick = {
                        dismiss()
                        giftManager.setGiftMemorialDayEventCampaignDialogShown(arg.logParameter)
                    },
                    onContentClick = {
                        startActivity(giftNavigation.createGiftIntent(context, arg.campaignUrl))
                        eventLogger.logEvent(
                            AnalyticsEvent.GiftClickEvent(
                                AnalyticsEvent.GiftClickEvent.GiftClickType.DialogAnniversary,
                                arg.logParameter,
                                "",
                                "",
                                arg.url,
                            ),
                        )
                        giftManager.setGiftMemorialDayEventCampaignDialogShown(arg.logParameter)
                        dismiss()
                    },
                    onReadLaterButtonClick = {
                        dismiss()
                    },
                )
            }
        }
    }
}
