/*
 * Serves Moloco DSP ads for MolocoAdSource. It passes each AdsMolocoParam field to
 * MolocoAdService.getAd, then converts any response into the domain AdsMolocoModel.
 */
package works.jubilee.timetree.data.repository.adsmoloco

import ads.repository.MolocoAdSource
import javax.inject.Inject
import app.ads3.MolocoAdService
import app.api.moloco.AppAdsMolocoResponse
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam

class MolocoAdRepository @Inject constructor(
    private val adsMolocoApi: MolocoAdService,
) : MolocoAdSource {

    private fun mapResponse(response: AppAdsMolocoResponse): AdsMolocoModel {
        // A missing rid becomes an empty string. Impression tracks are copied into a set, so
        // duplicate entries collapse. A non-null clickTracks value is wrapped as the single
        // element of a set, and null gives an empty set.
        return AdsMolocoModel(
            rid = response.rid.orEmpty(),
            mainImage = response.mainImage,
            clickUrl = response.clickUrl,
            impressionTrack = response.impressionTracks.toSet(),
            title = response.title,
            text = response.text,
            ctaText = response.ctaText,
            iconImage = response.iconImage,
            clickTrack = response.clickTracks?.let { setOf(it) }.orEmpty(),
        )
    }

    override suspend fun getMolocoDspAd(param: AdsMolocoParam): AdsMolocoModel? {
        val response = adsMolocoApi.getAd(
            ifa = param.ifa,
            lat = param.lat,
            countryIso = param.countryIso,
            ttifa = param.ttifa,
            adUnit = param.adUnit,
            ipAddress = param.ipAddress
        )
        // A null service response is passed on as null, so callers must handle the case where no
        // ad is returned.
        return response?.let { mapResponse(it) }
    }
}
