/*
 * Implements HomeNavigator for the home screen, turning each user action into an activity start, a
 * dialog, a bottom sheet or an ad flow. It reads the current calendar from CalendarState and the
 * first day of week from UserSettingRepository. Methods that launch on the activity's lifecycle
 * scope, and the ads menu, cast the Activity to AppCompatActivity and quietly return if it is not
 * one. In the template path, newEventFromTemplate fetches history suggestions and shows
 * SuggestionsSheetContent. A picked suggestion becomes an EventFromTemplateSaver handed to the
 * listener, while the create-new choice falls back to newEvent.
 */
package works.jubilee.timetree.di.feature.home

import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import app.analytics.AnalyticsEvent.HabituationDetailImpression
import app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer
import app.analytics.AnalyticsEvent.PublicEventCreateOk.CreateReferer
import app.analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.calendar4.CalendarIds
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import app.customtab.CustomTabLauncher
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import resources.R
import javax.inject.Inject
import suggestion.EventSuggestionRepository
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.doIfStarted
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.applySuggestion
import works.jubilee.timetree.db.isValidCalendar
import works.jubilee.timetree.db.setRemindersList
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.usecase.timetree.VideoDrawablesUseCase as AdsTimeTreeVideoDrawablesUseCase
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivity
import works.jubilee.timetree.features.album.ui.AlbumPhotoSelectorActivity
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeNavigator.HomeEventListener
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.SearchParameters
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivity
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment
import works.jubilee.timetree.ui.debug.DebugActivity
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel
import works.jubilee.timetree.ui.memo.MemoListActivity
import works.jubilee.timetree.ui.searchevent.SearchEventActivity
import works.jubilee.timetree.util.EventUrlHelper

/**
 * Most internal fields are read by EventFromTemplateSaver and SuggestionsSheetContent in this
 * package: the logger, formatter, locale manager, sync use case and action view model. The private
 * ones are used only here.
 */
