/*
 * Shows a Compose dialog announcing a received gift, built from the GiftLatestReceived argument
 * that newInstance stores. Closing the dialog, opening its content or cancelling it records the
 * current time as the shown timestamp in GiftPreferences. "Read later" only dismisses the dialog
 * and leaves that timestamp unchanged. Opening the content launches the gift intent for the
 * message card URL and logs a click event. The lateinit fields are read inside these callbacks, so
 * they must be injected before the user interacts with the dialog.
 */
package works.jubilee.timetree.gift.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.gift.GiftStyles
import works.jubilee.timetree.gift.domain.GiftLatestReceived
import works.jubilee.timetree.gift.domain.GiftPreferences

class GiftReceiptNotificationDialogFragment : InjectableGiftReceiptDialogBase() {
    override fun getTheme(): Int = GiftStyles.Theme_App_Gift_Dialog

    /**
     * Read lazily from the fragment arguments that newInstance fills through asMavericksArgs, so a
     * fragment built without newInstance has no value to read.
     */
    private val arg: GiftLatestReceived by args()

    @Inject
    internal lateinit var giftNavigation: GiftNavigator

    @Inject
    internal lateinit var currentTimeProvider: DateTimeProvider

    @Inject
    internal lateinit var giftManager: GiftPreferences

    @Inject
    internal lateinit var eventLogger: EventLogger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the destruction of the fragment's view tree, not
            // to the fragment object itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LegacyAppTheme {
                    // Unlike close, content click and cancel, the read-later callback skips
                    // markRecipientDialogShown, so the shown timestamp is not updated when the
                    // user defers.
                    GiftReceiptNotificationScreen(
                        giftSenderId = arg.giftSenderId,
                        giftSenderName = arg.giftSenderName,
                        giftSenderImageUrl = arg.giftSenderImageUrl,
                        calendarName = arg.calendarName,
                        message = getString(StringResources.gift_receipt_notification_dialog_message, arg.giftSenderName),
                        onCloseClick = {
                            markRecipientDialogShown()
                            dismiss()
                        },
                        onReadLaterButtonClick = {
                            dismiss()
                        },
                        onContentClick = {
                            startActivity(
                                giftNavigation.createGiftIntent(
                                    requireContext(),
                                    arg.messageCardUrl.toString()
                                )
                            )
                            eventLogger.logEvent(
                                AnalyticsEvent.GiftClickEvent(
                                    AnalyticsEvent.GiftClickEvent.GiftClickType.DialogRecipient,
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                            )
                            markRecipientDialogShown()
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    /**
     * Stores the current epoch millisecond as the time the recipient dialog was shown. It is
     * called from the close and content callbacks and from onCancel.
     */
    private fun markRecipientDialogShown() {
        giftManager.timestampOfShownRecipientDialog = currentTimeProvider.get().toEpochMilli()
    }

    /**
     * A back press or outside touch cancels the dialog without going through the buttons, so the
     * shown time is recorded here too. The dismiss() calls in the button callbacks do not reach
     * this method.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        markRecipientDialogShown()
    }

    companion object {
        /**
         * Packs the received-gift data into the fragment arguments, which survive fragment
         * recreation and are read back by the arg delegate.
         */
        fun newInstance(args: GiftLatestReceived): GiftReceiptNotificationDialogFragment {
            return GiftReceiptNotificationDialogFragment().apply {
                arguments = args.asMavericksArgs()
            }
        }
    }
}
