/*
 * Configures the shared base ad repository for one fixed case: passes every dependency through
 * unchanged, adds a constant true flag, and pins the banner size and placement.
 */
package works.jubilee.timetree.repository.ad

import adsize.AdBannerSize
import app.ads.NgWordFilter
import ads.AdPlacement

class TamBannerAdRepository(
    localDataSource: AdLogRepository,
    remoteDataSource: AdRepository2,
    isAdsNetworkNgWordIncluded: NgWordFilter,
    requestLogger: AdLogHandler,
    maxRequestSize: Int,
) : BaseAdRepository(localDataSource, remoteDataSource, isAdsNetworkNgWordIncluded, requestLogger, true, maxRequestSize) {
    override val tamBannerSize: AdBannerSize = AdBannerSize.BANNER

    override val placement: AdPlacement = AdPlacement.Monthly
}
