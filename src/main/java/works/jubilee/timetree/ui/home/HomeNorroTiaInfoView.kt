/*
 * Shows a home-tab detail screen for the item whose id comes from the injected CalendarState,
 * drawn with Compose and backed by an activity-scoped Mavericks view model. Content builds the
 * view model args, collects its state, and if the loaded item is disabled it simulates a back
 * press instead of drawing anything. Otherwise it passes the state to CyraNixDetailContent and
 * sends each click to a helper here that opens mail, a custom tab, the share or report dialog, or
 * an activity. scrollTop writes a timestamp that reaches the content as scrollKey, while effects
 * handle failed unfollows and log a show event on ON_START.
 */
package works.jubilee.timetree.ui.home

import app.analytics.AnalyticsEvent as Event
import app.analytics.EventLogger
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import cyranix.CyraNixNavigation as OfficialCalendarNavigation
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import app.customtab.CustomTabLauncher
import javax.inject.Inject
import app.resources4.StringResources
import timber.log.Timber
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.ui.CyraNixDetailContent
import works.jubilee.timetree.cyranix.ui.CyraNixDetailViewModel
import works.jubilee.timetree.cyranix.ui.CyraNixManagerListActivity
import works.jubilee.timetree.cyranix.ui.CyraNixSettingActivity
import works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingActivity
import works.jubilee.timetree.share.ShareByQrCodeParams
import works.jubilee.timetree.share.ShareDialogLauncher2

class HomeNorroTiaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractHomeNorroTiaInfoView(context, attrs, defStyleAttr) {

    /**
     * Read only when the args factory runs, which supplies the id the view model loads.
     */
    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    internal lateinit var cyraNixNavigation: OfficialCalendarNavigation

    @Inject
    internal lateinit var shareDialogHelper: ShareDialogLauncher2

    /**
     * Holds the time in milliseconds of the last scrollTop call and starts at 0;
     * CyraNixDetailContent receives it as scrollKey.
     */
    private val scrollTopState: MutableState<Long> = mutableLongStateOf(0)

    /**
     * Referer is fixed to Tab and the share-card tooltip is off; logRefererEvent later reads the
     * referer back from the view model state.
     */
    private fun createViewModelArgs(): CyraNixDetailViewModel.Args {
        return CyraNixDetailViewModel.Args(
            cyraNixId = calendarDisplayState.cyraNixId,
            showShareCardTooltip = false,
            referer = Event.NorroTiaDetailShow.Referer.Tab
        )
    }

    /**
     * Reads the referer from the current state value, so it logs whatever the view model holds
     * when ON_START fires.
     */
    private fun logRefererEvent(state: State<CyraNixDetailViewModel.State>) {
        eventLogger.logEvent(Event.NorroTiaDetailShow(state.value.referer))
    }

    /**
     * Sends a down and then an up event so that handlers acting on either half see a complete back
     * press.
     */
    private fun sendBackKeyPress() {
        // バックを押したように実行
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Uri.fromParts builds a mailto URI with the address encoded; if no app handles ACTION_SENDTO,
     * the error is logged and a toast is shown instead of the exception propagating.
     */
    private fun sendEmail(address: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.fromParts("mailto", address, null)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            ToastUtils.show(context, StringResources.public_event_inquiry_no_mail_app)
        }
    }

    /**
     * A null item has nothing to share, so this returns without showing a dialog.
     */
    private fun showShareDialog(cyraNix: CyraNixDomainModel?) {
        if (cyraNix == null) return
        // The regex class removes whitespace and literal plus signs for the hashtag, so "My
        // Team+Club" becomes "MyTeamClub"; an empty name leaves the hashtag line as a bare "#".
        val shortName = if (cyraNix.name.isNotEmpty()) {
            cyraNix.name.replace("[\\s+]".toRegex(), "")
        } else {
            ""
        }
        val msg = context.getString(StringResources.public_calendar_share_dialog_title)
        // trimIndent strips the shared indentation, leaving name, url, a blank line, share text
        // and link, another blank line, then both hashtags.
        val shareText =
            """
            ${cyraNix.name}
            ${cyraNix.url}

            ${context.getString(StringResources.pubcal_menu_share_text)}
            https://app.example/dl/pcs

            #$shortName
            ${context.getString(StringResources.public_calendar_share_hashtag)}
            """.trimIndent()

        // The host activity context is cast to ComponentActivity, which this call requires.
        shareDialogHelper.showDialog(
            context.requireActivityContext() as ComponentActivity,
            cyraNix.name,
            msg,
            shareText,
            cyraNix.url,
            ShareByQrCodeParams.NorroTia
        )
    }

