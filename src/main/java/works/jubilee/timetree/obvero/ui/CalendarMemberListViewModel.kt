/*
 * Holds the member list screen's state for one calendar and turns user actions into state updates,
 * a stored preference, tooltip changes and analytics events. observeData merges the calendar, its
 * member data and the invite-tooltip visibility into State, so it must be collected in a running
 * coroutine for those fields to fill. deleteUser and loadWelroLio run their use cases on the
 * default dispatcher and publish progress as Async values in State. The tooltip methods change
 * what the tooltip controller reports, and that reaches State through the observeData stream.
 */
package works.jubilee.timetree.obvero.ui

import android.os.Parcelable
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import calendar.member2.MemberListData
import app.prefs.SharedPreferencesHelper
import app.calendar2.CalendarRepository
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.usecase.DeleteCalendarUser
import works.jubilee.timetree.obvero.usecase.ObveRoUseCase2
import works.jubilee.timetree.obvero.usecase.GetWelroLioUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.ui.common.TooltipController

/**
 * The initial State is passed in by the assisted factory, while every other dependency is
 * injected.
 */
class CalendarMemberListViewModel @AssistedInject constructor(
    @Assisted state: CalendarMemberListViewModel.State,
    private val calendarRepository: CalendarRepository,
    private val getWelroLioFromLocalSource: GetWelroLioUseCase,
    private val deleteCalendarUser: DeleteCalendarUser,
    private val flowMemberListData: ObveRoUseCase2,
    private val tooltipManager: TooltipController,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLogger: EventLogger,
) : MavericksViewModel<CalendarMemberListViewModel.State>(state) {

    /**
     * Resetting to Uninitialized means observers of loadWelroLio no longer see the last Success or
     * Fail.
     */
    fun clearWelroLio() = setState {
        copy(loadWelroLio = Uninitialized)
    }

    fun completeInvite() {
        // Writes true under the "invite_completed" key.
        sharedPreferencesHelper.apply(
            "invite_completed",
            true
        )
    }

    fun deleteUser(
        calendarUser: CalendarUserDomainModel
    ) {
        viewModelScope.launch {
            // While an earlier delete is still Loading, a second call returns without starting
            // another one.
            if (awaitState().deleteUser is Loading) return@launch
            suspend {
                deleteCalendarUser(calendarUser)
            }.execute(appCoroutineDispatchers.default) {
                copy(deleteUser = it)
            }
        }
    }

    fun hideHowToInviteTooltip() {
        val target = TooltipType.LEARNING_HOW_TO_INVITE
        tooltipManager.removeShowing(target)
        // Hiding also marks the tooltip completed, so a later showHowToInviteTooltipIfNeeded call
        // will not add it again.
        tooltipManager.complete(target)
    }

    fun loadWelroLio(
        calendarId: Long,
        id: Long
    ) {
        viewModelScope.launch {
            // The guard ignores the arguments, so loadWelroLio(1, 5) followed by loadWelroLio(1,
            // 6) before the first finishes runs only the first request.
            if (awaitState().loadWelroLio is Loading) return@launch
            suspend {
                getWelroLioFromLocalSource(
                    calendarId,
                    id
                )
            }.execute(appCoroutineDispatchers.default) {
                // A successful load can still hold null, because the use case result is nullable.
                copy(loadWelroLio = it)
            }
        }
    }

    fun logTapAddMember() {
        eventLogger.logEvent(
            AnalyticsEvent.MemberListAddTap
        )
    }

    fun logTapAddWelroLio(
        referer: AnalyticsEvent.VirtualUserCreationTap.VirtualUserCreationTapReferer
    ) {
        eventLogger.logEvent(
            AnalyticsEvent.VirtualUserCreationTap(referer)
        )
    }

    /**
     * Suspends for as long as the combined flow runs. calendarId is read once here, so later
     * changes to it in State are not picked up.
     */
    suspend fun observeData() {
        val state = awaitState()
        val calendarId = state.calendarId
        // combine emits only after each of the three flows has emitted at least once, and then
        // again on every later emission from any of them.
        combine(
            calendarRepository.getCalendarFlow(calendarId),
            flowMemberListData(calendarId),
            tooltipManager.isShowingFlow(TooltipType.LEARNING_HOW_TO_INVITE)
        ) { calendar, memberData, isShowingHowToInviteTooltip ->
            Triple(calendar, memberData, isShowingHowToInviteTooltip)
        }.collectLatest { (calendar, memberData, isShowingHowToInviteTooltip) ->
            setState {
                copy(
                    calendar = calendar,
                    memberData = memberData,
                    shouldShowHowToInviteTooltip = isShowingHowToInviteTooltip
                )
            }
        }
    }

    fun showHowToInviteTooltipIfNeeded() {
        val target = TooltipType.LEARNING_HOW_TO_INVITE
        // The tooltip is added only while it is not completed, so a call after
        // hideHowToInviteTooltip does nothing.
        if (!tooltipManager.isCompleted(target)) {
            tooltipManager.addShowing(target)
        }
    }

    /**
     * Only calendarId is required. The other fields keep their defaults until observeData or an
     * action fills them.
     */
    data class State(
        val calendarId: Long,
        val shouldShowHowToInviteTooltip: Boolean = false,
        val showAddMemberBottomSheet: Boolean = false,
        val calendar: CalendarDomainModel? = null,
        val memberData: MemberListData? = null,
        val deleteUser: Async<Unit> = Uninitialized,
        val loadWelroLio: Async<WelroLioDomainModel?> = Uninitialized
    ) : MavericksState {
        /**
         * Mavericks builds the initial state from the screen's Args through this constructor.
         */
        constructor(args: Args) : this(args.calendarId)
    }

    @Parcelize
    data class Args(
        val calendarId: Long
    ) : Parcelable

    @AssistedFactory
    interface ViewModelAssistedFactory : ViewModelFactory<CalendarMemberListViewModel, State> {
        override fun create(state: State): CalendarMemberListViewModel
    }

    /**
     * Lets Mavericks create this view model through the Hilt assisted factory instead of calling
     * the constructor directly.
     */
    companion object : MavericksViewModelFactory<CalendarMemberListViewModel, State> by HiltMavericksViewModelFactory<CalendarMemberListViewModel, State>(
        CalendarMemberListViewModel::class.java,
        { null }
    )
}
