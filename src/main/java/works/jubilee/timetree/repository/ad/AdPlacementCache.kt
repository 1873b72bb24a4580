/*
 * Keeps ads in memory, keyed by placement, calendar and position, in two lists: a live list and a
 * list of ads already swapped out or taken away. Callers fill slots with put and read them with
 * the get overloads. refreshable and the remove overloads pass outgoing entries to markUsed, which
 * records them in the used list, while stockable hands ads out without recording them. release
 * later calls release() on the used ads of one placement and calendar and drops them, and
 * forceRemoveAll empties both lists.
 */
package works.jubilee.timetree.repository.ad

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 掲載枠ごとの広告キャッシュ
 */
@Singleton
class AdPlacementCache @Inject constructor() {
    /**
     * placement is fixed for each entry, but put replaces ad in place, so a slot keeps its entry
     * and its spot in the list.
     */
    private class CacheData(val placement: Ad.Placement, var ad: Ad)

    // 有効なadのキャッシュ
    private val data: CopyOnWriteArrayList<CacheData> = CopyOnWriteArrayList()

    // 利用済みのadのキャッシュ
    private val used: CopyOnWriteArrayList<CacheData> = CopyOnWriteArrayList()

    fun addUsed(placement: Ad.Placement, ads: List<Ad>) {
        ads.forEach {
            // Passing true records every ad even when it is not refreshable, but an ad whose
            // requestId another placement still holds in data is still skipped.
            markUsed(CacheData(placement, it), true)
        }
    }

    fun changeDailyFixPositionCalendar(placement: Ad.Placement, fromCalendarId: Long, toCalendarId: Long) {
        // Only entries in data are searched. The matching ad objects are changed in place, so
        // later lookups must use toCalendarId to find them.
        data.filter { it.ad.isReservedPlacementDailyFixPosition && it.placement == placement && it.ad.calendarId == fromCalendarId }
            .forEach {
                it.ad.calendarId = toCalendarId
            }
    }

    private fun markUsed(cacheData: CacheData, ignoreRefreshable: Boolean = false) {
        // ignoreRefreshable = true の場合は refreshable でなくても常に入れる

        if (ignoreRefreshable || cacheData.ad.refreshable) {
            // Skipping an ad whose requestId another placement still caches keeps release for this
            // placement from calling release() on an ad that the other placement still holds.
            if (cacheData.ad.asTta()?.requestId?.let { existOtherPlacement(cacheData.placement, it) } == true) {
                return
            }
            // used keeps at most one record per placement, calendar and position, so an older
            // record for the same slot is dropped before the new one is added.
            val use = used.indexOfFirst {
                it.placement == cacheData.placement
                        && it.ad.calendarId == cacheData.ad.calendarId
                        && it.ad.position == cacheData.ad.position
            }
            if (use >= 0) used.removeAt(use)
            used.add(CacheData(cacheData.placement, cacheData.ad))
        }
    }

    /**
     * 別の掲載枠に、requestIdが同じ広告があるかどうかを返却する
     */
    fun existOtherPlacement(placement: Ad.Placement, requestId: String): Boolean {
        // Only the live list is checked, so used entries never count as being held by another
        // placement.
        val result = data.find {
            // 他のプレースメントで同じものを使っているか?
            it.placement != placement && it.ad.asTta()?.requestId == requestId
        }
        return result != null
    }

    fun forceRemoveAll() {
        data.clear()
        used.clear()
    }

    /**
     * 見つからない場合は nullを返す
     */
    fun get(placement: Ad.Placement, calendarId: Long, position: Int): Ad? {
        // Returns the first match, and slots stay unique because put overwrites a matching entry
        // instead of adding one.
        return data.find {
            it.placement == placement && it.ad.calendarId == calendarId && it.ad.position == position
        }?.ad
    }

    /**
     * reuseable指定を受けて、未使用のadをキャッシュから引き当てる
     */
    fun getReusable(placement: Ad.Placement, calendarId: Long): Ad.TimeTreeMolocoAd? {
        // 同じ掲載枠にあるrequestIdはスキップ
        val excludeIds =
            data.filter { it.placement == placement && it.ad.calendarId == calendarId && it.ad is Ad.TimeTreeMolocoAd }
                .map { it.ad.asTta()!!.requestId }
        // For example, if placement P on calendar 1 already caches a Moloco ad with requestId r1,
        // a reusable ad with r1 under placement Q is skipped and one with r2 is returned.
        return data.find {
            it.placement != placement
                    && it.ad.calendarId == calendarId
                    && it.ad.asTta()?.reusable == true
                    && (it.ad.asTta()?.requestId ?: "") !in excludeIds
        }?.ad?.asTta()
    }

