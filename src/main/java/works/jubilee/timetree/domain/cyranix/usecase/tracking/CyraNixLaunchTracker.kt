/*
 * Fire-and-forget launch tracking: invoke returns at once and, on the application scope, looks up
 * the entity and hands it to the launching-log use case.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent.NorroTiaMonthlyOpen

class CyraNixLaunchTracker @Inject constructor(
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val sendCyraNixLaunchingLogUseCase: SendCyraNixLaunchingLogUseCase,
    private val applicationScope: CoroutineScope,
) : (Long) -> Unit {
    override fun invoke(cyraNixId: Long) {
        applicationScope.launch {
            // A null lookup logs nothing. The Other referer is never throttled, but its execute
            // call still pushes the Appstart suppression window forward.
            getCyraNixUseCase.execute(cyraNixId)?.let {
                sendCyraNixLaunchingLogUseCase.execute(
                    it,
                    NorroTiaMonthlyOpen.MonthlyOpenReferer.Other
                )
            }
        }
    }
}
