/*
 * Holds pending ad-fetch jobs, newest first and capped at maxSize, behind one lock. Callers add
 * jobs that carry an emitter, or add a placeholder through cache when the queue is empty. priority
 * re-scores a calendar's jobs by their distance from a position. When an ad arrives, response
 * picks a job by fixed position or by the priority closest to zero, hands the ad to that job's
 * emitter and removes the job. complete and del resolve or drop jobs by calendar and position.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.SingleEmitter
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.absoluteValue

/**
 * 広告を取得するタスクを管理するキュー
 * */
class AdJobQueue(private val maxSize: Int) {
    /**
     * One queued request; priority is mutable so that priority() can re-score the job in place.
     */
    class AdJob(
        val replaySubject: SingleEmitter<Ad>?,
        val calendarId: Long,
        val position: Int,
        var priority: Int,
        val fixedPosition: Boolean
    ) {
        /**
         * A job without an emitter is the placeholder added by cache, and response removes it
         * without emitting.
         */
        val isCache: Boolean
            get() = (replaySubject == null)
    }

    /**
     * Guards jobs; every public method takes it, and the private finders rely on their callers
     * already holding it.
     */
    private val lock = ReentrantLock()
    /**
     * Index 0 is the most recently added job, because add inserts at the front.
     */
    private val jobs = ArrayList<AdJob>()

    fun add(
        replaySubject: SingleEmitter<Ad>,
        calendarId: Long,
        position: Int,
        priority: Int = 0,
        fixedPosition: Boolean = false
    ) = lock.withLock {
        // Inserting before the size check means the new job itself can be the one evicted if its
        // priority is furthest from zero.
        jobs.add(0, AdJob(replaySubject, calendarId, position, priority, fixedPosition))

        if (jobs.size > maxSize) {
            jobs.removeAt(findEvictionIndex())
        }
    }

    fun cache(calendarId: Long, position: Int = 0, fixedPosition: Boolean = false) = lock.withLock {

        if (jobs.size == 0) {
            // Only an empty queue gets a placeholder; Int.MAX_VALUE makes it the first eviction
            // candidate and the last choice in findBestJobIndex.
            jobs.add(AdJob(null, calendarId, position, Int.MAX_VALUE, fixedPosition))
        }
    }

    fun complete(calendarId: Long, position: Int? = null) = lock.withLock {
        // Emits a ReservedPlacementAd to each matching job that has an emitter, or to every job of
        // the calendar when position is null; the jobs stay in the list.
        jobs
            .filter { job -> job.calendarId == calendarId && (position?.let { job.position == it } ?: true) }
            .forEach { job ->
                job.replaySubject?.onSuccess(
                    Ad.ReservedPlacementAd(
                        calendarId = job.calendarId,
                        position = job.position,
                        forceRefresh = true
                    )
                )
            }
    }

    fun del(calendarId: Long, position: Int? = null) {
        if (position != null) {
            lock.withLock {
                jobs.firstOrNull { it.calendarId == calendarId && it.position == position }?.let { job ->
                    jobs.remove(job)
                }
            }

        } else {
            lock.withLock {
                // Copies the survivors before clearing, so every job of the calendar is removed in
                // one step.
                val newJobs = ArrayList(jobs.filter { it.calendarId != calendarId })
                jobs.clear()
                jobs.addAll(newJobs)
            }
        }
    }

    fun isEmpty(): Boolean = lock.withLock {
        jobs.isEmpty()
    }

    fun isNotEmpty(): Boolean = !isEmpty()

    /**
     * Returns the first match, which is the newest such job.
     */
    operator fun get(calendarId: Long, position: Int): AdJob? = lock.withLock {
        jobs.firstOrNull { it.calendarId == calendarId && it.position == position }
    }

    fun priority(calendarId: Long, position: Int) = lock.withLock {
        // Priority becomes the signed distance from position: with position 5, a job at 7 gets 2
        // and a job at 3 gets -2, while cache placeholders keep Int.MAX_VALUE.
        jobs
            .filter { !it.isCache && it.calendarId == calendarId }
            .forEach { it.priority = it.position - position }
    }

