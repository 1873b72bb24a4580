/*
 * Schedules ad requests for calendars across three job queues (main street top, daily, creation)
 * and fetches one ad at a time from the remote source. Each result goes to a waiting job or is
 * kept in stock for later jobs. The cache and get methods enqueue jobs, and whichever call finds
 * fetching false starts a loop. In that loop, fetchAds hands stocked ads to matching jobs and
 * picks one job; requestAd answers it with a placeholder (target blocked, suppressed or failed
 * load) or a loaded ad. storeAndNotify records the result and calls fetchAds again until no job is
 * left.
 */
package works.jubilee.timetree.repository.ad

import app.ads4.AdAction
import app.ads4.EntrySource
import ads.AdNetwork
import ads.AdPlacement
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import io.reactivex.Single
import io.reactivex.SingleEmitter
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import java.util.Collections
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.RxSchedulers

/**
 * The three max values are passed to the AdJobQueue of the main street top, daily and creation
 * placements.
 */
class AdRepository(
    private val trackingManager: TimeTreeAdManager,
    private val localDataSource: AdLogRepository,
    private val remoteDataSource: AdRepository2,
    private val requestLogger: AdLogHandler,
    maxRequestMainStreetTop: Int,
    maxRequestDaily: Int,
    maxRequestCreation: Int
) {
    /**
     * Read from the local data source on every access and used in fetchAds as the minimum gap in
     * milliseconds between the last stored result and the next request.
     */
    private val requestInterval: Long
        get() = localDataSource.ttaRequestInterval()

    // Stocked ads by calendarId.
    private val stocks = StockCache()

    // Stocked main street top ads by calendarId, keyed by requestId.
    private val calendarStockMainStreetTop = ::getOrCreateStockMap
    /**
     * Backing map for calendarStockMainStreetTop, which is a reference to getOrCreateStockMap, so
     * calling it creates the inner map on first use; entries leave in fetchAds once a queued main
     * street top job takes them.
     */
    private val stockMainStreetTops = mutableMapOf<Long, MutableMap<String, Ad.TimeTreeMolocoAd>>()

    // Cache by calendar event position.
    private val stockDailyFixPositions = mutableMapOf<Int, Ad.TimeTreeMolocoAd>()

    /**
     * True from the call that starts a fetch loop until pickRequest finds no job; while true, get
     * calls only enqueue, and cache calls are dropped unless main street top jobs are pending.
     */
    private var fetching = false
    /**
     * Set each time a result is stored; starts at 0, so the elapsed time for the first request is
     * the whole epoch time and it is sent at once.
     */
    private var latestFetchMillis: Long = 0

    private val requestMainStreetTops = AdJobQueue(maxRequestMainStreetTop)
    private val requestDailies = AdJobQueue(maxRequestDaily)
    private val requestCreations = AdJobQueue(maxRequestCreation)
    /**
     * Placement whose queue is served first when no main street top job is pending; changed only
     * through setPriorityPlacement.
     */
    private var priorityPlacement: AdPlacement = AdPlacement.Daily

    // count of reserved daily responses; suppression starts above 2.
    private var suppressCount = 0

    // suppressed-until time by calendarId
    private val suppressed = mutableMapOf<Long, Long>()

    // suppressed-until time of the main street top by calendarId
    private var suppressedPlacementMainStreetTop = mutableMapOf<Long, Long>()

    private val isSuppressEnabled: Boolean
        get() {
            return localDataSource.ttaEnableSuppress()
        }

    /**
     * Reads the same local setting as isSuppressEnabled; it gates only the main street top
     * suppression in requestAd.
     */
    private val isSuppressEnabledForMonthly: Boolean
        get() {
            return localDataSource.ttaEnableSuppress()
        }

    /**
     * Pending main street top jobs always take precedence over the caller-set priority placement.
     */
    private val resolvePlacement: AdPlacement
        get() {
            return when {
                requestMainStreetTops.isNotEmpty() -> AdPlacement.Monthly
                else -> priorityPlacement
            }
        }

    /**
     * Enqueues a cache job, which has no emitter, then starts a fetch loop if none is running. A
     * position that is a daily target day goes to the daily queue with the true flag that getDaily
     * also passes for target days. Otherwise the position goes to creation when that is the
     * priority placement, else to daily.
     */
    fun cache(context: Context, calendarId: Long, position: Int, adsConfig: AdsConfigModel) {
        // While a loop runs, the job is added only if main street top jobs are pending; otherwise
        // the position is not queued at all.
        if (!fetching || resolvePlacement == AdPlacement.Monthly) {
            when {
                adsConfig.isDailyTargetDay(position.toLong()) -> requestDailies.cache(
                    calendarId,
                    position,
                    true
                )
                priorityPlacement == AdPlacement.Creation -> requestCreations.cache(
                    calendarId,
                    position
                )
                else -> requestDailies.cache(calendarId, position)
            }
        }
        if (fetching) return
        fetching = true
        fetchAds(context, calendarId, adsConfig)
    }

    /**
     * Completes the calendar's creation jobs before removing them; the daily and main street top
     * variants use the same two steps.
     */
    fun clearCreation(calendarId: Long) {
        requestCreations.complete(calendarId)
        requestCreations.del(calendarId)
    }

    fun clearDaily(calendarId: Long) {
        requestDailies.complete(calendarId)
        requestDailies.del(calendarId)
    }

    fun clearMainStreetTop(calendarId: Long) {
        requestMainStreetTops.complete(calendarId)
        requestMainStreetTops.del(calendarId)
    }

    /**
     * Queues a creation job whose emitter receives the ad, removing any earlier job at the same
     * calendar and position so the new one supersedes it. Only a call that starts a new loop drops
     * refreshable stocks via stockRefresh.
     */
    fun getCreation(
        context: Context,
        replaySubject: SingleEmitter<Ad>,
        calendarId: Long,
        position: Int,
        priority: Int,
        adsConfig: AdsConfigModel
    ) {
        requestCreations.del(calendarId, position)
        requestCreations.add(replaySubject, calendarId, position, priority)
        if (fetching) return
        fetching = true
        fetchAds(context, calendarId, adsConfig, stockRefresh = true)
    }

    fun getDaily(
        context: Context,
        replaySubject: SingleEmitter<Ad>,
        calendarId: Long,
        position: Int,
        priority: Int,
        adsConfig: AdsConfigModel
    ) {
        requestDailies.del(calendarId, position)
        // The last argument marks daily target days, matching the flag cache passes for the same
        // case.
        requestDailies.add(
            replaySubject,
            calendarId,
            position,
            priority,
            adsConfig.isDailyTargetDay(position.toLong())
        )
        if (fetching) return
        fetching = true
        fetchAds(context, calendarId, adsConfig, stockRefresh = true)
    }

    fun getMainStreetTop(
        context: Context,
        replaySubject: SingleEmitter<Ad>,
        calendarId: Long,
        position: Int,
        priority: Int,
        adsConfig: AdsConfigModel
    ) {
        requestMainStreetTops.del(calendarId, position)
        requestMainStreetTops.add(replaySubject, calendarId, position, priority)
        if (fetching) return
        fetching = true
        fetchAds(context, calendarId, adsConfig, stockRefresh = true)
    }

    /**
     * For Daily, only a queued job that is not a cache job counts, so a cache job or no job gives
     * false; EventDetail and Activities always give false.
     */
    fun isPlacementRequesting(placement: AdPlacement, calendarId: Long, position: Int): Boolean {
        return when (placement) {
            AdPlacement.Creation -> requestCreations.get(calendarId, position) != null
            AdPlacement.Monthly -> requestMainStreetTops.get(calendarId, position) != null
            AdPlacement.Daily -> requestDailies.get(calendarId, position)?.isCache
                // not consider cache request as requesting
                ?.not() ?: false
            AdPlacement.EventDetail -> false
            AdPlacement.Activities -> false
        }
    }

    fun setDailyPriorityPosition(calendarId: Long, position: Int) {
        requestDailies.priority(calendarId, position)
    }

    fun setPriorityPlacement(placement: AdPlacement) {
        priorityPlacement = placement
    }

    /**
     * Non-stockable ads are dropped. Reserved main street top ads are kept per calendar by
     * requestId and daily fix ones by their fix position, which must be non-null. All others join
     * the calendar's FIFO in StockCache. A later ad with the same requestId or fix position
     * replaces the earlier one.
     */
    fun stock(ad: Ad.TimeTreeMolocoAd) {
        if (ad.stockable.not()) return
        when {
            ad.isReservedPlacementMainStreetTop -> calendarStockMainStreetTop(ad.calendarId)[ad.requestId] =
                ad
            ad.isReservedPlacementDailyFixPosition -> stockDailyFixPositions[ad.dailyFixPosition!!] =
                ad
            else -> stocks.set(ad.calendarId, ad)
        }
    }

    /**
     * One step of the fetch loop: deliver stocked ads that match queued jobs, then request one
     * picked job now or after the rest of the interval. Example: interval 3000 ms and 1000 ms
     * since the last stored result gives a request posted with a 2000 ms delay, during which
     * fetching stays true.
     */
    private fun fetchAds(
        context: Context,
        calendarId: Long,
        adsConfig: AdsConfigModel,
        stockRefresh: Boolean = false
    ) {
        // Only the get methods pass stockRefresh, and only when they start a loop; the loop's own
        // calls from storeAndNotify do not refresh.
        if (stockRefresh) stocks.refresh(calendarId)

        // clear has response in stock
        stockMainStreetTops[calendarId]?.asIterable()
            ?.filter { requestMainStreetTops.response(it.value) }?.map { it.key }
            ?.forEach { stockMainStreetTops[calendarId]?.remove(it) }
        // Every stocked daily fix ad a queued daily job accepts is removed, across all calendars,
        // unlike the main street top pass above, which looks only at this calendarId.
        stockDailyFixPositions.asIterable().filter { requestDailies.response(it.value) }
            .map { it.key }.forEach { stockDailyFixPositions.remove(it) }
        clearStaleStock(calendarId, adsConfig)

        // No queued job ends the loop; clearing fetching lets the next cache or get call start a
        // new one.
        val request = pickRequest() ?: run {
            fetching = false
            return
        }
        val placement = request.first
        val job = request.second

        // Read once, so the comparison and the delay use the same value.
        val interval = requestInterval
        val intervalNow = System.currentTimeMillis() - latestFetchMillis
        if (interval <= intervalNow) {
            requestAd(context, placement, job, calendarId, adsConfig)
        } else {
            // Delayed requests run on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                requestAd(context, placement, job, calendarId, adsConfig)
            }, interval - intervalNow)
        }
    }

    /**
     * Passes exactly one result per job to storeAndNotify: a target-blocked placeholder, a
     * suppressed placeholder, or the loaded ad. Any load error becomes a placeholder with a 300000
     * ms (five minutes) force-suppress time. That placeholder carries the job's position as its
     * daily position only for fixed-position jobs.
     */
    @SuppressLint("CheckResult")
    private fun requestAd(
        context: Context,
        placement: AdPlacement,
        job: AdJobQueue.AdJob,
        calendarId: Long,
        adsConfig: AdsConfigModel
    ) {
        // check ads target
        val blockedAd = findTargetBlockedAd(placement, job, calendarId, adsConfig)
        if (blockedAd != null) {
            storeAndNotify(context, blockedAd, adsConfig)
            return
        }

        // check suppress
        val suppressAd = findSuppressedAd(placement, job, calendarId)
        if (suppressAd != null) {
            storeAndNotify(context, suppressAd, adsConfig)
            return
        }

        // request ad
        loadMolocoAd(context, adsConfig, job.calendarId, job.position, placement)
            .compose(RxSchedulers.applySingleSchedulers())
            .onErrorResumeNext { r ->
                // failed request: answer with a reserved placement suppressed for 5 minutes
                val daily = job.fixedPosition.takeIf { it }?.run { job.position }
                Single.just(
                    Ad.ReservedPlacementAd(
                        calendarId,
                        job.position,
                        placement,
                        daily,
                        forceSuppressTime = 300000L
                    )
                )
            }.subscribe { ad ->
                if (placement == AdPlacement.Monthly) {
                    // Any placeholder answer for main street top, including a failed load, blocks
                    // that placement for the calendar for five minutes when suppression is
                    // enabled.
                    if (ad is Ad.ReservedPlacementAd && isSuppressEnabledForMonthly) {
                        suppressedPlacementMainStreetTop[calendarId] =
                            System.currentTimeMillis() + 300000L
                    }
                    // A loaded ad that is not a reserved main street top ad is stocked, and the
                    // job gets a plain main street top placeholder instead; stock() discards it if
                    // it is not stockable.
                    if (ad.isReservedPlacementMainStreetTop) {
                        storeAndNotify(context, ad, adsConfig)
                    } else {
                        stock(ad.asTta()!!)
                        val rad = Ad.ReservedPlacementAd(
                            calendarId,
                            job.position,
                            placement
                        )
                        storeAndNotify(context, rad, adsConfig)
                    }
                } else {
                    // Only placeholders that are not daily fix count. suppressCount is shared by
                    // all calendars and is not reset in this class. Answers 1 and 2 only count;
                    // from the 3rd on, each sets suppressed[calendarId] to now plus 300000 ms.
                    if (ad is Ad.ReservedPlacementAd && !ad.isReservedPlacementDailyFixPosition && isSuppressEnabled) {
                        suppressCount++
                        if (suppressCount > 2) {
                            suppressed[calendarId] = System.currentTimeMillis() + 300000L
                        }
                    }
                    // A fixed-position job never receives a loaded ad directly: the ad is stocked
                    // and the job gets a placeholder with dailyFixPosition = job.position. A daily
                    // fix placeholder is passed on as it is.
                    if (job.fixedPosition && ad.isReservedPlacementDailyFixPosition.not()) {
                        stock(ad.asTta()!!)
                        val rad = Ad.ReservedPlacementAd(
                            calendarId,
                            job.position,
                            dailyFixPosition = job.position
                        )
                        storeAndNotify(context, rad, adsConfig)
                    } else {
                        storeAndNotify(context, ad, adsConfig)
                    }
                }
            }
    }

    /**
     * Returns a placeholder whose forceSuppressTime is the remaining suppression in milliseconds;
     * suppressed until now + 120000 gives about 120000. A missing entry reads as 0, which is never
     * in the future. Fixed-position daily jobs ignore suppression.
     */
    private fun findSuppressedAd(
        placement: AdPlacement,
        job: AdJobQueue.AdJob,
        calendarId: Long
    ): Ad.ReservedPlacementAd? {
        if (placement == AdPlacement.Monthly) {
            // check suppressed
            val suppressed = suppressedPlacementMainStreetTop[calendarId] ?: 0L
            if (suppressed >= System.currentTimeMillis()) {
                return Ad.ReservedPlacementAd(
                    calendarId,
                    job.position,
                    placement,
                    forceSuppressTime = suppressed - System.currentTimeMillis()
                )
            }
        } else {
            // check suppressed
            val suppressed = this.suppressed[calendarId] ?: 0L
            if (suppressed >= System.currentTimeMillis() && job.fixedPosition.not()) {
                return Ad.ReservedPlacementAd(
                    calendarId,
                    job.position,
                    forceSuppressTime = suppressed - System.currentTimeMillis()
                )
            }
        }

        return null
    }

    /**
     * Main street top requires isTimeTreeTargetUser and every other placement
     * isTimeTreeTargetUserJp; a user who fails gets a placeholder and no remote call is made.
     */
    private fun findTargetBlockedAd(
        placement: AdPlacement,
        job: AdJobQueue.AdJob,
        calendarId: Long,
        adsConfig: AdsConfigModel
    ): Ad.ReservedPlacementAd? {
        if (placement == AdPlacement.Monthly) {
            if (adsConfig.isTimeTreeTargetUser.not()) {
                return Ad.ReservedPlacementAd(calendarId, job.position, placement)
            }
        } else {
            if (adsConfig.isTimeTreeTargetUserJp.not()) {
                return Ad.ReservedPlacementAd(calendarId, job.position, placement)
            }
        }
        return null
    }

    /**
     * Offers the ad to queued jobs and reports whether one took it. Reserved main street top and
     * daily fix ads go only to their own queue. Others go to the resolved placement's queue, then
     * creation, then daily, stopping at the first true. A resolved Monthly placement contributes
     * false to that first check.
     */
    private fun hasResponse(ad: Ad): Boolean {
        if (ad.isReservedPlacementMainStreetTop) {
            return requestMainStreetTops.response(ad)
        }
        if (ad.isReservedPlacementDailyFixPosition) {
            return requestDailies.response(ad)
        }
        return when (resolvePlacement) {
            AdPlacement.Monthly -> false
            AdPlacement.Daily -> requestDailies.response(ad)
            AdPlacement.Creation -> requestCreations.response(ad)
            AdPlacement.EventDetail -> throw Exception("not yet")
            AdPlacement.Activities -> throw Exception("not yet")
        } || requestCreations.response(ad) || requestDailies.response(ad)
    }

    /**
     * Pops the calendar's oldest stocked ad each time a queued job takes it, repeating so several
     * jobs can be served in one pass. Stops at an empty stock or at the first ad no job accepts.
     */
    private fun clearStaleStock(calendarId: Long, adsConfig: AdsConfigModel) {
        val ad = stocks[calendarId] ?: return
        if (hasResponse(ad)) {
            stocks[calendarId] = null
            clearStaleStock(calendarId, adsConfig)
        }
    }

    /**
     * A placeholder (asTta() null) is never stored: the calendar's oldest stocked ad is handed out
     * instead if a job takes it, else the placeholder itself is offered. A loaded ad is only
     * stored here, with no stockable check. The fetchAds call below then delivers it through its
     * stock passes.
     */
    private fun storeAndNotify(context: Context, ad: Ad, adsConfig: AdsConfigModel) {
        val timetreeAd = ad.asTta()
        if (timetreeAd == null) {
            val latest = stocks[ad.calendarId]
            val tta = if (latest != null && hasResponse(latest)) latest else null
            // hand the stocked ad out first, otherwise the given one
            tta?.let { stocks[it.calendarId] = null } ?: run { hasResponse(ad) }
        } else {
            when {
                timetreeAd.isReservedPlacementMainStreetTop -> calendarStockMainStreetTop(timetreeAd.calendarId)[timetreeAd.requestId] =
                    timetreeAd
                timetreeAd.isReservedPlacementDailyFixPosition -> stockDailyFixPositions[timetreeAd.dailyFixPosition!!] =
                    timetreeAd
                else -> stocks[timetreeAd.calendarId] = timetreeAd
            }
        }

        // Stamped after every result, placeholders included, so the interval spaces the next
        // remote call from this moment.
        latestFetchMillis = System.currentTimeMillis()
        fetchAds(context, ad.calendarId, adsConfig)
    }

    // Pick the next request, the resolved placement first.
    private fun pickRequest(): Pair<AdPlacement, AdJobQueue.AdJob>? {
        // After the resolved placement, the fallback order is main street top, then creation, then
        // daily.
        var request: AdJobQueue.AdJob? = when (resolvePlacement) {
            AdPlacement.Monthly -> requestMainStreetTops.get()
            AdPlacement.Daily -> requestDailies.get()
            AdPlacement.Creation -> requestCreations.get()
            AdPlacement.EventDetail -> throw Exception("not yet")
            AdPlacement.Activities ->throw Exception("not yet")
        }
        if (request != null) return resolvePlacement to request

        request = requestMainStreetTops.get()
        if (request != null) return AdPlacement.Monthly to request

        request = requestCreations.get()
        request ?.let { return AdPlacement.Creation to it}

        request = requestDailies.get()
        request ?.let { return AdPlacement.Daily to it }

        // no AdJob
        return null
    }

    private fun createRequestConfig(
        placement: AdPlacement,
        calendarId: Long,
        position: Int,
        adsConfig: AdsConfigModel
    ): AdRequestConfig {
        return AdRequestConfig(placement, AdNetwork.TimeTree.id, calendarId, position, adsConfig)
    }

    /**
     * The config is built at subscription. A remote result that is not a TimeTreeMolocoAd, or one
     * that fails validation, fails the Single. The error logger records it, and requestAd turns
     * the failure into a placeholder; only validated ads reach the success logger.
     */
    private fun loadMolocoAd(
        context: Context,
        adsConfig: AdsConfigModel,
        calendarId: Long,
        position: Int,
        placement: AdPlacement
    ): Single<Ad> {
        return Single.fromCallable { createRequestConfig(placement, calendarId, position, adsConfig) }
            .flatMap { config -> remoteDataSource.getMolocoAd(context, config, trackingManager) }
            .map { ad -> validateMolocoAd(context, ad as Ad.TimeTreeMolocoAd) }
            .doOnError { requestLogger.handleError(it) }
            .doOnSuccess { requestLogger.handleSucceed(it) }
    }

    /**
     * Rejects an ad with an unknown action or CTA type, or an event ad whose URL EventUrlHelper
     * does not accept. Each rejection writes a failed response with an AdRequestConstants error
     * message to the ad's request log, then throws AdException with that log.
     */
    private fun validateMolocoAd(context: Context, ad: Ad.TimeTreeMolocoAd): Ad {
        if (ad.actionType == EntrySource.Unknown || ad.ctaType == AdAction.Unknown) {
            ad.requestLog.response(-1, ad.adType, ad.requestId, AdRequestConstants.errorMessage(-4))
            throw AdException(ad.requestLog)
        }
        if (ad.isActionTypeEvent && !EventUrlHelper.isValidEventURL(context, ad.eventUrl)) {
            ad.requestLog.response(-1, ad.adType, ad.requestId, AdRequestConstants.errorMessage(-7))
            throw AdException(ad.requestLog)
        }
        return ad
    }

    private fun getOrCreateStockMap(calendarId: Long): MutableMap<String, Ad.TimeTreeMolocoAd> {
        return stockMainStreetTops.getOrPut(calendarId) { mutableMapOf() }
    }

    /**
     * Per-calendar FIFO of stocked ads: set appends, get peeks at the oldest, and set with null
     * pops it. The per-calendar lists are synchronized; the LongSparseArray holding them is not.
     */
    private class StockCache {
        private val data = LongSparseArray<MutableList<Ad.TimeTreeMolocoAd>>()

        operator fun get(calendarId: Long): Ad.TimeTreeMolocoAd? {
            return data.get(calendarId)?.firstOrNull()
        }

        operator fun set(calendarId: Long, value: Ad.TimeTreeMolocoAd?): Ad.TimeTreeMolocoAd? {
            // Assigning null removes and returns the oldest entry, or returns null when the
            // calendar has no list or an empty one.
            value ?: return data.get(calendarId)
                ?.removeFirstOrNull()
            getOrCreateList(data, calendarId).add(value)
            return value
        }

        // remove stocks that became refreshable
        fun refresh(calendarId: Long) {
            // Refreshable ads are dropped from the whole list, not only the head.
            data.get(calendarId)?.removeIf { it.refreshable }
        }

        private fun getOrCreateList(
            cache: LongSparseArray<MutableList<Ad.TimeTreeMolocoAd>>,
            calendarId: Long
        ): MutableList<Ad.TimeTreeMolocoAd> {
            return cache.get(calendarId) ?: run {
                Collections.synchronizedList<Ad.TimeTreeMolocoAd>(mutableListOf<Ad.TimeTreeMolocoAd>())
                    .also { cache.put(calendarId, it) }
            }
        }
    }
}
