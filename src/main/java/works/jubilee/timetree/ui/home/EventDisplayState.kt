/*
 * Builds the display values for one memo event entry from a MemoOvenInstance, including its
 * colour, title, note, checklist progress, calendar name and unread badge. Dependencies come from
 * a Hilt entry point resolved in init rather than by constructor injection. Creating the object
 * has side effects: it marks the event read when it has unread activity, and it launches a
 * coroutine in the owner's lifecycleScope that loads attendee users into a StateFlow, which drives
 * the attendee visibility flag.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import works.jubilee.timetree.attendee.getAllAttendees
import app.resources3.DrawableIds
import app.rx.AppRxSchedulers
import app.resources4.StringResources
import works.jubilee.timetree.core.coroutines.map
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.MarkEventReadUseCase

class EventDisplayState(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    memoInstance: MemoOvenInstance,
) {

    private val appRxSchedulers: AppRxSchedulers
    private val clearEventUnreadCount: MarkEventReadUseCase
    private val getUsersFromEventAttendeeList: GetCalendarUsers


    val event = memoInstance.instance.ovenEvent
    /**
     * Property initializers run top to bottom, so every value derived from event must be declared
     * after this point.
     */
    val color: Int = event.getDisplayColor()
    val title: String = event.getDisplayTitle(context)

    val memo = event.note
    val isMemoVisible = !event.note.isNullOrEmpty()

    val isCompletedInfoVisible = event.checkListItems.isNotEmpty()
    /**
     * The function runs during construction, so it depends on event and context already being set
     * above.
     */
    val completedText = getDisplayText()

    /**
     * The light rounded background is used only when a note is shown along with the completion
     * summary.
     */
    val completedInfoBg = if (!event.note.isNullOrEmpty()) {
        ContextCompat.getDrawable(context, DrawableIds.round_rect_fill_light_8dp)
    } else null

    /**
     * The full checklist appears only when there is no note; otherwise the completion summary is
     * shown.
     */
    val isCheckListVisible = event.checkListItems.isNotEmpty() && event.note.isNullOrEmpty()

    val isNewBadgeVisible = memoInstance.existUnreadActivity

    private fun getDisplayText(): String {
        // For example, 2 checked items out of 5 give the format arguments "2" and "5".
        val completedTodoList = event.checkListItems.filter { it.checked }
        return context.getString(StringResources.memo_check_list_completed_text, completedTodoList.size.toString(), event.checkListItems.size.toString())
    }

    val calendarName = memoInstance.calendarName

    val isCalendarNameVisible = memoInstance.isMergedCalendar

    /**
     * Null means the attendees have not loaded yet, so it is distinct from an empty list.
     */
    private val _attendees = MutableStateFlow<List<CalendarUser>?>(null)
    val attendees = _attendees.asStateFlow()

    val isAttendeesVisible: StateFlow<Boolean> = attendees.map { it.hasAttendees() }

    init {
        val appEntryPoint = EntryPointAccessors.fromApplication(
            context,
            EntryPoint::class.java,
        )

        clearEventUnreadCount = appEntryPoint.clearEventUnreadCount()
        appRxSchedulers = appEntryPoint.appRxSchedulers()
        getUsersFromEventAttendeeList = appEntryPoint.getUsersFromIdList()

        // The unread count is cleared as soon as the entry is built, and the call's result is
        // bound to the hosting activity.
        if (memoInstance.existUnreadActivity) {
            clearEventUnreadCount.execute(event.id).safeSubscribeWith(context.requireActivityContext() as FragmentActivity)
        }

        // The update ignores the previous value and replaces it with the looked-up users once the
        // suspending call returns.
        lifecycleOwner.lifecycleScope.launch {
            _attendees.update {
                getUsersFromEventAttendeeList(event.calendarId, event.getAllAttendees(), false)
            }
        }
    }

    private fun List<CalendarUser>?.hasAttendees(): Boolean {
        // Null counts as visible, so the attendee area shows while loading and hides only after an
        // empty result arrives.
        return this == null || this.isNotEmpty()
    }


    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {

        fun clearEventUnreadCount(): MarkEventReadUseCase

        fun appRxSchedulers(): AppRxSchedulers

        fun getUsersFromIdList(): GetCalendarUsers

    }
}