class HomeScreenHandlerImpl @Inject constructor(
    private val userSettingManager: UserSettingRepository,
    private val calendarDisplayState: CalendarState,
    internal val eventLogger: EventLogger,
    private val eventSuggestionRepository: EventSuggestionRepository,
    internal val dateTimeFormatter: EventDateFormatter,
    internal val localeManager: LocaleManager,
    internal val eventRepository: EventRepository2,
    internal val updateEvents: EventSyncUseCase,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val chromeCustomTabsLauncher: CustomTabLauncher,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    internal val eventActionHandler: EventActionViewModel,
    private val adRepository: TimeTreeAdManager,
    private val setAdsTimeTreeVideoDrawables: AdsTimeTreeVideoDrawablesUseCase
) : HomeNavigator {

    /**
     * Shared by the activities and monthly ad menus. The result listener is registered before the
     * dialog is shown so the hide result can reach handlerCallback. Without an AppCompatActivity,
     * neither the listener nor the dialog is set up.
     */
    private fun showAdsMenuDialog(
        activity: Activity, fragmentManager: FragmentManager,
        handlerCallback: HomeEventListener,
        f: AdsMenuDialogFragment
    ) {
        val lco = activity as? AppCompatActivity ?: return
        // FragmentManager keeps one listener per request key, so a later call replaces this one.
        // It is dropped when lco is destroyed.
        fragmentManager.setFragmentResultListener("AdsMenuDialogFragment#REQUEST", lco) { key, bundle ->
            onHideClickResult(handlerCallback, key, bundle)
        }
        f.show(fragmentManager, "ad_menu")
    }

    /**
     * Only a true request_hide_click flag hides the headline. A missing key reads as false, so any
     * other result does nothing.
     */
    private fun onHideClickResult(handlerCallback: HomeEventListener, key: String, result: Bundle) {
        val isHiding = result.getBoolean("request_hide_click")
        if (isHiding) {
            handlerCallback.hideHeadline()
        }
    }

    override fun closeDaily(fragmentManager: FragmentManager) {
        // If nothing is under the "daily" tag, or the fragment there is not a
        // DailyCalendarDialogFragment, the method returns with nothing removed.
        val f = fragmentManager.findFragmentByTag("daily") as? DailyCalendarDialogFragment ?: return
        // commitNowAllowingStateLoss removes the dialog synchronously and does not throw if the
        // activity state is already saved.
        fragmentManager.beginTransaction().remove(f)
            .commitNowAllowingStateLoss()
    }

    override fun launchChromeCustomTabs(
        context: Context,
        uri: Uri
    ) {
        chromeCustomTabsLauncher.launch(context, uri.toString())
    }

    /**
     * Opens the event editor for the current calendar. requireNotNull throws
     * IllegalArgumentException when no calendar is selected. The initial start comes from
     * initialStartAtForCalendarView, using the selected date, the displayed date and the user's
     * first day of week. createNewEventFromHistory reuses this with the history-template referer.
     */
    override fun newEvent(
        context: Context,
        forSelectedDate: LocalDate,
        displayedDate: LocalDate,
        refererValue: EventReferer
    ) {
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        val i = CreateEventActivity.newIntent(
            context, calendarId,
            initialStartAtForCalendarView(
                context, forSelectedDate, displayedDate,
                userSettingManager.firstDayOfWeek
            ),
            refererValue,
            calendarId == -20L
        )
        context.startActivity(i)
    }

    /**
     * Unlike newEvent, this goes through the given launcher so the caller receives the editor's
     * result. It also throws when no calendar id is set.
     */
    override fun newEventFromCompletion(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        event: AiCompletionEvent,
        refererValue: EventReferer,
        suppressConfirmDialog: Boolean
    ) {
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        launcher.launch(
            CreateEventActivity.createIntentFromEventCompletion(
                context,
                calendarId,
                event,
                refererValue,
                suppressConfirmDialog,
            )
        )
    }

    override fun newEventFromTemplate(
        activity: Activity,
        fragmentManager: FragmentManager,
        forSelectedDate: LocalDate,
        displayedDate: LocalDate,
        handlerCallback: HomeEventListener
    ) {
        // Any failed precondition ends the call with no UI: no AppCompatActivity, no selected
        // calendar, or a calendar that CalendarIds.isSingleUserCalendar rejects.
        val lco = (activity as? AppCompatActivity) ?: return
        val calId = calendarDisplayState.calendarId ?: return
        if (!CalendarIds.isSingleUserCalendar(calId)) return
        // The fetch runs in the activity's lifecycle scope, so if the activity is destroyed first
        // the coroutine is cancelled and no sheet appears.
        lco.lifecycle.coroutineScope.launch {
            val res = eventSuggestionRepository.fetchHistorySuggestions(
                calId, forSelectedDate
            )
            // With no history suggestions, no sheet is shown at all, so the create-new option is
            // not offered either.
            if (res.isEmpty()) return@launch
            // Both callbacks capture this call's calendar id, dates and listener. Picking a
            // suggestion saves it without opening an editor, while the create-new choice opens the
            // editor through newEvent.
            val sheetContent = SuggestionsSheetContent(
                this@HomeScreenHandlerImpl,
                forSelectedDate,
                activity,
                res,
                { saveSuggestionAsEvent(
                    activity,
                    calId,
                    forSelectedDate,
                    displayedDate,
                    handlerCallback,
                    it
                ) },
                { createNewEventFromHistory(
                    activity,
                    forSelectedDate,
                    displayedDate
                ) }
            )
            // The content lambda passes its receiver as the ModalDialogColumnScope that
            // SuggestionsSheetContent.invoke requires.
            createBottomSheetWithComposeContent(
                activity,
                initialTheme = BottomSheetTheme.Variant,
                content = { sheetContent(this) }
            ).show()
        }
    }

    private fun createNewEventFromHistory(
        activity: Activity,
        forSelectedDate: LocalDate,
        displayedDate: LocalDate
    ) {
        newEvent(
            activity, forSelectedDate, displayedDate,
            EventReferer.EventHistoryTemplate
        )
    }

    /**
     * Builds the event without any editor. createInitialEventWithAttend makes a base event at the
     * computed start for the local user, using sug.isLocal, and applySuggestion overlays the
     * suggestion's fields. With no local user it returns, so the click does nothing.
     */
    private fun saveSuggestionAsEvent(
        activity: Activity,
        calendarId: Long,
        forSelectedDate: LocalDate,
        displayedDate: LocalDate,
        handlerCallback: HomeEventListener,
        sug: EventSuggestion,
    ) {
        val user = localUserRepository.user ?: return
        val base = EventUrlHelper.createInitialEventWithAttend(
            activity, calendarId, initialStartAtForCalendarView(
                activity, forSelectedDate,
                displayedDate, userSettingManager.firstDayOfWeek
            ), sug.isLocal, false, user
        )
        val newEvent = base.applySuggestion(sug)
        // Nothing is saved here: the create, the Created action and the log all happen only when
        // the listener runs the saver's invoke.
        handlerCallback.onOperation(EventFromTemplateSaver(this, newEvent))
    }

    /**
     * Uses the same editor and start-time rule as newEvent, but passes the Button referer and
     * category = 2. It also throws when no calendar id is set.
     */
    override fun newMemo(activity: Activity, forSelectedDate: LocalDate, displayDate: LocalDate) {
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        val startAt = initialStartAtForCalendarView(
            activity,
            forSelectedDate,
            displayDate,
            userSettingManager.firstDayOfWeek
        )
        activity.startActivity(
            CreateEventActivity.newIntent(
                activity,
                calendarId,
                startAt,
                EventReferer.Button,
                calendarId == -20L,
                category = 2
            )
        )
    }

    override fun newTortaNor(activity: Activity, forSelectedDate: LocalDate, displayDate: LocalDate) {
        // Start and end are the same computed value. Unlike newEvent, this does not require
        // calendarId and passes cyraNixId instead.
        val at = initialStartAtForCalendarView(
            activity, forSelectedDate, displayDate,
            userSettingManager.firstDayOfWeek
        )
        activity.startActivity(
            PublicEventEditActivity.createIntent(
                activity, calendarDisplayState.cyraNixId,
                startAt = at, endAt = at, referer = CreateReferer.Monthly
            )
        )
    }

    override fun openActivitiesAdsMenu(
        activity: Activity, fragmentManager: FragmentManager, handlerCallback: HomeEventListener
    ) {
        showAdsMenuDialog(
            activity, fragmentManager,
            handlerCallback, AdsMenuDialogFragment.newInstanceActivitiesMenu()
        )
    }

    override fun openAdsTimeTreeMonthlyEventCreation(
        activity: Activity,
        fragmentManager: FragmentManager,
        uuid: String,
        eventUrl: String,
    ) {
        // Every failed precondition returns silently: no selected calendar, a calendar rejected by
        // isSingleUserCalendar, no local user, or no event built from eventUrl.
        val calendarId = calendarDisplayState.calendarId ?: return
        if (!CalendarIds.isSingleUserCalendar(calendarId)) return
        val user = localUserRepository.user ?: return
        val event = EventUrlHelper.createInitialEventForAd(
            activity, calendarId, eventUrl,
            user,
        ) ?: return
        // An event that fails isValidCalendar is the only case that gives the user feedback, as a
        // toast, before returning.
        if (!event.isValidCalendar()) {
            ToastUtils.show(
                activity,
                R.string.notice_no_editable_calendar
            )
            return
        }
        // The reminders list is emptied before the event goes to the dialog, so the dialog starts
        // with no reminders.
        event.setRemindersList(emptyList())
        // runCatching discards any exception from creating or showing the dialog. In that case the
        // call ends with no dialog and no error reported.
        runCatching {
            AdsEventCreateDialogFragment.newInstance(
                true,
                uuid,
                event,
            )
                .show(fragmentManager, "ads_monthly_event_creation")
        }
    }

    override fun openAdsTimeTreeVideoDetail(
        activity: Activity,
        adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel
    ) {
        // Returns without effect when the activity is not an AppCompatActivity or when the ad
        // manager yields nothing for the model's uuid.
        val lco = (activity as? AppCompatActivity) ?: return
        val tta = adRepository.getTtaOrConvertFromModel(adsTimeTreeVideoPlayModel.uuid) ?: return
        // The drawables use case is a suspend call that runs before startActivity. The detail
        // screen therefore opens only after it returns, and not at all if the lifecycle scope is
        // cancelled first.
        lco.lifecycle.coroutineScope.launch {
            setAdsTimeTreeVideoDrawables.invoke(
                tta.uuid,
                tta.endCard,
                tta.image,
                tta.advertiserImage,
            )
            // The intent carries the ad's fields, the current window width in pixels, and the
            // model's position, play, mute and complete state.
            activity.startActivity(
                AdsVideoDetailActivity.newIntent(
                    activity,
                    tta.uuid,
                    tta.videoUrl,
                    tta.videoWidth,
                    tta.videoHeight,
                    tta.googlePlayId,
                    tta.url,
                    tta.impressionTimeMillis,
                    tta.advertiserText,
                    tta.mainText,
                    tta.creativeColor,
                    tta.isActionTypeApp,
                    ScreenMetrics.windowSizeInPx(activity).width,
                    adsTimeTreeVideoPlayModel.position,
                    adsTimeTreeVideoPlayModel.play,
                    adsTimeTreeVideoPlayModel.mute,
                    adsTimeTreeVideoPlayModel.complete,
                    0,
                    0,
                    false
                )
            )
        }
    }

    override fun openCalendarAdsMenu(
        activity: Activity,
        fragmentManager: FragmentManager,
        handlerCallback: HomeEventListener
    ) {
        showAdsMenuDialog(
            activity, fragmentManager,
            handlerCallback, AdsMenuDialogFragment.newInstanceMonthlyMenu()
        )
    }

    override fun openDaily(
        fragmentManager: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        atDate: LocalDate,
        searchParameters: SearchParameters?,
        showSettingsView: () -> Unit
    ) {
        // The removal is committed asynchronously and allowing state loss. It is queued ahead of
        // the show below, which reuses the "daily" tag, so only one daily dialog remains.
        fragmentManager.findFragmentByTag("daily")?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // This throws when no group calendar is set. At that point an existing daily dialog has
        // already been removed, but selectedDate is still unchanged.
        val groupCalendarId = requireNotNull(calendarDisplayState.groupCalendarId)
        calendarDisplayState.selectedDate = atDate
        // runCatching discards any failure from registering the listener or showing the dialog.
        // selectedDate stays updated either way.
        runCatching {
            // The listener is bound to viewLifecycleOwner and forwards the dialog's settings
            // request to showSettingsView.
            fragmentManager.setFragmentResultListener(
                "DailyCalendarDialogFragment#request_key",
                viewLifecycleOwner
            ) { requestKey, result ->
                onTransitionSettingsResult(showSettingsView, requestKey, result)
            }
            DailyCalendarDialogFragment
                .newInstance(
                    groupCalendarId,
                    searchParameters?.run {
                        EventFilter(
                            keywords,
                            attendees,
                            labels
                        )
                    },
                    searchParameters?.searchLogMethod,
                    atDate.toJoda()
                )
                .show(
                    fragmentManager,
                    "daily"
                )
        }
    }

    private fun onTransitionSettingsResult(
        showSettingsView: () -> Unit,
        requestKey: String,
        result: Bundle
    ) {
        // A missing flag reads as false, so settings are shown only when the dialog explicitly
        // sets it.
        if (result.getBoolean("extra_need_transition_settings")) {
            showSettingsView()
        }
    }

    override fun openDebugScreen(activity: Activity) {
        activity.startActivity(Intent(activity, DebugActivity::class.java))
    }

    override fun openDetailEvent(activity: Activity, eventId: String) {
        val lco = (activity as? AppCompatActivity) ?: return
        // Loading runs on the database dispatcher, off the main thread, and is converted with
        // toBaseInstance. If loadById emits nothing, awaitSingleOrNull yields null and the
        // coroutine ends without opening anything.
        lco.lifecycle.coroutineScope.launch {
            val evt = withContext(appCoroutineDispatchers.database) {
                eventRepository.loadById(eventId)
                    .map { it.toBaseInstance() }
                    .awaitSingleOrNull()
            } ?: return@launch
            (activity as LifecycleOwner).doIfStarted {
                startDetailActivity(activity, evt)
            }
        }
    }

    /**
     * Every detail opened from here uses the habituation intent with the Monthly referer, whatever
     * the instance is.
     */
    private fun startDetailActivity(
        activity: Activity,
        instance: OvenInstance
    ) {
        activity.startActivity(
            DetailEventActivity.createIntentForHabituation(
                activity,
                instance,
                fromHabituationReminderReferer = HabituationDetailImpression.Referer.Monthly
            )
        )
    }

    override fun openMemo(context: Context) {
        context.startActivity(
            MemoListActivity.createIntent(
                context
            )
        )
    }

    /**
     * Differs from openPremiumGuide only in its arguments: the Monthly referer with the General
     * feature, instead of NoAdPremium with AdsFree.
     */
    override fun openPremium(activity: Activity) {
        activity.startActivity(
            PremiumSubscriptionActivity.createIntent(
                activity,
                PremiumGuideDisplayReferer.Monthly,
                PremiumFeaturedFeature.General
            )
        )
    }

    override fun openPremiumGuide(activity: Activity) {
        activity.startActivity(
            PremiumSubscriptionActivity.createIntent(
                activity,
                PremiumGuideDisplayReferer.NoAdPremium,
                PremiumFeaturedFeature.AdsFree
            )
        )
    }

    override fun openPublicEventInterestedList(context: Context) {
        context.startActivity(
            PublicEventInterestedListActivity.createIntent(
                context
            )
        )
    }

    override fun openSearch(activity: Activity) {
        // Searches within the current calendar. requireNotNull throws when no calendar id is set.
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        activity.startActivity(
            SearchEventActivity.newIntent(
                activity,
                calendarId
            )
        )
    }

    override fun openSelectAlbumForEventLink(context: Context) {
        context.startActivity(
            AlbumPhotoSelectorActivity.createIntent(
                context
            )
        )
    }
}
