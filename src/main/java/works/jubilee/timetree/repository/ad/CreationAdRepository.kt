/*
 * Ad cache for the Creation placement. It passes its data sources, guards, logger and request
 * limit to AdCache with forceFallback set, and overrides bannerSize with f_2.MEDIUM_RECTANGLE.
 */
package works.jubilee.timetree.repository.ad

import kf.f_2

class CreationAdRepository(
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
    override var bannerSize: f_2? = f_2.MEDIUM_RECTANGLE
    private val placement = Ad.Placement.Creation
    override fun getSourceConfig(): Ad.Placement {
        return placement
    }
}
