package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

// Forwards each received list to the downstream collector after converting it to domain models.
class ConvertingCollector<T>(
    private val collector: FlowCollector<List<CyraNixDomainModel>>,
    private val repo: CyraNixRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Conversion runs on every emission before forwarding, and an exception from it ends the
        // whole collection.
        collector.emit(repo.toCyraNixDomainModels(value as List<CyraNixEntity>))
    }
}
