/*
 * Fills device-coupon placeholders into ad URLs for one host and returns every other URL
 * unchanged.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import android.net.Uri
import javax.inject.Inject

class ResolveAdUrlUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (String) -> String {
    /**
     * Literal tokens that String.replace swaps for the id and hash; neither token occurs inside
     * the other, so replacement order does not matter.
     */
    private val couponIdKey = "__TT_DEVICE_INSTALL_UUID__"
    private val couponHashKey = "__TT_DEVICE_INSTALL_UUID_V__"

    // Only URLs of this ad host carry the device placeholders to fill in.
    override suspend operator fun invoke(url: String): String {
        // The host must match exactly, so a subdomain or any other host takes the else branch
        // untouched.
        return if (Uri.parse(url).host == "api.tnkad.net") {
            // A null pair from the repository falls through the elvis to the original url,
            // placeholders still in it.
            adsTimeTreeRepository.getDeviceCouponIdAndHash()?.let { (deviceCouponId, deviceCouponHash) ->
                url.replace(couponIdKey, deviceCouponId)
                    .replace(couponHashKey, deviceCouponHash)
            } ?: url
        } else {
            url
        }
    }
}
