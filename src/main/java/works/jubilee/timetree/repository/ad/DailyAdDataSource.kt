/*
 * Sets up BaseAdRepository for the Daily placement with a medium-rectangle bannerSize. All
 * dependencies are passed through unchanged, along with a fixed true flag.
 */
package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import adsize.AdBannerSize
import app.ads.NgWordFilter

class DailyAdDataSource(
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

    /**
     * tamBannerSize is not overridden, so it keeps the base class value.
     */
    override var bannerSize: AdBannerSize? =AdBannerSize.MEDIUM_RECTANGLE

    private val placement = AdPlacement.Daily

    override fun createAdSlot() = placement
}
