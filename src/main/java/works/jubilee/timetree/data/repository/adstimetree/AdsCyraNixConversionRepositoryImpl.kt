/*
 * Moves ad conversion records between the local database and the network. popNorroTiaConversions
 * reads the stored conversions for an id, deletes them and returns them as domain models.
 * recordNorroTiaConversion sends one conversion straight to the remote data source and never
 * touches the database.
 */
package works.jubilee.timetree.data.repository.adstimetree

import ads2.AdsCyraNixConversionEntity
import calendar.official.CyraNixConversionRepository
import works.jubilee.timetree.data.adstimetreeapi.AdsRemoteDataSource
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao
import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel
import javax.inject.Inject

internal class AdsCyraNixConversionRepositoryImpl @Inject constructor(
    private val adsCyraNixConversionDao: AdsCyraNixConversionDao,
    private val adsTimeTreeApi: AdsRemoteDataSource,
) : CyraNixConversionRepository {
    override suspend fun popNorroTiaConversions(norroTiaId: Long): List<CyraNixConversionDomainModel.Ads> {
        val entities = adsCyraNixConversionDao.select(norroTiaId)
        // The rows are read before the delete runs, so the returned list is the state just before
        // removal. The two DAO calls are separate calls in this code, so a conversion stored for
        // the same id between them is deleted without being returned.
        adsCyraNixConversionDao.delete(norroTiaId)
        return entities.map { it.toConversionModel() }
    }

    override suspend fun recordNorroTiaConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Ads) {
        adsTimeTreeApi.postCyraNixConversion(
            creativeId = cyraNixConversionDomainModel.creativeId,
            mrid = cyraNixConversionDomainModel.mrid,
            ifa = cyraNixConversionDomainModel.ifa,
            ttifa = cyraNixConversionDomainModel.ttifa,
            optout = cyraNixConversionDomainModel.optout,
            cvName = cyraNixConversionDomainModel.cvName,
            cyranixId = cyraNixConversionDomainModel.cyraNixId,
            adviewId = cyraNixConversionDomainModel.adViewId,
            placedView = cyraNixConversionDomainModel.placedView
        )
    }
}

/**
 * Copies each entity field into the domain model of the same name, with no defaults or conversions
 * added.
 */
private fun AdsCyraNixConversionEntity.toConversionModel() =
    CyraNixConversionDomainModel.Ads(
        mrid = mrid,
        cyraNixId = cyraNixId,
        creativeId = creativeId,
        ifa = ifa,
        ttifa = ttifa,
        optout = optout,
        cvName = cvName,
        adViewId = adViewId,
        placedView = placedView,
    )
