/*
 * Plays a video ad through AdVideoPlayer, sized from the video's dimensions, with a mute toggle,
 * an optional end card and a remaining-time label. While attached, a pre-draw listener measures
 * the visible share of the video after trimming by overlap views. It reports that share to the
 * player and plays only while more than half is visible and nothing covers the view. Player
 * callbacks post tracking events for uuid over EventBus. Taps post the current playback state, and
 * updatePlayer applies a state handed back. Losing window focus records playtime and releases the
 * player; regaining focus builds it again.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import org.greenrobot.eventbus.EventBus
import adevent.AdClickEvent2
import playback.model.AdFixedPlacementEvent
import adevent.AdPlaytimeRecordEvent
import adevent.AdVideoStateEvent
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.application.DeviceUtils
import works.jubilee.timetree.databinding.VideoAdBinding
import works.jubilee.timetree.repository.ad.AdModel
import works.jubilee.timetree.repository.ad.AdVideoPlayer
import works.jubilee.timetree.util.AnimationUtils
import works.jubilee.timetree.util.PlaytimeTicker
import works.jubilee.timetree.util.ScreenUtils

@SuppressLint("ViewConstructor")
class AdMediaVideoView(
    context: Context,
    private val uuid: String,
    private val url: String,
    videoAssetDuration: Long,
    screenWidth: Int,
    videoWidth: Int,
    videoHeight: Int,
    endCardDrawable: Drawable?,
    private val checkOverlapGlobalMenu: Boolean,
    private val overlapViews: List<View>?,
) : RelativeLayout(context) {

    val binding = VideoAdBinding.inflate(LayoutInflater.from(context), this, true)
    private val adVideoPlayer = AdVideoPlayer(videoAssetDuration)

    /**
     * Null means the user has not toggled sound yet. The player then starts muted, the first tap
     * unmutes it, and openDetail falls back to the device's silent mode.
     */
    private var mute: Boolean? = null
    /**
     * Whether playback is wanted; the pre-draw listener still pauses the video when too little of
     * it is visible.
     */
    private var playing = true

    /**
     * Lets AdFixedPlacementEvent post only on the first frame where the video actually plays.
     */
    private var requestFixedPlacement = true
    /**
     * Set again on every attach, so the remaining-time label is started once per attachment.
     */
    private var showablePlaytime = true
    private var showingPlaytime = false

    private val viewableRect: Rect = Rect()

    /**
     * Set when focus is lost during playback so initializePlayer resumes on regaining focus;
     * cleared after every initialization.
     */
    private var playOnResume =  false
    private var tracking = false

    private val playerActionListener = object : AdVideoPlayer.ActionListener {
        override fun onComplete() {
            // The end card fades in from alpha 0 only when an end card drawable was supplied.
            playing = false
            if (binding.endCard.isEnabled) {
                binding.endCardContainer.isVisible = true
                binding.endCardContainer.alpha = 0F
                AnimationUtils.fadeIn(binding.endCardContainer)
            }
        }
        override fun onRepeat() {
            playing = true
            if (binding.endCard.isEnabled) {
                binding.endCardContainer.isGone = true
            }
        }

        override fun onProgress(progressPercent: Float) {}

        override fun onPlay() {}


        // Each tracking callback below is forwarded as an AdClickEvent2 for this uuid with its own
        // clickType.
        override fun onTrackingImpression() {
            EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 1))
        }

        override fun onTrackingPlaytimeQuarter() {
            EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 3))
        }

        override fun onTrackingPlaytimeHalf() {
            EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 4))
        }

        override fun onTrackingPlaytimeThreeQuarter() {
            EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 5))
        }

        override fun onTrackingPlaytimeComplete() {
            EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 6))
        }

        override fun onTrackingPlaytimeRecord(count: Int) {
            EventBus.getDefault().post(AdPlaytimeRecordEvent(uuid = uuid, playCount = count))
        }
    }

    /**
     * Runs on every frame while attached. viewableRate is the visible share of the area (width
     * share times height share). For example, 0.7×0.7=0.49 stays paused, while 1.0×0.6=0.6 plays.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isAttachedToWindow && !isOverlapped()) {
            computeViewableRect()

            val viewableRectWidth = viewableRect.right - viewableRect.left
            val viewableRectHeight = viewableRect.bottom - viewableRect.top

            val viewWidth = binding.video.width
            val viewHeight = binding.video.height

            val viewableRateWidth = viewableRectWidth / viewWidth.toFloat()
            val viewableRateHeight = viewableRectHeight / viewHeight.toFloat()

            // A hidden video counts as 0, so tracking treats it as not visible.
            val viewableRate = if (binding.video.isShown) viewableRateWidth * viewableRateHeight else 0F

            adVideoPlayer.trackingVisible(viewableRate)

            val videoPlaying = playing && viewableRate > VIDEO_PLAY_VISIBLE_RATE && binding.video.isShown
            adVideoPlayer.play(playing = videoPlaying)

            // The first shown frame after an attach subscribes to the ticker that drives the
            // remaining-time label.
            if (showablePlaytime && binding.video.isShown) {
                showablePlaytime = false
                showingPlaytime = true
                binding.playtime.isVisible = true
                PlaytimeTicker.addOnActionListener(timerListener)
            }
            if (videoPlaying && requestFixedPlacement) {
                requestFixedPlacement = false
                EventBus.getDefault().post(AdFixedPlacementEvent(uuid))
            }
        } else {
            // Detached or covered: the video pauses but playing is left unchanged, so it resumes
            // once it is visible again.
            adVideoPlayer.play(playing = false)
        }
        true
    }

    private val timerListener = object : PlaytimeTicker.Listener {
        // With more than 5,000 ms left, the label is hidden and the listener unsubscribes;
        // otherwise the label shows the player's remaining time.
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished > 5_000L) {
                PlaytimeTicker.removeOnActionListener(this)
                showingPlaytime = false
                binding.playtime.isGone = true
            } else {
                binding.playtime.text = adVideoPlayer.leftTime()
            }
        }
    }

    init {
        // Container and video share the computed height, and the video width follows the source
        // aspect ratio, so a capped height narrows the video. Example: a 1080×4000 video on a 1080
        // screen gets height 1920 and width 1920×1080/4000=518.
        binding.videoContainer.layoutParams.height = computeVideoHeight(videoWidth, videoHeight, screenWidth)
        binding.video.layoutParams.height = binding.videoContainer.layoutParams.height
        binding.video.layoutParams.width = binding.video.layoutParams.height * videoWidth / videoHeight

        binding.video.setUseController(false)
        binding.video.setShutterBackgroundColor(Color.TRANSPARENT)

        binding.volume.setOnClickListener {
            // A null mute becomes false, so the first tap unmutes the default muted state.
            setMute(mute?.not() ?: false)
        }

        binding.endCard.layoutParams.height = binding.videoContainer.layoutParams.height
        binding.endCard.setImageDrawable(endCardDrawable)
        // A disabled end card means no drawable was given; onComplete, onRepeat and updatePlayer
        // check this before touching the container.
        binding.endCard.isEnabled = (endCardDrawable != null)

        // The end card's play button opens the detail from the start, while a tap elsewhere passes
        // the current position.
        binding.endCardPlay.setOnClickListener {
            openDetail(true)
        }

        setOnClickListener {
            openDetail()
        }

        initializePlayer()
        binding.video.onResume()
    }

    /**
     * 動画の表示比率が VIDEO_WIDTH_RATE と異なる場合、中心を上限として強制的にトリミングして表示する
     * -> videoWidth を Screen いっぱいいっぱいに拡大した時に、Screen と video の比率が[VIDEO_WIDTH_RATE] になるようにリサイズする
     */
    private fun computeVideoHeight(videoWidth: Int, videoHeight: Int, screenWidth: Int): Int {
        // Example: a 1920×1080 video on a 1080 screen gives scale 0.5625 and height 607.5. Its
        // expansion 607.5/1920≈0.32 is under 1, so 607 is used. Taller videos are capped at
        // screenWidth×16/9: a 1080×4000 video gives expansion≈2.08 and height 1920.
        val resizeScale = screenWidth / videoWidth.toFloat()
        val videoResizeHeight = videoHeight * resizeScale

        val expansion = videoResizeHeight / (screenWidth * VIDEO_WIDTH_RATE)
        val resizeHeight = if (expansion > 1) resizeScale / expansion * videoHeight else videoResizeHeight

        return resizeHeight.toInt()
    }

    /**
     * Trims the video's visible rect by each overlap view. Example of a side overlap: video at
     * (0,0,600,400) and overlap at (500,0,700,400) share (500,0,600,400). That part is taller than
     * wide and narrower than 600, and its centre 550 is right of 300, so right becomes 500.
     */
    private fun computeViewableRect() {
        ScreenUtils.getVisibleRectOnScreen(binding.video, viewableRect)
        overlapViews?.forEach { overlapView ->
            val overlapViewRect = Rect()
            ScreenUtils.getVisibleRectOnScreen(overlapView, overlapViewRect)

            if (overlapViewRect.intersect(viewableRect)) {
                // 横方向に被っている場合 or 縦方向に被っている場合

                // 面積ではなく、辺の長さで判断
                val isHorizontalOverlap = overlapViewRect.height() <= overlapViewRect.width()

                // 横方向の場合
                if (isHorizontalOverlap) {
                    if (overlapViewRect.height() >= viewableRect.height()) {
                        // 表示範囲なし
                        viewableRect.top = 0
                        viewableRect.bottom = 0
                        return
                    } else {
                        if (overlapViewRect.centerY() >= viewableRect.centerY()) {
                            viewableRect.bottom = overlapViewRect.top
                        } else {
                            viewableRect.top = overlapViewRect.bottom
                        }
                    }
                    // 縦方向の場合
                } else {
                    if (overlapViewRect.width() >= viewableRect.width()) {
                        // 表示範囲なし
                        viewableRect.left = 0
                        viewableRect.right = 0
                        return
                    } else {
                        if (overlapViewRect.centerX() >= viewableRect.centerX()) {
                            viewableRect.right = overlapViewRect.left
                        } else {
                            viewableRect.left = overlapViewRect.right
                        }
                    }
                }
            }
        }
    }

    private fun initializePlayer() {
        // Starts playing only if playback is wanted, focus was lost during playback, and nothing
        // covers the view; sound is muted unless the user unmuted.
        adVideoPlayer.initialize(context, url, playing && playOnResume && !isOverlapped(), mute ?: true)
        // Removing the listener first keeps it registered only once across repeated
        // initializations.
        adVideoPlayer.delActionListener(playerActionListener)
        adVideoPlayer.addActionListener(playerActionListener)
        binding.video.player = adVideoPlayer.player
        binding.volume.text = context.getText(if (mute != false)  AdVideoPlayer.muteOnIcon else AdVideoPlayer.muteOffIcon)
        playOnResume = false
    }

    private fun isOverlapped(): Boolean {
        // Lost window focus, or the start drawer open when checkOverlapGlobalMenu is set, counts
        // as covered.
        return !hasWindowFocus() || (checkOverlapGlobalMenu && rootView.findViewById<DrawerLayout>(IdRes.drawer_layout)?.isDrawerVisible(Gravity.START) == true)
    }

    private fun recordPlaytime() {
        adVideoPlayer.recordPlaytime()
    }

    private fun releasePlayer() {
        binding.video.player = null
        adVideoPlayer.release()
    }

    private fun setMute(mute: Boolean) {
        this.mute = mute
        adVideoPlayer.mute(mute)
        binding.volume.text = context.getText(if (mute) AdVideoPlayer.muteOnIcon else AdVideoPlayer.muteOffIcon)
    }

    /**
     * Reports started once playback has moved past position 0.
     */
    fun isViewableImpressionStarted(): Boolean = adVideoPlayer.currentPosition > 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The `tracking` flag adds the pre-draw listener once per attachment; it is removed on
        // detach or release.
        if (!tracking) {
            tracking = true
            binding.video.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
        showablePlaytime = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (showingPlaytime) {
            showingPlaytime = false
        }
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        tracking = false
        PlaytimeTicker.removeOnActionListener(timerListener)
        // Playtime is recorded on every detach.
        recordPlaytime()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            // Rebuilds the player using the remembered playOnResume, then resumes the video
            // surface.
            initializePlayer()
            binding.video.onResume()
        } else {
            // Records playtime and whether the video was playing before the player is released.
            recordPlaytime()
            if (adVideoPlayer.playing()) {
                playOnResume = true
            }
            binding.video.onPause()
            releasePlayer()
        }
        // Redrawing reruns the pre-draw listener against the new focus state.
        invalidate()
    }

    fun openDetail(theBeginning: Boolean = false) {
        // Starting from the beginning forces playing to true, position to 0 and complete to false;
        // otherwise the current player state is sent. An unset mute falls back to the device's
        // silent mode.
        playing = if (theBeginning) true else playing
        EventBus.getDefault().post(
            AdVideoStateEvent(
                uuid = uuid,
                position = if (theBeginning) 0L else adVideoPlayer.currentPosition,
                playing = playing,
                mute = mute ?: DeviceUtils.isSilentMode(context),
                complete = if (theBeginning) false else adVideoPlayer.complete,
                trackingCount = adVideoPlayer.trackingPlayerCount,
                trackingCountFull = adVideoPlayer.trackingPlayerCountFull,
                trackingForward = adVideoPlayer.trackingForward,
            )
        )
        // Followed by a click event with clickType 2 for the video area.
        EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 2, adModelType = AdModel.DisplayAd.ClickArea.VIDEO_AREA, isDetail = false))
    }

    fun overlap(overlapped: Boolean) {
        if (overlapped) {
            // A covered view pauses at once; when uncovered it only redraws and lets the pre-draw
            // listener decide whether to resume.
            adVideoPlayer.play(playing = false)
        } else {
            invalidate()
        }
    }

    fun release() {
        // Records playtime before the player is released, then detaches everything. tracking is
        // cleared so a later attach adds the listener again.
        recordPlaytime()
        binding.video.onPause()
        binding.video.player = null
        adVideoPlayer.release()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        tracking = false
        PlaytimeTicker.removeOnActionListener(timerListener)
    }

    fun updatePlayer(
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        trackingCount: Int,
        trackingCountFull: Int,
        forward: Boolean,
    ) {
        // Applies a state handed back from elsewhere. mute can only be switched on here, so false
        // leaves the current setting. End card visibility follows complete.
        this.playing = playing
        if (mute) {
            this.mute = true
        }
        if (binding.endCard.isEnabled) {
            binding.endCardContainer.isVisible = complete
        }
        adVideoPlayer.update(
            complete = complete,
            position = position,
            _trackingCount = trackingCount,
            _trackingCountFull =  trackingCountFull,
            _trackingForward = forward
        )
    }

    companion object {
        /**
         * Strictly more than half of the area must be visible for the video to play.
         */
        private const val VIDEO_PLAY_VISIBLE_RATE = 1/2F
        // 基準はモバイルの 16:9
        private const val VIDEO_WIDTH_RATE = 16/9F
    }
}
