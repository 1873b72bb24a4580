/*
 * Keeps an in-memory cache of ads keyed by placement, calendar id and position, plus a second list
 * of ads that have left the cache or been replaced but are still in use. put, remove, refreshable
 * and rollback pass outgoing ads to markUsed, and release later calls release on those used ads
 * for one placement and calendar. Placements are compared by identity, so lookups match only when
 * the same AdPlacement instance is passed. Both lists are copy-on-write, so each iteration runs
 * over a snapshot and each write copies the list.
 */
package works.jubilee.timetree.repository.ad

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import ads.AdPlacement

@Singleton
class AdCache @Inject constructor() {

    /**
     * The ad is mutable so put can swap in a new ad while keeping the same slot.
     */
    private class Entry(val placement: AdPlacement, var ad: Ad2)

    private val data = CopyOnWriteArrayList<Entry>()

    // 表示もしくは間接的に参照されている広告
    private val used = CopyOnWriteArrayList<Entry>()

    // 同じリクエストIDの広告が他の表示先に無ければ、同じ位置の既存エントリを置き換えてusedに追加する
    private fun markUsed(cacheData: Entry, ignoreRefreshable: Boolean = false) {
        /**
         * By default only refreshable ads are recorded; addUsed and both remove methods pass
         * ignoreRefreshable to record any ad.
         */
        if (!ignoreRefreshable && !cacheData.ad.refreshable) {
            return
        }
        val requestId = cacheData.ad.getRequestId()
        /**
         * An ad whose request id is still held in data under another placement is not recorded.
         */
        if (null != requestId && existOtherPlacement(cacheData.placement, requestId)) {
            return
        }
        val targetIndex = used.indexOfFirst { it.placement === cacheData.placement && it.ad.calendarId == cacheData.ad.calendarId && it.ad.position == cacheData.ad.position }
        targetIndex.takeIf { it >= 0 }?.run { used.removeAt(this) }
        /**
         * A fresh Entry is stored because put reassigns the cached Entry's ad right after calling
         * markUsed, and the used record must keep the old ad.
         */
        used.add(Entry(cacheData.placement, cacheData.ad))
    }

    fun addUsed(placement: AdPlacement, ads: List<Ad2>) {
        ads.forEach {
            markUsed(Entry(placement, it), ignoreRefreshable = true)
        }
    }

    /**
     * The calendarId is changed on the Ad2 object itself, so any used entry holding the same ad
     * sees the new id too.
     */
    fun changeDailyFixPositionCalendar(placement: AdPlacement, fromCalendarId: Long, toCalendarId: Long) {
        data.filter { it.ad.isReservedPlacementDailyFixPosition && it.placement === placement && it.ad.calendarId == fromCalendarId }
            .forEach {
                it.ad.calendarId = toCalendarId
            }
    }

    /**
     * Identity comparison means a different AdPlacement instance counts as another placement even
     * if it is equal.
     */
    fun existOtherPlacement(placement: AdPlacement, requestId: String): Boolean {
        return data.any { it.placement !== placement && it.ad.getRequestId() == requestId }
    }

    fun forceRemoveAll() {
        data.clear()
        used.clear()
    }

    fun get(placement: AdPlacement, calendarId: Long, position: Int): Ad2? {
        return data.firstOrNull { it.placement === placement && it.ad.calendarId == calendarId && it.ad.position == position }?.ad
    }

    /**
     * Picks a reusable ad cached for the same calendar under another placement, skipping request
     * ids this placement already holds; if this placement holds request a and another holds
     * reusable a and b, the ad with b is returned.
     */
    fun getReusable(placement: AdPlacement, calendarId: Long): Ad2.TimeTreeMolocoAd? {
        val excludeMolocoRequestIds = data.filter { it.placement === placement && it.ad.calendarId == calendarId && it.ad is Ad2.TimeTreeMolocoAd }
            .map { it.ad.asTta()!!.requestId }
        return data.firstOrNull { entry ->
            val requestId = entry.placement !== placement && entry.ad.calendarId == calendarId && entry.ad.asTta()?.reusable == true && !excludeMolocoRequestIds.contains(entry.ad.asTta()?.requestId ?: "")
            requestId
        }?.ad?.asTta()
    }

