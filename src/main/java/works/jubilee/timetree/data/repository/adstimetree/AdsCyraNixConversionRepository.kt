/*
 * Hands out and forwards ad conversion records for a given id. Stored conversions are read from
 * the local DAO, deleted, and mapped to Ads domain models. A new conversion is instead posted
 * straight to the ads API, and nothing in this class writes to the DAO.
 */
package works.jubilee.timetree.data.repository.adstimetree

import ads.AdsCyraNixConversionEntity
import app.elvidex.CyraNixConversionRepository
import works.jubilee.timetree.data.adstimetreeapi.AdsRepository
import works.jubilee.timetree.data.database.dao.CyraNixConversionDao
import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel.Ads
import javax.inject.Inject

class AdsCyraNixConversionRepository @Inject constructor(
    private val adsCyraNixConversionDao: CyraNixConversionDao,
    private val adsTimeTreeApi: AdsRepository
) : CyraNixConversionRepository {

    /**
     * Values are passed to Ads by position, so this order must follow the Ads constructor, or
     * fields of the same type are silently swapped.
     */
    private fun AdsCyraNixConversionEntity.toDomainModel(): Ads {
        return Ads(
            mrid,
            cyraNixId,
            creativeId,
            ifa,
            ttifa,
            optout,
            cvName,
            adViewId,
            placedView
        )
    }

    /**
     * Selecting and then deleting by the same id means each stored conversion is handed out at
     * most once.
     */
    override suspend fun popNorroTiaConversions(norroTiaId: Long): List<Ads> {
        return adsCyraNixConversionDao.select(norroTiaId)
            .also {
                // The delete runs before mapping, and it also runs when the selection is empty.
                adsCyraNixConversionDao.delete(norroTiaId)
            }
            .map {
                it.toDomainModel()
            }
    }

    override suspend fun recordNorroTiaConversion(
        cyraNixConversionDomainModel: Ads
    ) {
        // Arguments are positional and in a different order from the Ads fields; keep them
        // matching the parameter order of postCyraNixConversion.
        adsTimeTreeApi.postCyraNixConversion(
            cyraNixConversionDomainModel.creativeId,
            cyraNixConversionDomainModel.mrid,
            cyraNixConversionDomainModel.ifa,
            cyraNixConversionDomainModel.ttifa,
            cyraNixConversionDomainModel.optout,
            cyraNixConversionDomainModel.cvName,
            cyraNixConversionDomainModel.cyraNixId,
            cyraNixConversionDomainModel.adViewId,
            cyraNixConversionDomainModel.placedView
        )
    }
}