    /**
     * 最も最適なインデックスを見つけます。
     * - 日付系固定枠は対象外
     * - 次に優先度が0に近いものが絶対
     * - 優先度が同値の場合は優先度の高い方を優先
     *
     * @return 最適なインデックスを返します。見つからない場合は -1 を返します。
     */
    private fun findBestJobIndex(): Int {
        // 最初に見つかった日付系固定枠以外のインデックスを見つける
        var firstIndex = -1
        (jobs.indices).find { it ->
            val job = jobs[it]
            // The search stops at the first job that is not fixed-position; if every job is fixed,
            // firstIndex stays -1.
            if (!job.fixedPosition) {
                firstIndex = it
                true
            } else {
                false
            }
        }

        // 最初に見つかった日付系固定枠以外よりも0に近い広告があれば、そちらを優先
        if (firstIndex != -1) {
            (firstIndex + 1..jobs.lastIndex).forEach {
                val job = jobs[it]
                if (job.fixedPosition) {
                    return@forEach
                }

                // 優先度が0に近いかつジョブの追加時基準で決まる優先度が高い場合は最適解を上書き
                val currentAbsPriority = jobs[firstIndex].priority.absoluteValue
                val nextAbsPriority = jobs[it].priority.absoluteValue
                // Example: with priorities -2, 2, 1, index 1 replaces index 0 on the tie because 2
                // > -2, and then index 2 wins because 1 is nearer zero.
                if (nextAbsPriority < currentAbsPriority || nextAbsPriority == currentAbsPriority && jobs[it].priority > jobs[firstIndex].priority) {
                    firstIndex = it
                }
            }
        }
        return firstIndex
    }

    /**
     * 削除するインデックスを探す
     * - 0に近い順に優先
     * - 優先度が同値の場合は優先度の低い方を削除
     * @return 削除するインデックスを返します。
     */
    private fun findEvictionIndex(): Int {
        // Starting at 0 means a one-job list returns 0; fixed-position jobs are not excluded here.
        var firstIndex = 0
        (1..jobs.lastIndex).find { it ->
            // 優先度が0から遠い、または同値でジョブの優先度が低い場合は削除対象を上書き
            val currentAbsPriority = jobs[firstIndex].priority.absoluteValue
            val nextAbsPriority = jobs[it].priority.absoluteValue
            if (nextAbsPriority > currentAbsPriority || nextAbsPriority == currentAbsPriority && jobs[it].priority < jobs[firstIndex].priority) {
                firstIndex = it
            }
            // Returning false keeps find scanning the whole list. Example: with priorities 0, -3,
            // 3 the result is index 1, because 3 only ties it and -3 is the lower value.
            false
        }
        return firstIndex
    }

    /**
     * 広告を取得した結果をキューのジョブに渡す
     * 通常キューの広告ならば true で cache ならば false を返します。
     * */
    fun response(ad: Ad): Boolean = lock.withLock {
        // Daily fixed-position ads go only to a fixed job at the same position; other ads use
        // findBestJobIndex, which skips fixed jobs.
        val index = if (ad.isReservedPlacementDailyFixPosition) {
            jobs.indexOfFirst { it.fixedPosition && it.position == ad.position }
        } else if (jobs.size > 0) {
            findBestJobIndex()
        } else {
            -1
        }
        // When nothing matches, such as an empty queue or a fixed ad with no fixed job at its
        // position, the list is unchanged and the result is false.
        if (index < 0) {
            return@withLock false
        }

        if (jobs[index].isCache) {
            jobs.removeAt(index)
            false
        } else {
            // The ad is stamped with the chosen job's calendar and position before it is emitted,
            // so the receiver gets that placement.
            ad.calendarId = jobs[index].calendarId
            ad.position = jobs[index].position
            jobs[index].replaySubject!!.onSuccess(ad)
            jobs.removeAt(index)
            true
        }

    }

    /**
     * Returns the newest job, or null when the queue is empty.
     */
    fun get(): AdJob? = lock.withLock {
        jobs.firstOrNull()
    }
}
