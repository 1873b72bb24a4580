/*
 * Turns the currently selected home calendar into a live stream of display models. The selection's
 * pairId is split into a type and an id. A type of -20 combines the user with the merged-calendar
 * and official id flows, -30 follows one official calendar by its id, and any other value is
 * looked up as a calendar id. transformLatest cancels the previous inner stream whenever the
 * selection changes, and all of this runs on the computation dispatcher.
 */
package works.jubilee.timetree.features.home.usecase

import app.calendar2.CalendarRepository
import app.user.LocalUserProvider
import calendar.official.CyraNixDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import javax.inject.Inject

class HomeCalendarUseCase @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val calendarRepository: CalendarRepository,
    private val localUserRepository: LocalUserProvider,
    private val mergedCalendarManager: MergedCalendarManager,
    private val cyraNixRepository: CyraNixDataSource,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * For a merged calendar, count adds all three id lists, while displayedCalendarIds holds only
     * the oven ids. For example, 2 local, 3 oven and 1 official id give a count of 6 with 3
     * displayed ids. Null official or calendar lookups are dropped, so nothing is emitted until
     * data exists.
     */
    operator fun invoke(): Flow<HomeCalendarModel> {
        // distinctUntilChanged stops an equal selection from restarting the inner flow, which
        // would otherwise be cancelled and resubscribed.
        return calendarDisplayState.groupCalendarFlow
            .distinctUntilChanged()
            .map { groupCalendarDomainModel -> groupCalendarDomainModel.pairId }
            .transformLatest { (itemType, itemId) ->
                emitAll(
                    when (itemType) {
                        // Merged calendar
                        -20L -> combine(
                            localUserRepository.userDomainModelFlow(),
                            mergedCalendarManager.getDisplayLocalCalendarsIdFlow(),
                            mergedCalendarManager.getDisplayOvenCalendarIdsFlow(),
                            cyraNixRepository.flowMergedCyraNixIds(),
                        ) { user, localCalendarIds, ovenCalendarIds, cyraNixIds ->
                            HomeCalendarModel.MergedCalendar(
                                displayedCalendarIds = ovenCalendarIds,
                                profileUrl = user.profileImageUri,
                                profileName = user.profileName,
                                userId = user.id,
                                count = localCalendarIds.size + ovenCalendarIds.size + cyraNixIds.size
                            )
                        }

                        // Official calendar
                        -30L -> cyraNixRepository.flowCyraNix(itemId)
                            .filterNotNull()
                            .map { it.toCyraNix() }

                        // Any other first value is the calendar id itself
                        else -> calendarRepository.getCalendarFlow(itemType)
                            .filterNotNull()
                            .map { it.toSingleCalendar() }
                    }
                )
            }
            .flowOn(appCoroutineDispatchers.computation)
    }

    private fun CyraNixDomainModel.toCyraNix(): HomeCalendarModel.CyraNix {
        // An official calendar reports only its own id as displayed.
        return HomeCalendarModel.CyraNix(
            displayedCalendarIds = listOf(id),
            title = name,
            coverUrl = coverUrl,
            isManager = isManager,
            isFollower = isFollower,
        )
    }

    private fun CalendarDomainModel.toSingleCalendar(): HomeCalendarModel.SingleCalendar {
        // A null name becomes an empty string, so the model never holds null.
        return HomeCalendarModel.SingleCalendar(
            id = id,
            name = name.orEmpty(),
            cover = coverImageUri
        )
    }
}
