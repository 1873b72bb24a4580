/*
 * Backs a screen that shows one recommended calendar and can create a calendar from it. State is
 * built from Args with creation Uninitialized; createCalendar reads the current state, skips if a
 * creation is already Loading, logs a click event, then runs the creator on the default dispatcher
 * and stores its Async result in the state. The companion and assisted factory let Mavericks build
 * the view model with injected dependencies.
 */
package works.jubilee.timetree.ui.calendarrecommend

import android.content.Context
import android.os.Parcelable
import app.mavericks.InjectingViewModelFactory
import app.mavericks.ViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.lifecycle.i_2
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.DefaultCalendarCreator
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend

internal class CalendarRecommendFragmentViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val eventLogger: EventLogger,
    private val createCalendarFromPurpose: DefaultCalendarCreator,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : i_2<State>(state) {

    /**
     * The context turns the recommendation's title string resource into the name given to the new
     * calendar.
     */
    fun createCalendar(context: Context) {
        viewModelScope.launch {
            val state = awaitState()
            // Because execute sets Loading before the creator runs, repeated taps during creation
            // are dropped here instead of creating duplicate calendars.
            if (state.createCalendar is Loading) {
                // 追加中の場合は何もしない
                return@launch
            }
            val eventType = state.calendarRecommend.createEventTypeValue
            val calendarRecommendName = context.getString(state.calendarRecommend.titleStringRes)
            eventLogger.logEvent(AnalyticsEvent.RecommendedCalendarCreateClick(eventType))
            // Mavericks execute reports Loading, then Success with the created calendar or Fail
            // with the thrown error, each copied into createCalendar.
            suspend {
                createCalendarFromPurpose(
                    context,
                    state.calendarRecommend.purposeType,
                    calendarRecommendName
                )
            }.execute(appCoroutineDispatchers.default) { copy(createCalendar = it) }
        }
    }

    @AssistedFactory
    interface ViewModelAssistedFactory : ViewModelFactory<CalendarRecommendFragmentViewModel, State> {
        override fun create(state: State): CalendarRecommendFragmentViewModel
    }

    companion object :
        MavericksViewModelFactory<CalendarRecommendFragmentViewModel, State> by InjectingViewModelFactory<CalendarRecommendFragmentViewModel, State>(
            CalendarRecommendFragmentViewModel::class.java,
            { null }
        )

    /**
     * createCalendar is what the screen observes to learn whether creation is pending, finished or
     * failed.
     */
    data class State(
        val calendarRecommend: CalendarRecommend,
        val createCalendar: Async<OvenCalendar> = Uninitialized,
    ) : MavericksState {

        // Mavericks builds the initial state from the fragment's Args through this constructor.
        constructor(args: Args) : this(
            calendarRecommend = args.calendarRecommend,
        )
    }

    @Parcelize
    data class Args(
        val calendarRecommend: CalendarRecommend,
    ) : Parcelable
}
