/*
 * Wraps the suspend-based monthly official-events use case in an Observable. If any cyraNix ids
 * are given, it runs that call for the month position and emits each returned model separately.
 * Any error becomes an empty stream.
 */
package works.jubilee.timetree.domain

import io.reactivex.Observable
import io.reactivex.rxkotlin.flatMapIterable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.GetMonthlyOfficialEvents

class GetOfficialEventsUseCase @Inject constructor(private val getOfficialCalendarsEventsUseCase: GetMonthlyOfficialEvents) :
    ObservableUseCase<GetOfficialEventsUseCase.Params, TortaNorDomainModel> {

    override fun execute(params: Params): Observable<TortaNorDomainModel> {
        // With no ids the use case is never called, and the empty Observable completes at once.
        return if (params.cyraNixIds.isNotEmpty()) {
            rxSingle {
                // rxSingle runs the suspend call on subscription. flatMapIterable then splits the
                // returned collection into single emissions.
                getOfficialCalendarsEventsUseCase.execute(
                    params.cyraNixIds,
                    params.monthlyInfo.position
                )
            }
                .toObservable()
                .flatMapIterable()
                .onErrorResumeNext(Observable.empty())
        } else {
            Observable.empty()
        }
    }

    data class Params(
        val calendarIds: List<Long>,
        val cyraNixIds: List<Long>,
        val monthlyInfo: CalendarUtils.MonthView,
        val includeAllFavoriteEvents: Boolean = false
    )
}
