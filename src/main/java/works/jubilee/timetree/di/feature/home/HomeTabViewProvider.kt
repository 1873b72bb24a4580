/*
 * Builds and caches the home screen's tab views, keyed by tab and calendar type, so returning to a
 * tab reuses the same View until clear() drops them all. getView checks the cache first and only
 * on a miss creates the view for that tab. Creation wires click, drop-menu and check-list
 * callbacks to the home handler, its callback, the fragment manager and the event use cases.
 * Cached views keep those listeners, so whatever was captured at creation (context, fragment
 * manager, handler) comes from the first call for that key.
 */
package works.jubilee.timetree.di.feature.home

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gorisse.thomas.lifecycle.lifecycleOwner
import com.gorisse.thomas.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.ui.xt.requireActivityContext
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.event.CopyEventUseCase
import works.jubilee.timetree.domain.event.MoveEventUseCase
import works.jubilee.timetree.eventlogger.EventLogParams.PublicEventDetail.CalendarViewSource
import works.jubilee.timetree.features.home.presentation.HomeHandler
import works.jubilee.timetree.features.home.presentation.HomeHandler.HomeHandlerCallback
import works.jubilee.timetree.features.home.presentation.TabViewProvider
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.model.OvenEventModel
import works.jubilee.timetree.ui.dialog.DropMenuDialog
import works.jubilee.timetree.ui.calendarmonthly.DropMenuDialog.DropMenuOption
import works.jubilee.timetree.ui.common.CheckListDialog
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.home.HomeActivitiesView
import works.jubilee.timetree.ui.home.HomeCalendarSettingsView
import works.jubilee.timetree.ui.home.HomeMemoView
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarView
import works.jubilee.timetree.ui.home.HomeSummaryView
import works.jubilee.timetree.ui.home.HomeSylaRaView
import works.jubilee.timetree.ui.home.HomeWeeklyCalendarView
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity

