/*
 * Loads an invitation by its signature as soon as the view model is created, publishes the loaded
 * calendar as state, and reports expiry, other errors or an existing membership through the event
 * subject. The signature, the raw from query and the share target are read from the saved state
 * handle, and the share target is converted through FromValueSaver. A join runs the joiner with
 * the current user, and a flag lets only one join run at a time; it then logs the join and emits
 * either the joined calendar or the failure. Every subscription is added to one
 * CompositeDisposable, which is released in onCleared.
 */
package works.jubilee.timetree.ui.invited

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventLogger
import app.analytics.AnalyticsEvent as EventType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import savedstate.property
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarJoiner
import works.jubilee.timetree.domain.calendar.InvitedCalendarDomainModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest2
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers

class InvitedCalendarViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    calendarRepository: CalendarRepositoryImpl,
    private val eventLogger: EventLogger,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val joinCalendar: CalendarJoiner,
) : ViewModel() {

    /**
     * Events go out through a PublishSubject, so a subscriber that attaches late misses anything
     * emitted before it subscribed.
     */
    sealed class InvitedCalendarEvent {
        class ErrorReceived(val errorCode: String) : InvitedCalendarEvent()
        class AlreadyJoined(val calendarId: Long) : InvitedCalendarEvent()
        data object CalendarInvitationAlreadyExpired : InvitedCalendarEvent()

        class CalendarJoined(val calendar: OvenCalendar) : InvitedCalendarEvent()
        class Failure(val throwable: Throwable) : InvitedCalendarEvent()
    }

    /**
     * True while a join request is pending; doOnEvent clears it whether the join succeeds or
     * fails.
     */
    private var isJoining = false

    val signature: String by savedStateHandle.property()
    val fromQuery: String? by savedStateHandle.property()
    /**
     * Stored as an Int ordinal through FromValueSaver, so it restores the entry at that position.
     */
    val fromValue: EventType.CalendarJoinOk.ShareTarget by savedStateHandle.property(
        FromValueSaver(),
    )

    private val disposables = CompositeDisposable()
    private val mutableInvitedCalendarState = MutableStateFlow<InvitedCalendarDomainModel?>(null)
    val invitedCalendarState = mutableInvitedCalendarState.asStateFlow()
    /**
     * Resolved on first access, which happens when joinInvitedCalendar builds the JoinParams.
     */
    val user: LocalUser by lazy { localUserRepository.requireUser() }
    val event: PublishSubject<InvitedCalendarEvent> = PublishSubject.create()

    init {
        // Pairs the invited calendar with the ids of the calendars the user already has
        calendarRepository.fetchInvitedCalendar(signature)
            .zipWith(calendarRepository.loadAll().map { it.map { calendar -> calendar.id } })
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnError {
                // An expired signature gets its own event, and the error handler passed to
                // subscribe does nothing further.
                if (it is CommonError && it.errorCode == ApiErrorCode.SIGNATURE_EXPIRED) {
                    event.onNext(InvitedCalendarEvent.CalendarInvitationAlreadyExpired)
                } else {
                    // A CommonError whose code is 404 yields "404"; an error that is not a
                    // CommonError, or has no code, yields "-1".
                    val code = (it as? CommonError)?.code?.toString() ?: "-1"
                    event.onNext(InvitedCalendarEvent.ErrorReceived(code))
                }
            }
            .subscribe(
                { (calendar, joinedCalendarIds) ->
                    if (joinedCalendarIds.contains(calendar.id)) {
                        // An already-joined calendar skips the show analytics event but is still
                        // published as state below.
                        event.onNext(InvitedCalendarEvent.AlreadyJoined(calendar.id))
                    } else {
                        // A purpose that get resolves to DynamicValueIfNotMatched is logged as
                        // Undefined instead.
                        val purpose =
                            EventType.OnboardingInvitationShow.InvitationPurpose.get(calendar.purpose.key)
                                .takeIf { it != EventType.OnboardingInvitationShow.InvitationPurpose.DynamicValueIfNotMatched }
                                ?: EventType.OnboardingInvitationShow.InvitationPurpose.Undefined
                        eventLogger.logEvent(EventType.OnboardingInvitationShow(purpose))
                    }
                    // Runs in both branches after the event, so the state holds the calendar even
                    // when AlreadyJoined was emitted.
                    mutableInvitedCalendarState.value = calendar
                },
                { },
            )
            .addTo(disposables)
    }

    fun joinInvitedCalendar(
        context: Context,
        profile: CalendarProfileRequest2,
    ) {
        // Ignores repeated calls while a join is pending, so repeated taps send only one request.
        if (isJoining) return
        isJoining = true
        // doOnEvent resets the flag on either outcome before the success or error handler runs.
        joinCalendar.execute(
            CalendarJoiner.JoinParams(context, user, signature, profile),
        )
            .doOnEvent { _, _ ->
                isJoining = false
            }
            .safeSubscribeWith(disposables, onError = {
                event.onNext(InvitedCalendarEvent.Failure(it))
            }, onSuccess = {
                eventLogger.logEvent(
                    EventType.CalendarJoinOk(
                        fromValue,
                        profile is CalendarProfileRequest2.CalendarProfile,
                        EventType.CalendarJoinOk.JoinPurpose.get(it.purpose),
                    ),
                )
                event.onNext(InvitedCalendarEvent.CalendarJoined(it))
            })
    }

    override fun onCleared() {
        // Disposing stops the pending fetch and join subscriptions before the base class cleanup
        // runs.
        disposables.dispose()
        super.onCleared()
    }
}
