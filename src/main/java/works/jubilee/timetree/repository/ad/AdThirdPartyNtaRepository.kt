/*
 * Hands out third-party native ads for calendar positions, either from an in-memory stock or by
 * fetching from the network and routing the result to a waiting callback. A request first checks
 * the stock. On a miss it starts a fetch and registers an Emitter under its position. Each fetched
 * ad travels through adFlow to one collector, which gives it to a matching emitter or else stocks
 * it. Within this class, the stock and the emitter array are only touched from a
 * single-parallelism dispatcher, so those steps never overlap; the rate-limit delay and fetchAd
 * run on the network dispatcher, with at most three fetches in flight, spaced at least
 * requestInterval apart.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.util.SparseArray
import androidx.core.util.isEmpty
import androidx.core.util.keyIterator
import androidx.core.util.valueIterator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import timber.log.Timber
import ads.AdPlacement
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.repository.ad.Ad.ReservedPlacementAd

abstract class AdThirdPartyNtaRepository(
    private val requestInterval: Long,
    private val applicationScope: CoroutineScope,
    private val networkDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) {

    data class AdAttributes(val calendarId: Long, val position: Int, val placement: AdPlacement)

    /**
     * A pending request waiting for a fetched ad, remembered by the attributes it asked for and
     * the callback to complete.
     */
    class Emitter(
        calendarId: Long,
        position: Int,
        placement: AdPlacement,
        adFilter: (Ad, Long, Int, AdPlacement) -> Boolean,
        val onSuccess: (Ad) -> Unit
    ) {

        val adAttributes = AdAttributes(calendarId, position, placement)
        /**
         * Adapts the caller's four-argument predicate; the attributes passed in are those of the
         * fetch that produced the ad, not this emitter's own.
         */
        val adFilter: (Ad, AdAttributes) -> Boolean = { ad, e -> adFilter(ad, e.calendarId, e.position, e.placement) }

        fun cancel() {
            // Completing with a reserved placeholder means a dropped or superseded request still
            // gets a callback.
            onSuccess(ReservedPlacementAd(adAttributes.calendarId, adAttributes.position, adAttributes.placement))
        }

        override fun toString(): String {
            return "emitter{" +
                    "calendarId:${adAttributes.calendarId}, " +
                    "placement:${adAttributes.placement}, " +
                    "position:${adAttributes.position}" +
                    "}"
        }
    }

    /**
     * Keys are positions, so each position holds at most one emitter.
     */
    class EmitterSparseArray(private val priorityPosition: () -> Int, private val maxSize: Int) : SparseArray<Emitter>(maxSize) {
        val firstOrNull: Emitter?
            get() {
                return if (this.isEmpty()) {
                    null
                } else {
                    // SparseArray keeps keys sorted, so this is the emitter with the lowest
                    // position.
                    this.valueAt(0)
                }
            }

        /**
         * The emitter at the current priority position wins if it is Daily and accepts the ad,
         * even when its attributes differ from the fetched ones; otherwise only an exact attribute
         * match qualifies.
         */
        fun firstOrNull(ad: Ad, adAttributes: AdAttributes): Emitter? {
            val prioritizedEmitter: Emitter? = get(priorityPosition())?.let { e ->
                if (e.adAttributes.placement == AdPlacement.Daily && e.adFilter(ad, adAttributes)) {
                    e
                } else {
                    null
                }
            }
            return prioritizedEmitter ?: firstOrNull(adAttributes)
        }

        fun firstOrNull(adAttributes: AdAttributes): Emitter? {
            for (emitter in this.valueIterator()) {
                // Data-class equality, so calendarId, position and placement must all match.
                if (emitter.adAttributes == adAttributes) {
                    return emitter
                }
            }
            return null
        }

        /**
         * onItemDropped will be called when maxSize has exceeded after update.
         */
        fun put(key: Int, value: Emitter, onItemDropped: (Emitter) -> Unit) {
            put(key, value)
            if (this.size() > maxSize) {
                // The key list is copied before removal so the iteration is not disturbed. Every
                // entry except the one at the priority position is cancelled and removed,
                // including the one just put unless it sits at that position. Example: maxSize 3,
                // keys 1, 2, 4, priority 2; putting 7 leaves only key 2.
                for (it in this.keyIterator().asSequence().toList()) {
                    if (it != priorityPosition()) {
                        val emitter = get(it)
                        onItemDropped(emitter)
                        remove(it)
                    }
                }
            }
        }
    }

    /**
     * One-at-a-time dispatching is what lets the unsynchronised SparseArray and the stock checks
     * run without locks.
     */
    private val threadSafeScope = applicationScope + defaultDispatcher.limitedParallelism(1)

    abstract val adClass: KClass<out Ad>
    abstract val isEnabled: Boolean

    protected abstract suspend fun fetchAd(context: Context, adsConfig: AdsConfigModel, calendarId: Long, position: Int, placement: AdPlacement): Ad?

    internal val resultEmitters: EmitterSparseArray by lazy { EmitterSparseArray(priorityPosition = { priorityPosition.get() }, maxSize = LIMITED_PARALLELISM) }

    /**
     * Holds the scheduled time of the latest fetch; zero means none yet.
     */
    private val lastRequestTime = AtomicLong()
    /**
     * Set from outside; a Daily request at this position may use a lone stocked ad and takes
     * precedence for fetched ads.
     */
    val priorityPosition = AtomicInteger()

    internal val stock: CopyOnWriteArrayList<Ad> by lazy {
        CopyOnWriteArrayList<Ad>()
    }
    /**
     * No replay or buffer: emit waits until the collector has taken the value.
     */
    internal val adFlow: MutableSharedFlow<Pair<Ad, AdAttributes>> = MutableSharedFlow()

    /**
     * Supervisor parent of every running fetch block; its child count is the in-flight fetch
     * count.
     */
    private val parentJob: Job by lazy { SupervisorJob() }

    private val parallelismLimited get() = parentJob.children.count() >= LIMITED_PARALLELISM

    init {
        threadSafeScope.launch {
            adFlow.collect(object : FlowCollector<Pair<Ad, AdAttributes>> {
                override suspend fun emit(value: Pair<Ad, AdAttributes>) {
                    val (ad, adAttributes) = value
                    Timber.d("$TAG: collected new ${ad.describe()}.")
                    Timber.d("$TAG: current emitters:${resultEmitters.toString()}.")
                    Timber.d("$TAG: look for $adAttributes emitter.")
                    // Runs on threadSafeScope, so this lookup and the removal below cannot
                    // interleave with requestAd.
                    val emitter = resultEmitters.firstOrNull(ad, adAttributes)
                    if (emitter == null) {
                        Timber.d("$TAG: put new ${ad.describe()} in stock since no qualified emitter.")
                        stock(ad)
                    } else {
                        Timber.d("$TAG: emit new ${ad.describe()} to $emitter.")
                        // The ad is re-labelled with the emitter's position, which can differ when
                        // the priority emitter claims an ad fetched for another slot.
                        ad.position = emitter.adAttributes.position
                        emitter.onSuccess(ad)
                        resultEmitters.remove(emitter.adAttributes.position)
                    }
                }
            })
        }
    }

    private fun getRemainingRequestInterval(): Long {
        // Stores the scheduled fetch time, at least one interval after the previous one, and
        // returns the wait still owed. Example: interval 3000, last call at 10_000, now 11_000
        // gives 2000. The first call is scheduled for now and gets 0.
        val now = System.currentTimeMillis()
        return lastRequestTime.updateAndGet { maxOf(it + requestInterval, now) } - now
    }

    internal fun Ad.describe(): String {
        return "${this::class.java.simpleName}{calendarId:${this.calendarId}, placement:${this.placement}, position:${this.position}}"
    }

    private fun <E> MutableList<E>.addReplacing(e: E, predicate: (E) -> Boolean) {
        this.removeAll(predicate)
        add(e)
    }

    /**
     * Returns the first match, but leaves it in the list when shouldRemove says no, so reusable
     * ads can be served again.
     */
    private fun <E> MutableList<E>.firstAndRemove(shouldRemove: (E) -> Boolean, predicate: (E) -> Boolean): E? {
        return this.firstOrNull {
            predicate(it)
        }?.also {
            if (shouldRemove(it)) {
                this.remove(it)
            }
        }
    }

    /**
     * @param adPredict conditions to be satisfied when a stock of ads is selected.
     * @param onSuccess will be always called, can emit ad immediately or after network request completed.
     */
    fun getThenLoadAd(
        context: Context,
        adsConfig: AdsConfigModel,
        calendarId: Long,
        position: Int,
        placement: AdPlacement,
        adPredict: (Ad, Long, Int, AdPlacement) -> Boolean = { _, _, _, _ -> true },
        onSuccess: (Ad) -> Unit = {},
    ) {
        requestAd(
            calendarId = calendarId,
            position = position,
            placement = placement,
            adPredict = adPredict,
            onAdNotFoundInStock = { loadAd(context, adsConfig, calendarId, position, placement) },
            onSuccess = onSuccess,
        )
    }

    private fun requestAd(
        calendarId: Long,
        position: Int,
        placement: AdPlacement,
        adPredict: (Ad, Long, Int, AdPlacement) -> Boolean,
        onAdNotFoundInStock: () -> Unit,
        onSuccess: (Ad) -> Unit,
    ) {
        // When disabled, the caller still gets a placeholder synchronously and nothing is stocked
        // or fetched.
        if (!isEnabled) {
            Timber.d("$TAG: disabled do nothing, $placement, $position.")
            onSuccess(ReservedPlacementAd(calendarId, position, placement))
            return
        }
        threadSafeScope.launch {
            Timber.d("$TAG: get ad, $placement, $position.")
            Timber.d("$TAG: current stocks:{${stock.joinToString { it.describe() }}}.")
            // Stocked ads are used only for the prioritized position or when more than one ad is stocked.
            val isPrioritizedPosition = (placement == AdPlacement.Daily) && (position == priorityPosition.get())
            // Counts every stocked ad regardless of placement. Example: one stocked ad and a Daily
            // request at position 5 with priority 2: the stock is skipped and a fetch starts.
            val stockDailyCount = stock.count()
            Timber.d("$TAG: isPrioritizedPosition:$isPrioritizedPosition, stockDailyCount:$stockDailyCount.")
            (if (isPrioritizedPosition || stockDailyCount > 1) stock.firstAndRemove(::isDisposableStockAd) { adPredict(it, it.calendarId, it.position, it.placement) } else null).let { ad ->
                if (ad != null) {
                    Timber.d("$TAG: got stock ${ad.describe()}.")
                    Timber.d("$TAG: emit stock ${ad.describe()}, $placement, $position.")
                    ad.position = position
                    onSuccess(ad)
                    // An older emitter with identical attributes is cancelled, so its callback
                    // receives a placeholder instead of waiting for a fetch.
                    resultEmitters.firstOrNull(AdAttributes(calendarId, position, placement))?.let {
                        it.cancel()
                        resultEmitters.remove(it.adAttributes.position)
                    }
                    return@launch
                } else {
                    // loadAd launches on the same single-parallel scope, so its body runs only
                    // after this coroutine ends; the emitter below is therefore registered before
                    // the fetch starts.
                    onAdNotFoundInStock()
                }
            }
            Timber.d("$TAG: add emitter, $placement, $position.")
            // SparseArray.put overwrites an existing emitter at the same position without
            // cancelling it.
            resultEmitters.put(position, Emitter(calendarId, position, placement, adPredict, onSuccess), ::cancelSqueezedEmitter)
        }
    }

    fun loadAd(context: Context, adsConfig: AdsConfigModel, calendarId: Long, position: Int, placement: AdPlacement) {
        Timber.d("$TAG: load ad, $placement, $position.")
        threadSafeScope.launch {
            // The request is dropped, not queued, when three fetches are running; its emitter
            // waits for another matching ad or to be squeezed out.
            if (parallelismLimited) {
                Timber.d("$TAG: parallelismLimited return, $placement, $position.")
                return@launch
            }
            // Including parentJob makes this block a child of it, which is what parallelismLimited
            // counts.
            withContext(parentJob + networkDispatcher) {
                val delayMillis = getRemainingRequestInterval().coerceAtLeast(0)
                Timber.d("$TAG: delay $delayMillis millis, $placement, $position.")
                delay(delayMillis)
                Timber.d("$TAG: call loadAdImp, $placement, $position.")
                // A failed fetch still yields a placeholder, so the waiting emitter is completed.
                val ad = fetchAd(context, adsConfig, calendarId, position, placement) ?: ReservedPlacementAd(calendarId, position, placement)
                Timber.d("$TAG: emit ${ad.describe()} to flow, $placement, $position.")
                adFlow.emit(ad to AdAttributes(calendarId, position, placement))
            }
        }
    }

    fun stock(ad: Ad?) {
        // guard not immediately emitted or reserved ad.
        if (ad?.let { it::class } != adClass) return
        threadSafeScope.launch {
            // All refreshable ads are removed before adding, so the stock holds at most one
            // refreshable ad while non-refreshable ones accumulate.
            stock.addReplacing(ad) { it.refreshable }
        }
    }

    private fun isDisposableStockAd(ad: Ad): Boolean {
        // Refreshable ads stay in stock after being served; others are consumed.
        return if (ad.refreshable) {
            Timber.d("$TAG: don't remove ${ad.describe()} from stock since it's reusable.")
            false
        } else {
            true
        }
    }

    companion object {
        private const val TAG = "AdThirdPartyNtaRepository"
        /**
         * Caps both concurrent fetches and the emitter array size.
         */
        private const val LIMITED_PARALLELISM = 3

        private fun cancelSqueezedEmitter(emitter: Emitter) {
            Timber.d("$TAG: $emitter is squeezed out and canceled.")
            // Squeezed-out requests complete with a placeholder rather than never being called.
            emitter.cancel()
        }
    }
}