class HomeTabViewProvider(
    private val calendarDisplayState: CalendarDisplayState,
    private val ovenEventModel: OvenEventModel,
    private val copyEvent: CopyEventUseCase,
    private val moveEvent: MoveEventUseCase,
) : TabViewProvider {
    /**
     * Holds one View per cacheKey; entries are added only in getView and removed only by clear().
     */
    private val cachedViews = SparseArray<View>()

    /**
     * Adds the tab hash times 31 to 1 plus the calendar type hash, or to 0 when the type is null.
     * VERTICAL_1D is folded into VERTICAL_3D, so both map to one key and share one view. With tab
     * hash h and type hash t, WEEKLY gives 31h + t + 1 while a null type gives 31h.
     */
    private fun cacheKey(homeTab: HomeTab, calendarType: CalendarType?) =
        31 * homeTab.hashCode() + calendarType.run { if (this != null) (if (this == CalendarType.VERTICAL_1D || this == CalendarType.VERTICAL_3D) CalendarType.VERTICAL_3D.hashCode() else hashCode()) + 1 else 0 }

    override fun clear() {
        cachedViews.clear()
    }

    /**
     * Returns the cached view when present; otherwise builds one and stores it under the same key,
     * so later calls with equal tab and type return that instance and ignore their new context,
     * handler and callback.
     */
    override fun getView(context: Context, fragmentManager: FragmentManager, homeTab: HomeTab,
        calendarType: CalendarType?, handler: HomeHandler, handlerCallback: HomeHandlerCallback): View =
        cachedViews.get(cacheKey(homeTab, calendarType))
            ?: when (homeTab) {
                HomeTab.Calendar -> {
                    // Runs only when the calendar view is built, not on cache hits: the selected
                    // date becomes the display date before the view is created; a null
                    // selectedDate leaves displayDate unchanged.
                    calendarDisplayState.selectedDate?.let { selectedDate ->
                        calendarDisplayState.displayDate = selectedDate
                    }
                    when (calendarType) {
                        CalendarType.VERTICAL_1D, CalendarType.VERTICAL_3D -> createSylaRaView(context)
                        CalendarType.WEEKLY -> createWeeklyCalendarView(context)
                        CalendarType.SUMMARY -> createSummaryView(context)
                        CalendarType.MONTHLY, CalendarType.WEEKLY_VERTICAL, CalendarType.TWO_WEEKS ->
                            createMonthlyCalendarView(context, fragmentManager, calendarType, handler, handlerCallback)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                HomeTab.Memo -> createMemoView(context, fragmentManager, ovenEventModel)
                HomeTab.Activities -> createActivitiesView(context)
                HomeTab.Settings -> createSettingsView(context)
            }.also {
                cachedViews.put(cacheKey(homeTab, calendarType), it)
            }

    private fun createActivitiesView(context: Context): View = HomeActivitiesView(context)

    private fun createWeeklyCalendarView(context: Context): View = HomeWeeklyCalendarView(context).apply {
        // Listeners are attached at once if the view's lifecycle has reached CREATED; otherwise
        // they wait for onCreate.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            setOnEventInstanceClickListener { ovenInstance ->
                ovenInstance.takeIf { !it.isMemorialday }?.let {
                    val activityContext = context.requireActivityContext()
                    activityContext.startActivity(
                        DetailEventActivity.createIntent(activityContext,
                            it, requireNotNull(calendarDisplayState.calendarId).toLong() == -20L))
                }
            }

            setOnPublicEventInstanceClickListener {
                val activityContext = context.requireActivityContext()
                activityContext.startActivity(
                    PublicEventActivity.createIntent(activityContext, it.norroTiaId, it.publicEventId, CalendarViewSource.CalendarWeekly)
                )
            }
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // The observer removes itself first, so this wiring runs a single time.
                    lifecycle.removeObserver(this)
                    setOnEventInstanceClickListener { ovenInstance ->
                        ovenInstance.takeIf { !it.isMemorialday }?.let {
                            val activityContext = context.requireActivityContext()
                            activityContext.startActivity(
                                DetailEventActivity.createIntent(activityContext,
                                    it, requireNotNull(calendarDisplayState.calendarId).toLong() == -20L))
                        }
                    }

                    setOnPublicEventInstanceClickListener {
                        val activityContext = context.requireActivityContext()
                        activityContext.startActivity(
                            PublicEventActivity.createIntent(activityContext, it.norroTiaId, it.publicEventId, CalendarViewSource.CalendarWeekly)
                        )
                    }
                }
            })
        }
    }

    private fun createSummaryView(context: Context): View = HomeSummaryView(context)

    private fun createMonthlyCalendarView(context: Context, fragmentManager: FragmentManager,
        calendarType: CalendarType?, handler: HomeHandler, handlerCallback: HomeHandlerCallback): View =
        HomeMonthlyCalendarView(context).apply {
            setCalendarType(calendarType)
            setOnSelectedDateChangedListener { date -> handlerCallback.onSelectedDate(date) }
            // Opens the daily view only when clickedDate is true; the double-click listener below
            // reuses this with true.
            onDateClickListener = { date, clickedDate -> if (clickedDate) handler.openDaily(fragmentManager, date) }
            setOnShowDropMenuListener { day, item, showDropMenu ->
                if (!fragmentManager.isStateSaved) {
                    val dropMenuDialog = DropMenuDialog
                        .newInstance("drop_menu", context.requireActivityContext(), showDropMenu).apply {
                            setOnOptionSelected {
                                when (it) {
                                    // Move passes the target day, the dragged event and its start;
                                    // Copy also passes the end. Both results go to
                                    // handlerCallback.onOperation, and any other option does
                                    // nothing.
                                    DropMenuOption.Move -> handlerCallback.onOperation(moveEvent(day, item.ovenInstance.ovenEvent, item.ovenInstance.startAt))
                                    DropMenuOption.Copy -> handlerCallback.onOperation(copyEvent(day, item.ovenInstance.ovenEvent, item.ovenInstance.startAt, item.ovenInstance.endAt))
                                    else -> {}
                                }
                            }
                        }
                    // showNow adds the dialog synchronously under the same "drop_menu" tag.
                    dropMenuDialog.showNow(fragmentManager, "drop_menu")
                }
            }
            setOnDateDoubleClickListener { day, _ -> onDateClickListener?.invoke(day, true) }
            // A long press starts a new event that begins and ends on the pressed day.
            setOnDateLongClickListener { calendarDay -> handler.newEvent(context.requireActivityContext(), calendarDay, calendarDay) }
        }

    private fun createSylaRaView(context: Context): View = HomeSylaRaView(context)

    private fun createMemoView(context: Context, fragmentManager: FragmentManager, ovenEventModel: OvenEventModel): View =
        HomeMemoView(context).apply {
            setOnShowEventCheckList { eventId ->
                lifecycleScope.launch {
                    try {
                        val event = ovenEventModel.load(eventId)
                        // A null event makes !! throw, which the generic catch swallows, so no
                        // dialog appears.
                        CheckListDialog.newInstance("check_list", event!!).show(fragmentManager, "check_list")
                        // Registered after the dialog is shown, under the request key "check_list"
                        // and bound to the view's lifecycle owner. It runs later, outside the try,
                        // so its require checks throw rather than being ignored.
                        fragmentManager.setFragmentResultListener("check_list", lifecycleOwner) { _, result ->
                            require(result.containsKey("check_list_items")) { "Bundle has no key check_list_items" }
                            val totalItems = requireNotNull(
                                BundleCompat.getParcelableArrayList(result, "check_list_items", OvenCheckListItem::class.java))
                            require(result.containsKey("event")) { "Bundle has no key event" }
                            // A missing value fails requireNotNull, and a value of the wrong type
                            // throws IllegalStateException.
                            val resultEvent = requireNotNull(
                                BundleCompat.getParcelable(result, "event", OvenEvent::class.java)) as? OvenEvent
                                ?: throw IllegalStateException("Wrong type key event")
                            // The returned event and its full item list are passed to the memo
                            // view's updateEventCheckList.
                            updateEventCheckList(resultEvent, totalItems)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Failures while opening the check list are ignored.
                    }
                }
            }
        }

    private fun createSettingsView(context: Context) = HomeCalendarSettingsView(context)
}
