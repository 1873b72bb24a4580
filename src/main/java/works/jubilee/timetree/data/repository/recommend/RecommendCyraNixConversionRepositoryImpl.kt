/*
 * Stores recommend-type CyraNix conversion records through the DAO and returns them by cyraNixId.
 * Records are converted between the domain model and the entity field by field.
 * addRecommendCyraNixConversion writes one record. popRecommendCyraNixConversions reads the
 * records for one cyraNixId, deletes them, and returns them converted.
 */
package works.jubilee.timetree.data.repository.recommend

import app.recommend.RecommendCyraNixConversionEntity
import calendar.official.RecommendConversionRepository
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel

import javax.inject.Inject

/**
 * 公式カレンダーのリコメンド転換情報を保存し、取り出した分は削除する
 */
class RecommendCyraNixConversionRepositoryImpl @Inject constructor(
    private val recommendCyraNixConversionDao: RecommendCyraNixConversionDao,
) : RecommendConversionRepository {

    private fun CyraNixConversionDomainModel.Recommend.toEntity(): RecommendCyraNixConversionEntity =
        RecommendCyraNixConversionEntity(
            uuid = uuid,
            cyraNixId = cyraNixId,
            eventId = eventId,
            eventDate = eventDate,
            id = id,
            infoId = infoId,
            category = category,
            keyword = keyword,
            infoTitle = infoTitle,
            type = type,
        )

    private fun RecommendCyraNixConversionEntity.toDomainModel(): CyraNixConversionDomainModel.Recommend =
        CyraNixConversionDomainModel.Recommend(
            uuid = uuid,
            cyraNixId = cyraNixId,
            eventId = eventId,
            eventDate = eventDate,
            id = id,
            infoId = infoId,
            category = category,
            keyword = keyword,
            infoTitle = infoTitle,
            type = type,
        )

    override suspend fun addRecommendCyraNixConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Recommend) {
        recommendCyraNixConversionDao.upsert(
            cyraNixConversionDomainModel.toEntity(),
        )
    }

    /**
     * The select runs before the delete so the removed rows can still be returned; swapping the
     * two calls would return whatever is left after deletion.
     */
    override suspend fun popRecommendCyraNixConversions(cyraNixId: Long): List<CyraNixConversionDomainModel.Recommend> {
        val entities = recommendCyraNixConversionDao.select(cyraNixId)
        recommendCyraNixConversionDao.delete(cyraNixId)
        return entities.map { it.toDomainModel() }
    }

}
