/*
 * A ViewModel that reads a calendar id from saved state, loads that calendar and its member list,
 * and reports results to the UI as ViewEvent values on a PublishSubject. Loading uses RxJava
 * singles tracked in one CompositeDisposable, while member deletion wraps a callback API in a
 * coroutine and reloads the list when it succeeds. initMemberList must have delivered InitAdapter
 * before a long click is handled, because that handler reads authorIds, which only the member load
 * assigns.
 */
package works.jubilee.timetree.ui.calendarmore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

import org.json.JSONObject

import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.net.ApiCallback
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class CalendarMoreFragmentViewModel @Inject constructor(
    private val localUserRepository: LocalUserRepository,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val calendarUserModel: CalendarUserModel,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Everything the UI receives from this ViewModel arrives as one of these events.
     */
    sealed class ViewEvent {
        data object Initialized : ViewEvent()
        data class ShowProfileDialog(val calendarUser: CalendarUser) : ViewEvent()
        data class ShowUserDeleteDialog(val calendarUser: CalendarUser) : ViewEvent()
        data class ShowUserDeleteError(val commonError: CommonError) : ViewEvent()
        data object ShowMemberInviteDialog : ViewEvent()
        data class InitAdapter(
            val localUserId: Long,
            val authorIds: List<Long>,
            val calendarUsers: List<CalendarUser>,
        ) : ViewEvent()
    }

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
    }

    /**
     * A PublishSubject does not replay, so events sent before the UI subscribes are lost.
     */
    val callbacks: PublishSubject<ViewEvent> = PublishSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Throws IllegalArgumentException at construction when the saved state has no calendar id.
     */
    private val calendarId: Long = requireNotNull(savedStateHandle.get<Long>(EXTRA_CALENDAR_ID))

    /**
     * Assigned only when a member load completes, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authorIds: List<Long>

    private var calendar: OvenCalendar? = null

    init {
        calendarRepository.load(calendarId).safeSubscribeWith(disposables) { calendar ->
            this.calendar = this.calendar ?: calendar
            callbacks.onNext(ViewEvent.Initialized)
        }
    }

    private fun loadMemberList() {
        // Emits InitAdapter only once all three singles have produced a value.
        Singles.zip(
            calendarUserRepository.loadCalendarAuthors(calendarId),
            calendarUserRepository.loadByCalendarId(calendarId),
            localUserRepository.userSingle(),
        ) { authors, members, user -> Triple(authors, members, user) }.safeSubscribeWith(disposables) { (authors, members, user) ->
            authorIds = authors.map { it.id }
            callbacks.onNext(ViewEvent.InitAdapter(user.id, authorIds, members))
        }
    }

    fun initMemberList() {
        loadMemberList()
    }

    /**
     * On a cache miss this blocks the calling thread until the load finishes, then caches the
     * result.
     */
    val requireCalendar: OvenCalendar
        get() = this.calendar ?: calendarRepository.load(calendarId).blockingGet().also { this.calendar = it }

    fun onCalendarUserClick(calendarUser: CalendarUser) {
        callbacks.onNext(ViewEvent.ShowProfileDialog(calendarUser))
    }

    /**
     * The delete dialog appears only when the local user is known, is not the target and is an
     * author. With local id 5 and authors [5, 7], long-clicking user 9 opens it, and long-clicking
     * user 5 does nothing.
     */
    fun onCalendarUserLongClick(calendarUser: CalendarUser) {
        val localUser = localUserRepository.getUser()
        if (localUser != null) {
            if (calendarUser.id != localUser.id) {
                // 自分以外の削除
                if (authorIds.contains(localUser.id)) {
                    callbacks.onNext(ViewEvent.ShowUserDeleteDialog(calendarUser))
                }
            }
        }
    }

    fun deleteUser(calendarId: Long, calendarUser: CalendarUser) {
        viewModelScope.launch {
            // Returns without a request when either id is -1.
            if (calendarId == -1L || calendarUser.id == -1L) return@launch
            try {
                deleteCalendarUser(calendarId, calendarUser.id)
                initMemberList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (e is CommonError) {
                    callbacks.onNext(ViewEvent.ShowUserDeleteError(e))
                }
            }
        }
    }

    /**
     * Suspends until DeleteCallback resumes the continuation with success or an error.
     */
    private suspend fun deleteCalendarUser(calendarId: Long, calendarUserId: Long) = suspendCoroutine<Unit> { c ->
        calendarUserModel.delete(calendarId, calendarUserId, DeleteCallback(c))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes Rx subscriptions still pending, so their handlers no longer run.
        disposables.clear()
    }

    fun onInviteButtonClick() {
        callbacks.onNext(ViewEvent.ShowMemberInviteDialog)
    }

    /**
     * Success resumes deleteUser normally, and failure resumes it by throwing the CommonError
     * there.
     */
    private class DeleteCallback(
        private val c: Continuation<Unit>,
    ) : ApiCallback() {
        override fun onSuccess(response: JSONObject): Boolean {
            c.resume(Unit)
            return false
        }

        override fun onFail(commonError: CommonError): Boolean {
            c.resumeWithException(commonError)
            return false
        }
    }
}
