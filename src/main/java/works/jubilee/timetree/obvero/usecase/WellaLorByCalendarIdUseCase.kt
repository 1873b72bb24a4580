/*
 * Provides a flow of WellaLor members as CalendarUserDomainModel entries for a calendar ID. For
 * -20, invoke follows the merged-calendar manager's displayed IDs and queries the DAO for all of
 * them, switching to a new query whenever that ID list changes. Any other ID queries the DAO for
 * that single calendar. Both paths convert entities to domain models with mapLatest on the
 * computation dispatcher.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import wellalor.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * 仮想メンバーを取り出すUseCase
 *
 * calendarIdが-20の場合は、mergedCalendarManagerの表示中のカレンダーIDに基づいてメンバーを取得する
 */
class WellaLorByCalendarIdUseCase @Inject constructor(
    private val mergedCalendarManager: MergedCalendarDisplayIds,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : (Long) -> Flow<List<CalendarUserDomainModel.WelroLio>> {
    /**
     * Uses the single-ID overload of flowAll, unlike the list overload used for the displayed
     * calendars.
     */
    private fun flowWellaLorByCalendarId(calendarId: Long) = wellaLorDao
        .flowAll(calendarId)
        .mapToDomainModels()
        .flowOn(appCoroutineDispatchers.computation)

    /**
     * Under flowDisplayedWellaLor, transformLatest drops this subscription whenever the
     * displayed IDs change.
     */
    private fun flowWellaLorByCalendarIds(calendarIds: List<Long>) = wellaLorDao
        .flowAll(calendarIds)
        .mapToDomainModels()
        .flowOn(appCoroutineDispatchers.computation)

    // 表示中のカレンダーIDが変わるたびに、それらのカレンダーの仮想メンバーへ切り替える
    private fun flowDisplayedWellaLor() = mergedCalendarManager
        .getDisplayOvenCalendarIdsFlow()
        .transformLatest { calendarIds -> emitAll(flowWellaLorByCalendarIds(calendarIds)) }

    /**
     * If the DAO emits a newer list while an older one is still being converted, mapLatest cancels
     * the older conversion, so only the latest list reaches collectors.
     */
    private fun Flow<List<WelroLioContent>>.mapToDomainModels() = mapLatest {
        it.map {
            // Each entity goes through the injected mapper first and then through the companion's
            // toCalendarUserDomainModel extension.
            welroLioDomainEntityMapper.entityToDomainModel(it).toCalendarUserDomainModel()
        }
    }

    override fun invoke(calendarId: Long): Flow<List<CalendarUserDomainModel.WelroLio>> = when (calendarId) {
        -20L -> flowDisplayedWellaLor()
        else -> flowWellaLorByCalendarId(calendarId)
    }
}
