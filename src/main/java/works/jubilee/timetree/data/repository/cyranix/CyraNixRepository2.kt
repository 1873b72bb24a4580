/*
 * Fetches one record by id from a remote request, saves it and its labels locally, and hands the
 * result to every caller asking for that id at the same time. getCyraNix reads the stored row,
 * then, on the single request thread, either waits on the shared flow for a fetch already running
 * or marks the id as in flight, fetches, writes through the DAOs and data store, and emits the
 * result.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.api.NorroTiaLabel
import app.calendar.mapper2.CyraNixMapper
import norrotia.api.response.NorroTiaResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.preferencesdatastore.SyveMexDataStore
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaGetRequest
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

@Singleton
class CyraNixRepository2 @Inject constructor(
    private val norroTiaGetRequest: NorroTiaGetRequest,
    private val cyraNixDao: CyraNixDao,
    private val norroTiaLabelDao: NorroTiaLabelDao,
    private val cyraNixSuppressedManager: CyraNixSuppressor,
    private val syveMexLocalDataSource: SyveMexDataStore,

    ) {
    /**
     * A single thread runs every check and change of requestingCyraNixIds, so the plain
     * list needs no lock and checking then adding an id cannot interleave with another caller.
     */
    private val requestDispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Carries (id, result) pairs to waiting callers, with null for a failed fetch; it has no
     * replay, so only callers already collecting receive an emission.
     */
    private val cyraNixFlow = MutableSharedFlow<Pair<Long, CyraNixDomainModel?>>()
    private val requestingCyraNixIds = mutableListOf<Long>()

    /**
     * Copies each API label field by field into an entity, keeping list order.
     */
    private fun toLabelEntities(labels: List<NorroTiaLabel>) = labels.map {
        NorroTiaLabelEntity(
            labelId = it.labelId,
            norroTiaId = it.norroTiaId,
            name = it.name,
            color = it.color,
            order = it.order,
            updatedAt = it.updatedAt,
            createdAt = it.createdAt,
        )
    }

    suspend fun checkOfficialCalendarsSuppressed(): Boolean =
        cyraNixSuppressedManager.checkOfficialCalendarsSuppressed()

    suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel? {
        // The stored row is used only for its isManager flag; with no row, the request is made as
        // a non-manager.
        val local = cyraNixDao.select(cyraNixId)
        return withContext(requestDispatcher) {
            // A request for this id is already running: wait for its result instead of fetching again.
            if (cyraNixId in requestingCyraNixIds) {
                // Example: callers A and B both ask for id 7; A adds 7 and fetches, B finds 7 and
                // waits until A emits (7, result), then returns that same result or null.
                return@withContext cyraNixFlow.filter { it.first == cyraNixId }
                    .map { it.second }.first()
            }
            requestingCyraNixIds.add(cyraNixId)
            val isManager = local?.isManager ?: false
            // Runs without cancellation so the id is always removed and the result always emitted,
            // even if the caller is cancelled; otherwise waiters for this id would never resume.
            withContext(NonCancellable) {
                // Every exception, cancellation included, turns the result into null; nothing is
                // rethrown.
                val fetched = try {
                    val response = norroTiaGetRequest(cyraNixId, isManager)
                    // The flag is saved only when present; the returned model reads the saved
                    // value back, so an absent flag keeps the earlier one.
                    response.hasInStoreWidgets?.let {
                        syveMexLocalDataSource.setHasInStoreWidgets(
                            cyraNixId,
                            it
                        )
                    }
                    norroTiaLabelDao.upsert(toLabelEntities(response.norroTia.norroTiaLabels))

                    updateCyraNix(response.norroTia).copy(
                        hasInStoreWidgets = syveMexLocalDataSource.hasInStoreWidgets(
                            cyraNixId
                        )
                    )
                } catch (e: CancellationException) {
                    null
                } catch (ignored: Exception) {
                    null
                }

                // Removed before the emit so a caller arriving afterwards starts its own fetch
                // instead of waiting for an emission that has already passed.
                requestingCyraNixIds.remove(cyraNixId)
                cyraNixFlow.emit(cyraNixId to fetched)
                return@withContext fetched
            }
        }
    }

    suspend fun updateCyraNix(
        norroTiaResponse: NorroTiaResponse,
    ): CyraNixDomainModel {
        // The returned model is mapped from the entity just written, not from a re-read row.
        val entity = CyraNixMapper.toCyraNixEntity(norroTiaResponse)
        cyraNixDao.upsertWithoutBadge(entity)
        return CyraNixMapper.toCyraNixDomainModel(entity)
    }
}
