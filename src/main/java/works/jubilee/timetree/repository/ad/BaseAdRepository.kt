/*
 * Keeps a queue of pending ad requests and a stock of ready ads, and runs one fetch loop at a time
 * to serve them. get and cache enqueue work and start the loop only while the fetching flag is
 * clear. requestAds first hands the oldest stocked ad to a waiting request; otherwise it loads an
 * ad for the next queued request. Each loaded ad passes the NG-word check and logging, then
 * deliverAd stocks it or answers a request and calls requestAds again. The loop clears fetching
 * when a stocked ad is not accepted or no request is left.
 */
package works.jubilee.timetree.repository.ad

import android.annotation.SuppressLint
import android.content.Context
import app.ads.NgWordFilter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import java.util.Collections
import ads.AdNetwork
import ads.AdPlacement
import adsize.AdBannerSize
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.util.RxSchedulers

/**
 * @param nativeEnabled nativeの広告フォーマットが使用されるかどうか
 * @param maxRequestSize リクエストキューの上限数
 */
abstract class BaseAdRepository(
    private val localDataSource: AdLogRepository,
    private val remoteDataSource: AdRepository2,
    private val isAdsNetworkNgWordIncluded: NgWordFilter,
    private val requestLogger: AdLogHandler,
    private val nativeEnabled: Boolean = false,
    maxRequestSize: Int,
) {

    /**
     * Ready ads kept in arrival order; requestAds serves from here before loading anything new.
     */
    private val stocks: AdStock = AdStock()
    /**
     * True while a requestAds chain is running, so get and cache never start a second one.
     */
    private var fetching: Boolean = false
    private val requests: AdJobQueue = AdJobQueue(maxRequestSize)
    open var bannerSize: AdBannerSize? = null

    private fun deliverAd(context: Context, ad: Ad, adsConfig: AdsConfigModel) {
        // An ad passing validNta goes to the stock, which requestAds then offers to the queue; any
        // other ad is sent straight to the waiting requests. Either way the loop continues.
        ad.takeIf(Ad.Companion::validNta)?.let(stocks::add) ?: requests.response(ad)
        requestAds(context, ad.calendarId, adsConfig)
    }

    private fun createAdSingle(
        context: Context,
        adsConfig: AdsConfigModel,
        calendarId: Long,
        position: Int
    ): Single<Ad> {
        // fromCallable defers building the request until subscription. An NG-word hit turns the
        // success into an error, so such an ad is logged by handleError, not handleSucceed.
        return Single
            .fromCallable { buildRequest(calendarId, position, adsConfig) }
            .flatMap { requestGamAd(context, it) }
            .flatMap { checkNgWord(it) }
            .doOnError(requestLogger::handleError)
            .doOnSuccess(requestLogger::handleSucceed)
    }

    private fun buildRequest(calendarId: Long, position: Int, model: AdsConfigModel): AdRequestConfig =
        AdRequestConfig(
            adSlot = createAdSlot(),
            network = AdNetwork.Network.id,
            calendarId = calendarId,
            position = position,
            adConfig = model
        )

    private fun requestGamAd(context: Context, config: AdRequestConfig): SingleSource<Ad> =
        remoteDataSource.getGamAd(
            context = context,
            config = config,
            nativeEnabled = nativeEnabled,
            bannerSize = bannerSize,
            tamBannerSize = tamBannerSize
        )

    private fun checkNgWord(ad: Ad): SingleSource<Ad> {
        return when (ad) {
            is AdMobNativeAd -> ad.takeIf { it.nativeAd?.headline?.let(isAdsNetworkNgWordIncluded::invoke) ?: false }
                ?.let {
                    // Records the rejection on the ad's request log before the error carries that
                    // log.
                    ad.also { ad.requestLog.response(-1, ad.adType, null, AdRequestConstants.errorMessage(-10)) }
                    Single.error<Ad>(AdException(ad.requestLog))
                }
            else -> null
        } ?: Single.just(ad)
    }

    private fun errorFallback(calendarId: Long, error: Throwable): SingleSource<Ad> {
        // A failed load becomes a ReservedPlacementAd for the calendarId given to requestAds, with
        // 0 as its second argument, so deliverAd still runs and the loop goes on.
        return Single.just(ReservedPlacementAd(calendarId, 0))
    }

    /**
     * ストックがあれば待機中のリクエストに渡し、なければ次のリクエストの広告を取得する。
     */
    @SuppressLint("CheckResult")
    private fun requestAds(context: Context, calendarId: Long,
                           adsConfig: AdsConfigModel, stockRefresh: Boolean = false) {
        // get and cache pass true, dropping refreshable stocked ads before serving the queue.
        if (stockRefresh) {
            stocks.refresh()
        }

        stocks.get()?.let {
            // If a waiting request accepts the stocked ad, it is removed and the next stocked ad
            // is tried; if not, the loop stops with the ad still stocked.
            if (requests.response(it)) {
                stocks.remove()
                requestAds(context, calendarId, adsConfig)
            } else fetching = false
            return
        }

        requests.get()?.let{
            // Loads for the request's own calendarId and position; the result arrives in the
            // subscribe callback, which re-enters this method through deliverAd.
            createAdSingle(context, adsConfig, it.calendarId, it.position)
                .compose(RxSchedulers.applySingleSchedulers())
                .onErrorResumeNext { error: Throwable -> errorFallback(calendarId, error) }
                .subscribe { handle -> deliverAd(context, handle, adsConfig) }
            return
        } ?: run {
            fetching = false
        }
    }

    fun cache(context: Context, calendarId: Long, adsConfig: AdsConfigModel) {
        // While a loop runs the call is dropped entirely, including the cache request.
        if (fetching) return
        fetching = true
        requests.cache(calendarId)
        requestAds(context, calendarId, adsConfig, true)
    }

    fun clear(calendarId: Long) {
        requests.complete(calendarId)
        requests.del(calendarId)
    }

    fun get(context: Context, replaySubject: SingleEmitter<Ad>, calendarId: Long, position: Int, priority: Int,
            adsConfig: AdsConfigModel) {
        // Removing first replaces any earlier request for the same calendarId and position with
        // this emitter and priority. Unlike cache, the request is queued even while a loop runs,
        // which then picks it up.
        requests.del(calendarId, position)
        requests.add(replaySubject, calendarId, position, priority)

        if (fetching) return
        fetching = true

        requestAds(context, calendarId, adsConfig, true)
    }

    fun isRequesting(calendarId: Long, position: Int): Boolean {
        // Cache requests and missing entries both yield false.
        return requests.get(calendarId, position)?.isCache?.not() ?: false
    }

    fun priority(calendarId: Long, position: Int) {
        requests.priority(calendarId, position)
    }

    fun stock(ad: Ad?): Boolean {
        return when {
            // Only ads that pass validNta and are stockable are kept; true means the ad was added.
            !Ad.validNta(ad) -> false
            ad?.stockable == true -> {
                (ad).also(stocks::add).let { true }
            }
            else -> false
        }
    }

    protected abstract fun createAdSlot(): AdPlacement

    /**
     * Defaults to bannerSize; subclasses may override it for the remote request.
     */
    open val tamBannerSize: AdBannerSize?
        get() = bannerSize

    private class AdStock {
        /**
         * A synchronized list; get and remove work on the head, giving first-in first-out order.
         */
        private val data: MutableList<Ad> = Collections.synchronizedList(mutableListOf())

        fun add(ad: Ad) = data.add(ad)

        fun get(): Ad? = data.firstOrNull()

        fun refresh() {
            fun isRefreshable(ad: Ad): Boolean {
                return ad.refreshable
            }

            // Drops every ad flagged refreshable and keeps the rest in order.
            data.removeIf(::isRefreshable)
        }

        fun remove() {
            data.removeFirstOrNull()
        }
    }
}