    fun put(placement: Ad.Placement, ad: Ad): Ad? {
        val result = data.find {
            it.placement == placement && it.ad.calendarId == ad.calendarId && it.ad.position == ad.position
        }
        return if (result != null) {
            // The order matters: markUsed reads result.ad before it is overwritten, so the
            // displaced ad goes to used. For example, if slot (P, 1, 3) holds a refreshable X,
            // putting Y stores Y in that slot, records X as used and returns X.
            markUsed(result)
            val next = result.ad
            result.ad = ad
            next
        } else {
            // An empty slot gets a new entry, and null tells the caller that nothing was
            // displaced.
            data.add(CacheData(placement, ad))
            null
        }
    }

    /**
     * 指定された掲載枠の再取得対象の広告を、キャッシュから取り出して一覧として返却する
     * @param includeEmptyAd 空の広告(ReservedPlacementAd)も含めて取得する場合
     */
    fun refreshable(
        placement: Ad.Placement,
        calendarId: Long,
        includeEmptyAd: Boolean = false,
    ): List<Ad> {
        val removable = data.filter {
            // 対象を詰めてから処理する
            it.placement == placement
                    && it.ad.calendarId == calendarId
                    && (it.ad.refreshable || (includeEmptyAd && it.ad is Ad.ReservedPlacementAd))
        }

        // Without the true flag only refreshable ads reach used, so an empty ReservedPlacementAd
        // taken through includeEmptyAd is returned but not recorded unless it is itself
        // refreshable.
        removable.forEach { markUsed(it) }

        return removable.map { it.ad }.also {

            // 削除して、とりだす
            data.removeAll {
                // 対象を詰めてから処理する
                it.placement == placement
                        && it.ad.calendarId == calendarId
                        && (it.ad.refreshable || (includeEmptyAd && it.ad is Ad.ReservedPlacementAd))
            }
        }
    }

    fun release(placement: Ad.Placement, calendarId: Long) {
        // release() runs on each matching used ad before the records are dropped.
        used.filter { it.placement == placement && it.ad.calendarId == calendarId }.forEach { it.ad.release() }
        used.removeAll { it.placement == placement && it.ad.calendarId == calendarId }
    }

    fun remove(placement: Ad.Placement, calendarId: Long, position: Int): Ad? {
        val target = data.indexOfFirst {
            it.placement == placement && it.ad.calendarId == calendarId && it.ad.position == position
        }
        return if (target >= 0) {
            // The ad is recorded as used even when it is not refreshable, before its entry leaves
            // data.
            markUsed(data[target], true)
            data.removeAt(target).ad
        } else null
    }

    fun rollback(placement: Ad.Placement, ad: Ad) {
        val target = used.indexOfFirst {
            // The match is by uuid rather than by slot. If that slot was filled again in the
            // meantime, the following put pushes the newer ad into used, and the ad that put
            // returns is ignored.
            it.placement == placement && it.ad.uuid == ad.uuid
        }
        if (target >= 0) {
            used.removeAt(target)
        }
        put(placement, ad)
    }

    /**
     * 指定された位置の在庫として確保できる広告を、キャッシュから取り出して返却する
     */
    fun stockable(placement: Ad.Placement, calendarId: Long, position: Int): Ad? {
        val target = data.indexOfFirst {
            it.placement == placement && it.ad.calendarId == calendarId && it.ad.position == position
                    && it.ad.stockable
        }

        return if (target >= 0) {
            // Stock is taken out without markUsed, so release does not reach it unless it is added
            // to used again.
            val result = data.removeAt(target)
            return result.ad
        } else null
    }

    fun get(uuid: String): Ad? {
        // 有効な広告から探す
        val fromValid = data.find { it.ad.uuid == uuid }
        if (fromValid != null) {
            return fromValid.ad
        }

        // 無効になった広告から探す
        val fromInvalid = used.find { it.ad.uuid == uuid }
        return if (fromInvalid != null) {
            return fromInvalid.ad
        } else null
    }

    /**
     * 指定された掲載枠の在庫として確保できる広告を、キャッシュから取り出して一覧として返却する
     */
    fun stockable(placement: Ad.Placement, calendarId: Long): List<Ad> {
        val removable = data.filter {
            // 対象を詰めてから処理する
            it.placement == placement
                    && it.ad.calendarId == calendarId
                    && it.ad.stockable
        }
        return removable.map { it.ad }.also {

            // 削除して、とりだす
            data.removeAll {
                // 対象を詰めてから処理する
                it.placement == placement
                        && it.ad.calendarId == calendarId
                        && it.ad.stockable
            }
        }
    }

    /**
     * 指定された掲載枠の広告を返却する
     */
    fun remove(placement: Ad.Placement, calendarId: Long): List<Ad> {
        // 削除対象は使用済み扱い
        val removable = data.filter {
            it.placement == placement
                    && it.ad.calendarId == calendarId
        }

        // Every entry is recorded as used whether or not it is refreshable, unlike in
        // refreshable().
        removable.forEach { markUsed(it, true) }

        return removable.map { it.ad }.also {

            // 削除して、とりだす
            data.removeAll {
                it.placement == placement && it.ad.calendarId == calendarId
            }
        }
    }
}
