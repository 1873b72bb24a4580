/*
 * Sets up BaseAdRepository for the Activities placement, using the standard banner size for both
 * bannerSize and tamBannerSize. All constructor dependencies are passed straight through, along
 * with a fixed true flag.
 */
package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import adsize.AdBannerSize
import app.ads.NgWordFilter

class BannerAdDataSource(
        localDataSource: AdLogRepository,
        remoteDataSource: AdRepository2,
        isAdsNetworkNgWordIncluded: NgWordFilter,
        requestLogger: AdLogHandler,
        maxRequestSize: Int) :
        BaseAdRepository(
                localDataSource,
                remoteDataSource,
                isAdsNetworkNgWordIncluded,
                requestLogger,
                true,
                maxRequestSize) {

    override var bannerSize: AdBannerSize? =AdBannerSize.BANNER
    override val tamBannerSize: AdBannerSize = AdBannerSize.BANNER
    private val placement = AdPlacement.Activities

    /**
     * Returns the same placement object on every call.
     */
    override fun createAdSlot() = placement

}
