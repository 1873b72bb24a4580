/*
 * Shows a birthday gift notification as a dialog whose content is a Compose screen filled from the
 * GiftBirthdayUser that newInstance stores in the fragment arguments. Opening the gift content and
 * closing the dialog both record the shown state through GiftPreferences. Cancelling the dialog
 * also records that state through onCancel. The read-later button only dismisses the dialog.
 */
package works.jubilee.timetree.gift.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import javax.inject.Inject
import app.gift.GiftLogger
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.gift.GiftStyles
import works.jubilee.timetree.gift.domain.GiftBirthdayUser
import works.jubilee.timetree.gift.domain.GiftPreferences

class GiftBirthdayNotificationDialogFragment : Hilt_GiftBirthdayNotificationDialogFragment() {

    @Inject
    internal lateinit var eventLogger: EventLogger
    /**
     * Read lazily from the fragment arguments, so the fragment must be created through newInstance
     * before the view is built.
     */
    private val arg: GiftBirthdayUser by args()

    @Inject
    internal lateinit var giftNavigation: GiftNavigator

    @Inject
    internal lateinit var giftLogger: GiftLogger

    @Inject
    internal lateinit var giftManager: GiftPreferences

    override fun getTheme(): Int = GiftStyles.Theme_App_Gift_Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is released when that
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LegacyAppTheme {
                    // The content click logs the URL, starts the gift intent and sends a click
                    // event whose type comes from logParameter with empty extra fields, then marks
                    // the dialog shown and dismisses it. Read later leaves the flag unset.
                    GiftBirthdayNotificationScreen(
                        giftUserId = arg.giftUserId,
                        giftUserName = arg.giftUserName,
                        giftUserImageUrl = arg.giftUserImageUrl,
                        calendarName = arg.calendarName,
                        image = arg.imageUrl,
                        message = arg.message,
                        onContentClick = {
                            giftLogger.d("gift_birthday_url: ${arg.clickUrl}")
                            startActivity(giftNavigation.createGiftIntent(context, arg.clickUrl))
                            eventLogger.logEvent(AnalyticsEvent.GiftClickEvent(AnalyticsEvent.GiftClickEvent.GiftClickType.get(arg.logParameter), "", "", "", ""))
                            markBirthdayDialogShown()
                            dismiss()
                        },
                        onCloseClick = {
                            dismiss()
                            markBirthdayDialogShown()
                        },
                        onReadLaterButtonClick = {
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by the back button or a touch outside it, but
     * not when dismiss() is called. The button callbacks therefore mark the state themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        markBirthdayDialogShown()
    }

    private fun markBirthdayDialogShown() {
        giftManager.setShownBirthdayDialog()
    }

    companion object {
        /**
         * Stores the user under the key that args() reads back.
         */
        fun newInstance(args: GiftBirthdayUser) = GiftBirthdayNotificationDialogFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }
}
