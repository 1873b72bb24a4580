package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Emits the chat badge values of a single calendar, or a single null for any other calendar model.
 */
class BadgeFlowLambda(
    private val newBadgeManager: NewBadgeManager,
) : suspend (FlowCollector<Any?>, HomeCalendarModel) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        model: HomeCalendarModel,
    ) {
        // Any non-single calendar model still emits exactly one null rather than nothing, so the
        // collector always gets a value for each model.
        return collector.emitAll(
            when (model) {
                is HomeCalendarModel.SingleCalendar -> newBadgeManager.getChatBadgeValues(model.id)
                else -> flowOf(null)
            },
        )
    }
}
