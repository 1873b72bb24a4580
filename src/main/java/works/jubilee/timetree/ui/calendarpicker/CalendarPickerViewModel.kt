/*
 * Backs a calendar picker: onCreate loads every calendar, fetches each calendar's users, and wraps
 * each pair in a CalendarItem. Those items go into itemViewModels, optionally followed by the
 * NEW_CALENDAR_BUTTON string marker. Results reach the view only through the callback subject:
 * CalendarsLoaded once the list is filled, CalendarSelected when an item is clicked, and
 * NewCalendarClicked for the create button. The preselected id and the button flag come from the
 * SavedStateHandle, and the load subscription is held in disposables until onCleared.
 */
package works.jubilee.timetree.ui.calendarpicker

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository

class CalendarPickerViewModel @Inject constructor(
    context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val calendarRepository: CalendarRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository
) :
    ViewModel() {
    /**
     * Each item keeps a back-reference to the view model so that its click is reported through the
     * view model's callback.
     */
    class CalendarItem(
        val calendar: OvenCalendar,
        val users: List<CalendarUser>,
        val selected: Boolean,
        private val viewModel: CalendarPickerViewModel
    ) {

        fun onItemClicked() {
            viewModel.onCalendarSelected(calendar)
        }

    }

    sealed class CalendarPickerEvent {
        object CalendarsLoaded : CalendarPickerEvent()
        class CalendarSelected(val selectedCalendar: OvenCalendar) : CalendarPickerEvent()
        object NewCalendarClicked : CalendarPickerEvent()
    }

    companion object {
        /**
         * When the preselected id equals this value, isNewCalendarSelected returns true.
         */
        const val NEW_CALENDAR_DUMMY_ID: Long = -1
        const val EXTRA_SELECTED_CALENDAR_ID = "selected_calendar_id"
        const val EXTRA_SHOW_CREATE_CALENDAR_BUTTON = "show_create_calendar_button"
        const val EXTRA_DIALOG_TITLE = "dialog_title"
        const val NEW_CALENDAR_BUTTON = "new_calendar_button"
    }

    /**
     * A PublishSubject keeps no history, so the view only receives events emitted after it
     * subscribes.
     */
    val callback: PublishSubject<CalendarPickerEvent> = PublishSubject.create()
    val title = savedStateHandle.get<String>(EXTRA_DIALOG_TITLE)
        ?: context.getString(StringResources.select_calendar)
    /**
     * Holds CalendarItem objects plus, optionally, the NEW_CALENDAR_BUTTON string, which is why
     * the element type is Any.
     */
    val itemViewModels: MutableList<Any> = mutableListOf()
    /**
     * The extra must be present, because !! throws during construction if it is missing; reading
     * it as Number accepts either an Int or a Long stored under the key.
     */
    private val selectedCalendarId =
        savedStateHandle.get<Number>(EXTRA_SELECTED_CALENDAR_ID)!!.toLong()
    private val disposables = CompositeDisposable()

    private fun loadUsersForCalendar(calendar: OvenCalendar): Single<CalendarItem> {
        return calendarUserRepository.loadByCalendarId(calendar.id)
            .map { createCalendarItem(calendar, it) }
    }

    private fun createCalendarItem(
        calendar: OvenCalendar,
        users: List<CalendarUser>
    ): CalendarItem {
        // Only the calendar whose id equals the passed-in id is marked selected; for example, with
        // an extra of 42 only calendar 42 is selected.
        return CalendarItem(calendar, users, calendar.id == selectedCalendarId, this)
    }

    /**
     * Adds to whatever the list already holds, and the create-button flag extra must be present or
     * !! throws here.
     */
    private fun onCalendarsLoaded(list: List<Any>) {
        // Item VMs
        itemViewModels.addAll(list)
        // If the "add calendar" button is enabled, add a dummy VM to the end of the list
        if (savedStateHandle.get<Boolean>(EXTRA_SHOW_CREATE_CALENDAR_BUTTON)!!) {
            itemViewModels.add(NEW_CALENDAR_BUTTON)
        }
        // Update with our new data
        callback.onNext(CalendarPickerEvent.CalendarsLoaded)
    }

    fun isNewCalendarSelected(): Boolean = selectedCalendarId == NEW_CALENDAR_DUMMY_ID

    fun onCalendarSelected(selectedCalendar: OvenCalendar) {
        callback.onNext(CalendarPickerEvent.CalendarSelected(selectedCalendar))
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * flattenAsObservable emits the calendars one by one and flatMapSingle loads users for each of
     * them. flatMapSingle merges results as they complete, so the item order can differ from the
     * repository order. toList gathers everything into one list, and only the success path calls
     * onCalendarsLoaded.
     */
    fun onCreate() {
        // Get all the calendars and additionally grab their users
        calendarRepository.loadAll()
            .flattenAsObservable { it }
            .flatMapSingle { loadUsersForCalendar(it) }
            .toList()
            .safeSubscribeWith(disposables, onSuccess = { list ->
                onCalendarsLoaded(list)
            })
    }

    fun onNewCalendarClick() {
        callback.onNext(CalendarPickerEvent.NewCalendarClicked)
    }
}
