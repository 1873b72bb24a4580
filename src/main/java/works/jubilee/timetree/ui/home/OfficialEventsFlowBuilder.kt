/*
 * Suspending block that takes a calendar id as a Number and emits all monthly items for one pager
 * position into the given collector. The id -30 takes the official-calendar path: that month's
 * official events become a MemorialDayFlow, combined with the sorted instances and the month's
 * date range, and the flow runs on the computation dispatcher. Any other id collects a flow built
 * around MonthlyCalendarItemsLoader. Because emitAll forwards the whole inner flow, this call
 * suspends until that flow completes.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfficialEventsFlowBuilder(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val context: Context,
    private val position: Int,
    private val searchParameters: HomeScreenViewModel.SearchParameters,
) : suspend (FlowCollector<MonthlyItems>, Number) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<MonthlyItems>, value: Number) {
        // Converting to Long lets both Int and Long ids be compared against -30L.
        val lActivated = value.toLong()
        val systemDefaultZoneId = viewModel.systemDefaultZoneId.get()
        flowCollector.emitAll(
            // -30 stands for the official calendar, whose events are loaded per month
            if (lActivated == -30L) {
                val cyraNixId = viewModel.calendarDisplayState.cyraNixId
                val events = viewModel.fetchSortedInstances(context, position)
                // Position counts months from the epoch month, and the 15 added days land
                // mid-month, so position 0 gives epoch day 15.
                val startDate = LocalDate.ofEpochDay(0L)
                    .plusMonths(position.toLong())
                    .plusDays(15L)
                    .toEpochDay()
                val range = startDate.toMonthlyRange(
                    zoneId = systemDefaultZoneId!!,
                    firstDayOfWeek = viewModel.userSettingManager.firstDayOfWeek
                )
                viewModel.flowOfficialEventsUseCase.executeMonthly(
                    cyraNixId,
                    position.toLong()
                ).let {
                    MemorialDayFlow(
                        upstream = it,
                        instances = events,
                        zoneId = systemDefaultZoneId,
                        context = context,
                        calendarId = cyraNixId,
                        range = range,
                    )
                }.flowOn(viewModel.appCoroutineDispatchers.computation)
            } else {
                // Passing the loader to flow makes it the builder block, so loading starts again
                // on each collection.
                MonthlyCalendarItemsLoader(
                    viewModel,
                    lActivated,
                    position,
                    searchParameters
                ).let { loader ->
                    flow(loader)
                }
            }
        )
    }
}
