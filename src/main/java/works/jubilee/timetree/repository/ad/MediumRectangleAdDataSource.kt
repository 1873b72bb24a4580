/*
 * Sets up BaseAdRepository for the Creation placement, using the medium-rectangle size for both
 * bannerSize and tamBannerSize. All constructor dependencies are forwarded unchanged, along with a
 * fixed true flag.
 */
package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import adsize.AdBannerSize
import app.ads.NgWordFilter

class MediumRectangleAdDataSource(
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
    override var bannerSize: AdBannerSize? = AdBannerSize.MEDIUM_RECTANGLE
    override val tamBannerSize: AdBannerSize = AdBannerSize.MEDIUM_RECTANGLE
    private val placement = AdPlacement.Creation

    /**
     * Returns the same Creation placement on every call.
     */
    override fun createAdSlot() = placement

}
