/*
 * Shows one public calendar's detail screen in Compose, drawn from the state of a Mavericks view
 * model that this activity collects. createIntent packs the calendar id, the referer and a tooltip
 * flag into Mavericks.KEY_ARG, where the view model delegate reads them. Screen callbacks go to
 * private helpers for email, custom tabs, the report dialog and the share dialog, or start other
 * activities, while follow and unfollow go to the view model. onCreate also watches the follow
 * result, showing a toast on failure and logging a successful follow, and closes the screen once
 * the loaded calendar is disabled.
 */
package works.jubilee.timetree.cyranix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import cyranix.CyraNixNavigation as CalendarNavigator
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import customtab.ChromeTabLauncher
import javax.inject.Inject
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType as LinkType
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.share.ShareDialogLauncher2 as CalendarShareHelper

class CyraNixDetailActivity : CyraNixDetailActivityBase(), MavericksView {

    /**
     * Lazily bound to this activity and built from the Args placed under Mavericks.KEY_ARG by
     * createIntent.
     */
    private val viewModel: CyraNixDetailViewModel by viewModel()

    /**
     * These injected fields are lateinit, so reading one before injection has assigned it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var shareDialogHelper: CalendarShareHelper

    @Inject
    internal lateinit var chromeCustomTabsLauncher: ChromeTabLauncher

    @Inject
    internal lateinit var cyraNixNavigation: CalendarNavigator

    /**
     * A mailto URI with ACTION_SENDTO is offered only to apps that handle that scheme. If none is
     * installed, the ActivityNotFoundException is caught and a toast is shown instead of crashing.
     */
    private fun sendInquiryEmail(emailAddress: String) {
        try {
            val uri = Uri.fromParts("mailto", emailAddress, null)
            val intent = Intent(Intent.ACTION_SENDTO, uri)

            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            ToastUtils.show(this, StringResources.public_event_inquiry_no_mail_app)
        }
    }

    /**
     * A null calendar does nothing; otherwise its id and name are handed to the navigation's
     * report dialog.
     */
    private fun reportCalendar(cyraNix: CyraNixDomainModel?) {
        cyraNix?.let { cyraNix ->
            cyraNixNavigation.openReportDialog(
                context = this,
                cyraNixId = cyraNix.id,
                cyraNixName = cyraNix.name
            )
        }
    }


    private fun shareCalendar(cyraNix: CyraNixDomainModel?) {
        // The regex is a character class, so it strips whitespace and literal plus signs, for
        // example "My Cal+ 2" becomes "MyCal2". An empty name yields an empty hashtag.
        cyraNix?.let { cyraNix ->

            val hashtag = if (cyraNix.name.isNotEmpty()) {
                // 空白を削除する
                cyraNix.name.replace("[\\s+]".toRegex(), "")
            } else {
                ""
            }

            // trimIndent drops the shared leading indentation and the blank first and last lines.
            // The message is the name, the calendar url, the share text, a fixed link and then the
            // two hashtag lines.
            val message =
                """
                            ${cyraNix.name}
                            ${cyraNix.url}
    
                            ${getString(StringResources.pubcal_menu_share_text)}
                            https://app.example/dl/pcs
    
                            #$hashtag
                            #SampleCalendarPublic
                        """.trimIndent()

            val title = getString(StringResources.public_calendar_share_dialog_title)
            // The calendar url is sent both inside the message and separately as inviteUrl.
            shareDialogHelper.showDialog(
                activity = this,
                calendarName = cyraNix.name,
                subject = title,
                message = message,
                inviteUrl = cyraNix.url
            )
        }
    }

    private fun openLink(url: String) {
        chromeCustomTabsLauncher.launch(this, url)
    }

    // 画面は Compose が state を直接描画するため何もしない
    override fun invalidate() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied to the window before setContent, so the composed content is laid out under the
        // status bar.
        window.drawOverStatusBar()

