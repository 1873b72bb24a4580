/*
 * Ad cache for the MainStreetTop placement. It passes its data sources, guards, logger and request
 * limit to AdCache with forceFallback set, and overrides tamBannerSize, not bannerSize, with
 * f_2.BANNER.
 */
package works.jubilee.timetree.repository.ad

import kf.f_2

class MainStreetAdRepository(
    localDataSource: AdRepository3,
    remoteDataSource: AdRepository2,
    requestLogger: AdResultHandler,
    maxRequestSize: Int,
    ngAdGuards: Set<NgAdGuard>
) : AdCache(
    localDataSource = localDataSource,
    remoteDataSource = remoteDataSource,
    ngAdGuards = ngAdGuards,
    requestLogger = requestLogger,
    forceFallback = true,
    maxRequestSize = maxRequestSize,
) {
    override val tamBannerSize: f_2 = f_2.BANNER
    private val placement = Ad.Placement.MainStreetTop
    override fun getSourceConfig(): Ad.Placement {
        return placement
    }
}
