/*
 * Turns home-screen requests into Activity launches, dialog fragments and analytics log calls,
 * implementing HomeScreenNavigator. Most methods read the current calendar from the shared
 * CalendarStateManager. Some use requireNotNull and throw when nothing is selected, while others
 * quietly return. The create flows derive a start time from the selected date, the displayed date
 * and the user's first day of week. Work that suspends runs in the activity's lifecycle coroutine
 * scope, and it shows UI only through doIfStarted or showIfStarted. The "daily" fragment tag links
 * openDaily and closeDaily.
 */
package works.jubilee.timetree.di.feature.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import customtab.ChromeTabLauncher
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import app.resources4.StringResources
import suggestion.EventSuggestionRepository
import works.jubilee.timetree.activities.ui.ActivitiesActivity
import works.jubilee.timetree.chat.ui.ChatActivity
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.doIfStarted
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.setRemindersList
import works.jubilee.timetree.db.isValidCalendar
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsFragment
import works.jubilee.timetree.features.home.presentation.HomeScreenNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.ui.GiftNavigator
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListActivity
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialog
import works.jubilee.timetree.ui.common.ad.AdVideoDetailActivity
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment
import works.jubilee.timetree.ui.debug.DebugActivity
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.searchevent.SearchEventActivity
import works.jubilee.timetree.util.EventFactory

/**
 * Holds no mutable state of its own; every call reads the injected repositories and the
 * CalendarStateManager at the moment it runs.
 */
