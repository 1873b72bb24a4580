/*
 * Decides whether to show, and then shows, a one-time onboarding dialog for one official calendar
 * within a dialog-manager queue. canShow checks a stored "already displayed" flag, the current
 * group calendar, its subscription state and the Japanese locale. show then reads an experiment
 * variant, sets the flag and opens a Compose alert dialog whose page depends on that variant. The
 * dialog's follow button calls FollowCyraNixUseCase; on success it dismisses the dialog, which
 * hands control back through proceedWithNext.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.experiment.ExperimentRegistry
import app.experiment.RakutenCalendarOnboardingExperiment
import app.prefs.SharedPreferencesHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.cyranix.ui.OnboardingDialogContent
import works.jubilee.timetree.cyranix.ui.OnboardingPage
import works.jubilee.timetree.util.IntentUtils

class RakutenCalendarOnboardingDialog @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val subscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val dialogCandidateStateManager: DialogPreferences,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localeManager: LocaleManager,
    private val followCyraNixUseCase: FollowCyraNixUseCase,
    private val experiments: ExperimentRegistry,
    private val eventLogger: EventLogger,
) :
    DialogCandidate(priority = DialogPriorities.priorities.indexOf(RakutenCalendarOnboardingDialog::class)) {
    companion object {
        private const val IS_ALREADY_DISPLAYED_RAKUTEN_ONBOARDING_DIALOG_PREF_KEY =
            "is_already_displayed_rakuten_onboarding_dialog"
        private const val RAKUTEN_CALENDAR_ID = 178217L
        private const val RAKUTEN_CAMPAIGN_URL = "https://app.example/intl/ja/newsroom/2024-10-24/calendar_campaign_info_202411"
    }

    // True only on the official calendar with RAKUTEN_CALENDAR_ID while it is not yet followed.
    private suspend fun isRakutenCalendarSubscribed(): Boolean {
        // The returns inside let are non-local and leave the whole function; a null groupCalendar
        // skips the block and the elvis below yields false.
        val isTarget = calendarDisplayState.groupCalendar?.let { groupCalendar ->
            if (groupCalendar.isMergedCalendar) {
                return false
            }
            if (!groupCalendar.isCyraNix) {
                return false
            }
            // Suspends until the subscription flow emits its first non-null list, then checks only
            // that one snapshot for the target ID.
            val isAlreadySubscribed = subscribingOfficialCalendarsUseCase.invoke()
                .filterNotNull()
                .map { it.any { it.id == RAKUTEN_CALENDAR_ID } }
                .first()

            // Also requires the ID held in DialogPreferences to match, so a calendar that is not
            // yet followed but has a different ID is rejected.
            !isAlreadySubscribed && dialogCandidateStateManager.cyraNixId == RAKUTEN_CALENDAR_ID
        }

        return isTarget ?: false
    }

    private fun showOnboardingDialog(
        activity: FragmentActivity,
        proceedWithNext: (actionTaken: Boolean) -> Unit,
        type: RakutenCalendarOnboardingExperiment.OnboardingType,
    ) {
        // Logged once per show, before the dialog is built and whether or not the user then
        // follows.
        eventLogger.logEvent(AnalyticsEvent.NorroTiaOnboardingShow)
        createAlertDialogWithComposeContent(activity,
            onDismiss = {
                proceedWithNext(true)
            },
            dialogContent = {
                val onboardingPage = when (type) {
                    RakutenCalendarOnboardingExperiment.OnboardingType.TYPE_A -> OnboardingPage.PointsPage
                    RakutenCalendarOnboardingExperiment.OnboardingType.TYPE_B -> OnboardingPage.ShoppingPlanPage
                    RakutenCalendarOnboardingExperiment.OnboardingType.TYPE_C -> OnboardingPage.MissedSessionPage
                    RakutenCalendarOnboardingExperiment.OnboardingType.TYPE_D -> OnboardingPage.CampaignPage(onClick = {
                        IntentUtils.launchChromeCustomTabs(activity, RAKUTEN_CAMPAIGN_URL)
                    })
                    else -> OnboardingPage.AllPages
                }
                OnboardingDialogContent(
                    onboardingModalContentType = onboardingPage,
                    onClick = {
                        activity.lifecycleScope.launch {
                            val result = try {
                                Result.success(
                                    followCyraNixUseCase.invoke(
                                        RAKUTEN_CALENDAR_ID,
                                        AnalyticsEvent.NorroTiaFollowOk.Referer.RakutenOnboarding
                                    )
                                )
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                Result.failure(e)
                            }
                            if (result.isSuccess) {
                                // Dismissing here fires onDismiss, so the queue moves on only
                                // after a successful follow; on failure the dialog stays open and
                                // the button can be pressed again.
                                this@createAlertDialogWithComposeContent.dismiss()
                            }
                            result.onFailure {
                                ErrorDialogs.showErrorAsToast(activity, it)
                            }
                        }
                    },
                )
            }
        ).show()
    }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // The stored flag is checked first, so the suspending subscription lookup is skipped once
        // the dialog has been shown.
        val isAlreadyDisplayedRakutenOnboardingDialog = sharedPreferencesHelper.getBoolean(
            IS_ALREADY_DISPLAYED_RAKUTEN_ONBOARDING_DIALOG_PREF_KEY,
            false
        )
        if (isAlreadyDisplayedRakutenOnboardingDialog) {
            return false
        }

        return isRakutenCalendarSubscribed() && localeManager.isLanguageJp(localeManager.currentLocale)
    }

    /**
     * Requests EACH_ON_CALENDAR_SWITCH as an extra trigger, in line with canShow depending on the
     * calendar currently displayed.
     */
    override val additionalTriggers: Set<DialogTrigger>
        get() = setOf(DialogTrigger.EACH_ON_CALENDAR_SWITCH)

    override fun show(activity: FragmentActivity, proceedWithNext: (actionTaken: Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            val type = experiments.variant<RakutenCalendarOnboardingExperiment.OnboardingType>(ExperimentRegistry.ExperimentId.RakutenOnboardingCalendarVariant)
                as RakutenCalendarOnboardingExperiment.OnboardingType
            when (type) {
                // NONE shows nothing and leaves the flag unset, so later canShow checks can still
                // pass.
                RakutenCalendarOnboardingExperiment.OnboardingType.NONE -> {
                    proceedWithNext(true)
                }
                else -> {
                    // The flag is written before the dialog opens, so canShow rejects later
                    // attempts even if the user leaves without closing it; apply writes to disk
                    // asynchronously.
                    val editor = sharedPreferencesHelper.edit()
                    editor.putBoolean(
                        IS_ALREADY_DISPLAYED_RAKUTEN_ONBOARDING_DIALOG_PREF_KEY,
                        true
                    )
                    editor.apply()
                    showOnboardingDialog(activity, proceedWithNext, type)
                }
            }
        }
    }
}
