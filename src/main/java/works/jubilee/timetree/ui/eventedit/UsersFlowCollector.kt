/*
 * A suspending transform that takes a flow collector and a list of strings. It emits every users
 * list that the view model's attendee-users flow produces, using the event's calendar id as read
 * at the time of each call.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class UsersFlowCollector(private val viewModel: EventEditViewModel) : suspend (FlowCollector<List<User>>, List<String>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<List<User>>, list: List<String>) {
        val eventEditViewModel = this.viewModel;
        return flowCollector.emitAll(eventEditViewModel.flowUsersFromEventAttendeeList(eventEditViewModel.event.calendarId, list))
    }
}
