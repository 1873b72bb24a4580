/*
 * Requests an ad through the injected API client using fields from the request parameter, and
 * converts any response into the domain ad model.
 */
package works.jubilee.timetree.data.repository.adsmoloco

import api.AdsMolocoApi
import javax.inject.Inject
import repository.AdsMolocoRepository
import app.ads.moloco.AppAdsMolocoResponse
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam

class AdsMolocoRepositoryImpl @Inject constructor(
    private val adsMolocoApi: AdsMolocoApi
) : AdsMolocoRepository {

    /**
     * A null rid becomes an empty string, impression tracks go into a new mutable set, and the
     * single clickTracks value is wrapped in a one-element set, or an empty set when null.
     */
    private fun toAdsMolocoModel(response: AppAdsMolocoResponse): AdsMolocoModel {
        return AdsMolocoModel(
            rid = response.rid ?: "",
            mainImageUrl = response.mainImage,
            clickUrl = response.clickUrl,
            impressionTracks = response.impressionTracks.toMutableSet(),
            title = response.title,
            text = response.text,
            ctaText = response.ctaText,
            iconImageUrl = response.iconImage,
            clickTracks = response.clickTracks?.let { mutableSetOf(it) } ?: mutableSetOf()
        )
    }

    /**
     * A null API response yields null rather than a model.
     */
    override suspend fun getMolocoDspAd(param: AdsMolocoParam): AdsMolocoModel? =
        adsMolocoApi.getAd(
            ifa = param.ifa,
            lat = param.lat,
            country = param.countryIso,
            timeTreeIfa = param.ttifa,
            adUnit = param.adUnit,
            ip = param.ipAddress
        )?.let { toAdsMolocoModel(it) }
}
