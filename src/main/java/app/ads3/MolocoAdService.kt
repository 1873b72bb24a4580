/*
 * Builds one ad request from device, privacy and network details, sends it through the injected ad
 * API and returns that API's response, which may be null.
 */
package app.ads3

import android.net.LinkAddress
import android.os.Build
import app.api.moloco.AppAdsMolocoRequest
import app.api.moloco.AppAdsMolocoResponse
import app.api.moloco.MolocoDspAdService
import java.net.Inet4Address
import java.net.Inet6Address
import javax.inject.Inject

class MolocoAdService @Inject constructor(
    private val appAdsMolocoApi: MolocoDspAdService,
) {
    suspend fun getAd(ifa: String, lat: Boolean, countryIso: String, ttifa: String, adUnit: String, ipAddress: LinkAddress): AppAdsMolocoResponse? {
        // When lat is true the ad ID is left out and dnt and lmt are both "1"; otherwise ifa is
        // sent and both are "0". At most one of ip and ipv6 is set, chosen by the address family
        // of ipAddress.
        val request = AppAdsMolocoRequest(
            id = adUnit,
            adid = if (lat) null else ifa,
            productid = "works.jubilee.timetree",
            w = 1200,
            h = 700,
            o = "l",
            country = countryIso,
            assets = "title,text,iconimage,mainimage,ctatext,customdata",
            os = "android",
            osv = Build.VERSION.SDK_INT.toString(),
            dnt = if (lat) "1" else "0",
            lmt = if (lat) "1" else "0",
            auxid = ttifa,
            ip = (ipAddress.address as? Inet4Address)?.hostAddress,
            ipv6 = (ipAddress.address as? Inet6Address)?.hostAddress,
        )
        return appAdsMolocoApi.getMolocoDspAd(request)
    }
}
