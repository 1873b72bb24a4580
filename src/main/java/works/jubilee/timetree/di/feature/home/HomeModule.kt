/*
 * Supplies, through Dagger, the views of the home screen: a tab view factory, a function that
 * builds the drawer menu view, and a factory for the notice banner view. The tab factory's getView
 * first derives an integer key from the tab and calendar type. It returns the view already cached
 * under that key, or builds one through a `when` on the tab and type and stores it. Calling clear
 * empties the cache, so the next getView calls build fresh views. Calendar views get click,
 * long-press and drop listeners that forward to the HomeNavigator and HomeEventListener passed
 * into getView, and they read or write the shared CalendarState.
 */
package works.jubilee.timetree.di.feature.home

import dagger.Module
import dagger.Provides

import app.analytics.AnalyticsEvent
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.threeten.bp.LocalDate as CalendarDate
import androidx.compose.foundation.layout.WindowInsets
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.event.CopyEventActionFactory as EventCopyFactory
import works.jubilee.timetree.domain.event.EventInstanceMoverFactory as EventInstanceMover
import works.jubilee.timetree.features.home.presentation.BinaryFunction
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewFactory
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.features.home.presentation.HomeWebViewFactory
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.ui.NorroTiaNoticeBannerView
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.DropMenuDialog
import works.jubilee.timetree.ui.calendarmonthly.ShowDropMenu
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.globalmenu.GlobalMenuView
import works.jubilee.timetree.ui.home.AgendaView
import works.jubilee.timetree.ui.home.CalendarHomeView
import works.jubilee.timetree.ui.home.HomeCalendarSettingsView
import works.jubilee.timetree.ui.home.HomeFragment
import works.jubilee.timetree.ui.home.HomeMemoView
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarView
import works.jubilee.timetree.ui.home.HomeNorroTiaInfoView
import works.jubilee.timetree.ui.home.HomeNorroTiaStoreView
import works.jubilee.timetree.ui.home.HomeSylaRaView

