/*
 * Turns one MemoOvenInstance's event into data-binding observables for a memo card. Title, colour,
 * note, checklist progress, calendar name and badge flags are fixed at construction, while the
 * attendee list fills in later. The init block pulls its use cases from a Hilt entry point and
 * marks the event read when it has unread activity. It then fetches calendar users for the event's
 * attendees on the database scheduler and adds them to attendees.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.rx2.rxSingle
import app.resources3.DrawableIds
import app.rx.AppRxSchedulers
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.view.requireActivityContext
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.MarkEventDetailReadUseCase
import works.jubilee.timetree.attendee.EventAttendee
import works.jubilee.timetree.attendee.getAllAttendees

class EventMemoViewModel( // イベントメモを表示するviewModel
    val context: Context,
    memoInstance: MemoOvenInstance
) {
    val event = memoInstance.instance.ovenEvent
    val color = ObservableInt(getDisplayColor(event))
    val title = ObservableField(getDisplayTitle(event, context))
    val memo = ObservableField(event.note)
    val isMemoVisible =
        ObservableBoolean(!event.note.isNullOrEmpty())
    val isCompletedInfoVisible = ObservableBoolean(event.checkListItems.isNotEmpty())
    /**
     * This runs during construction, so buildCompletedText relies on event being declared above
     * it; moving this field above event would read event before it is set.
     */
    val completedText = ObservableField(buildCompletedText())
    /**
     * The rounded fill is set only when the note is non-empty, the same condition as
     * isMemoVisible; otherwise the field holds null.
     */
    val completedInfoBg = ObservableField<Drawable>().apply {
        if (!event.note.isNullOrEmpty()) {
            set(ContextCompat.getDrawable(context, DrawableIds.round_rect_fill_light_8dp))
        } else set(null)
    }
    /**
     * When there are checklist items and also a note, only the completion text shows and the
     * checklist stays hidden.
     */
    val isCheckListVisible = ObservableBoolean(
        event.checkListItems.isNotEmpty() && event.note.isNullOrEmpty()
    ) // メモが空の場合のみ表示する
    val isNewBadgeVisible = ObservableBoolean(memoInstance.existUnreadActivity)
    val calendarName = ObservableField(memoInstance.calendarName)
    val isCalendarNameVisible = ObservableBoolean(memoInstance.isMergedCalendar)
    val attendees = ObservableArrayList<CalendarUser>() // 参加状況
    /**
     * This starts from the local attendee list and is overwritten when the fetched users arrive in
     * init, so 3 attendees that resolve to no users end up hidden.
     */
    val isAttendeesVisible = ObservableBoolean(getAllAttendees(event).isNotEmpty())

    private val clearEventUnreadCount: MarkEventDetailReadUseCase
    private val appRxSchedulers: AppRxSchedulers
    private val getUsersFromEventAttendeeList: GetCalendarUsers

    init {
        // The dependencies are resolved from the SingletonComponent through the application
        // reached from context, so this object does not need to be injected itself.
        val dependencies = EntryPointAccessors.fromApplication(
            context,
            EventMemoDependencies::class.java
        )
        clearEventUnreadCount = dependencies.clearEventUnreadCount()
        appRxSchedulers = dependencies.appRxSchedulers()
        getUsersFromEventAttendeeList = dependencies.getUsersFromIdList()
        if (memoInstance.existUnreadActivity) {
            clearEventUnreadCount.execute(event.id).safeSubscribeWith(context.requireActivityContext())
        }
        // The attendees are read on subscription, and filter drops an empty list, so the Maybe
        // completes without calling the use case or touching attendees. Otherwise the suspend use
        // case runs on the database scheduler with locallyOnly = false.
        Single.fromCallable {
            getAllAttendees(event)
        }.filter { it.isNotEmpty() }.flatMap { eventAttendees: List<EventAttendee> ->
            rxSingle {
                getUsersFromEventAttendeeList(
                    event.calendarId,
                    eventAttendees,
                    locallyOnly = false
                )
            }.subscribeOn(appRxSchedulers.database).toMaybe()
        }.safeSubscribeWith(context.requireActivityContext(), onSuccess = {
            attendees.addAll(it)
            isAttendeesVisible.set(!attendees.isEmpty())
        })
    }

    /**
     * Counts the checked items against all items. With 5 items of which 2 are checked, it passes
     * "2" and "5" as the format arguments.
     */
    private fun buildCompletedText(): String {
        val completedCount =
            event.checkListItems.filter { it.checked }.size
        val allCount = event.checkListItems.size
        return context.getString(
            StringResources.memo_check_list_completed_text,
            completedCount.toString(),
            allCount.toString()
        )
    }

    /**
     * Lets this class, which is not injected, pull singleton-scoped bindings; init calls each
     * accessor once.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EventMemoDependencies {
        fun appRxSchedulers(): AppRxSchedulers
        fun clearEventUnreadCount(): MarkEventDetailReadUseCase
        fun getUsersFromIdList(): GetCalendarUsers
    }
}
