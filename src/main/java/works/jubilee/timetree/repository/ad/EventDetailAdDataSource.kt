/*
 * Sets up BaseAdRepository for the EventDetail placement, using the standard banner size for both
 * bannerSize and tamBannerSize. The constructor arguments and a fixed true flag are passed
 * straight through.
 */
package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import adsize.AdBannerSize
import app.ads.NgWordFilter

class EventDetailAdDataSource(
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

    override var bannerSize: AdBannerSize? = AdBannerSize.BANNER
    override val tamBannerSize: AdBannerSize = AdBannerSize.BANNER
    private val placement = AdPlacement.EventDetail

    /**
     * Returns the same placement on every call.
     */
    override fun createAdSlot() = placement

}
