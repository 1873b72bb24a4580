/*
 * Matches ad requests from the timeline, creation and street-top screens against fetched or
 * stocked ads, one network request at a time. Callers queue jobs through the get and cache
 * methods, and each queue accepts ads only up to its quota. fetchAds then drives a loop: it moves
 * stocked ads into the queues, picks the next job by placement priority, and waits out the request
 * interval. requestAd either yields a filler ad while suppression is active or fetches and
 * validates a Moloco ad, and it falls back to a filler on error. storeAndFetch stores or delivers
 * the result and calls fetchAds again, and the loop clears fetching once no queue has a job left.
 */
package works.jubilee.timetree.repository.ad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import collection.KeyedCache
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.RxLifecycleTransformers

/**
 * Each constructor max count becomes the quota of the matching placement queue, which limits how
 * many ads that queue accepts.
 */
internal class AdRequestManager internal constructor(
    private val trackingManager: AdRepository,
    private val localDataSource: AdRepository3,
    private val remoteDataSource: AdRepository2,
    private val requestLogger: AdResultHandler,
    private val molocoDspTestGroup: AdUnitGroup,
    maxRequestMainStreetTop: Int, maxRequestDaily: Int, maxRequestCreation: Int
) {
    /**
     * True while the fetchAds/requestAd/storeAndFetch loop runs; the public entry points start a
     * loop only when it is false, so at most one chain is in flight.
     */
    private var fetching = false

    /**
     * Set by storeAndFetch after each result; fetchAds measures the request interval from it, so
     * the first request (value 0) is never delayed.
     */
    private var latestFetchMillis = 0L

    /**
     * Counts filler results on non-street placements across all calendars; once it exceeds 2, each
     * further filler sets a suppression deadline for its calendar.
     */
    private var suppressCount = 0

    /**
     * Ordinary stocked ads, one FIFO list per calendar.
     */
    private val stocks = StockStore()

    /**
     * Stocked street-top ads per calendar, keyed by their requestId, so a later ad with the same
     * requestId replaces the earlier one.
     */
    private val stockMainStreetTops = mutableMapOf<Long, MutableMap<String, Ad.TimeTreeMolocoAd>>()

    /**
     * Returns the calendar's street-top stock map and creates an empty one on first use.
     */
    private val calendarStockMainStreetTop: (Long) -> MutableMap<String, Ad.TimeTreeMolocoAd> = { calendarId ->
        stockMainStreetTops.getOrPut(calendarId) { mutableMapOf() }
    }

    /**
     * Daily fixed-position ads keyed only by their fixed position and shared across calendars, so
     * a new ad for a position overwrites the old one.
     */
    private val stockDailyFixPositions = mutableMapOf<Int, Ad.TimeTreeMolocoAd>()

    private val requestMainStreetTops = AdJobQueue(maxRequestMainStreetTop)

    private val requestDailies = AdJobQueue(maxRequestDaily)

    private val requestCreations = AdJobQueue(maxRequestCreation)

    /**
     * Placement used by currentPlacement when no street-top job is queued; cache also uses it to
     * pick the Creation or Daily queue.
     */
    private var priorityPlacement: Ad.Placement = Ad.Placement.Daily

    /**
     * Calendar id to the epoch-millis time until which non-street requests are replaced by filler;
     * a missing entry counts as 0, which has already passed.
     */
    private val suppressed = mutableMapOf<Long, Long?>()

    private var suppressedPlacementMainStreetTop = mutableMapOf<Long, Long?>()

    /**
     * Offers an ad to the queues and returns true if one accepted it; reserved ads go only to
     * their own queue, and other ads never go to the street-top queue.
     */
    private fun tryAcquireQuota(ad: Ad): Boolean {
        return when {
            ad.isReservedPlacementMainStreetTop -> requestMainStreetTops.response(ad)
            ad.isReservedPlacementDailyFixPosition -> requestDailies.response(ad)
            else -> (when (currentPlacement) {
                Ad.Placement.Daily -> requestDailies.response(ad)
                Ad.Placement.Creation -> requestCreations.response(ad)
                // null becomes false, so during street-top priority a general ad falls through to
                // the creation queue and then the daily queue; with Daily current, the daily queue
                // is asked twice because of the fallback chain.
                Ad.Placement.MainStreetTop -> null
            } ?: false) || requestCreations.response(ad) || requestDailies.response(ad)
        }
    }

    /**
     * ストア内の広告でリクエストに応答し、応答できた場合には破棄する
     */
    private fun evictStock(calendarId: Long, adConfigs: AdConfigs) {
        // Repeatedly hands the calendar's oldest stocked ad to the queues and removes it on
        // acceptance, until the stock is empty or an ad is refused; a refused ad stays stocked.
        val ad = stocks.get(calendarId) ?: return
        if (tryAcquireQuota(ad)) {
            stocks[calendarId] = null
            evictStock(calendarId, adConfigs)
        }
    }

    /**
     * A Moloco ad is only stocked here, whether or not it is stockable, and it reaches a caller
     * when fetchAds offers stock to the queues; a filler ad is delivered instead.
     */
    private fun storeAndFetch(context: Context, ad: Ad, adConfigs: AdConfigs) {
        ad.asTta()?.also { ttaAd ->
            if (ttaAd.isReservedPlacementMainStreetTop) {
                calendarStockMainStreetTop(ttaAd.calendarId)[ttaAd.requestId] = ttaAd
            } else if (ttaAd.isReservedPlacementDailyFixPosition) {
                stockDailyFixPositions[ttaAd.dailyFixPosition!!] = ttaAd
            } else {
                stocks[ttaAd.calendarId] = ttaAd
            }
        } ?: run {
            // For a filler, an ad already stocked for the same calendar gets precedence; if that
            // stocked ad is accepted, it is removed and the filler is dropped.
            val stockAd = stocks[ad.calendarId]
            if (stockAd != null) {
                val acquired = stockAd.takeIf {
                    tryAcquireQuota(it)
                }
                if (acquired != null) {
                    stocks[acquired.calendarId] = null
                } else {
                    tryAcquireQuota(ad)
                }
            } else {
                tryAcquireQuota(ad)
            }
        }
        // Records the result time before recursing, so the next request's delay is counted from
        // now.
        latestFetchMillis = System.currentTimeMillis()
        fetchAds(context, ad.calendarId, adConfigs)
    }

    /**
     * Returns the ad unchanged, or logs an error response on its request log and throws
     * AdException, which requestAd turns into a filler ad.
     */
    private fun validateAd(context: Context, ad: Ad.TimeTreeMolocoAd): Ad {
        if (ad.actionType == AdOpenTarget.UNKNOWN || ad.ctaType == AdActionType.UNKNOWN) {
            ad.requestLog.response(-1, ad.adType, ad.requestId, AdTracking.errorMessage(-4))
            throw AdException(ad.requestLog)
        }

        if (ad.isActionTypeEvent && !EventFactory.isValidEventURL(context, ad.eventUrl)) {
            ad.requestLog.response(-1, ad.adType, ad.requestId, AdTracking.errorMessage(-7))
            throw AdException(ad.requestLog)
        }

        return ad
    }

    private fun fetchMolocoAd(
        context: Context,
        adConfigs: AdConfigs,
        calendarId: Long,
        position: Int,
        placement: Ad.Placement,
        ttifa: String,
        optout: Boolean
    ): Single<Ad> {
        // fromCallable builds the request context only when the Single is subscribed, so each
        // subscription reads the current test-group ad unit.
        return Single.fromCallable {
            AdRequestContext(placement, "moloco", calendarId, position,
                    adConfigs, ttifa, optout, molocoDspTestGroup.adUnitId)
        }
                .flatMap {
                    remoteDataSource.getMolocoAd(context, it, trackingManager)
                }
                .map { validateAd(context, it as Ad.TimeTreeMolocoAd) }
                .doOnError {
                    // Comes after map, so validation failures from validateAd are logged as errors
                    // too.
                    requestLogger.handleError(it)
                }
                .doOnSuccess {
                    requestLogger.handleSucceed(it)
                }
    }

    private fun isSuppressEnabled(): Boolean {
        return localDataSource.ttaEnableSuppress()
    }

    /**
     * Reads the same ttaEnableSuppress flag as isSuppressEnabled.
     */
    private fun isSuppressEnabledOnStreet(): Boolean {
        return localDataSource.ttaEnableSuppress()
    }

    private fun getRequestInterval(): Long {
        return localDataSource.ttaRequestInterval()
    }

    private val currentPlacement: Ad.Placement
        get() = if (requestMainStreetTops.isNotEmpty) {
            Ad.Placement.MainStreetTop
        } else {
            priorityPlacement
        }

    /**
     * Returns a filler ad when the user is not a TTA target or the calendar's suppression deadline
     * has not passed; otherwise returns null and the caller makes a real request.
     */
    private fun buildSuppressedAd(
        placement: Ad.Placement,
        job: AdJob,
        calendarId: Long,
        adConfigs: AdConfigs
    ): Ad.ReservedPlacementAd? {
        if (placement == Ad.Placement.MainStreetTop) {
            val millis = suppressedPlacementMainStreetTop[calendarId] ?: 0L
            if (!adConfigs.isTtaTargetUser || millis >= System.currentTimeMillis()) {
                // The remaining time is deadline minus now; for a non-target user with no
                // deadline, millis is 0, so this value is negative.
                return Ad.ReservedPlacementAd(calendarId, job.position, placement,
                    suppressionRemainMillis = millis - System.currentTimeMillis())
            }
        } else {
            // 抑止時はリクエストを試行せず埋草の広告を返す
            val millis = suppressed[calendarId] ?: 0L
            // Fixed-position daily jobs are never suppressed and always reach a real request.
            if ((!adConfigs.isTtaTargetUser || millis >= System.currentTimeMillis()) && !job.fixedPosition) {
                return Ad.ReservedPlacementAd(calendarId, job.position,
                    suppressionRemainMillis = millis - System.currentTimeMillis())
            }
        }

        return null
    }

    /**
     * Runs one step of the request loop. It restores stock into the queues, then starts one
     * request, either at once or after the interval, or it ends the loop.
     */
    private fun fetchAds(context: Context, calendarId: Long, adConfigs: AdConfigs, stockRefresh: Boolean = false) {
        // 広告を stocks から requests へリストア
        if (stockRefresh) {
            // With stockRefresh, the stocked ads marked refreshable are dropped first, so new get
            // requests receive freshly fetched ads.
            stocks.refresh(calendarId)
        }
        // filter builds a new map, so removing the accepted entries in forEach never changes the
        // collection being iterated.
        stockMainStreetTops[calendarId]
                ?.filter {
                    // quota がある場合のみ消費する
                    requestMainStreetTops.response(it.value)
                }
                // 広告をremove
                ?.forEach {
                    stockMainStreetTops[calendarId]?.remove(it.key)
                }

        // 広告を stocks から requests に変換
        stockDailyFixPositions
                .filter {
                    // quota がある場合の
                    // み消費する
                    requestDailies.response(it.value)
                }
                // 広告が占有されている場合の
                // み削除する
                .forEach {
                    stockDailyFixPositions.remove(it.key)
                }

        // Runs after the reserved stocks, so queue quota goes to reserved ads before ordinary
        // stocked ads.
        evictStock(calendarId, adConfigs)

        // 優先する枠のリクエストから順に取り出す
        (when (currentPlacement) {
            Ad.Placement.MainStreetTop -> requestMainStreetTops.get()
            Ad.Placement.Daily -> requestDailies.get()
            Ad.Placement.Creation -> requestCreations.get()
        }?.let { currentPlacement to it }
                ?: requestMainStreetTops.get()?.let { Ad.Placement.MainStreetTop to it }
                ?: requestCreations.get()?.let { Ad.Placement.Creation to it }
                ?: requestDailies.get()?.let { Ad.Placement.Daily to it })?.let {
            // If the current placement has no job, the fallback order is street-top, then
            // creation, then daily.
            val placement = it.first
            val job = it.second
            // Example: last result at 10000 ms, interval 3000 ms, now 11000 ms gives 2000, so the
            // request is posted to the main looper 2000 ms later.
            val interval = latestFetchMillis + getRequestInterval() - System.currentTimeMillis()
            if (interval > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    requestAd(context, placement, job, calendarId, adConfigs)
                }, interval)
            } else {
                requestAd(context, placement, job, calendarId, adConfigs)
            }
        } ?: run {
            // No job in any queue, so the loop stops and the next get or cache call starts a new
            // one.
            fetching = false
        }
    }

    @SuppressLint("CheckResult")
    private fun requestAd(context: Context, placement: Ad.Placement, job: AdJob, calendarId: Long, adConfigs: AdConfigs) {
        // Under suppression, no network request is made; the filler goes straight to
        // storeAndFetch, which continues the loop.
        buildSuppressedAd(placement, job, calendarId, adConfigs)
                ?.let {
                    storeAndFetch(context, it, adConfigs)
                    return
                }

        fetchMolocoAd(
                context, adConfigs,
                job.calendarId, job.position,
                placement,
                localDataSource.ttifa, localDataSource.optout)
                .compose(RxLifecycleTransformers.applySingleSchedulers<Ad>())

                .onErrorResumeNext { error ->
                    val reservedPlacementJob = job.takeIf {
                        // For a fixed-position job, the failed request's filler also carries the
                        // job position as its reserved daily position.
                        it.fixedPosition
                    }?.position

                    // A failed request yields a filler carrying a 300000 ms suppression time, so
                    // the loop continues instead of stopping on the error.
                    val suppressionRemainMillis = 300000L

                    Single.just(Ad.ReservedPlacementAd(
                            calendarId,
                            job.position,
                            placement,
                            reservedPlacementJob,
                            suppressionRemainMillis = suppressionRemainMillis))
                }
                .subscribe { ad ->
                    if (placement == Ad.Placement.MainStreetTop) {
                        if (ad is Ad.ReservedPlacementAd) {
                            if (isSuppressEnabledOnStreet()) {
                                // A street-top filler pushes this calendar's street-top deadline
                                // to now plus 300000 ms, during which buildSuppressedAd returns
                                // filler for street-top jobs.
                                suppressedPlacementMainStreetTop[calendarId] = System.currentTimeMillis() + 300000L
                            }
                        }

                        // 埋草広告はストアしない
                        if (!ad.isReservedPlacementMainStreetTop) {
                            // A result that is not reserved for the street-top slot goes to the
                            // matching stock, and the street-top job receives a filler instead.
                            stock(ad.asTta()!!)
                            storeAndFetch(context, Ad.ReservedPlacementAd(calendarId, job.position, placement), adConfigs)
                        } else {
                            storeAndFetch(context, ad, adConfigs)
                        }
                    } else {
                        if (ad is Ad.ReservedPlacementAd
                                && !ad.isReservedPlacementDailyFixPosition
                                && isSuppressEnabled()) {
                            suppressCount++
                            if (suppressCount > 2) {
                                // Example: the first and second such fillers only raise the count
                                // to 1 and 2; the third sets this calendar's deadline to now plus
                                // 300000 ms.
                                suppressed[calendarId] = System.currentTimeMillis() + 300000L
                            }
                        }

                        // 固定位置のリクエストに固定位置用以外の広告が返った場合はストックして埋草を返す
                        if (job.fixedPosition
                                && !ad.isReservedPlacementDailyFixPosition) {
                            // A fixed-position job that got an ad not reserved for a fixed
                            // position stocks that ad and receives a filler bound to its position.
                            stock(ad.asTta()!!)
                            storeAndFetch(context, Ad.ReservedPlacementAd(calendarId, job.position, dailyFixPosition = job.position), adConfigs)
                        } else {
                            storeAndFetch(context, ad, adConfigs)
                        }
                    }
                }
    }

    /**
     * Queues a prefetch job for the position while idle or while street-top is current, then
     * starts the loop if idle; unlike get, it does not refresh stock.
     */
    fun cache(context: Context, calendarId: Long, position: Int, adConfigs: AdConfigs) {
        if (!fetching || currentPlacement == Ad.Placement.MainStreetTop) {
            if (adConfigs.isDailyFixPositionInclude(position)) {
                // The trailing true marks the job as fixed-position, which exempts it from daily
                // suppression and routes mismatched ads to stock.
                requestDailies.cache(calendarId, position, true)
            } else {
                if (priorityPlacement == Ad.Placement.Creation) {
                    requestCreations.cache(calendarId, position)
                } else {
                    requestDailies.cache(calendarId, position)
                }
            }
        }
        if (!fetching) {
            fetching = true
            fetchAds(context, calendarId, adConfigs)
        }
    }

    /**
     * Completes and then removes every creation job for the calendar; clearDaily and
     * clearMainStreetTop do the same for their queues.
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
     * Replaces any existing job for the same calendar and position, so the new emitter is the one
     * that receives the ad, and starts a loop with stock refresh if idle.
     */
    fun getCreation(context: Context, replaySubject: SingleEmitter<Ad>, calendarId: Long, position: Int, priority: Int, adConfigs: AdConfigs) {
        requestCreations.del(calendarId, position)
        requestCreations.add(replaySubject, calendarId, position, priority)
        if (!fetching) {
            fetching = true
            fetchAds(context, calendarId, adConfigs, true)
        }
    }

    /**
     * Same as getCreation, but the job is marked fixed-position when the position is one of the
     * configured daily fixed positions.
     */
    fun getDaily(context: Context, replaySubject: SingleEmitter<Ad>, calendarId: Long, position: Int, priority: Int, adConfigs: AdConfigs) {
        requestDailies.del(calendarId, position)
        requestDailies.add(replaySubject, calendarId, position, priority, adConfigs.isDailyFixPositionInclude(position))
        if (!fetching) {
            fetching = true
            fetchAds(context, calendarId, adConfigs, true)
        }
    }

    fun getMainStreetTop(context: Context, replaySubject: SingleEmitter<Ad>, calendarId: Long, position: Int, priority: Int, adConfigs: AdConfigs) {
        requestMainStreetTops.del(calendarId, position)
        requestMainStreetTops.add(replaySubject, calendarId, position, priority)
        if (!fetching) {
            fetching = true
            fetchAds(context, calendarId, adConfigs, true)
        }
    }

    fun isPlacementRequesting(placement: Ad.Placement, calendarId: Long, position: Int): Boolean =
            when (placement) {
                Ad.Placement.MainStreetTop -> requestMainStreetTops.get(calendarId, position) != null
                // Only a non-cache daily job counts, so cache prefetch jobs report false here.
                Ad.Placement.Daily -> requestDailies.get(calendarId, position)?.isCache == false
                Ad.Placement.Creation -> requestCreations.get(calendarId, position) != null
            }

    fun setDailyPriorityPosition(calendarId: Long, position: Int) {
        requestDailies.priority(calendarId, position)
    }

    fun setPriorityPlacement(placement: Ad.Placement) {
        priorityPlacement = placement
    }

    /**
     * Drops non-stockable ads; otherwise it routes the ad to the street-top, fixed-position or
     * ordinary stock, as storeAndFetch does.
     */
    fun stock(ad: Ad.TimeTreeMolocoAd) {
        if (!ad.stockable) {
            return
        }

        if (ad.isReservedPlacementMainStreetTop) {
            calendarStockMainStreetTop(ad.calendarId)[ad.requestId] = ad
        } else if (ad.isReservedPlacementDailyFixPosition) {
            stockDailyFixPositions[ad.dailyFixPosition!!] = ad
        } else {
            stocks[ad.calendarId] = ad
        }
    }

    /**
     * Per-calendar FIFO of stocked ads: get peeks at the oldest, and setting null removes the
     * oldest.
     */
    private class StockStore {

        private val data = KeyedCache<MutableList<Ad.TimeTreeMolocoAd>>()

        fun get(id: Long) = data[id]?.firstOrNull()

        /**
         * A non-null value is appended, creating the list on first use, and returned; null removes
         * the oldest ad and returns remove's result, or null when nothing is stocked.
         */
        operator fun set(id: Long, value: Ad.TimeTreeMolocoAd?): Any? {
            if (value != null) {
                val list = data[id] ?: mutableListOf<Ad.TimeTreeMolocoAd>().apply {
                    data.put(id, this)
                }
                list.add(value)
                return value
            } else {
                data[id]?.firstOrNull()?.also {
                    return data[id]!!.remove(it)
                }
                return null
            }
        }

        /**
         * Replaces the calendar's list with only its non-refreshable ads; a calendar with no list
         * is left untouched.
         */
        fun refresh(id: Long) {
            data[id]?.apply {
                data.put(id, filterNot {
                    it.refreshable
                }.toMutableList())
            }
        }
    }
}
