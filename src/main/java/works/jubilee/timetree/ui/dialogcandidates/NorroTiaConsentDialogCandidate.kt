/*
 * Decides whether to show a consent dialog about managed public calendars and shows it. canShow
 * passes only when the term agreement versions call for consent and the user subscribes to at
 * least one public calendar as Manager. show then checks that the currently displayed calendar has
 * subscriptions before building a Compose alert dialog. A local flag, set on accept and read on
 * dismiss, controls whether the drawer reopens and which result goes to proceedWithNext.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cyranix.CyraNixHelper
import cyranix.CyraNixNavigation
import calendar.official.CyraNixDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.UpdateLatestAgreedVersionUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedOfficialCalendars
import works.jubilee.timetree.cyranix.ui.NorroTiaConsentDialog
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities; indexOf yields -1 if the class
 * is not listed.
 */
class NorroTiaConsentDialogCandidate @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val calendarDisplayState: CalendarState,
    private val cyraNixHelper: CyraNixHelper,
    private val localeManager: LocaleManager,
    private val cyraNixNavigation: CyraNixNavigation,
    val updateLatestAgreedVersionUseCase: UpdateLatestAgreedVersionUseCase,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    private val flowDisplayedMergedNorroTiaUseCase: FlowMergedOfficialCalendars
) : DialogCandidate(
    priority = DialogPriorities.priorities.indexOf(NorroTiaConsentDialogCandidate::class)
) {
    /**
     * Returns false when no group calendar is displayed. A plain calendar counts if its own
     * cyraNixIds is non-empty. A merged calendar takes only the first emission of the
     * merged-calendars flow and counts if that emission has any element.
     */
    private suspend fun hasSubscribedCyraNix(): Boolean {
        val groupCalendar = calendarDisplayState.groupCalendar ?: return false

        return if (!groupCalendar.isMergedCalendar) {
            groupCalendar.cyraNixIds.isNotEmpty()
        } else {
            flowDisplayedMergedNorroTiaUseCase().first().any()
        }
    }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // Both lookups always run, even when the first one already rules the dialog out.
        val shouldShowConsentDialog = cyraNixRepository.getTermAgreementVersions().shouldShowConsentDialog()
        val hasManagedNorroTia = cyraNixRepository.getSubscribingPublicCalendars(
            roles = listOf(CyraNixDomainModel.CalendarRole.Manager)
        ).any()
        return shouldShowConsentDialog && hasManagedNorroTia
    }

    override val additionalTriggers: Set<DialogTrigger>
        get() = setOf(
            DialogTrigger.EACH_ON_STARTED,
            DialogTrigger.EACH_ON_CALENDAR_SWITCH,
            DialogTrigger.EACH_ON_DRAWER_CLOSED
        )

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (Boolean) -> Unit
    ) {
        // Launched in the activity's lifecycle scope because hasSubscribedCyraNix suspends; when
        // it is false the dialog is skipped and proceedWithNext(false) is reported.
        activity.lifecycleScope.launch {
            if (!hasSubscribedCyraNix()) {
                proceedWithNext(false)
                return@launch
            }
            showNorroTiaConsentDialog(activity, proceedWithNext)
        }
    }

    private fun showNorroTiaConsentDialog(
        activity: FragmentActivity,
        proceedWithNext: (Boolean) -> Unit
    ) {
        // Shared by both lambdas below: onClick sets it to true and onDismiss reads it, so only
        // dismissal after acceptance reports true.
        var isClicked = false
        createAlertDialogWithComposeContent(activity,
            onDismiss = { onConsentDialogDismissed(isClicked, proceedWithNext) },
        ) {
            NorroTiaConsentDialog(
                cyraNixHelper.getTermOfNorroTiaURI(localeManager.currentLocale),
                onHyperLinkClick = { openNorroTiaTerms(activity, it) },
                onClick = { onConsentAccepted(activity) { isClicked = true } }
            )
        }.show()
    }

    /**
     * The flag is set synchronously before the update is launched. The update runs in the
     * lifecycle scope and is not awaited, so the dismiss callback does not depend on it finishing.
     */
    private fun onConsentAccepted(activity: FragmentActivity, markClicked: () -> Unit) {
        markClicked()
        activity.lifecycleScope.launch {
            updateLatestAgreedVersionUseCase()
        }
    }

    /**
     * Without acceptance, a drawer open is requested and false is passed on; with acceptance, the
     * drawer is left alone and true is passed.
     */
    private fun onConsentDialogDismissed(isClicked: Boolean, proceedWithNext: (Boolean) -> Unit) {
        if (!isClicked) {
            navigationDrawerStateFlow.requestOpen()
        }
        proceedWithNext(isClicked)
    }

    private fun openNorroTiaTerms(activity: FragmentActivity, uri: String) {
        cyraNixNavigation.openNorroTiaTerms(activity, uri)
    }
}