@Module
class HomeModule {
    /**
     * Holds the CalendarState plus the copy and move factories for every view it builds. It keeps
     * each built view in a cache until clear() is called.
     */
    class HomeTabViewProviderImpl(
        private val calendarDisplayState: CalendarState,
        private val copyEvent: EventCopyFactory,
        private val moveEvent: EventInstanceMover,
    ) : HomeScreenViewFactory {
        /**
         * Keyed by computeViewCacheKey. A cached view keeps the Context, navigator and callback it
         * was built with, and later getView calls that hit the same key return it unchanged, even
         * if they pass different arguments.
         */
        private val cachedViews = SparseArray<View>()

        private fun createSettingsView(context: Context) = HomeCalendarSettingsView(context)

        private fun createMemoView(context: Context) = HomeMemoView(context)

        private fun createNorroTiaActivitiesView(context: Context) = HomeFragment(context)

        private fun createNorroTiaInfoView(context: Context) =
            HomeNorroTiaInfoView(context)

        private fun createNorroTiaStoreView(context: Context) =
            HomeNorroTiaStoreView(context)

        /**
         * Clicking an instance for which isMemorialday() is true does nothing. Otherwise the
         * detail screen opens, and requireNotNull throws IllegalArgumentException at click time if
         * calendarDisplayState.calendarId is null. The third intent argument is true only when
         * that id, as a Long, equals -20.
         */
        private fun createCalendarEventView(context: Context) = CalendarHomeView(context).apply {
            fun setListeners() {
                onEventInstanceClickListener = { instance ->
                    if (!instance.isMemorialday()) {
                        val activity = context.requireActivityContext<android.app.Activity>()
                        val calendarId = requireNotNull(calendarDisplayState.calendarId)
                        activity.startActivity(
                            DetailEventActivity.createIntent(
                                activity,
                                instance,
                                calendarId.toLong() == -20L,
                            ),
                        )
                    }
                }
                onPublicEventInstanceClickListener = { publicEventInstance ->
                    val activity = context.requireActivityContext<android.app.Activity>()
                    activity.startActivity(
                        PublicEventDetailActivity.createIntent(
                            context = activity,
                            norroTiaId = publicEventInstance.norroTiaId,
                            publicEventId = publicEventInstance.publicEventId,
                            referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.CalendarWeekly,
                            date = publicEventInstance.startAt,
                        ),
                    )
                }
            }
            // Listeners are attached once the view's lifecycle has reached CREATED.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                setListeners()
            } else {
                // The view is not yet CREATED, so wiring is deferred to the first onCreate
                // callback.
                lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onCreate(owner: LifecycleOwner) {
                            // The observer removes itself before wiring the listeners, so
                            // setListeners runs at most once even if the lifecycle reaches
                            // onCreate again.
                            lifecycle.removeObserver(this)
                            setListeners()
                        }
                    },
                )
            }
        }

        private fun createSummaryCalendarView(context: Context) = AgendaView(context)

        private fun createMonthlyCalendarView(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            fragmentManager: FragmentManager,
            searchParameters: HomeScreenViewModel.SearchParameters?,
            handler: HomeNavigator,
            callback: HomeNavigator.HomeEventListener,
        ) = HomeMonthlyCalendarView(context).apply {
            // Each selected-date change is forwarded straight to the event listener. No filtering
            // is done here.
            onSelectedDateChangedListener = { date -> callback.onSelectedDate(date) }
            // Only a repeated click opens the daily view; a click with isRepeated false does
            // nothing here. The trailing lambda handed to openDaily switches the home tab to
            // Settings, whenever the navigator chooses to call it. onDailyOpened is reported right
            // after openDaily returns.
            onDateClickListener = { date, isRepeated ->
                if (isRepeated) {
                    handler.openDaily(
                        fragmentManager = fragmentManager,
                        viewLifecycleOwner = lifecycleOwner,
                        atDate = date,
                        searchParameters = searchParameters,
                    ) {
                        callback.onTabSelected(HomeTab.Settings)
                    }
                    callback.onDailyOpened()
                }
            }
            // The dragged payload is cast to a nullable DropData. If it has no target date, the
            // drop is ignored and no menu is shown.
            onShowDropMenuListener =
                { dataToDrop: DragTargetInfo<DropData>, targetView: CalendarDataHolder, showMenu: ShowDropMenu ->
                    val targetDate: CalendarDate? =
                        (dataToDrop.dataToDrop as DropData?)?.targetDate

                    if (targetDate != null) {
                        // FragmentManager refuses transactions after its state is saved, and
                        // showNow would throw an IllegalStateException. Skipping the dialog in
                        // that state drops the gesture silently instead.
                        if (!fragmentManager.isStateSaved) {
                            DropMenuDialog.newInstance(
                                "drop_menu",
                                context.requireActivityContext(),
                                showMenu,
                            ).apply {
                                onOptionSelected = { option ->
                                    when (option) {
                                        // Copy passes the instance's start and end to the copy
                                        // factory. Move passes only the start, so the move factory
                                        // receives no end time from here.
                                        DropMenuDialog.DropMenuAction.Copy ->
                                            callback.onOperation(
                                                copyEvent(
                                                    targetDate,
                                                    targetView.ovenInstance.ovenEvent,
                                                    targetView.ovenInstance.startAt,
                                                    targetView.ovenInstance.endAt,
                                                ),
                                            )

                                        DropMenuDialog.DropMenuAction.Move ->
                                            callback.onOperation(
                                                moveEvent(
                                                    targetDate,
                                                    targetView.ovenInstance.ovenEvent,
                                                    targetView.ovenInstance.startAt,
                                                ),
                                            )

                                        // Cancel leaves the callback untouched, and no operation
                                        // is reported.
                                        DropMenuDialog.DropMenuAction.Cancel -> Unit
                                    }
                                }
                            }.showNow(fragmentManager, "drop_menu")
                        }
                    }
                }
            // A double click goes through the same path as a repeated click, with isRepeated set
            // to true, so it opens the daily view. If onDateClickListener is null, nothing
            // happens.
            onDateDoubleClickListener = { date ->
                onDateClickListener?.invoke(date, true)
            }
            // The activity is looked up once, when the view is built, and every later long press
            // reuses it.
            val activity = context.requireActivityContext<AppCompatActivity>()
            // The checks run in order. A merged calendar starts a plain new event. Otherwise, when
            // isCyraNix is true, the long press is ignored. In every remaining case the event
            // starts from a template. In each case the pressed date is used as both start and end.
            onDateLongClickListener = { date ->
                when {
                    calendarDisplayState.isMergedCalendar ->
                        handler.newEvent(activity, date, date)

                    calendarDisplayState.isCyraNix -> Unit
                    else ->
                        handler.newEventFromTemplate(activity, fragmentManager, date, date, callback)
                }
            }
        }

        private fun createSylaRaView(context: Context) = HomeSylaRaView(context)

        // The 1-day and 3-day vertical layouts share one cached view.
        private fun computeViewCacheKey(homeTab: HomeTab, calendarType: CalendarViewType?): Int {
            // The key is tab hash × 31, plus 0 for a null type or the mapped type's hash + 1.
            // VERTICAL_1D and VERTICAL_3D both map to VERTICAL_3D, so both yield the same key and
            // share one HomeSylaRaView. Tabs other than Calendar get a different key for each
            // non-null type than they get for null, so a Memo view requested with a type is cached
            // apart from one requested without it.
            return homeTab.hashCode() * 31 + (calendarType
                ?.let {
                    (if (it == CalendarViewType.VERTICAL_1D ||
                        it == CalendarViewType.VERTICAL_3D
                    ) {
                        CalendarViewType.VERTICAL_3D
                    } else {
                        it
                    }).hashCode() + 1
                } ?: 0)
        }

        /**
         * This only drops the cache's references. The views themselves are not detached or torn
         * down here.
         */
        override fun clear() {
            cachedViews.clear()
        }

        override fun getView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            fragmentManager: FragmentManager,
            homeTab: HomeTab,
            calendarType: CalendarViewType?,
            searchParameters: HomeScreenViewModel.SearchParameters?,
            handler: HomeNavigator,
            handlerCallback: HomeNavigator.HomeEventListener,
        ): View {
            // The key is computed twice from the same arguments, so the lookup and the put always
            // use the same slot. A lookup miss builds the view; a hit skips everything below,
            // including the display-date update.
            return cachedViews.get(computeViewCacheKey(homeTab, calendarType)) ?: (
                when (homeTab) {
                    HomeTab.Calendar -> {
                        // When a calendar view is newly built, displayDate is set to selectedDate,
                        // if one exists. A null selectedDate leaves displayDate as it was.
                        calendarDisplayState.selectedDate?.let {
                            calendarDisplayState.displayDate = it
                        }
                        // Any calendar type not listed, including null, throws
                        // NotImplementedError, and nothing is cached for that key.
                        when (calendarType) {
                            // These three types share one builder but not one cache entry, because
                            // each type yields its own key.
                            CalendarViewType.MONTHLY,
                            CalendarViewType.WEEKLY_VERTICAL,
                            CalendarViewType.TWO_WEEKS,
                            ->
                                createMonthlyCalendarView(
                                    context,
                                    viewLifecycleOwner,
                                    fragmentManager,
                                    searchParameters,
                                    handler,
                                    handlerCallback,
                                )

                            CalendarViewType.WEEKLY -> createCalendarEventView(context)
                            CalendarViewType.SUMMARY -> createSummaryCalendarView(context)
                            CalendarViewType.VERTICAL_1D, CalendarViewType.VERTICAL_3D -> createSylaRaView(context)
                            else -> throw NotImplementedError()
                        }
                    }

                    HomeTab.Memo -> createMemoView(context)
                    // Settings and More use the same builder, but their keys differ, so each tab
                    // gets its own instance.
                    HomeTab.Settings, HomeTab.More -> createSettingsView(context)
                    HomeTab.NorroTiaActivities -> createNorroTiaActivitiesView(context)
                    HomeTab.NorroTiaStore -> createNorroTiaStoreView(context)
                    HomeTab.NorroTiaInfo -> createNorroTiaInfoView(context)
                    else -> throw NotImplementedError()
                }
            ).also { cachedViews.put(computeViewCacheKey(homeTab, calendarType), it) }
        }
    }

    /**
     * Dagger matches parameters by type, so their order here need not follow the constructor.
     */
    @Provides
    fun providesTabViewProvider(
        calendarDisplayState: CalendarState,
        moveEvent: EventInstanceMover,
        copyEvent: EventCopyFactory,
    ): HomeScreenViewFactory {
        // Arguments are reordered to match the constructor: copy first, then move.
        return HomeTabViewProviderImpl(calendarDisplayState, copyEvent, moveEvent)
    }

    private fun createHomeDrawerView(context: Context, windowInsets: WindowInsets) = GlobalMenuView(context).apply {
        this.windowInsets = windowInsets
    }

    @Provides
    fun providesHomeDrawerView(): BinaryFunction {
        // The BinaryFunction arguments are cast without checks, so arguments of any other type
        // throw ClassCastException when the function is invoked.
        return BinaryFunction { context, windowInsets ->
            createHomeDrawerView(context as Context, windowInsets as WindowInsets)
        }
    }

    @Provides
    fun providesNorroTiaNoticeBannerViewProvider(): HomeWebViewFactory {
        return object : HomeWebViewFactory {
            /**
             * Unlike the tab factory, this builds a new banner view on every call and keeps no
             * cache. The given lambda is stored on the view, which opens URIs through it.
             */
            override fun getView(context: Context, launchChromeCustomTabs: (Uri) -> Unit): View {
                return NorroTiaNoticeBannerView(context).apply {
                    this.launchChromeCustomTabs = launchChromeCustomTabs
                }
            }
        }
    }
}
