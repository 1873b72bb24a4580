/*
 * Tracks viewable play time and progress for one ad video. visible() sets whether the view is at
 * least half and fully on screen, and state() clears the timers unless the player is ready and
 * playing. play(), called with each sampled position, adds elapsed time while visible and fires
 * onImpression once enough has built up. It also fires quarter, half and three-quarter events on
 * the first playthrough only. complete() counts finished plays.
 */
package works.jubilee.timetree.core.adsvideoplayer

class AdVideoTracker(
    private val impressionTimeMillis: Long,
    private val listener: TrackerListener? = null
) {
    interface TrackerListener {
        fun onImpression()
        fun onPlaytimeHalf()
        fun onPlaytimeQuarter()
        fun onPlaytimeThreeQuarter()
        fun onPlaytimeComplete()
    }

    companion object {
        private const val IMPRESSION_VIEW_PERCENT: Float = 0.5f
    }

    /**
     * The 50% impression flags: recordable while at least half visible, complete once the
     * impression has fired.
     */
    private var impRecordable: Boolean = false
    private var impComplete: Boolean = false
    /**
     * The same pair for full visibility, which finishes silently without a callback.
     */
    private var impRecordable100: Boolean = false
    private var impComplete100: Boolean = false

    var playCount: Int = 0
        private set
    var playCountFull: Int = 0
        private set
    var forward: Boolean = false
        private set

    private var impMillis: Long = 0
    private var impMillis100: Long = 0
    /**
     * Last position seen, the baseline for both time deltas and threshold crossings.
     */
    private var playPosition: Long = 0
    private fun updateImpression(
        position: Long,
    ) {
        if( !impComplete ){
            when( impRecordable ) {
                true -> {
                    // Seeking back adds nothing because of the clamp; going from 1000 to 1020 adds
                    // 20, and falling below the view threshold restarts the count at 0.
                    impMillis += (position - playPosition).coerceAtLeast(0)
                    if( impMillis >= impressionTimeMillis ) {
                        impComplete = true
                        listener?.onImpression()
                    }
                }
                false -> {
                    impMillis = 0
                }
            }
        }
    }
    private fun updateFullImpression(
        position: Long,
    ) {
        if( !impComplete100 ){
            when( impRecordable100 ) {
                true -> {
                    impMillis100 += (position - playPosition).coerceAtLeast(0)
                    if( impMillis100 >= impressionTimeMillis ) {
                        impComplete100 = true
                    }
                }
                false -> {
                    impMillis100 = 0
                }
            }
        }
    }

    fun play(position: Long, duration: Long) {
        updateImpression(position)
        updateFullImpression(position)

        // For a 30000 ms video the marks are 7500, 15000 and 22500.
        val quarter = duration / 4
        val half = duration / 2
        val threeQuarter = duration - quarter

        // The else-if chain reports at most one crossing per call, so a jump from 7000 to 16000
        // reports only the quarter.
        if( playPosition < quarter && position >= quarter) {
            if(playCount == 0) {
                listener?.onPlaytimeQuarter()
            }
        } else if( playPosition < half && position >= half) {
            if(playCount == 0) {
                listener?.onPlaytimeHalf()
            }
        } else if( playPosition < threeQuarter && position >= threeQuarter) {
            if(playCount == 0) {
                listener?.onPlaytimeThreeQuarter()
            }
        }
        playPosition = position
    }

    /**
     * playCountFull grows only when forward is false, and forward is cleared for the next play.
     */
    fun complete() {
        if(playCount == 0) {
            listener?.onPlaytimeComplete()
        }
        playCount += 1
        if(!forward) {
            playCountFull += 1
        }
        forward = false
    }
    /**
     * Any state other than ready and playing clears an unfinished impression count, so viewable
     * time must be continuous.
     */
    fun state(playWhenReady: Boolean, playbackState: Int) {
        // 3: ready
        if( !impComplete &&
            (playbackState != 3 || !playWhenReady)
        ) {
            impMillis = 0
        }
        if( !impComplete100 &&
            (playbackState != 3 || !playWhenReady)
        ) {
            impMillis100 = 0
        }
    }

    /**
     * For example, 0.5 allows the 50% impression but not the full-view one.
     */
    fun visible(percent: Float) {
        impRecordable = percent >= IMPRESSION_VIEW_PERCENT
        impRecordable100 = percent >= 1F
    }

    /**
     * Restoring playPosition makes the next play() measure deltas and crossings from the restored
     * position.
     */
    fun update(position: Long, playCount: Int, playCountFull: Int, forward: Boolean) {
        playPosition = position
        this.playCount = playCount
        this.playCountFull = playCountFull
        this.forward = forward
    }
}
