/*
 * Decides whether to show, and then shows, a modal notice for the currently displayed calendar, as
 * one candidate in a prioritized dialog queue. The manager calls canShow first, which syncs
 * notices for the calendar's cyraNixId and asks whether one may appear. show then loads the
 * notice, shows it in a non-cancelable compose alert and reports through proceedWithNext.
 * Dismissing marks the notice checked, and tapping the button opens its link and logs a tap event.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.domain.cyranix.usecase.CheckModalNotice
import works.jubilee.timetree.domain.cyranix.usecase.GetModalNoticeUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ModalNoticeCheckedUseCase
import works.jubilee.timetree.domain.cyranix.usecase.SyncNoticeUseCase
import works.jubilee.timetree.cyranix.ui.NorroTiaNoticeDialogContent
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities; indexOf gives -1 if the class
 * is not listed.
 */
class NorroTiaNoticeDialog @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val syncNotice: SyncNoticeUseCase,
    private val canShowNotice: CheckModalNotice,
    private val loadNotice: GetModalNoticeUseCase,
    private val setNoticeChecked: ModalNoticeCheckedUseCase,
    private val eventLogger: EventLogger
) : DialogCandidate(
    priority = DialogPriorities.priorities.indexOf(NorroTiaNoticeDialog::class),
) {
    /**
     * These triggers re-run the check on first start and on every calendar switch, so each
     * calendar can get its own notice.
     */
    override val additionalTriggers: Set<DialogTrigger> = setOf(
        DialogTrigger.EACH_ON_FIRST_STARTED,
        DialogTrigger.EACH_ON_CALENDAR_SWITCH,
    )

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // Only an explicit false returns early; a null groupCalendar falls through to the sync and
        // check.
        if (calendarDisplayState.groupCalendar?.isCyraNix == false) {
            // Only show official calendars
            return false
        }
        // Sync runs before the check so the check reads up-to-date notice data.
        syncNotice(calendarDisplayState.cyraNixId)
        return canShowNotice(calendarDisplayState.cyraNixId)
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            val notice = loadNotice(calendarDisplayState.cyraNixId)
            // The notice can be missing even after canShow passed; this path passes true, while a
            // shown dialog passes false below.
            if (notice == null) {
                proceedWithNext(true)
                return@launch
            }
            createAlertDialogWithComposeContent(
                activity,
                isCancelable = false,
                onDismiss = {
                    activity.lifecycleScope.launch {
                        // Launched in the lifecycle scope, so the write is cancelled if the
                        // activity is destroyed first.
                        setNoticeChecked(notice.id)
                    }
                },
                dialogContent = {
                    NorroTiaNoticeDialogContent(
                        title = notice.title,
                        description = notice.description,
                        imageUrl = notice.image,
                        buttonText = stringResource(AppStrings.public_calendar_notice_dialog_button_text),
                        hasButton = notice.linkUrl.isNotNullAndNotEmpty(),
                        onClick = {
                            notice.linkUrl?.let {
                                activity.lifecycleScope.launch {
                                    IntentUtils.launchChromeCustomTabs(
                                        activity,
                                        it
                                    )
                                    // The tap is logged after the custom tab launch call returns.
                                    eventLogger.logEvent(
                                        AnalyticsEvent.NorroTiaModalTap(notice.id)
                                    )
                                }
                            }
                        }
                    )
                }
            ).show()
            // Logged right after show() returns, not on any user action.
            eventLogger.logEvent(
                AnalyticsEvent.NorroTiaModalShow(
                    modalNoticeId = notice.id
                )
            )
            proceedWithNext(false)
        }
    }
}
