/*
 * Holds the calendar activity items for a chat screen and records a request to open an event's
 * detail in its state. A caller's event id and memo flag become an OpenEventDetail action, which a
 * reducer copies into State.viewAction while leaving items unchanged. The starting state comes
 * from parcelable Args, whose activities are turned into items.
 */
package works.jubilee.timetree.chat.ui

import android.os.Parcelable

import jm.Tuple3

import com.airbnb.mvrx.MavericksState
import k7.j_2
import com.airbnb.mvrx.MavericksViewModelFactory

import kotlinx.parcelize.Parcelize

import qu.ChatEventDateFormat

import tw.ViewModelAssistedFactoryBase
import works.jubilee.timetree.ui.globalmenu.ViewModelDelegate

import works.jubilee.timetree.domain.chat.model.ChatDomainModel

class ChatCalendarActivityViewModel(
    state: ChatCalendarActivityViewModel.State
) : j_2<ChatCalendarActivityViewModel.State>(state) {

    /**
     * The action is only stored in state, and nothing in this class clears viewAction, so it stays
     * set until the state changes again.
     */
    fun openEventDetail(eventId: String, isMemo: Boolean) {
        val viewAction = ViewAction.OpenEventDetail(eventId, isMemo)
        setState(OpenEventDetailReducer(viewAction))
    }

    @Parcelize
    data class Args(
        val chatActivities: List<ChatDomainModel.CalendarActivityType.ActivityModel>
    ) : Parcelable

    interface ViewModelAssistedFactory : ViewModelAssistedFactoryBase<ChatCalendarActivityViewModel, State> {
        override fun create(state: State): ChatCalendarActivityViewModel
    }

    // No initial state is taken from the view model context.
    companion object :
        MavericksViewModelFactory<ChatCalendarActivityViewModel, State> by ViewModelDelegate(ChatCalendarActivityViewModel::class.java, { null })

    data class State(
        val items: List<Item>,
        val viewAction: ViewAction? = null
    ) : MavericksState {
        // Builds the state straight from Args, and viewAction starts as null.
        constructor(args: Args) : this(
            items = args.chatActivities.toItems()
        )
    }

    /**
     * Handed to setState as a function from the old state to the new one. copy keeps items and
     * replaces only viewAction.
     */
    private class OpenEventDetailReducer(private val action: ViewAction.OpenEventDetail) :
        Function1<State, State> {
        override fun invoke(state: State): State {
            return state.copy(viewAction = action)
        }
    }

    sealed class ViewAction {
        class OpenEventDetail(val eventId: String, val isMemo: Boolean) : ViewAction()
    }

    data class Item(
        val eventId: String,
        val eventTitle: String,
        val eventLabelColor: Int,
        val eventIsMemo: Boolean,
        val eventStartAt: Long,
        val eventEndAt: Long,
        val eventIsAllDay: Boolean,
        val eventIsLunar: Boolean,
        val eventIsDeleted: Boolean,
        val eventAttendeeCount: Int,
        val eventAttendees: List<Tuple3<String, String, Long>>
    ) {
        /**
         * Memo items get an empty string. Other items pass their start, end, all-day and lunar
         * values to the formatter.
         */
        fun getDateFormat(chatEventDateFormat: ChatEventDateFormat): String {
            return if (eventIsMemo) ""
            else chatEventDateFormat.getFormatString(
                eventStartAt,
                eventEndAt,
                eventIsAllDay,
                eventIsLunar
            )
        }
    }
}
