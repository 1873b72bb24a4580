/*
 * Parameters for one ad load: unit id, Amazon slot, requested formats and native ad-choices
 * placement.
 */
package works.jubilee.timetree.data.adsnetworkapi

import com.facebook.ads.AdSize

data class AdsNetworkRequest(
    val unitId: String,
    val slotIdOfAmazon: String,
    val native: Boolean,
    val banner: AdSize?,
    val bannerOfAmazon: AdSize?,
    val adChoicesPlacement: Int?
)
