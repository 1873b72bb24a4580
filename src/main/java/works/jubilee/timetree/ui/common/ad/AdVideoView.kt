/*
 * Shows a video ad in a view whose height is derived from its width, drives an AdVideoPlayer from
 * how much of the video is on screen, and posts playback milestones and clicks on the default
 * EventBus. initFields must run before anything reads uuid or url, because it sizes the views and
 * builds the player through preparePlayer. On each pre-draw pass the listener trims the video's
 * screen rect by overlapping views and plays only while playing is set, nothing blocks playback
 * and the visible share exceeds half. Losing window focus records playtime, remembers whether the
 * player was running and releases it; regaining focus rebuilds it. Clicks hand the position and
 * mute state on through PlaybackStateEvent, and updatePlayer takes such state back in.
 */
package works.jubilee.timetree.ui.common.ad

import app.ads4.AreaType
import playback.model.AdFixedPlacementEvent
import playback.model.ClickableEntry
import playback.model.PlaybackStateEvent
import playback.model.PlaytimeRecord
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.ViewIds
import javax.inject.Inject
import app.res.icon.DrawableIds
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.adsvideoplayer.AdVideoPlayer
import works.jubilee.timetree.core.ui.util.ViewFader
import works.jubilee.timetree.core.ui.display.getHeightByWidth
import works.jubilee.timetree.databinding.ViewAdMediaVideoBinding
import works.jubilee.timetree.util.ScreenRectUtil
import works.jubilee.timetree.util.TickScheduler

class AdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : InjectableAdMediaVideoView(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        /**
         * Share of the video area, as the width share times the height share, that must be
         * strictly exceeded before playback is allowed.
         */
        private const val VIDEO_PLAY_VISIBLE_RATE = 0.5F
    }

    val binding: ViewAdMediaVideoBinding = ViewAdMediaVideoBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var deviceManager: DeviceStatus

    /**
     * Built on first use, so it gets whatever impressionTimeMillis holds at that moment; a later
     * initFields call does not change the value this player was built with.
     */
    private val adVideoPlayer by lazy {
        AdVideoPlayer(impressionTimeMillis)
    }

    private lateinit var uuid: String
    private lateinit var url: String
    private var impressionTimeMillis = Long.MAX_VALUE
    private var viewWidth: Int = 0
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var endCardImage: Drawable? = null

    /**
     * Null means neither the user nor updatePlayer has set it; the player and volume button then
     * treat it as muted, and openDetail falls back to the device silent mode.
     */
    private var mute: Boolean? = null
    /**
     * Whether playback should run when the video is visible; cleared on completion and set again
     * on repeat, replay or updatePlayer.
     */
    private var playing: Boolean = true
    /**
     * Set when focus is lost while the player is running and reset to false by every preparePlayer
     * call.
     */
    private var playOnResume: Boolean = false

    /**
     * Recomputed in place by updateViewableRect on every pre-draw pass.
     */
    private val viewableRect = Rect()
    private var checkOverlapGlobalMenu: Boolean = false
    private var overlapViews: List<View>? = null
    private var disableDetailOpen = false

    private val playerActionListener = object : AdVideoPlayer.PlayerActionListener {
        override fun onProgress(progress: Float) {
        }

        override fun onPlay() {
        }

        override fun onRepeat() {
            playing = true

            // The end card is enabled only when preparePlayer was given a drawable, so with no end
            // card the container is left alone.
            if (binding.endCard.isEnabled.not()) return

            binding.endCardContainer.visibility = View.GONE
        }

        override fun onComplete() {
            // 再生完了を検知する。ここでエンドカードの表示をおこなう。Drawable が存在する場合にのみ表示する
            playing = false

            if (binding.endCard.isEnabled.not()) return

            binding.endCardContainer.visibility = View.VISIBLE
            // Alpha is set to zero before fadeIn is applied to the now visible container.
            binding.endCardContainer.alpha = 0.0f
            with(ViewFader) { binding.endCardContainer.fadeIn() }
        }

        override fun onTrackingImpression() {
            // Each tracking callback posts a ClickableEntry with this ad's uuid and a fixed
            // integer code for that milestone.
            EventBus.getDefault().post(ClickableEntry(uuid, 1))
        }

        override fun onTrackingPlaytimeRecord(playTime: Int) {
            EventBus.getDefault().post(PlaytimeRecord(uuid, playTime))
        }

        override fun onTrackingPlaytimeQuarter() {
            EventBus.getDefault().post(ClickableEntry(uuid, 3))
        }

        override fun onTrackingPlaytimeHalf() {
            EventBus.getDefault().post(ClickableEntry(uuid, 4))
        }

        override fun onTrackingPlaytimeThreeQuarter() {
            EventBus.getDefault().post(ClickableEntry(uuid, 5))
        }

        override fun onTrackingPlaytimeComplete() {
            EventBus.getDefault().post(ClickableEntry(uuid, 6))
        }
    }

    private var tracking: Boolean = false

    init {
        binding.video.useController = false
        binding.video.setShutterBackgroundColor(Color.TRANSPARENT)
        binding.volume.setOnClickListener {
            // A null mute counts as muted, so the first tap unmutes.
            val mute = !(this@AdVideoView.mute ?: true)
            setMuted(mute)
        }

        binding.endCardPlay.setOnClickListener {
            openDetail(true)
        }

        setOnClickListener {
            openDetail(false)
        }
    }

    /**
     * Each overlapping view trims one side of viewableRect, chosen by the shape of its overlap. An
     * overlap taller than wide trims left or right, otherwise top or bottom, on the side where the
     * overlap's centre lies. Example: video spans x 0 to 1000 and an overlap covers x 800 to 1000
     * at full height; 200 is less than its height and centre 900 is at least 500, so right becomes
     * 800.
     */
    private fun updateViewableRect() {
        // 閲覧可能領域を確保する
        ScreenRectUtil.getVisibleRectOnScreen(binding.video, viewableRect)

        overlapViews?.forEach { view ->
            // 可視範囲を取得
            val visibleRect = Rect()
            ScreenRectUtil.getVisibleRectOnScreen(view, visibleRect)

            // 自身と重なっていなかったら無視する
            if (visibleRect.intersect(viewableRect).not()) {
                return@forEach
            }

            // 横の重なりの場合
            if (visibleRect.width() < visibleRect.height()) {
                // 全面に重なった場合
                if (visibleRect.width() >= viewableRect.width()) {
                    // A full-width cover makes the width zero, so the visible rate becomes zero;
                    // this return leaves the whole method and skips the remaining views.
                    viewableRect.left = 0
                    viewableRect.right = 0
                    return
                }
                // 重なりが中心より右に伸びている場合、表示領域の右側を小さくする
                else if (visibleRect.centerX() >= viewableRect.centerX()) {
                    viewableRect.right = visibleRect.left
                }
                // 重なりが中心より左に伸びている場合、表示領域の左側を小さくする
                else {
                    viewableRect.left = visibleRect.right
                }
            }
            // 縦の重なりの場合
            else {
                // 全面に重なった場合
                if (visibleRect.height() >= viewableRect.height()) {
                    viewableRect.top = 0
                    viewableRect.bottom = 0
                    return
                }
                // 重なりが中心より下に伸びている場合、表示領域の下側を小さくする
                else if (visibleRect.centerY() >= viewableRect.centerY()) {
                    viewableRect.bottom = visibleRect.top
                }
                // 重なりが中心より上に伸びている場合、表示領域の上側を小さくする
                else {
                    viewableRect.top = visibleRect.bottom
                }
            }
        }
    }

    // 再生プレイヤーの準備をする
    private fun preparePlayer() {
        // Autoplay on initialize needs playing, a pending playOnResume from an earlier focus loss,
        // and no block. On the first initFields call playOnResume is false, so playback is left to
        // the pre-draw listener.
        adVideoPlayer.initialize(context, url, playing && playOnResume && isPlaybackBlocked().not(), mute ?: true)

        // Removing before adding keeps a second copy of the listener from being registered when
        // preparePlayer runs again on each focus gain.
        adVideoPlayer.delActionListener(playerActionListener)
        adVideoPlayer.addActionListener(playerActionListener)

        binding.video.player = adVideoPlayer.player
        binding.volume.text = context.getText(if (this.mute ?: true) DrawableIds.ic_volume_off else DrawableIds.ic_volume)

        binding.endCard.setImageDrawable(endCardImage)
        // isEnabled serves as the has-end-card flag checked in onRepeat, onComplete and
        // updatePlayer.
        binding.endCard.isEnabled = endCardImage != null

        playOnResume = false
    }

    /**
     * Playback is blocked without window focus, or, when checkOverlapGlobalMenu is set, while the
     * start drawer of the root drawer layout is visible; a missing drawer layout does not block.
     */
    private fun isPlaybackBlocked(): Boolean {
        if (hasWindowFocus().not()) return true

        // グローバルメニュー判定
        return if (checkOverlapGlobalMenu) {
            val drawer = rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
            drawer?.isDrawerVisible(Gravity.START) ?: false
        } else {
            false
        }
    }

    /**
     * 動画の表示に必要な値を設定する
     */
    fun initFields(
        uuid: String,
        url: String,
        impressionTimeMillis: Long,
        viewWidth: Int,
        videoWidth: Int,
        videoHeight: Int,
        endCardImage: Drawable?,
        checkOverlapGlobalMenu: Boolean,
        overlapViews: List<View>?,
        disableDetailOpen: Boolean
    ) {
        this.uuid = uuid
        this.url = url
        this.impressionTimeMillis = impressionTimeMillis
        this.viewWidth = viewWidth
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        this.endCardImage = endCardImage
        this.checkOverlapGlobalMenu = checkOverlapGlobalMenu
        this.overlapViews = overlapViews
        this.disableDetailOpen = disableDetailOpen

        // 横幅をベースに高さを算出する
        val height = activity.getHeightByWidth(videoWidth, videoHeight, viewWidth)

        // サイズを可変させる
        binding.videoContainer.updateLayoutParams<ViewGroup.LayoutParams> { this.height = height.toInt() }
        // Width is taken back from the derived height to keep the video's aspect ratio; for a 1920
        // by 1080 video and a height of 540 it is 960.
        binding.video.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height.toInt()
            width = (height * videoWidth / videoHeight).toInt()
        }
        binding.endCard.updateLayoutParams<ViewGroup.LayoutParams> { this.height = height.toInt() }

        // 詳細ページ遷移不可の場合
        binding.endCardPlay.isVisible = disableDetailOpen.not()

        // preparePlayer reads url and the end card, so it must come after the fields above are
        // stored.
        preparePlayer()
        binding.video.onResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag keeps the pre-draw listener from being added again when the view is attached a
        // second time.
        if (!tracking) {
            tracking = true
            binding.video.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

        // Re-armed on each attach so the remaining-time label shows again on the next visible
        // draw.
        showablePlaytime = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the label timer and records playtime but keeps the player, which is
        // released on focus loss or release.
        if (showingPlaytime) {
            showingPlaytime = false
        }
        TickScheduler.removeOnActionListener(timerListener)
        savePlaytime()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            preparePlayer()
            binding.video.onResume()
        } else {
            savePlaytime()

            // プレイヤーが開放されてしまう前に、再生中の状態を保存しておく。
            playOnResume = adVideoPlayer.playing().takeIf { it } ?: playOnResume

            binding.video.onPause()
            releasePlayer()
        }
        // Invalidating triggers a redraw, so the pre-draw listener re-checks playback against the
        // new focus state.
        invalidate()
    }

    // 動画再生の記録をする
    private fun savePlaytime() {
        adVideoPlayer.recordPlaytime()
    }

    private fun releasePlayer() {
        binding.video.player = null
        adVideoPlayer.release()
    }

    /**
     * @param mute ミュート状態かどうか
     */
    private fun setMuted(mute: Boolean) {
        this.mute = mute
        adVideoPlayer.mute(mute)
        binding.volume.text = context.getText(if (mute) DrawableIds.ic_volume_off else DrawableIds.ic_volume)
    }

    /**
     * @param replay エンドカード経由での詳細遷移か、動画本体の経由での詳細遷移か
     */
    fun openDetail(replay: Boolean = false) {
        // エンドカードクリック時は動画開始タイミングを初期化したい
        playing = if (replay) true else playing

        // A replay from the end card goes out as position zero, not complete and playing, while a
        // plain click hands over the current position and completion.
        val position = if (replay) 0L else adVideoPlayer.currentPosition
        val isComplete = if (replay) false else adVideoPlayer.complete

        // An unset mute falls back to the device silent mode.
        val silent = mute ?: deviceManager.isSilentMode

        // With detail opening disabled only the click entry is posted, and it carries that flag.
        if (!disableDetailOpen) {
            EventBus.getDefault().post(
                PlaybackStateEvent(
                    uuid,
                    position,
                    playing,
                    silent,
                    isComplete,
                    adVideoPlayer.trackingPlayerCount,
                    adVideoPlayer.trackingPlayerCountFull,
                    adVideoPlayer.trackingForward
                )
            )
        }

        EventBus.getDefault().post(ClickableEntry(uuid, 2, AreaType.VideoArea, disableDetailOpen))
    }

    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        // Detached or blocked views stop playback and skip measuring; returning true lets drawing
        // go on.
        if (!isAttachedToWindow || isPlaybackBlocked()) {
            adVideoPlayer.play(false)
            return@OnPreDrawListener true
        }

        updateViewableRect()

        // Example: a fully visible height and 40 percent of the width give 0.4, below the 0.5
        // limit, so playback stops; a hidden video counts as zero.
        val viewVideoVisibleRateY = (viewableRect.bottom - viewableRect.top).toFloat() / binding.video.height
        val viewVideoVisibleRateX = (viewableRect.right - viewableRect.left).toFloat() / binding.video.width
        val videoVisibleRate = if (binding.video.isShown) viewVideoVisibleRateY * viewVideoVisibleRateX else 0.0f
        adVideoPlayer.trackingVisible(videoVisibleRate)

        val play = playing && videoVisibleRate > VIDEO_PLAY_VISIBLE_RATE && binding.video.isShown
        adVideoPlayer.play(play)

        // The remaining-time label is started once per attach, on the first pass where the video
        // is shown.
        if (showablePlaytime && binding.video.isShown) {
            showablePlaytime = false
            showingPlaytime = true
            binding.playtime.visibility = View.VISIBLE
            TickScheduler.addOnActionListener(timerListener)
        }

        // requestFixedPlacement is never set back to true, so the event goes out only the first
        // time this view asks to play.
        if (play && requestFixedPlacement) {
            requestFixedPlacement = false
            EventBus.getDefault().post(AdFixedPlacementEvent(uuid))
        }

        return@OnPreDrawListener true
    }

    private var showingPlaytime: Boolean = false
    private var showablePlaytime: Boolean = true
    private var requestFixedPlacement: Boolean = true
    private val timerListener = object : TickScheduler.OnTickListener {
        override fun onTick(tick: Long) {
            // Once the tick passes 5000 the listener removes itself and hides the label; before
            // that each tick refreshes the remaining-time text.
            if (tick > 5000) {
                TickScheduler.removeOnActionListener(this)
                showingPlaytime = false
                binding.playtime.visibility = View.GONE
                return
            }

            binding.playtime.text = adVideoPlayer.leftTime()
        }
    }

    /**
     * Overlap stops playback at once; clearing it only invalidates, so the next pre-draw pass
     * decides whether to resume.
     */
    fun overlap(isOverlap: Boolean) {
        if (isOverlap) {
            // 重なっている間は再生を停止する
            adVideoPlayer.play(false)
        } else {
            invalidate()
        }
    }

    /**
     * Unlike focus loss, this does not remember whether the player was running, so playback
     * resumes only through later pre-draw passes.
     */
    fun release() {
        savePlaytime()

        binding.video.onPause()
        binding.video.player = null

        adVideoPlayer.release()

        TickScheduler.removeOnActionListener(timerListener)
    }

    /**
     * Applies playback state passed in from elsewhere, such as a detail screen, to this view and
     * its player.
     */
    fun updatePlayer(
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        playCount: Int,
        playCountFull: Int,
        forward: Boolean
    ) {
        this.playing = playing
        // Mute can only be switched on here; a false value keeps the current setting, even a null
        // one.
        this.mute = if (mute) true else this.mute

        // End card and replay visibility are touched only when an end card exists; the replay
        // button stays hidden when detail opening is disabled.
        if (binding.endCard.isEnabled) {
            binding.endCardContainer.visibility = if (complete) View.VISIBLE else View.GONE
            binding.endCardPlay.visibility = if (!disableDetailOpen) View.VISIBLE else View.GONE
        }

        adVideoPlayer.update(complete, position, playCount, playCountFull, forward)
    }
}