class HomeNavigatorImpl @Inject constructor(
    private val giftNavigation: GiftNavigator,
    private val giftManager: GiftPreferences,
    private val userSettingManager: UserSettingRepository,
    private val calendarDisplayState: CalendarStateManager,
    private val eventLogger: EventLogger,
    private val eventSuggestionRepository: EventSuggestionRepository,
    private val dateTimeFormatter: EventDateFormatter,
    private val localeManager: LocaleManager,
    private val eventRepository: EventRepository3,
    private val localUserRepository: LocalUserRepository,
    private val chromeCustomTabsLauncher: ChromeTabLauncher,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : HomeScreenNavigator {
    /**
     * Removes the "daily" fragment only when it is a DailyCalendarDialog. Any other fragment under
     * that tag is left in place.
     */
    override fun closeDaily(fragmentManager: FragmentManager) {
        val daily = fragmentManager.findFragmentByTag("daily")
        if (daily is DailyCalendarDialog) {
            // commitNow applies the removal synchronously, and AllowingStateLoss lets it run even
            // after the host has saved its state.
            fragmentManager.beginTransaction().remove(daily).commitNowAllowingStateLoss()
        }
    }

    override fun launchChromeCustomTabs(context: Context, uri: Uri) {
        chromeCustomTabsLauncher.launch(context, uri.toString())
    }

    override fun newEvent(activity: Activity, forSelectedDate: LocalDate, displayedDate: LocalDate, refererValue: AnalyticsEvent.EventCreateOk.EventReferer) {
        // Throws IllegalArgumentException when no calendar is selected, so callers must only offer
        // event creation once a calendar id is set.
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        activity.startActivity(
            CreateEventActivity.newIntent(
                activity,
                calendarId,
                InitialStartCalculator.getInitialStartAtForCalendarView(
                    activity,
                    forSelectedDate,
                    displayedDate,
                    userSettingManager.getFirstDayOfWeek()
                ),
                refererValue,
                calendarId == -20L
            )
        )
    }

    /**
     * Returns without any effect when the activity is not an AppCompatActivity, because the
     * lifecycle coroutine scope is needed below.
     */
    override fun newEventFromTemplate(activity: Activity, fragmentManager: FragmentManager, forSelectedDate: LocalDate, displayedDate: LocalDate) {
        val appCompatActivity = activity as? AppCompatActivity ?: return
        val calendarId = calendarDisplayState.calendarId
        // Template suggestions are offered only for a selected calendar that
        // CalendarIds.isSingleUserCalendar accepts.
        if (calendarId == null || !CalendarIds.isSingleUserCalendar(calendarId)) {
            return
        }
        // The launched job is tied to the activity lifecycle, so the fetch and the dialog are
        // dropped if the activity is destroyed first.
        appCompatActivity.lifecycle.coroutineScope.launch {
            val items = eventSuggestionRepository.fetchHistorySuggestions(calendarId, forSelectedDate)
            // An empty history shows no dialog and logs nothing.
            if (items.isEmpty()) {
                return@launch
            }
            // Builds the dialog's date label in the current locale from two skeletons: the date
            // without a year and the long weekday name.
            val selectedDate = dateTimeFormatter.format(
                forSelectedDate,
                localeManager.getCurrentLocale(),
                DateSkeleton.DATE_WITHOUT_YEAR_SKELETON,
                DateSkeleton.WEEKDAY_LONG_SKELETON
            )
            val noticeText = activity.getString(StringResources.event_history_suggestion_description)
            // The count passed to the fragment is simply the number of fetched items, for example
            // 3 suggestions gives 3.
            val resultCount = items.size
            EventSuggestionsFragment.create(
                calendarId,
                forSelectedDate,
                displayedDate,
                items,
                resultCount,
                selectedDate,
                noticeText,
                true
            )
                .showIfStarted(activity as FragmentActivity, fragmentManager, "EventTemplateSuggestionsDialog") {
                    // Logged inside the showIfStarted block rather than straight after the fetch,
                    // so the log is tied to the show path.
                    eventLogger.logEvent(AnalyticsEvent.EventHistoryTemplateShowEvent)
                }
        }
    }

    /**
     * Same flow as newEvent, but with a fixed Button referer and eventType set to 2.
     */
    override fun newMemo(activity: Activity, forSelectedDate: LocalDate, displayDate: LocalDate) {
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        activity.startActivity(
            CreateEventActivity.newIntent(
                activity,
                calendarId = calendarId,
                initialStartAt = InitialStartCalculator.getInitialStartAtForCalendarView(
                    activity,
                    forSelectedDate,
                    displayDate,
                    userSettingManager.getFirstDayOfWeek()
                ),
                referer = AnalyticsEvent.EventCreateOk.EventReferer.Button,
                calendarId == -20L,
                eventType = 2
            )
        )
    }

    /**
     * Needs no calendar id; it passes calendarDisplayState.cyraNixId through as it stands.
     */
    override fun newTortaNor(activity: Activity, forSelectedDate: LocalDate, displayDate: LocalDate) {
        val startAt = InitialStartCalculator.getInitialStartAtForCalendarView(
            activity,
            forSelectedDate,
            displayDate,
            userSettingManager.getFirstDayOfWeek()
        )
        // endAt equals startAt, so the editor opens with a zero-length span.
        activity.startActivity(
            PublicEventEditActivity.createIntent(
                context = activity,
                norroTiaId = calendarDisplayState.cyraNixId,
                startAt = startAt,
                endAt = startAt,
                referer = AnalyticsEvent.PublicEventCreateOk.CreateReferer.Monthly
            )
        )
    }

    /**
     * Each guard below fails silently: no selected or single-user calendar, no local user, or no
     * event from EventFactory. The one exception is the editable-calendar check, which shows a
     * toast.
     */
    override fun openAdsTimeTreeMonthlyEventCreation(activity: Activity, fragmentManager: FragmentManager, uuid: String, eventUrl: String) {
        val calendarId = calendarDisplayState.calendarId
        if (calendarId == null || !CalendarIds.isSingleUserCalendar(calendarId)) {
            return
        }
        val user = localUserRepository.user ?: return
        val initialEventForAd = EventFactory.createInitialEventForAd(activity, calendarId, eventUrl, user) ?: return
        if (!initialEventForAd.isValidCalendar()) {
            ToastUtils.show(activity, StringResources.notice_no_editable_calendar)
            return
        }
        // Reminders are cleared on the prepared event before it is handed to the dialog.
        initialEventForAd.setRemindersList(emptyList())
        // runCatching discards any exception from creating or showing the dialog, such as a show
        // attempted after state was saved, so the request is simply dropped.
        runCatching {
            AdsEventCreateDialogFragment.newInstance(
                true,
                uuid,
                initialEventForAd
            ).show(fragmentManager, "ads_monthly_event_creation")
        }
    }

    /**
     * Copies the playback state (uuid, position, play, mute, complete) into the intent; the last
     * three arguments are fixed at 0, 0 and false.
     */
    override fun openAdsTimeTreeVideoDetail(activity: Activity, adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel) {
        activity.startActivity(
            AdVideoDetailActivity.newIntent(
                context = activity,
                uuid = adsTimeTreeVideoPlayModel.uuid,
                position = adsTimeTreeVideoPlayModel.position,
                isPlay = adsTimeTreeVideoPlayModel.play,
                isMute = adsTimeTreeVideoPlayModel.mute,
                isComplete = adsTimeTreeVideoPlayModel.complete,
                0,
                0,
                false
            )
        )
    }

    /**
     * The second argument to createIntent is always false here.
     */
    override fun openChat(activity: Activity, referer: AnalyticsEvent.CalendarTalk.TalkReferer) {
        activity.startActivity(ChatActivity.createIntent(activity, false, referer))
    }

    /**
     * Replaces any existing "daily" fragment with a fresh DailyCalendarDialog for atDate,
     * optionally filtered by the home search.
     */
    override fun openDaily(
        fragmentManager: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        atDate: LocalDate,
        searchParameters: HomeScreenViewModel.SearchParameters?,
        showSettingsView: () -> Unit
    ) {
        fragmentManager.findFragmentByTag("daily")?.let {
            // This removal is committed asynchronously, unlike in closeDaily; the new dialog is
            // shown with the same tag right after.
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // Uses groupCalendarId, not calendarId. Being outside runCatching, a missing id throws to
        // the caller instead of being swallowed.
        val currentCalendarId = requireNotNull(calendarDisplayState.groupCalendarId)
        // The selected date is stored before the dialog is created, so state readers see atDate
        // even if showing fails.
        calendarDisplayState.setSelectedDate(atDate)
        // Failures in registering the listener or showing the dialog are swallowed; the selected
        // date stays updated.
        kotlin.runCatching {
            // Bound to viewLifecycleOwner, so the FragmentManager drops the listener when that
            // lifecycle is destroyed. Registering again with the same key replaces the earlier
            // listener.
            fragmentManager.setFragmentResultListener(
                DailyCalendarDialog.REQUEST_KEY,
                viewLifecycleOwner
            ) { _, result ->
                if (result.getBoolean(DailyCalendarDialog.EXTRA_NEED_TRANSITION_SETTINGS, false)) {
                    // Runs only when the dialog's result Bundle carries
                    // EXTRA_NEED_TRANSITION_SETTINGS as true; a missing key counts as false.
                    showSettingsView()
                }
            }
            DailyCalendarDialog.newInstance(
                currentCalendarId = currentCalendarId,
                filter = searchParameters?.let {
                    // Maps keywords, attendees and labels into an EventFilter with no notice-type
                    // restriction; null searchParameters gives a null filter and a null log
                    // method.
                    EventFilter(
                        keywords = it.keywords,
                        attendeeIds = it.attendees,
                        labelIds = it.labels,
                        noticeTypeEquals = null
                    )
                },
                logMethod = searchParameters?.searchLogMethod,
                date = atDate.toJoda()
            ).show(fragmentManager, "daily")
        }
    }

    override fun openDebugScreen(activity: Activity) {
        activity.startActivity(Intent(activity, DebugActivity::class.java))
    }

    override fun openDetailEvent(activity: Activity, eventId: String) {
        (activity as? AppCompatActivity ?: return).lifecycle.coroutineScope.launch {
            // The repository call runs on the database dispatcher. An empty result from
            // awaitSingleOrNull yields null and ends the coroutine without navigating.
            val event = withContext(appCoroutineDispatchers.database) {
                eventRepository.loadById(eventId).map { it.toBaseInstance() }.awaitSingleOrNull()
            } ?: return@launch
            (activity as LifecycleOwner).doIfStarted {
                // Starts the detail screen only if the activity is at least started once loading
                // finishes, so a backgrounded activity does not navigate.
                activity.startActivity(DetailEventActivity.createIntent(activity, event))
            }
        }
    }

    /**
     * Navigation happens first, then the click is logged with the current gift-tab animation and
     * badge flags from GiftPreferences.
     */
    override fun openGift(activity: Activity) {
        // Throws when no calendar is selected; in that case nothing is logged either.
        giftNavigation.navigateToGift(activity, requireNotNull(calendarDisplayState.calendarId))
        eventLogger.logEvent(
            AnalyticsEvent.GiftTabClickEvent(
                giftManager.isGiftTabAnimationShown,
                giftManager.isGiftTabBadgeShown,
                AnalyticsEvent.GiftTabClickEvent.GiftTabClickType.DynamicValueIfNotMatched
            )
        )
    }

    override fun openNewActivities(activity: Activity, calendarId: Long, referer: AnalyticsEvent.ActivityFeed.Referer) {
        activity.startActivity(ActivitiesActivity.createIntent(activity, referer))
    }

    /**
     * Passes cyraNixId unchecked, with the Monthly detail-show referer.
     */
    override fun openCyraNix(activity: Activity) {
        activity.startActivity(
            CyraNixDetailActivity.createIntent(
                activity,
                calendarDisplayState.cyraNixId,
                AnalyticsEvent.NorroTiaDetailShow.DetailShowReferer.Monthly
            )
        )
    }

    override fun openTortaNorList(activity: Activity) {
        activity.startActivity(PublicEventLatestListActivity.newIntent(activity))
    }

    /**
     * Opens the subscription screen with the Monthly referer and the General featured feature.
     */
    override fun openPremium(activity: Activity) {
        activity.startActivity(
            PremiumSubscriptionActivity.createIntent(
                activity,
                AnalyticsEvent.PremiumGuideDisplayEvent.PremiumGuideReferer.Monthly,
                PremiumFeaturedFeature.General
            )
        )
    }

    override fun openSearch(activity: Activity) {
        // Throws IllegalArgumentException when no calendar is selected, before any activity is
        // started.
        activity.startActivity(SearchEventActivity.newIntent(activity, requireNotNull(calendarDisplayState.calendarId)))
    }
}
