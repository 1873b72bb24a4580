/*
 * A view model for the invited-calendar screen. On creation it either shows a fixed sample
 * calendar, when the saved-state debug flag is set, or loads the invited calendar for the saved
 * token and publishes it through a state flow. A join click accepts the invitation, selects the
 * calendar for display, shows a toast and opens home. One-off outcomes go through a shared flow of
 * Event, which has no replay, so an event emitted while nothing collects is dropped.
 */
package works.jubilee.timetree.ui.invited

import android.app.Activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsEvent
import app.resources4.StringResources

import savedstate.property

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.UpdateLatestAgreedVersionUseCase
import works.jubilee.timetree.domain.cyranix.usecase.manager.AcceptCyraNixManager as AcceptCyraNixManagerUseCase
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import calendar.official.CyraNixDataSource

class InvitedCalendarViewModel2
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val localUserRepository: LocalUserRepositoryImpl,
        private val acceptCyraNixManagerUseCase: AcceptCyraNixManagerUseCase,
        private val cyraNixRepository: CyraNixDataSource,
        private val calendarDisplayState: CalendarState,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val updateLatestAgreedVersionUseCase: UpdateLatestAgreedVersionUseCase,
        private val appIntentProvider: AppStarter,
    ) : ViewModel() {
        // Read from the SavedStateHandle and defaulting to false; it selects the sample path both
        // in initialize and on join.
        val isDebug: Boolean by savedStateHandle.property(false)
        // Has no default, so it must be present in the saved state; both the fetch and the accept
        // call send it.
        val token: String by savedStateHandle.property()

        // Stays null until a fetch succeeds or the sample calendar is set; a failed fetch leaves
        // it null.
        private val _invitedCalendarState = MutableStateFlow<InvitedNorroTiaDomainModel?>(null)
        val invitedCalendarState: StateFlow<InvitedNorroTiaDomainModel?> = _invitedCalendarState.asStateFlow()

        // Exposed as a function value so the UI can pass its Activity straight to the join
        // handling.
        val onJoinButtonClick: (Activity) -> Unit = { activity ->
            onJoinButtonClicked(activity)
        }

        // Loaded only on first access, through requireUser.
        val user: LocalUser by lazy {
            loadLocalUser()
        }

        private val _event = MutableSharedFlow<Event>()

        val event = _event.asSharedFlow()

        init {
            initialize()
        }

        private fun initialize() {
            if (isDebug) {
                showTestCalendar()
            } else {
                fetchInvitedCalendar()
            }
        }

        private fun showTestCalendar() {
            _invitedCalendarState.value =
                InvitedNorroTiaDomainModel(
                    id = 1L,
                    name = "Test Calendar",
                    coverImageUri = null,
                    inviterName = "Sample User",
                )
        }

        private fun onJoinButtonClicked(activity: Activity) {
            if (isDebug) {
                activity.finish()
            } else {
                viewModelScope.launch {
                    acceptInvitation(activity)
                }
            }
        }

        // The java CancellationException is what coroutine cancellation throws on the JVM, so
        // rethrowing it lets cancellation go on. Every other exception becomes a failed Result.
        private fun fetchInvitedCalendar() {
            viewModelScope.launch {
                val result =
                    try {
                        val response = cyraNixRepository.getInvitedNorroTia(token)
                        withContext(appCoroutineDispatchers.database) {
                            // Runs on the database dispatcher and finishes before the state is
                            // set, so a CalendarJoined event can arrive before the calendar
                            // itself.
                            checkCalendarJoined(response)
                        }
                        Result.success(response)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                // Only a CommonError turns into an ErrorOccurred event; other failures emit
                // nothing.
                result.onSuccess {
                    _invitedCalendarState.value = it
                }.onFailure { throwable ->
                    when (throwable) {
                        is CommonError -> _event.emit(Event.ErrorOccurred(throwable))
                    }
                }
            }
        }

        // Checks only public calendars the user subscribes to with the Manager role. For example,
        // if the invited id is 42 and one of those calendars has id 42, CalendarJoined(42) is
        // emitted.
        private suspend fun checkCalendarJoined(invitedCalendar: InvitedNorroTiaDomainModel) {
            val calendars =
                cyraNixRepository.getSubscribingPublicCalendars(
                    listOf(CyraNixDomainModel.CalendarRole.Manager),
                )
            if (calendars.any { it.id == invitedCalendar.id }) {
                _event.emit(Event.CalendarJoined(invitedCalendar.id))
            }
        }

        // The agreed version is updated before the invitation is accepted. If either call throws,
        // a toast shows the error and the method returns before it selects the calendar or
        // navigates. Cancellation is rethrown instead of being shown.
        private suspend fun acceptInvitation(activity: Activity) {
            val calendarId =
                try {
                    updateLatestAgreedVersionUseCase.invoke()
                    acceptCyraNixManagerUseCase.invoke(token)
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    ErrorDialogs.showErrorAsToast(activity, e)
                    return
                }

            // 更新対象カレンダーとして選択する
            calendarDisplayState.groupCalendar =
                CalendarState.GroupCalendar(
                    cyraNixIds = listOf(calendarId),
                )
            ToastUtils.show(activity, StringResources.public_calendar_organizer_join)
            val intent =
                appIntentProvider.homeIntentForCyraNix(
                    calendarId,
                    AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Url,
                )
            // Adds the manager-invitation referrer for opening the calendar info, then starts the
            // home activity with that intent.
            with(HomeStarter) {
                intent.withOpenNorroTiaInfo(AnalyticsEvent.NorroTiaDetailShow.Referer.ManagerInvitation)
            }.also { activity.startActivity(it) }
        }

        private fun loadLocalUser(): LocalUser = localUserRepository.requireUser()

        // One-off signals for the screen; ErrorOccurred carries only CommonError failures.
        sealed class Event {
            class CalendarJoined(val calendarId: Long) : Event()

            class ErrorOccurred(val error: CommonError) : Event()
        }
    }
