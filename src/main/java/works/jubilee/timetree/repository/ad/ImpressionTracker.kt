/*
 * Tracks a video ad's playback to decide when an impression counts and when the first play-through
 * passes 25%, 50% and 75% and then completes, notifying listeners at each point. The player pushes
 * data in through three calls: visible() sets the visibility flags, state() clears unfinished
 * impression timers whenever the player is not both ready and playing, and play() adds elapsed
 * playback time and checks milestones. Two timers run side by side, one needing at least half
 * visibility and one needing full visibility. update() overwrites position, counts and the forward
 * flag from outside.
 */
package works.jubilee.timetree.repository.ad

import works.jubilee.timetree.repository.TaskList

class ImpressionTracker(
    private val impressionTimeMillis: Long,
    listener: ImpressionListener? = null
) {
    companion object {
        private const val IMPRESSION_VIEW_PERCENT = 0.5F
    }

    /**
     * Each timer pair latches its Complete flag once its accumulated millis reach
     * impressionTimeMillis; afterwards it stops counting.
     */
    private var impComplete: Boolean = false
    private var impComplete100: Boolean = false
    private var impMillis: Long = 0L
    private var impMillis100: Long = 0L
    private var impRecordable: Boolean = false
    private var impRecordable100: Boolean = false

    var playCount: Int = 0
        private set
    var playCountFull: Int = 0
        private set
    private var playPosition: Long = 0

    var forward: Boolean = false
        private set

    private val actionListener = TaskList<ImpressionListener>()

    init {
        if (listener != null) actionListener.add(listener)
    }

    /**
     * インプレッション測定のために再生位置を記録する。
     *
     * @param position 再生位置
     */
    private fun recordImpression(position: Long) {
        if (impComplete) return
        if (!impRecordable) {
            impMillis = 0L
            return
        }

        // Only forward movement counts: going from 1000 to 1400 adds 400, while a backward seek
        // adds 0.
        impMillis += (position - playPosition).coerceAtLeast(0)
        if (impMillis >= impressionTimeMillis) {
            impComplete = true
            actionListener.tasks.forEach { it.onImpression() }
        }
    }

    /**
     * インプレッション(100%可視)測定のために再生位置を記録する。
     *
     * @param position 再生位置
     */
    private fun recordFullImpression(position: Long) {
        if (impComplete100) return
        if (!impRecordable100) {
            impMillis100 = 0L
            return
        }

        impMillis100 += (position - playPosition).coerceAtLeast(0)
        if (impMillis100 >= impressionTimeMillis) {
            impComplete100 = true
        }
    }

    /**
     * 再生時間計測しているトラッカーに再生完了を通知する。
     */
    fun complete() {
        // onPlaytimeComplete fires on the first completion only. playCountFull grows only when
        // forward is false, which only update() can set.
        if (playCount == 0)
            actionListener.tasks.forEach { it.onPlaytimeComplete() }
        playCount++
        if (!forward)
            playCountFull++
        forward = false
    }

    /**
     * 再生時間計測のために再生位置を記録する。
     *
     * @param position 再生位置[milliSecond]
     * @param duration 動画の長さ[milliSecond]
     */
    fun play(position: Long, duration: Long) {
        recordImpression(position)
        recordFullImpression(position)

        // For duration 10000 the marks are 2500, 5000 and 7500, and a mark fires only when a call
        // crosses it.
        val quarter = duration / 4
        val half = duration / 2
        val threeQuarter = duration - quarter

        if (playPosition < quarter && position >= quarter) {
            // 再生位置(25, 50, 75%)は初回(playCount == 0)のみ通知する
            if (playCount == 0)
                actionListener.tasks.forEach { it.onPlaytimeQuarter() }
        } else if (playPosition < half && position >= half) {
            if (playCount == 0)
                actionListener.tasks.forEach { it.onPlaytimeHalf() }
        } else if (playPosition < threeQuarter && position >= threeQuarter) {
            if (playCount == 0)
                actionListener.tasks.forEach { it.onPlaytimeThreeQuarter() }
        }

        // The stored position is the baseline for the next call's time delta and crossing checks.
        playPosition = position
    }

    /**
     * 動画プレイヤーの状態が変化した時に、再生時間計測中のトラッカーに通知する。
     */
    fun state(playWhenReady: Boolean, playbackState: Int) {
        // 未完, IMP可でなくなる (3: STATE_READY)
        if (!impComplete && (playbackState != 3 || !playWhenReady)) {
            // playbackState 3 is treated as ready, so a pause or buffering restarts any unfinished
            // count from zero.
            impMillis = 0L
        }
        // 未完, IMP可でなくなる
        if (!impComplete100 && (playbackState != 3 || !playWhenReady)) {
            impMillis100 = 0L
        }
    }

    /**
     * トラッカーのステートを更新する。
     *
     * @param position 再生位置[milliSecond]
     * @param playCount 再生完了回数
     * @param playCountFull 再生完了回数(完全自動再生)
     * @param forward 早送りしたか
     */
    fun update(position: Long, playCount: Int, playCountFull: Int, forward: Boolean) {
        playPosition = position
        this.playCount = playCount
        this.playCountFull = playCountFull
        this.forward = forward
    }

    /**
     * インプレッションの可視判定を設定する。
     *
     * @param visiblePercent 可視範囲（0-1の比率）
     */
    fun visible(visiblePercent: Float) {
        // For example, visible(0.7F) enables only the half-visibility timer, and a timer whose
        // flag is off resets on the next play().
        impRecordable = visiblePercent >= IMPRESSION_VIEW_PERCENT
        impRecordable100 = visiblePercent >= 1.0F
    }

    interface ImpressionListener {
        fun onImpression()
        fun onPlaytimeComplete()
        fun onPlaytimeQuarter()
        fun onPlaytimeHalf()
        fun onPlaytimeThreeQuarter()
    }
}
