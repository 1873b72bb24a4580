package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.usecase.SyncAndLoadAdsConfigUseCase
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * The app's ad manager: it loads ads of each placement through the request queue ([AdRepository]),
 * hands them to the screens through one stream per placement and calendar, keeps the shown ads by
 * uuid for their clicks and trackers, and stores the ad view logs.
 */
class TimeTreeAdManager(
    private val context: Context,
    private val loadAdsConfigUseCase: SyncAndLoadAdsConfigUseCase,
    private val awaitGdprConsent: Single<Boolean>,
    private val localDataSource: AdLogRepository,
    remoteDataSource: AdRepository2,
    requestLogger: AdLogHandler,
) {
    val requestQueue = AdRepository(
        this, localDataSource, remoteDataSource, requestLogger,
        MAX_REQUEST_MAIN_STREET_TOP, MAX_REQUEST_DAILY, MAX_REQUEST_CREATION,
    )
    private val streams = ConcurrentHashMap<Pair<AdPlacement, Long>, BehaviorSubject<Ad2>>()
    private val ads = ConcurrentHashMap<String, Ad2>()
    private val convertedTtas = ConcurrentHashMap<String, Ad2.TimeTreeMolocoAd>()
    private val logScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Ads are requested only once the ad SDKs are initialized. */
    @Volatile
    private var isAdInitReady = false
    private var headlineWidthInDp = 0
    private var headlineHeightInDp = 0

    /**
     * Blocks the calling thread until the config is loaded.
     */
    private fun loadAdsConfig(): AdsConfigModel = runBlocking {
        loadAdsConfigUseCase()
    }

    private suspend fun logAd(
        isUserAdShowable: Boolean,
        isUserPremium: Boolean,
        adLogView: AdRequestConstants.ViewLog,
        adLogPlacement: AdRequestConstants.PlacementLog,
    ) = coroutineScope {
        // Consent is awaited only when ads may be shown to a non-premium user. Otherwise it is
        // false.
        val gdprApplies = if (isUserAdShowable && !isUserPremium) {
            try {
                awaitGdprConsent.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        adLogView.setUser(gdprApplies)
        adLogView.leave()
        // Each write is awaited in turn, so the view log (type 2) is stored before the placement
        // log (type 3).
        localDataSource.insertAdLog(2, adLogView.format()).await()
        localDataSource.insertAdLog(3, adLogPlacement.format()).await()
    }

    fun initialize() {
        flushLog()
    }

    /**
     * The app went to the background: the stored logs are sent, and the kept ads that are due for
     * a refresh anyway are released; the ones still on show stay usable for their clicks.
     */
    fun release() {
        flushLog()
        ads.values.filter { it.refreshable }.forEach { ad ->
            ads.remove(ad.uuid)
            convertedTtas.remove(ad.uuid)
            ad.release()
        }
    }

    fun setAdInitReady() {
        isAdInitReady = true
    }

    fun setHeadlineConfiguration(widthInDp: Int, heightInDp: Int) {
        headlineWidthInDp = widthInDp
        headlineHeightInDp = heightInDp
    }

    /** The headline takes its height above the month, which needs MIN_MONTH_HEIGHT_DP of its own. */
    fun isMainStreetTopLoadableScreenHeight(displayHeightInDp: Float): Boolean =
        displayHeightInDp >= headlineHeightInDp + MIN_MONTH_HEIGHT_DP

    fun ttaVideoImpressionTimeMillis(): Long = localDataSource.ttaVideoImpressionTimeMillis()

    fun ttaImageImpressionTimeMillis(): Long = localDataSource.ttaImageImpressionTimeMillis()

    fun ttaReuse(): Boolean = localDataSource.ttaReuse()

    fun observableMainStreetTop(calendarId: Long): Observable<Ad2> = stream(AdPlacement.Monthly, calendarId)

    fun observableDaily(calendarId: Long): Observable<Ad2> = stream(AdPlacement.Daily, calendarId)

    fun observableCreation(calendarId: Long): Observable<Ad2> = stream(AdPlacement.Creation, calendarId)

    fun observableActivities(calendarId: Long): Observable<Ad2> = stream(AdPlacement.Activities, calendarId)

    fun loadMainStreetTop(calendarId: Long): Completable = load(AdPlacement.Monthly, calendarId, listOf(0))

    fun loadDaily(calendarId: Long, positions: List<Int>, priorityChange: Boolean = true): Completable {
        if (priorityChange) requestQueue.setPriorityPlacement(AdPlacement.Daily)
        return load(AdPlacement.Daily, calendarId, positions)
    }

    fun loadCreation(calendarId: Long): Completable = load(AdPlacement.Creation, calendarId, listOf(0))

    fun loadActivities(calendarId: Long): Completable = load(AdPlacement.Activities, calendarId, listOf(0))

    fun loadEventDetail(calendarId: Long): Completable = load(AdPlacement.EventDetail, calendarId, listOf(0))

    fun cacheDaily(calendarId: Long, position: Int): Completable = withConfig(AdPlacement.Daily) { config ->
        requestQueue.cache(context, calendarId, position, config)
    }

    fun cacheCreation(calendarId: Long): Completable = withConfig(AdPlacement.Creation) { config ->
        requestQueue.setPriorityPlacement(AdPlacement.Creation)
        requestQueue.cache(context, calendarId, 0, config)
    }

    /** For a user who is shown no ads: each waiting slot gets an empty ad. */
    fun loadMainStreetTopCompleteAd(calendarId: Long): Completable = complete(AdPlacement.Monthly, calendarId, listOf(0))

    fun loadDailyCompleteAd(calendarId: Long, positions: List<Int>): Completable =
        complete(AdPlacement.Daily, calendarId, positions)

    fun loadCreationCompleteAd(calendarId: Long): Completable = complete(AdPlacement.Creation, calendarId, listOf(0))

    fun loadActivitiesCompleteAd(calendarId: Long): Completable = complete(AdPlacement.Activities, calendarId, listOf(0))

    fun loadEventDetailCompleteAd(calendarId: Long): Completable = complete(AdPlacement.EventDetail, calendarId, listOf(0))

    /** A shown ad that was not used is given back to the queue's stock for the next request. */
    fun stock(placement: AdPlacement, calendarId: Long) {
        val ad = streams[placement to calendarId]?.value?.asTta() ?: return
        requestQueue.stock(ad)
    }

    /** A daily ad that no page took goes back to the queue's stock (only TimeTree ads are kept). */
    fun stockDaily(ad: Ad2) {
        ad.asTta()?.let { requestQueue.stock(it) }
    }

    /** The daily pages are gone: their waiting requests are dropped. */
    fun releaseDaily() {
        streams.keys.filter { it.first == AdPlacement.Daily }.forEach { requestQueue.clearDaily(it.second) }
    }

    fun getTta(uuid: String?): Ad2.TimeTreeMolocoAd? = uuid?.let { ads[it] as? Ad2.TimeTreeMolocoAd }

    fun getTimeTreeModel(uuid: String?): Ad2.TimeTreeAd? = uuid?.let { ads[it] as? Ad2.TimeTreeAd }

    /** Whether the day (an epoch day) is one the ads config gives a target-day sticker. */
    suspend fun isDayOfTargetDayStickerViewable(epochDay: Long): Boolean =
        loadAdsConfigUseCase().isDailyTargetDayStickerViewable(epochDay)

    /** The daily page's view log: consent is awaited only for a user who may be shown ads. */
    fun loadViewLogInfo(isUserAdShowable: Boolean): Single<Boolean> =
        if (isUserAdShowable) awaitGdprConsent.onErrorReturnItem(false) else Single.just(false)

    fun createViewLog(log: String) {
        localDataSource.insertAdLog(AdRequestConstants.TYPE_VIEW, log).subscribeOn(Schedulers.io()).subscribe({}, { Timber.w(it) })
    }

    fun createPlacementLog(log: String) {
        localDataSource.insertAdLog(AdRequestConstants.TYPE_PLACEMENT, log).subscribeOn(Schedulers.io()).subscribe({}, { Timber.w(it) })
    }

    /** The TimeTree creative behind a model ad, as a TimeTree ad kept under the model ad's uuid. */
    fun getTtaForModel(uuid: String?): Ad2.TimeTreeMolocoAd? {
        uuid ?: return null
        convertedTtas[uuid]?.let { return it }
        val modelAd = ads[uuid] as? Ad2.TimeTreeAd ?: return null
        val creative = modelAd.legacyTimeTreeMoloco ?: return null
        val delay = if (creative.hasVideo()) ttaVideoImpressionTimeMillis() else ttaImageImpressionTimeMillis()
        return Ad2.TimeTreeMolocoAd(
            creative, delay, modelAd.calendarId, modelAd.position, modelAd.advertisingId, modelAd.requestLog,
        ).also { convertedTtas[uuid] = it }
    }

    fun getTtaOrConvertFromModel(uuid: String?): Ad2.TimeTreeMolocoAd? = getTta(uuid) ?: getTtaForModel(uuid)

    fun impression(tta: Ad2.TimeTreeMolocoAd) {
        tta.viewableImpression()
    }

    fun click(tta: Ad2.TimeTreeMolocoAd, clickPart: app.ads4.AreaType) {
        tta.setClickInfo(clickPart)
        tta.performClick()
    }

    fun videoTracking(tta: Ad2.TimeTreeMolocoAd, type: Int) {
        tta.recordVideoTracking(type)
    }

    fun videoPlaytimeTracking(tta: Ad2.TimeTreeMolocoAd, playtime: Int) {
        tta.recordVideoPlaytime(playtime)
    }

    /** Calls a creative's tracking URL; the answer is not read. */
    fun tracking(url: String) {
        RequestSpec(HttpMethod.GET, url, null, false).request()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it) })
    }

    fun createCalendarZalsaRaLog(): Pair<AdRequestConstants.ViewLog, AdRequestConstants.PlacementLog> =
        createZalsaRaLog(VIEW_CALENDAR, AdPlacement.Monthly)

    fun createActivitiesZalsaRaLog(): Pair<AdRequestConstants.ViewLog, AdRequestConstants.PlacementLog> =
        createZalsaRaLog(VIEW_ACTIVITIES, AdPlacement.Activities)

    /** The placement log names the request of the ad shown in it. */
    fun updateZalsaRaLog(
        ad: Ad2,
        logView: AdRequestConstants.ViewLog,
        logPlacement: AdRequestConstants.PlacementLog,
    ) {
        ad.adLogViewId = logView.id
        if (ad.requestLog.valid()) logPlacement.requestId = ad.requestLog.id
    }

    fun releaseZalsaRaLog(
        logView: AdRequestConstants.ViewLog,
        logPlacement: AdRequestConstants.PlacementLog,
        isAdShowableUser: Boolean,
        isPremium: Boolean,
    ) {
        logScope.launch {
            try {
                logAd(isAdShowableUser, isPremium, logView, logPlacement)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /** Sends the stored ad logs, oldest rows first, and deletes the ones the server took. */
    fun flushLog() {
        localDataSource.selectAdLogLatest()
            .flatMapCompletable { logs ->
                if (logs.isEmpty()) return@flatMapCompletable Completable.complete()
                val body = JSONObject().put("logs", JSONArray(logs.map { JSONObject(it.log) }))
                RequestSpec(HttpMethod.POST, TimeTreeUrls.adsLogsURI, body, true).request().ignoreElement()
                    .andThen(localDataSource.deleteAdLog(logs.map { it.id }))
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it) })
    }

    private fun createZalsaRaLog(
        viewName: String,
        placement: AdPlacement,
    ): Pair<AdRequestConstants.ViewLog, AdRequestConstants.PlacementLog> {
        val view = AdRequestConstants.ViewLog(viewName)
        return view to AdRequestConstants.PlacementLog(view.id, placement.id)
    }

    private fun stream(placement: AdPlacement, calendarId: Long): BehaviorSubject<Ad2> =
        streams.getOrPut(placement to calendarId) { BehaviorSubject.create() }

    private fun publish(placement: AdPlacement, ad: Ad2) {
        ad.placement = placement
        ads[ad.uuid] = ad
        stream(placement, ad.calendarId).onNext(ad)
    }

    private fun complete(placement: AdPlacement, calendarId: Long, positions: List<Int>): Completable =
        Completable.fromAction {
            positions.forEach { publish(placement, Ad2.EmptyAd(calendarId, it)) }
        }

    /** The config is loaded off the main thread; the queue is driven on it. */
    private fun withConfig(placement: AdPlacement, block: (AdsConfigModel) -> Unit): Completable =
        rxSingle { loadAdsConfigUseCase() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { config -> if (isAdInitReady && config.isEnabled(placement)) block(config) }
            .ignoreElement()

    /**
     * Each position gets a placeholder at once, then the queue's answer. The queue serves the
     * monthly, daily and creation placements; the others, or a disabled placement, get an empty ad.
     */
    private fun load(placement: AdPlacement, calendarId: Long, positions: List<Int>): Completable =
        rxSingle { loadAdsConfigUseCase() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { config ->
                positions.forEachIndexed { priority, position ->
                    publish(placement, Ad2.PlaceholderAd(calendarId, position))
                    if (!isAdInitReady || !config.isEnabled(placement)) {
                        publish(placement, Ad2.EmptyAd(calendarId, position))
                        return@forEachIndexed
                    }
                    Single.create<Ad2> { emitter ->
                        when (placement) {
                            AdPlacement.Monthly ->
                                requestQueue.getMainStreetTop(context, emitter, calendarId, position, priority, config)
                            AdPlacement.Daily ->
                                requestQueue.getDaily(context, emitter, calendarId, position, priority, config)
                            AdPlacement.Creation ->
                                requestQueue.getCreation(context, emitter, calendarId, position, priority, config)
                            AdPlacement.Activities, AdPlacement.EventDetail ->
                                emitter.onSuccess(Ad2.EmptyAd(calendarId, position))
                        }
                    }.subscribe({ ad -> publish(placement, ad) }, { Timber.w(it) })
                }
            }
            .ignoreElement()

    private companion object {
        const val MAX_REQUEST_MAIN_STREET_TOP = 1
        const val MAX_REQUEST_DAILY = 5
        const val MAX_REQUEST_CREATION = 1
        const val MIN_MONTH_HEIGHT_DP = 480f
        const val VIEW_CALENDAR = "calendar"
        const val VIEW_ACTIVITIES = "activities"
    }
}
