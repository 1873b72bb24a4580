/*
 * Hosts a Compose debug screen for gift features. From it a tester can open the gift page, open
 * each gift notification dialog with fixed sample data, or open a gift url built from a path.
 * onCreateView wraps GiftDebugScreen in LegacyAppTheme inside a ComposeView and hands the injected
 * preferences object to the screen. The navigator serves both the direct gift page and the
 * url-based intents. Dialogs go on the parent fragment manager, so they belong to the host rather
 * than to this fragment's child manager.
 */
package works.jubilee.timetree.ui.debug

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.res.ColorResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftBirthdayUser
import works.jubilee.timetree.gift.domain.GiftDailyEvent
import works.jubilee.timetree.gift.domain.GiftLatestReceived
import works.jubilee.timetree.gift.domain.GiftMemorialDayEventCampaignForDialog
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.ui.GiftBirthdayNotificationDialogFragment
import works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationDialogFragment
import works.jubilee.timetree.gift.ui.GiftDebugScreen
import works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationDialogFragment
import works.jubilee.timetree.gift.ui.GiftNavigator
import works.jubilee.timetree.gift.ui.GiftReceiptNotificationDialogFragment
import javax.inject.Inject

/**
 * The injected fields are lateinit, so they must be filled before onCreateView runs; reading one
 * earlier throws UninitializedPropertyAccessException.
 */
class DebugGiftFragment : DebugGiftFragmentBase() {

    companion object {
        @JvmStatic
        fun newInstance(): DebugGiftFragment {
            return DebugGiftFragment()
        }
    }

    @Inject lateinit var giftConfig: GiftAvailabilityChecker
    @Inject lateinit var giftManager: GiftPreferences
    /**
     * Used on two paths: navigateToGift opens the gift page directly with calendarId -20L, while
     * getGiftUrl and createGiftIntent build an intent that this fragment then starts itself.
     */
    @Inject lateinit var giftNavigation: GiftNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code rather than inflated. Each callback calls requireContext when
        // it is clicked rather than holding a context from this point, so it uses the context the
        // fragment has at that moment and throws if the fragment is detached.
        return ComposeView(requireContext()).apply {
            // setContent only stores the composable, which is composed once the view is attached
            // to a window, so the injected fields are first read there rather than during
            // onCreateView.
            setContent {
                LegacyAppTheme {
                    // Each callback builds its own sample data and shows the dialog on
                    // parentFragmentManager, tagged with the dialog's class name. The memorial-day
                    // sample spans Long.MIN_VALUE to Long.MAX_VALUE, so any current time falls
                    // inside the campaign window. onClickGiftWithUrlPath joins the gift url and
                    // the given url with no separator, so the url it receives must be a path
                    // relative to giftUrl.
                    GiftDebugScreen(
                        giftManager = giftManager,
                        onClickGiftOpen = {
                            giftNavigation.navigateToGift(
                                context = requireContext(),
                                calendarId = -20L,
                            )
                        },
                        onClickGiftReceiptNotificationDialogOpen = {
                            GiftReceiptNotificationDialogFragment.newInstance(
                                GiftLatestReceived(
                                    Uri.EMPTY,
                                    "家族カレンダー",
                                    1L,
                                    Uri.EMPTY,
                                    "パパ",
                                ),
                            ).show(parentFragmentManager, "GiftReceiptNotificationDialogFragment")
                        },
                        onClickGiftBirthdayNotificationDialogOpen = {
                            GiftBirthdayNotificationDialogFragment.newInstance(
                                GiftBirthdayUser(
                                    calendarName = "家族カレンダー",
                                    giftUserId = 1L,
                                    giftUserName = "GiftUser",
                                    giftUserImageUrl = Uri.EMPTY,
                                    clickUrl = "https://sandbox.gift.example",
                                    imageUrl = "https://sandbox-assets.example/dialogs/memorialday_campaigns/gift/default.png",
                                    message = "誕生日のダイアログです",
                                    logParameter = "dialog_birthday",
                                    remainDays = 0,
                                ),
                            ).show(parentFragmentManager, "GiftBirthdayNotificationDialogFragment")
                        },
                        onClickGiftMemorialDayNotificationDialogOpen = {
                            GiftMemorialDayNotificationDialogFragment.newInstance(
                                GiftMemorialDayEventCampaignForDialog(
                                    title = "おつかれさま",
                                    url = "https://sandbox.gift.example",
                                    imageUrl = "https://sandbox-assets.example/dialogs/memorialday_campaigns/gift/default.png",
                                    from = Long.MIN_VALUE,
                                    to = Long.MAX_VALUE,
                                    purposes = listOf(),
                                    logParameter = "",
                                ),
                            ).show(parentFragmentManager, "GiftMemorialDayNotificationDialogFragment")
                        },
                        onClickGiftDailyEventsNotificationDialogOpen = {
                            val dailyEvent = GiftDailyEvent(
                                calendarId = -20L,
                                eventId = "",
                                userId = 1L,
                                userName = "GiftUser",
                                userImageUrl = Uri.EMPTY,
                                eventName = "休み",
                                labelColor = requireContext().getColor(ColorResources.brand_color),
                                title = "お好きなドリンクで\n素敵な家族時間を！",
                                url = "cases/drink_lp_april",
                                coverImageUrl = "https://sandbox-assets.example/dialogs/event_campaigns/gift/default.png",
                            )
                            GiftDailyEventsNotificationDialogFragment.newInstance(dailyEvent).show(parentFragmentManager, "GiftDailyEventsNotificationDialogFragment")
                        },
                        onClickGiftWithUrlPath = { url ->
                            startActivity(
                                giftNavigation.createGiftIntent(
                                    context = requireContext(),
                                    url = giftNavigation.getGiftUrl().toString() + url,
                                ),
                            )
                        },

                    )
                }
            }
        }
    }
}