    /**
     * Returns the replaced ad, or null when the slot was empty; the old ad goes to markUsed first,
     * so it is recorded only if refreshable.
     */
    fun put(placement: AdPlacement, ad: Ad2): Ad2? {
        val entry = data.firstOrNull { it.placement === placement && it.ad.calendarId == ad.calendarId && it.ad.position == ad.position }
        if (null != entry) {
            markUsed(entry)
            return entry.ad.also {
                entry.ad = ad
            }
        } else {
            data.add(Entry(placement, ad))
            return null
        }
    }

    /**
     * Returns and removes the matching ads after marking each as used; the filter and removeAll
     * predicates must stay identical or returned ads would remain cached.
     */
    fun refreshable(placement: AdPlacement, calendarId: Long, includeEmptyAd: Boolean = false): List<Ad2> {
        return data.filter { it.placement === placement && it.ad.calendarId == calendarId && (it.ad.refreshable || (includeEmptyAd && it.ad is Ad2.ReservedPlacementAd)) }.also {
            it.forEach {
                markUsed(it)
            }
        }.map { it.ad }.also {
            data.removeAll { it.placement === placement && it.ad.calendarId == calendarId && (it.ad.refreshable || (includeEmptyAd && it.ad is Ad2.ReservedPlacementAd)) }
        }
    }

    /**
     * Only ads recorded in used are released here; ads still in data are untouched.
     */
    fun release(placement: AdPlacement, calendarId: Long) {
        used.filter { it.placement === placement && it.ad.calendarId == calendarId }
            .forEach { it.ad.release() }
        used.removeAll { it.placement === placement && it.ad.calendarId == calendarId }
    }

    fun remove(placement: AdPlacement, calendarId: Long, position: Int): Ad2? {
        val index = data.indexOfFirst { it.placement === placement && it.ad.calendarId == calendarId && it.ad.position == position }
        return if (index >= 0) {
            val entry = data[index]
            markUsed(entry, ignoreRefreshable = true)
            data.removeAt(index).ad
        } else {
            null
        }
    }

    fun rollback(placement: AdPlacement, ad: Ad2) {
        // ロールバックで一時的にusedから削除して、本来の表示先に戻す
        used.indexOfFirst { it.placement === placement && it.ad.uuid == ad.uuid }.apply {
            if (this >= 0) {
                used.removeAt(this)
            }
        }
        put(placement, ad)
    }

    /**
     * Unlike remove, this takes the ad out without recording it in used.
     */
    fun stockable(placement: AdPlacement, calendarId: Long, position: Int): Ad2? {
        val index = data.indexOfFirst { it.placement === placement && it.ad.calendarId == calendarId && it.ad.position == position && it.ad.stockable }
        return if (index >= 0) {
            data.removeAt(index).ad
        } else {
            null
        }
    }

    fun get(uuid: String): Ad2? {
        val ret = data.firstOrNull { it.ad.uuid == uuid }?.ad
        // data is searched first, so an ad present in both lists is returned from data.
        return ret ?: used.firstOrNull { it.ad.uuid == uuid }?.ad
    }

    fun stockable(placement: AdPlacement, calendarId: Long): List<Ad2> {
        return data.filter { it.placement === placement && it.ad.calendarId == calendarId && it.ad.stockable }
            .map { it.ad }
            .also {
                data.removeAll { it.placement === placement && it.ad.calendarId == calendarId && it.ad.stockable }
            }
    }

    /**
     * Every ad of the placement and calendar is removed and recorded in used, whether or not it is
     * refreshable.
     */
    fun remove(placement: AdPlacement, calendarId: Long): List<Ad2> {
        return data.filter { it.placement === placement && it.ad.calendarId == calendarId }
            .also {
                it.forEach {
                    markUsed(it, ignoreRefreshable = true)
                }
            }.map { it.ad }.also {
                data.removeAll { it.placement === placement && it.ad.calendarId == calendarId }
            }
    }
}
