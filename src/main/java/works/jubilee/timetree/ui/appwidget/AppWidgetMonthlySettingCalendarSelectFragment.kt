/*
 * Lets the user choose which app calendars and device calendars a monthly widget shows, plus three
 * display options: lunar, rokuyo and week numbers. The starting choice comes from the Parcelable
 * Args in the fragment arguments and is copied into the mutable selectedOptions. Each checkbox or
 * toggle replaces selectedOptions with an updated copy and then reports it to every
 * CalendarSelectListener in actionListener. A repeatOnStarted block checks the calendar permission
 * and loads both calendar sources into the adapter. A withResumed block requests the permission,
 * and its result decides whether device calendars are loaded and whether an in-list permission
 * item or a dialog is shown.
 */
package works.jubilee.timetree.ui.appwidget

import android.Manifest
import android.accounts.Account
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.localimage.CallbackList
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.safeSubscribeWith
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import works.jubilee.timetree.component.showPermissionDialog
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.core.lazyMutable
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.coroutines.withResumed
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.databinding.AppWidgetMonthlySettingCalendarSelectBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarInfo
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.ui.calendarsetting.CalendarSelectAdapter
import works.jubilee.timetree.ui.calendarsetting.CalendarSelectItem

@AndroidEntryPoint
class AppWidgetMonthlySettingCalendarSelectFragment :
    Hilt_AppWidgetMonthlySettingCalendarSelectFragment(
        LayoutIds.fragment_appwidget_monthly_setting_calendar_select,
    ) {
    /**
     * Holds both the fragment arguments and the working selection. writeToParcel and
     * createFromParcel must handle the fields in the same order, because the parcel carries no
     * field names.
     */
    data class Args(
        val ovenCalendarIds: Set<Long>,
        val localCalendarIds: Set<Long>,
        val calendarTitle: String,
        val lunar: Boolean,
        val rokuyo: Boolean,
        val weekNum: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // Each set is written as a count followed by its values, so {3, 7} becomes 2, 3, 7.
            // The reader takes the count first to know how many longs to read.
            out.writeInt(ovenCalendarIds.size)
            ovenCalendarIds.forEach(out::writeLong)
            out.writeInt(localCalendarIds.size)
            localCalendarIds.forEach(out::writeLong)
            out.writeString(calendarTitle)
            // Booleans are stored as 1 or 0. The reader treats any nonzero int as true.
            out.writeInt(if (lunar) 1 else 0)
            out.writeInt(if (rokuyo) 1 else 0)
            out.writeInt(if (weekNum) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args =
                Args(
                    ovenCalendarIds = (0 until parcel.readInt()).mapTo(mutableSetOf()) { parcel.readLong() },
                    localCalendarIds = (0 until parcel.readInt()).mapTo(mutableSetOf()) { parcel.readLong() },
                    calendarTitle = parcel.readString()!!,
                    lunar = parcel.readInt() != 0,
                    rokuyo = parcel.readInt() != 0,
                    weekNum = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }

    @Inject
    internal lateinit var ovenCalendarModel: OvenCalendarRepository

    @Inject
    internal lateinit var importableCalendarModel: ImportableCalendarModel

    @Inject
    internal lateinit var appWidgetMonthlyManager: MonthlyWidgetManager

    @Inject
    internal lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    private val binding by viewBinding(
        bind = AppWidgetMonthlySettingCalendarSelectBinding::bind,
    )

    /**
     * Read from the arguments bundle that newInstance fills through asMavericksArgs. It stays the
     * original input while selectedOptions changes.
     */
    private val args by args<Args>()

    /**
     * Starts as args on first access. After that it is reassigned to a new copy on every checkbox
     * or toggle change, so it always holds the current selection.
     */
    private var selectedOptions by lazyMutable { args }

    /**
     * Keeps the last load so that a new load can cancel one still in flight.
     */
    private var loadJob: Job? = null

    /**
     * Callers receive the whole current id sets and title, not just the change, so they never need
     * to track earlier calls.
     */
    public interface CalendarSelectListener {
        public fun onCalendarChanged(
            ovenCalendarIds: Collection<Long>,
            localCalendarIds: Collection<Long>,
            calendarTitle: String,
        )

        public fun onOptionChanged(
            lunar: Boolean,
            rokuyo: Boolean,
            weekNum: Boolean,
        )
    }

    /**
     * Created on first use. createCalendarsAdapter also wires the adapter's permission request to
     * the dialog.
     */
    private val calendarsSelectAdapter by lazy { createCalendarsAdapter(fragment = this) }

    internal val actionListener = CallbackList<CalendarSelectListener>()

    init {
        repeatOnStarted {
            try {
                val isCalendarPermissionGranted =
                    PermissionGroup.CalendarGroup.isGranted(requireContext())
                loadCalendars(isCalendarPermissionGranted)
                // The permission item appears only when the permission is missing and the platform
                // says no rationale should be shown. Example: not granted and rationale false
                // gives true, so the item is shown. If either condition fails, the item is hidden.
                calendarsSelectAdapter.showPermissionItem(
                    isCalendarPermissionGranted.not() &&
                            PermissionGroup.CalendarGroup
                                .shouldShowRequestPermissionRationale(this@AppWidgetMonthlySettingCalendarSelectFragment)
                                .not(),
                )
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so the coroutine actually stops. Every other failure is
                // ignored and leaves the list as it was.
                throw ex
            } catch (ignored: Exception) {
            }
        }
        withResumed { requestPermissionOnResume() }
    }

    /**
     * Runs from onViewCreated, so it runs again whenever a new view is created for this fragment.
     */
    private fun setupViews() {
        bindCalendarList()
        setupAppearanceToggles()
    }

    private fun bindCalendarList() {
        binding.calendarList.adapter = calendarsSelectAdapter
    }

    /**
     * Each toggle starts from selectedOptions rather than args, so a recreated view shows the
     * latest choices.
     */
    private fun setupAppearanceToggles() {
        binding.appearanceLunarSelector.apply {
            isChecked = selectedOptions.lunar
            onCheckedChangeListener = ::onLunarToggled
        }
        binding.appearanceRokuyoSelector.apply {
            isChecked = selectedOptions.rokuyo
            onCheckedChangeListener = ::onRokuyoToggled
        }
        binding.appearanceWeeknumSelector.apply {
            isChecked = selectedOptions.weekNum
            onCheckedChangeListener = ::onWeekNumToggled
        }
    }

    /**
     * Copies the current selection with one flag changed. The ids, title and the other two flags
     * are kept.
     */
    private fun onWeekNumToggled(isChecked: Boolean) {
        notifyOptionsChanged(selectedOptions.copy(weekNum = isChecked))
    }

    private fun onLunarToggled(isChecked: Boolean) {
        notifyOptionsChanged(selectedOptions.copy(lunar = isChecked))
    }

    private fun onRokuyoToggled(isChecked: Boolean) {
        notifyOptionsChanged(selectedOptions.copy(rokuyo = isChecked))
    }

    private fun loadCalendars(loadOSCalendars: Boolean) {
        // Only an active job is cancelled. This stops an older, slower load from filling the
        // adapter after a newer one. Both jobs run in the view lifecycle scope and end with the
        // view.
        loadJob?.takeIf(Job::isActive)?.cancel()
        loadJob =
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // The two loads start together on the database dispatcher. When device
                    // calendars are not to be read, the second load returns an empty list without
                    // touching them.
                    val loadCalendarsAsync =
                        async(appCoroutineDispatchers.database) { ovenCalendarModel.loadAll() }
                    val loadLocalCalendarsAsync =
                        async(appCoroutineDispatchers.database) {
                            if (loadOSCalendars) {
                                importableCalendarModel.loadAll()
                            } else {
                                emptyList()
                            }
                        }
                    val ovenCalendars = loadCalendarsAsync.await()
                    val localCalendars = loadLocalCalendarsAsync.await()
                    // The listener is set again on every load. It reads selectedOptions when an
                    // item is checked, never the values captured at load time.
                    calendarsSelectAdapter.setOnCheckChangedListener(
                        object : CalendarSelectAdapter.OnCheckChangedListener {
                                override fun onCheckedChange(
                                    calendar: OvenCalendar,
                                    isChecked: Boolean,
                                ) {
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // Set plus and minus make repeated checks harmless. For
                                        // example, {1, 2} + 2 stays {1, 2}, and {1, 2} - 5 stays
                                        // {1, 2}.
                                        val updatedIds =
                                            if (isChecked) {
                                                selectedOptions.ovenCalendarIds + calendar.id
                                            } else {
                                                selectedOptions.ovenCalendarIds - calendar.id
                                            }
                                        // The title is rebuilt from the new app ids and the
                                        // current device ids. The manager therefore sees both sets
                                        // as they will be after this change.
                                        selectedOptions =
                                            selectedOptions.copy(
                                                ovenCalendarIds = updatedIds,
                                                calendarTitle =
                                                    appWidgetMonthlyManager.getCalendarTitle(
                                                        requireContext(),
                                                        updatedIds,
                                                        selectedOptions.localCalendarIds,
                                                    ),
                                            )
                                        // Listeners are told before the adapter is updated. Each
                                        // one receives the full sets and title from the new
                                        // selectedOptions.
                                        actionListener.tasks.forEach {
                                            it.onCalendarChanged(
                                                ovenCalendarIds = selectedOptions.ovenCalendarIds,
                                                localCalendarIds = selectedOptions.localCalendarIds,
                                                calendarTitle = selectedOptions.calendarTitle,
                                            )
                                        }
                                        calendarsSelectAdapter.setSelectedOvenCalendarIds(updatedIds)
                                    }
                                }

                                // Mirrors the app-calendar handler above, but changes only the
                                // device calendar ids and leaves the app ids unchanged.
                                override fun onCheckedChange(
                                    calendar: CalendarInfo,
                                    isChecked: Boolean,
                                ) {
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        val updatedIds =
                                            if (isChecked) {
                                                selectedOptions.localCalendarIds + calendar.id
                                            } else {
                                                selectedOptions.localCalendarIds - calendar.id
                                            }
                                        selectedOptions =
                                            selectedOptions.copy(
                                                localCalendarIds = updatedIds,
                                                calendarTitle =
                                                    appWidgetMonthlyManager.getCalendarTitle(
                                                        requireContext(),
                                                        selectedOptions.ovenCalendarIds,
                                                        updatedIds,
                                                    ),
                                            )
                                        actionListener.tasks.forEach {
                                            it.onCalendarChanged(
                                                ovenCalendarIds = selectedOptions.ovenCalendarIds,
                                                localCalendarIds = selectedOptions.localCalendarIds,
                                                calendarTitle = selectedOptions.calendarTitle,
                                            )
                                        }
                                        calendarsSelectAdapter.setSelectedLocalCalendarIds(updatedIds)
                                    }
                                }
                            },
                    )
                    // Device calendars are grouped under one header per Account, built from
                    // account name and type. groupBy keeps the order in which accounts first
                    // appear. For example, A(acc1), B(acc2), C(acc1) gives an acc1 header with [A,
                    // C], then an acc2 header with [B].
                    calendarsSelectAdapter.setCalendars(
                        ovenCalendars.map(CalendarSelectItem::OvenCalendarItem),
                        localCalendars.groupBy { Account(it.accountName, it.accountType) }.map { (account, calendars) ->
                                CalendarSelectItem.LocalCalendarHeader(
                                    account = account,
                                    calendarItems = calendars.map { CalendarSelectItem.LocalCalendarItem(account = account, importableCalendar = it) },
                                )
                            },
                    )
                    // The selection is applied after setCalendars, so the checks reflect the
                    // current selectedOptions. This matters on a reload, where the user may
                    // already have changed the starting ids.
                    calendarsSelectAdapter.setSelectedOvenCalendarIds(selectedOptions.ovenCalendarIds)
                    calendarsSelectAdapter.setSelectedLocalCalendarIds(selectedOptions.localCalendarIds)
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ignored: Exception) {
                }
            }
    }

    /**
     * Stores the full copy but reports only the three flags. Calendar changes go through
     * onCalendarChanged instead.
     */
    private fun notifyOptionsChanged(updatedArgs: Args) {
        selectedOptions = updatedArgs
        actionListener.tasks.forEach {
            it.onOptionChanged(
                lunar = updatedArgs.lunar,
                rokuyo = updatedArgs.rokuyo,
                weekNum = updatedArgs.weekNum,
            )
        }
    }

    private fun requestPermissionOnResume() {
        requestCalendarPermission()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setupViews()
    }

    public companion object {
        /**
         * Lists are turned into sets, so duplicates drop out. For example, [5, 5, 9] becomes {5,
         * 9}.
         */
        public fun newInstance(
            ovenCalendarIds: List<Long>,
            localCalendarIds: List<Long>,
            calendarTitle: String,
            lunar: Boolean,
            rokuyo: Boolean,
            weekNum: Boolean,
        ): AppWidgetMonthlySettingCalendarSelectFragment =
            AppWidgetMonthlySettingCalendarSelectFragment().apply {
                arguments =
                    Args(
                        ovenCalendarIds = ovenCalendarIds.toSet(),
                        localCalendarIds = localCalendarIds.toSet(),
                        calendarTitle = calendarTitle,
                        lunar = lunar,
                        rokuyo = rokuyo,
                        weekNum = weekNum,
                    ).asMavericksArgs()
            }
    }

    /**
     * Tapping the adapter's permission item opens the settings dialog instead of asking the system
     * again.
     */
    private fun createCalendarsAdapter(fragment: AppWidgetMonthlySettingCalendarSelectFragment): CalendarSelectAdapter =
        CalendarSelectAdapter().apply {
            setOnPermissionRequestListener(fragment::showPermissionDialog)
        }

    private fun showPermissionDialog() {
        showPermissionDialog(messageResId = StringResources.permission_calendar_setting)
    }

    private fun requestCalendarPermission() {
        // Despite its name, this holds the negation of the platform call. It is true when no
        // rationale was to be shown before the request, and is captured now so it can be compared
        // with the state after the request.
        val shouldShowRequestPermissionRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR).not()
        PermissionGroup.CalendarGroup
            .request(fragment = this)
            .safeSubscribeWith(this) { permissionRequestResult: PermissionRequestResult ->
                when (permissionRequestResult) {
                    is PermissionRequestResult.Granted -> {
                        // With permission granted, the permission item is hidden and both sources
                        // are reloaded, including device calendars.
                        calendarsSelectAdapter.showPermissionItem(false)
                        loadCalendars(loadOSCalendars = true)
                    }
                    is PermissionRequestResult.Rejected -> {
                        // Without permission, only app calendars are listed. The device list is
                        // passed as empty.
                        loadCalendars(loadOSCalendars = false)
                        // Rationale hidden both before and after the request: show the permission item in the list
                        if (shouldShowRequestPermissionRationale &&
                            PermissionGroup.CalendarGroup.canShowRequestPermissionRationale(fragment = this)
                                .not()
                        ) {
                            calendarsSelectAdapter.showPermissionItem(true)
                        } else {
                            // Otherwise the dialog is shown for the rejected result.
                            showPermissionDialog(result = permissionRequestResult)
                        }
                    }
                }
            }
    }
}