    /**
     * Does nothing for a null item; otherwise passes its id and name to the report dialog.
     */
    private fun openReportDialog(cyraNix: CyraNixDomainModel?) {
        if (cyraNix == null) return
        cyraNixNavigation.openReportDialog(
            context.requireActivityContext(),
            cyraNix.id,
            cyraNix.name,
        )
    }

    private fun openLink(url: String) {
        chromeCustomTabsLauncher.launch(context, url)
    }

    /**
     * reload has no effect for this view.
     */
    override fun reload() {}

    /**
     * Each call stores a new timestamp so the scrollKey changes, though two calls within the same
     * millisecond would store the same value.
     */
    override fun scrollTop() {
        scrollTopState.value = System.currentTimeMillis()
    }

    @Composable
    override fun Content() {
        // Remembered per view instance so the same factory lambda is passed on each recomposition.
        val args = remember(this) {
            { createViewModelArgs() }
        }
        // Activity-scoped, so every caller in the same activity shares this view model.
        val viewModel: CyraNixDetailViewModel = mavericksActivityViewModel(argsFactory = args)
        val state = viewModel.collectAsState()
        val cyraNix = state.value.cyraNix
        // Runs during composition, so the back press is sent again on every recomposition while
        // the item stays disabled, and nothing is drawn.
        if (cyraNix != null && cyraNix.isDisabled) {
            sendBackKeyPress()
            return
        }
        // remember is keyed on the same state object, and reading value later makes the content
        // recompose when scrollTop writes.
        val scrollTop = remember(scrollTopState) { scrollTopState }
        AppTheme(themeVariant = ThemeVariant.Variant) {
            // A link click first logs its tap with the loaded item's id, and requireNotNull throws
            // if none is loaded.
            CyraNixDetailContent(
                state = state.value,
                onShareCalendarClick = { cyraNix ->
                    showShareDialog(cyraNix)
                },
                onLinkClick = { url, linkType ->
                    val id = requireNotNull(cyraNix).id
                    eventLogger.logEvent(Event.NorroTiaDetailLinkTap(id, Event.NorroTiaDetailLinkTap.NorroTiaLinkDestination.get(linkType.logValue)))
                    when (linkType) {
                        // For email links the url is the bare address handed to sendEmail.
                        OfficialCalendarLinkType.EMAIL -> sendEmail(url)
                        // Every non-email link type opens through the custom tab launcher.
                        OfficialCalendarLinkType.WEB,
                        OfficialCalendarLinkType.FACEBOOK,
                        OfficialCalendarLinkType.INSTAGRAM,
                        OfficialCalendarLinkType.TWITTER,
                        OfficialCalendarLinkType.YOUTUBE,
                        OfficialCalendarLinkType.LINE,
                        OfficialCalendarLinkType.TIKTOK -> openLink(url)
                    }
                },
                onUnfollowClick = { viewModel.unfollowCyraNix(it) },
                onReportClick = { openReportDialog(cyraNix) },
                onManagerListClick = { cyraNix ->
                    context.startActivity(
                        CyraNixManagerListActivity.createIntent(context, cyraNix)
                    )
                },
                onCalendarImageClick = { cyraNix ->
                    cyraNixNavigation.openShareCard(
                        context.requireActivityContext(),
                        cyraNix.id
                    )
                },
                onInterestMessageSettingClick = { cyraNix ->
                    eventLogger.logEvent(Event.PubcalInterestSettingsTap(cyraNix.id))
                    context.startActivity(
                        NorroTiaInterestMessageSettingActivity.createIntent(
                            context,
                            cyraNix.id
                        )
                    )
                },
                onCalendarLabelSettingClick = { cyraNix ->
                    cyraNixNavigation.openLabelEdit(context, cyraNix.id)
                },
                onCalendarSettingClick = { cyraNix ->
                    context.startActivity(
                        CyraNixSettingActivity.createIntent(context, cyraNix)
                    )
                },
                scrollKey = scrollTop.value
            )
        }

        // Keyed on Unit, so the subscription is set up once while this content stays composed; a
        // failure shows an error, then resets the unfollow async state.
        LaunchedEffect(Unit) {
            viewModel.onAsync(
                CyraNixDetailViewModel.State::unfollowNorroTiaAsync,
                onFail = { error ->
                    ErrorDialogs.showErrorAsDialogOrToast(context, error)
                    viewModel.resetUnfollowNorroTiaAsync()
                }
            )
        }

        // Fires on each ON_START while composed, so returning to the foreground logs another show
        // event.
        LifecycleEventEffect(Lifecycle.Event.ON_START) {
            logRefererEvent(state)
        }
    }
}
