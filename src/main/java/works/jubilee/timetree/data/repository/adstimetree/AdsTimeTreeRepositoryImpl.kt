package works.jubilee.timetree.data.repository.adstimetree

import ads2.AdsHabituationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import java.util.concurrent.CancellationException

/**
 * Each inner flow class below is cold: every collect subscribes to its upstream again, and each
 * value is mapped as it arrives.
 */
internal class AdsTimeTreeRepositoryImpl {
    // Failures other than cancellation are caught and discarded.
    private suspend fun deleteConversionsExcept(exceptNorroTiaId: Long?) {
        try {
            Result.success(
                if (exceptNorroTiaId != null) {
                    // Rows for the given id are kept and all other rows are removed.
                    adsCyraNixConversionDao.deleteExcept(exceptNorroTiaId)
                    exceptNorroTiaId
                } else {
                    adsCyraNixConversionDao.deleteAll()
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of being swallowed
            // by the generic catch below.
            throw e
        } catch (e: Exception) {
            Result.failure<Any>(e)
        }
    }

    /**
     * Maps each emitted entity list element by element, keeping order. An empty list is emitted as
     * an empty list.
     */
    private inner class MappedHabituationListFlow(
        private val upstream: Flow<List<AdsHabituationEntity>>,
    ) : Flow<List<AdsTimeTreeHabituationModel>> {
        override suspend fun collect(collector: FlowCollector<List<AdsTimeTreeHabituationModel>>) {
            upstream.collect(MappedHabituationListCollector(collector))
        }
    
        private inner class MappedHabituationListCollector(
            private val downstream: FlowCollector<List<AdsTimeTreeHabituationModel>>,
        ) : FlowCollector<List<AdsHabituationEntity>> {
            override suspend fun emit(value: List<AdsHabituationEntity>) {
                downstream.emit(value.map { it.toHabituationModel() })
            }
        }
    }

    /**
     * A null entity is emitted downstream as null rather than being skipped.
     */
    private inner class MappedHabituationFlow(
        private val upstream: Flow<AdsHabituationEntity?>,
    ) : Flow<AdsTimeTreeHabituationModel?> {
        override suspend fun collect(collector: FlowCollector<AdsTimeTreeHabituationModel?>) {
            upstream.collect(MappedHabituationCollector(collector))
        }

        inner class MappedHabituationCollector(
            private val downstream: FlowCollector<AdsTimeTreeHabituationModel?>,
        ) : FlowCollector<AdsHabituationEntity?> {
            override suspend fun emit(value: AdsHabituationEntity?) {
                downstream.emit(value?.toHabituationModel())
            }
        }
    }
}
