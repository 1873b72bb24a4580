/*
 * Supplies the page content for a Compose pager on the promoted public-calendar screen. Each call
 * maps the page index to a screen type and composes either the tokubai list or the recommended
 * list. For that page it builds click callbacks and remembers each one in the composer's slot
 * table, so the same lambda instance is reused until one of its keyed inputs changes. The
 * callbacks call private helpers that log analytics events, open links in a custom tab, ask for
 * location permission, navigate to a calendar, or pass follow taps to the view model tagged with
 * the page's screen type. The state, launcher, activity, view model, logger and navigation are
 * fixed for each instance and shared by all callbacks.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import app.customtab.CustomTabLauncher
import navigation.PublicCalendarRecommendListNavigation
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaRecommendListScreen
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaTokubaiListScreen
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia as CalendarItem

/**
 * Implements the pager's four-argument page lambda (scope, page index, composer, changed flags)
 * directly. Because state is a val captured by the callbacks, a new State value reaches them only
 * through a new instance of this class.
 */
private class NorroTiaRecommendListScreenPager(
    private val state: NorroTiaRecommendListViewModel.State,
    private val chromeCustomTabsLauncher: CustomTabLauncher,
    private val activity: NorroTiaRecommendListActivity,
    private val viewModel: NorroTiaRecommendListViewModel,
    private val eventLogger: EventLogger,
    private val navigation: PublicCalendarRecommendListNavigation,
) : Function4<PagerScope, Int, Composer, Int, kotlin.Unit> {
    /**
     * Reads the banner URL from the state captured when the callback was remembered, at the moment
     * of the tap.
     */
    private fun openBannerLink(
        chromeCustomTabsLauncher: CustomTabLauncher,
        activity: NorroTiaRecommendListActivity,
        state: NorroTiaRecommendListViewModel.State,
    ) {
        chromeCustomTabsLauncher.launch(
            activity,
            state.bannerLinkUrl
        )
    }

    /**
     * The survey-tap event is logged before the launch, so it is recorded even if opening the form
     * throws.
     */
    private fun logAndOpenFeedbackForm(
        eventLogger: EventLogger,
        chromeCustomTabsLauncher: CustomTabLauncher,
        activity: NorroTiaRecommendListActivity,
    ) {
        eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListSurveyTap)
        chromeCustomTabsLauncher.launch(
            activity,
            "https://docs.google.com/forms/d/e/FORM_ID/viewform"
        )
    }

    /**
     * NotRequested starts the multi-permission request, and Denied hands off to the activity's
     * app-settings helper. Granted does nothing, so a tap has no effect once location permission
     * is held.
     */
    private fun handlePermissionStatus(status: PermissionStatus, activity: NorroTiaRecommendListActivity) {
        when (status) {
            PermissionStatus.NotRequested -> activity.permissionsState.launchMultiplePermissionRequest()
            PermissionStatus.Denied -> activity.createAppSettingsIntent(activity)
            PermissionStatus.Granted -> Unit
        }
    }

    private fun onTokubaiCalendarClick(
        viewModel: NorroTiaRecommendListViewModel,
        navigation: PublicCalendarRecommendListNavigation,
        activity: NorroTiaRecommendListActivity,
        eventLogger: EventLogger,
        state: NorroTiaRecommendListViewModel.State,
        calendar: CalendarItem,
    ) {
        // withState runs the logging block with the view model's current state. Navigation to the
        // tapped calendar follows whether or not an event was logged.
        withState(viewModel) {
            logTokubaiCalendarClick(state, eventLogger, calendar, it)
        }
        navigation.navigateToNorroTiaCalendar(activity, calendar.calendar)
    }

    private fun logTokubaiCalendarClick(
        state: NorroTiaRecommendListViewModel.State,
        eventLogger: EventLogger,
        calendar: CalendarItem,
        it: NorroTiaRecommendListViewModel.State,
    ) {
        val tokubaiCalendars = state.tokubaiCalendars
        // The tap is logged only when the tokubai list has loaded as a Success. Loading or failed
        // states send nothing.
        if (tokubaiCalendars is Success) {
            // The position is 1-based: with ids a, b, c and a tap on b, indexOf gives 1 and the
            // position is 2. An id missing from the list gives -1 + 1 = 0.
            eventLogger.logEvent(
                AnalyticsEvent.PubcalRecommendListTap(
                    calendar.id,
                    (tokubaiCalendars().map { it.id }.indexOf(calendar.id) + 1).toLong(),
                    AnalyticsEvent.PubcalRecommendListTap.RecommendListReferer.RecommendList
                )
            )
        }
    }

    private fun onTokubaiFollowClick(
        viewModel: NorroTiaRecommendListViewModel,
        it: CalendarItem,
    ) {
        // Tags the follow as coming from the tokubai page.
        viewModel.onFollowClick(it, PromotedScreenType.TOKUBAI)
    }

    private fun onRecommendCalendarClick(
        viewModel: NorroTiaRecommendListViewModel,
        navigation: PublicCalendarRecommendListNavigation,
        activity: NorroTiaRecommendListActivity,
        eventLogger: EventLogger,
        state: NorroTiaRecommendListViewModel.State,
        calendar: CalendarItem,
    ) {
        // Same flow as the tokubai handler: log inside withState, then navigate.
        withState(viewModel) {
            logRecommendCalendarClick(eventLogger, calendar, state, it)
        }
        navigation.navigateToNorroTiaCalendar(activity, calendar.calendar)
    }

    private fun logRecommendCalendarClick(
        eventLogger: EventLogger,
        calendar: CalendarItem,
        state: NorroTiaRecommendListViewModel.State,
        it: NorroTiaRecommendListViewModel.State,
    ) {
        // recommendedPublicCalendars is used as a plain list, so this event is sent on every tap.
        // It uses the same index + 1 rule, which gives 0 when the id is absent.
        eventLogger.logEvent(
            AnalyticsEvent.PubcalRecommendListTap(
                calendar.id,
                (state.recommendedPublicCalendars.map { it.id }.indexOf(calendar.id) + 1).toLong(),
                AnalyticsEvent.PubcalRecommendListTap.RecommendListReferer.RecommendList
            )
        )
    }

    private fun onRecommendFollowClick(
        viewModel: NorroTiaRecommendListViewModel,
        it: CalendarItem,
    ) {
        // Tags the follow as coming from the recommended-list page.
        viewModel.onFollowClick(it, PromotedScreenType.RECOMMEND_LIST)
    }

    private fun openNorroTiaPage(
        eventLogger: EventLogger,
        chromeCustomTabsLauncher: CustomTabLauncher,
        activity: NorroTiaRecommendListActivity,
    ) {
        // Logs the admin PR tap before opening the public-calendar page in a custom tab.
        eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListAdminPrTap)
        chromeCustomTabsLauncher.launch(
            activity,
            "https://app.example/intl/ja/public-calendar"
        )
    }

    /**
     * Group starts and ends must stay balanced and come in the same order on every composition.
     * This is because rememberedValue, changed and changedInstance read the slot table by
     * position. A branch that throws still closes the groups it opened first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changedFlags: Int
    ): kotlin.Unit {
        // Trace markers are written only while a trace is being recorded. The matching end call
        // comes after the when.
        if (isTraceInProgress()) {
            traceEventStart(
                -308027024,
                changedFlags,
                -1,
                "works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity.NorroTiaRecommendListScreenPager.<anonymous> (NorroTiaRecommendListActivity.kt:337)"
            )
        }
        // Only TOKUBAI and RECOMMEND_LIST are composed, and any other result from getScreenType
        // falls to the else branch.
        when (PromotedScreenType.getScreenType(page)) {
            PromotedScreenType.TOKUBAI -> {
                // Each branch sits in its own replace group with its own key, so switching page
                // type replaces the other branch's slots instead of reading them.
                composer.startReplaceGroup(1914489500)
                val isPermissionDialogShown = state.isPermissionDialogShown
                val hasLocationPermission = activity.permissionsState.hasLocationPermission()
                val shouldShowRationale = activity.permissionsState.shouldShowRationale
                // The status is worked out again on every composition from the view-model flag
                // plus live permission checks, so it can change even when the state does not.
                val permissionStatus = PermissionStatus.getStatus(
                    isPermissionDialogShown, hasLocationPermission, shouldShowRationale
                )
                val tokubaiCalendars = state.tokubaiCalendars
                composer.startReplaceGroup(-1633490746)
                // Remember pattern: a new lambda is built and stored only when a keyed input
                // changed or the slot still holds Empty (first composition). Otherwise the stored
                // lambda is cast back and reused, which keeps its identity stable for the child
                // screen.
                val onPermissionClick = run<() -> Unit> {
                    // Keyed on the status ordinal, so a status change rebuilds the lambda. Without
                    // this key a tap would act on an older status. The non-short-circuit or makes
                    // every check run, because each check also stores its value in a slot, and
                    // skipping one would shift the later slot reads.
                    val changed = composer.changed(permissionStatus.ordinal) or
                        composer.changedInstance(activity)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: () -> Unit = {
                            handlePermissionStatus(permissionStatus, activity)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as () -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1224400529)
                // Keyed on every object the handler touches, including state, so a new State
                // instance gives a lambda that logs against it.
                val onCalendarClick = run<(CalendarItem) -> Unit> {
                    val changed = composer.changedInstance(viewModel) or
                        composer.changedInstance(state) or
                        composer.changedInstance(eventLogger) or
                        composer.changedInstance(navigation) or
                        composer.changedInstance(activity)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: (CalendarItem) -> Unit = { clickedCalendarItem ->
                            onTokubaiCalendarClick(viewModel, navigation, activity, eventLogger, state, clickedCalendarItem)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as (CalendarItem) -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(5004770)
                val onFollowClick = run<(CalendarItem) -> Unit> {
                    // Only the view model is keyed, because the follow handler uses nothing else.
                    val changed = composer.changedInstance(viewModel)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: (CalendarItem) -> Unit = { calendar ->
                            onTokubaiFollowClick(viewModel, calendar)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as (CalendarItem) -> Unit
                    }
                }
                composer.endReplaceGroup()
                // Hands over the Async list itself, so the child screen decides how to show
                // loading and failure.
                NorroTiaTokubaiListScreen(
                    tokubaiCalendars,
                    permissionStatus,
                    onPermissionClick,
                    onCalendarClick,
                    onFollowClick,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
            PromotedScreenType.RECOMMEND_LIST -> {
                composer.startReplaceGroup(1912255051)
                val recommendedPublicCalendars = state.recommendedPublicCalendars
                composer.startReplaceGroup(-1746271574)
                // Keyed on state because the banner URL is read from it. A reused lambda with an
                // old state would open an outdated link.
                val onBannerClick = run<() -> Unit> {
                    val changed = composer.changedInstance(chromeCustomTabsLauncher) or
                        composer.changedInstance(activity) or
                        composer.changedInstance(state)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: () -> Unit = {
                            openBannerLink(chromeCustomTabsLauncher, activity, state)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as () -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1224400529)
                val onCalendarClick = run<(CalendarItem) -> Unit> {
                    // The keys match the tokubai calendar callback, in a different order. The
                    // order of these calls fixes which slots they use.
                    val changed = composer.changedInstance(viewModel) or
                        composer.changedInstance(eventLogger) or
                        composer.changedInstance(state) or
                        composer.changedInstance(navigation) or
                        composer.changedInstance(activity)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: (CalendarItem) -> Unit = { clickedCalendarItem ->
                            onRecommendCalendarClick(viewModel, navigation, activity, eventLogger, state, clickedCalendarItem)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as (CalendarItem) -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(5004770)
                val onFollowClick = run<(CalendarItem) -> Unit> {
                    val changed = composer.changedInstance(viewModel)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: (CalendarItem) -> Unit = { calendar ->
                            onRecommendFollowClick(viewModel, calendar)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as (CalendarItem) -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1746271574)
                // The public-calendar and survey callbacks check the same three keys, and each
                // sits in its own group with its own remembered slot.
                val onPublicCalClick = run<() -> Unit> {
                    val changed = composer.changedInstance(eventLogger) or
                        composer.changedInstance(chromeCustomTabsLauncher) or
                        composer.changedInstance(activity)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: () -> Unit = {
                            openNorroTiaPage(eventLogger, chromeCustomTabsLauncher, activity)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as () -> Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1746271574)
                val onQuestClick = run<() -> Unit> {
                    val changed = composer.changedInstance(eventLogger) or
                        composer.changedInstance(chromeCustomTabsLauncher) or
                        composer.changedInstance(activity)
                    val rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        val newValue: () -> Unit = {
                            logAndOpenFeedbackForm(eventLogger, chromeCustomTabsLauncher, activity)
                        }
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        rememberedValue as () -> Unit
                    }
                }
                composer.endReplaceGroup()
                // All five callbacks are passed on, and each one's identity changes only when its
                // keys did.
                NorroTiaRecommendListScreen(
                    recommendedPublicCalendars, onBannerClick, onCalendarClick, onFollowClick, onPublicCalClick, onQuestClick,
                    composer, CyraNixDomainModel.`$stable`
                )
                composer.endReplaceGroup()
            }
            else -> {
                // Any other screen type opens and closes an empty group, so the group structure
                // stays balanced before the throw.
                composer.startReplaceGroup(338778903)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
        }
        // Closes the trace section under the same condition that opened it.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