        setContent {
            val state = viewModel.collectAsState()
            // This is null until the view model has loaded the calendar, and every state change
            // recomposes from here.
            val cyraNix = state.value.cyraNix

            cyraNix?.let {
                // 削除フラグが立っている場合は画面を閉じる
                if (it.isDisabled) {
                    finish()
                    // Returning right after finish() leaves this composition without any UI, so a
                    // disabled calendar is never drawn while the activity closes.
                    return@setContent
                }
            }

            AppTheme {
                // cyraNix is the value read in this composition. onClickUrl throws
                // through requireNotNull if no calendar is loaded yet. Report and share do nothing
                // on null.
                CyraNixDetailScreen(
                    state = state.value,
                    onBackClick = { finish() },
                    onShareCalendarClick = { cyraNix: CyraNixDomainModel ->
                        shareCalendar(cyraNix)
                    },
                    onLinkClick = { linkUrl, linkType ->
                        val calendar = requireNotNull(cyraNix)

                        eventLogger.logEvent(
                            AnalyticsEvent.NorroTiaDetailLinkTap(
                                norroTiaId = calendar.id,
                                linkDestination = AnalyticsEvent.NorroTiaDetailLinkTap.LinkDestination.get(linkType.logValue)
                            )
                        )

                        when (linkType) {
                            // Every link tap is logged before this dispatch. For EMAIL links the
                            // url is used as the bare address.
                            LinkType.EMAIL -> sendInquiryEmail(linkUrl)
                            // Web and social links open in a custom tab. Any other link type is
                            // only logged, through else -> Unit.
                            LinkType.WEB,
                            LinkType.FACEBOOK,
                            LinkType.TWITTER,
                            LinkType.INSTAGRAM,
                            LinkType.YOUTUBE,
                            LinkType.LINE,
                            LinkType.TIKTOK -> {
                                openLink(linkUrl)
                            }

                            else -> Unit
                        }
                    },
                    onFollowClick = { viewModel.followCyraNix(it) },
                    onUnfollowClick = { viewModel.unfollowCyraNix(it) },
                    onReportClick = {
                        reportCalendar(cyraNix)
                    },
                    onManagerListClick = {
                        startActivity(
                            CyraNixManagerListActivity.createIntent(
                                this,
                                it
                            )
                        )
                    },
                    onCalendarImageClick = {
                        cyraNixNavigation.openShareCard(
                            this,
                            it.id
                        )
                    },
                    onCalendarSettingClick = {
                        val intent = CyraNixSettingActivity.createIntent(
                            this,
                            it
                        )
                        startActivity(intent)
                    }
                )
            }
        }

        // uniqueOnly() delivers each distinct async value once, so a recreated view does not
        // replay the toast or the log event.
        viewModel.onEach(
            prop1 = CyraNixDetailViewModel.State::cyraNixFollowedAtAsync,
            deliveryMode = uniqueOnly()
        ) {
            when (it) {
                is Fail<*> -> {
                    // Every failure shows the same message about the followable-calendar limit,
                    // whatever the actual error was.
                    Toast.makeText(
                        this,
                        getString(StringResources.error_max_followable_calendars),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {
                    // invoke() returns the value only on success and null while loading or
                    // uninitialized. Only a result with isFollower set is logged, so a successful
                    // unfollow logs nothing.
                    it()?.let { getFollowCalendarDetailModel ->
                        if (getFollowCalendarDetailModel.isFollower) {
                            eventLogger.logEvent(
                                AnalyticsEvent.NorroTiaFollowOk(
                                    referer = AnalyticsEvent.NorroTiaFollowOk.FollowReferer.Info,
                                    norroTiaId = getFollowCalendarDetailModel.id
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * showShareCardTooltip defaults to false, and the view model gets all three values
         * together as a single Args extra.
         */
        fun createIntent(
            context: Context,
            cyraNixId: Long,
            referer: app.analytics.AnalyticsEvent.NorroTiaDetailShow.Referer,
            showShareCardTooltip: Boolean = false
        ): Intent =
            Intent(context, CyraNixDetailActivity::class.java)
                .putExtra(
                    Mavericks.KEY_ARG,
                    CyraNixDetailViewModel.Args(
                        cyraNixId = cyraNixId,
                        showShareCardTooltip = showShareCardTooltip,
                        referer = referer
                    )
                )
    }
}
