/*
 * Shows a full-screen detail view for a video ad whose data and playback state arrive as Intent
 * extras packed by newIntent. It plays the video in a container that shrinks and slides as the app
 * bar collapses, and it loads the ad's landing page in a WebView below. For app ads it rewires
 * matching install buttons on the page to open the store. Setup runs in a coroutine after the ad's
 * drawables are fetched, so binding can still be uninitialized in early lifecycle callbacks, which
 * onPause and onResume check for. The player is prepared on resume and released on pause, with
 * playOnResume carrying the playing state across that gap. On finish, the current position, flags
 * and tracker counts are posted on EventBus as a PlaybackSnapshot and saved through the injected
 * saver.
 */
package works.jubilee.timetree.features.adsvideodetail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import works.jubilee.timetree.databinding.AdsVideoDetailBinding
import works.jubilee.timetree.R as IconFontR
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import playback.model.ClickableEntry
import playback.model.PlaybackSnapshot
import playback.model.PlaytimeRecord
import works.jubilee.timetree.R
import works.jubilee.timetree.core.adsvideoplayer.AdVideoPlayer
import works.jubilee.timetree.core.core.isAvailable
import works.jubilee.timetree.core.ui.util.ViewFader
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.getHeightByWidth
import works.jubilee.timetree.core.ui.display.isLightStatusBar
import works.jubilee.timetree.core.ui.display.overrideActivityTransitionClose
import works.jubilee.timetree.core.ui.display.overrideActivityTransitionOpen
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.usecase.timetree.GetVideoDrawablesUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.TimeTreeVideoPlaySaver

class AdsVideoDetailActivity : AdsVideoDetailActivityBase() {
    /**
     * Falls back to an empty string when the extra is missing. It keys the drawables lookup and
     * every event this screen posts.
     */
    private val adUuid by lazy {
        intent.getStringExtra(EXTRA_AD_UUID) ?: ""
    }

    /**
     * An empty value makes onCreate finish before any layout is built.
     */
    private val videoUrl by lazy {
        intent.getStringExtra(EXTRA_AD_VIDEO_URL) ?: ""
    }

    /**
     * Width and height together give the aspect ratio used to size the video view. Zero in either
     * makes onCreate finish.
     */
    private val videoWidth by lazy {
        intent.getIntExtra(EXTRA_AD_VIDEO_WIDTH, 0)
    }

    private val videoHeight by lazy {
        intent.getIntExtra(EXTRA_AD_VIDEO_HEIGHT, 0)
    }

    private val googlePlayId by lazy {
        intent.getStringExtra(EXTRA_AD_GOOGLE_PLAY_ID)
    }

    private val url by lazy {
        intent.getStringExtra(EXTRA_AD_URL)
    }

    /**
     * The impression time extra defaults to 1000 ms when absent and is handed straight to the
     * player's constructor.
     */
    private val adsVideoPlayer: AdVideoPlayer? by lazy {
        AdVideoPlayer(intent.getLongExtra(EXTRA_AD_IMPRESSION_TIME_MILLIS, 1000L))
    }

    private val advertiserText by lazy {
        intent.getStringExtra(EXTRA_AD_ADVERTISER_TEXT)
    }

    private val mainText by lazy {
        intent.getStringExtra(EXTRA_AD_MAIN_TEXT)
    }

    /**
     * Defaults to 0 when absent. It tints the progress drawable and supplies the RGB channels of
     * the progress bar's background colors.
     */
    private val creativeColor by lazy {
        intent.getIntExtra(EXTRA_AD_CREATIVE_COLOR, 0)
    }

    private val isActionTypeApp by lazy {
        intent.getBooleanExtra(EXTRA_AD_IS_ACTION_TYPE_APP, false)
    }

    /**
     * The screen width supplied by the caller, not the measured display. It sizes the toolbar in
     * setupAppBarLayout, and zero makes onCreate finish.
     */
    private val screenWidth by lazy {
        intent.getIntExtra(EXTRA_AD_SCREEN_WIDTH, 0)
    }

    /**
     * Assigned only inside the onCreate coroutine. Lifecycle callbacks must check isInitialized
     * before touching it.
     */
    lateinit var binding: AdsVideoDetailBinding

    /**
     * The screen's own view of whether the video should be playing. The tap handlers, onComplete
     * and onRepeat set it; onProgress and finish read it.
     */
    private var playing = false
    /**
     * Passed as the autoplay flag when the player is next initialized. onPause sets it from the
     * player's state, and preparePlayer clears it after use.
     */
    private var playOnResume = false

    /**
     * 動画再生開始時にテキストを出して、一定時間後に消す
     */
    private var showPlayingTimeUntil = System.currentTimeMillis() + 1000L * 5

    /**
     * The last app bar offset acted on, so repeated callbacks with an unchanged offset are
     * skipped.
     */
    private var latestVerticalOffset: Int = 0

    /**
     * Both colors are filled in from creativeColor during onCreate and swapped onto the progress
     * bar by the player callbacks.
     */
    private var progressDefaultBackgroundColor: Int = 0
    private var progressCompleteBackgroundColor: Int = 0

    /**
     * Null until the WebView's first layout. It then holds the WebView's full height before it was
     * shortened by the app bar scroll range.
     */
    private var webViewHeight: Int? = null

    @Inject
    lateinit var getAdsTimeTreeVideoDrawables: GetVideoDrawablesUseCase

    @Inject
    lateinit var setAdsTimeTreeVideoPlay: TimeTreeVideoPlaySaver

    /**
     * Invoked from finish only after super.finish, with a ViewClose bounce type.
     */
    @Inject
    lateinit var recordAdsTimeTreeBounce: PopAndRecordBounceUseCase

    /**
     * Throws IllegalArgumentException if the player is null.
     */
    private val requireAdsVideoPlayer: AdVideoPlayer
        get() {
            return requireNotNull(adsVideoPlayer)
        }

    // Playストアアプリで開けない場合はWebのストアページを開く
    private fun Context.buildStoreIntent(googlePlayId: String): Intent? {
        val uriMarket = String.format(URI_PLAY_STORE_CUSTOM_SCHEME, googlePlayId)
        val intentMarket = Intent(Intent.ACTION_VIEW, Uri.parse(uriMarket))
        if (intentMarket.isAvailable(this)) {
            return intentMarket
        }
        val uriPlayStore = String.format(URI_PLAY_STORE, googlePlayId)
        val intentPlayStore = Intent(Intent.ACTION_VIEW, Uri.parse(uriPlayStore))
        return intentPlayStore
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar is set to dark style and all system UI visibility flags are cleared,
        // using the deprecated API the suppression covers.
        window.isLightStatusBar(false)
        window.decorView.systemUiVisibility = 0

        // Fade in and out for the opening transition; finish installs its own closing transition.
        overrideActivityTransitionOpen(
            R.anim.fade_in,
            R.anim.fade_out,
        )

        // Without a video URL, both dimensions and a screen width, nothing can be sized or played,
        // so the screen closes at once.
        if (videoUrl.isEmpty() || videoWidth == 0 || videoHeight == 0 || screenWidth == 0) {
            finish()
            return
        }

        // All setup waits for the drawables call to return. By then the activity may already be
        // resumed, with onResume having skipped the player; the check at the end of this block
        // covers that case.
        lifecycleScope.launch {
            val drawables = getAdsTimeTreeVideoDrawables(adUuid)
            // Playback flags come from the caller, so the video continues in the same state it had
            // before this screen opened.
            playing = intent.getBooleanExtra(EXTRA_PLAYER_PLAYING, false)
            mute = intent.getBooleanExtra(EXTRA_PLAYER_MUTE, false)
            playOnResume = playing
            binding = AdsVideoDetailBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // タップで動画を一時停止する。
            binding.videoContainer.setOnClickListener {
                // Taps only pause. Resuming goes through the play button, which this branch
                // reveals together with the overlay and the remaining time.
                if (playing) {
                    playing = false
                    requireAdsVideoPlayer.play(false)
                    binding.pauseBackground.visibility = View.VISIBLE
                    binding.playButton.visibility = View.VISIBLE
                    binding.playtime.visibility = View.VISIBLE
                }
            }

            binding.video.useController = false
            binding.video.setShutterBackgroundColor(Color.TRANSPARENT)
            binding.volume.setOnClickListener {
                toggleMute()
            }
            binding.playButton.setOnClickListener {
                // Set before calling the player, so onProgress already treats the video as
                // playing. A finished video is replayed from the start; otherwise playback resumes
                // where it stopped.
                playing = true
                if (requireAdsVideoPlayer.complete) {
                    requireAdsVideoPlayer.replay()
                } else {
                    requireAdsVideoPlayer.play(true)
                }
            }

            binding.close.setOnClickListener {
                finish()
            }

            // The displayed height is derived within the display width. The width then follows
            // from the aspect ratio before truncation: if realHeight were 540 for a 1920x1080
            // video, the width would be 540 * 1920 / 1080 = 960.
            val realHeight = getHeightByWidth(
                width = videoWidth,
                height = videoHeight,
                maxWidth = displayWidth,
            )

            binding.video.layoutParams.height = realHeight.toInt()
            binding.video.layoutParams.width = (realHeight * videoWidth / videoHeight).toInt()

            // True when the caller's playback had already reached the end. It decides whether the
            // end card is visible right away.
            val isInComplete = intent.getBooleanExtra(EXTRA_PLAYER_COMPLETE, false)

            binding.endCardContainer.updateLayoutParams {
                height = binding.video.layoutParams.height
            }
            binding.endCard.setImageDrawable(drawables?.endCard)
            // isEnabled doubles as the "has an end card" flag that onComplete and onRepeat read
            // later.
            binding.endCard.isEnabled = drawables?.endCard != null
            binding.endCardContainer.visibility = if (binding.endCard.isEnabled && isInComplete) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.pauseBackground.updateLayoutParams {
                height = binding.video.layoutParams.height
            }

            // Paused and not finished: the overlay shows from the start. Zeroing the deadline lets
            // onProgress hide the time as soon as playback actually runs.
            if (!isInComplete && !playing) {
                binding.pauseBackground.visibility = View.VISIBLE

                // 一時停止している場合は、当初はテキストを出し続ける。
                showPlayingTimeUntil = 0
            }

            updateVolumeIcon()

            // Reports a visibility of 1.0 to the player's tracking.
            requireAdsVideoPlayer.trackingVisible(1.0f)
            // Restores the caller's completion, position and tracker counters into the player, so
            // counting continues instead of starting again.
            requireAdsVideoPlayer.update(
                complete = intent.getBooleanExtra(EXTRA_PLAYER_COMPLETE, false),
                position = intent.getLongExtra(EXTRA_PLAYER_POSITION, 0L),
                playCount = intent.getIntExtra(EXTRA_TRACKER_PLAY_COUNT, 0),
                playCountFull = intent.getIntExtra(EXTRA_TRACKER_PLAY_COUNT_FULL, 0),
                forward = intent.getBooleanExtra(EXTRA_TRACKER_FORWARD, false),
            )

            setupAppBarLayout()

            binding.adAdvertiserImage.background = drawables?.advertiserImage
            binding.adAdvertiser.text = advertiserText
            binding.adText.text = mainText

            // 76 out of 255 is about 0.30 alpha. Only the RGB channels of creativeColor are kept.
            progressDefaultBackgroundColor = Color.argb(
                76, // 30 %
                Color.red(creativeColor),
                Color.green(creativeColor),
                Color.blue(creativeColor),
            )
            binding.videoProgress.setBackgroundColor(progressDefaultBackgroundColor)

            progressCompleteBackgroundColor = creativeColor

            // SRC_ATOP paints the creative color over the drawn progress area only.
            binding.videoProgress.progressDrawable.colorFilter =
                PorterDuffColorFilter(creativeColor, PorterDuff.Mode.SRC_ATOP)

            // 遷移先URLを選択して表示する。遷移先URLがなければ表示しない。
            val targetUrl = if (isActionTypeApp) {
                // For app ads the target is the https store page built from googlePlayId. A null
                // id, or a null url for other ads, leaves the WebView unloaded.
                googlePlayId?.let {
                    String.format(URI_PLAY_STORE, it)
                }
            } else {
                url
            }
            targetUrl?.let {
                setupWebView(
                    url = it,
                    isActionTypeApp = isActionTypeApp,
                )
            }

            // Covers the case where the activity reached RESUMED during the coroutine and onResume
            // returned early because binding was not yet set.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                preparePlayer()
                binding.video.onResume()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(
        url: String,
        isActionTypeApp: Boolean,
    ) {
        // JavaScript must be on for the landing page and for the injected install button script.
        // DOM storage and database storage are enabled for page content.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Runs after every finished page load, not only the first one, and only for app
                // ads.
                if (isActionTypeApp) {
                    injectInstallButtonScript()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Because also is inline, the return inside it leaves shouldOverrideUrlLoading.
                // Network web URLs take the default path. For intent: URIs, only a
                // browser_fallback_url extra is loaded, inside this WebView. Any other scheme goes
                // to an external activity. Parse and launch errors are swallowed, and every
                // non-web case, including a null request, returns true.
                request?.url
                    ?.also {
                        if (isWebUrl(it)) {
                            return super.shouldOverrideUrlLoading(view, request)
                        } else if (it.isIntentUri()) {
                            runCatching {
                                val intent = Intent.parseUri(it.toString(), Intent.URI_INTENT_SCHEME)
                                val fallbackUrl = intent?.getStringExtra("browser_fallback_url")
                                if (null != intent && null != fallbackUrl) {
                                    view?.loadUrl(fallbackUrl)
                                }
                            }
                        } else {
                            runCatching {
                                startActivity(Intent(Intent.ACTION_VIEW, it))
                            }
                        }
                    }

                return true
            }
        }.also {
            // A one-shot listener that removes itself on the first layout. It records the full
            // height and then subtracts the app bar's total scroll range: 1800 px with a 400 px
            // range gives 1400 px while the bar is expanded.
            binding.webView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    webViewHeight = binding.webView.height
                    binding.webView.layoutParams.height =
                        binding.webView.height - binding.appBarLayout.totalScrollRange
                    binding.webView.requestLayout()
                }
            })
        }

        // ランディングページを読み込む
        binding.webView.loadUrl(url)

        // インストールボタンのクリックを受け取ってストアを開く
        binding.webView.addJavascriptInterface(object {
            // Exposed to page script under the name InstallButton. It does nothing when
            // googlePlayId is null.
            @JavascriptInterface
            fun performClick() {
                googlePlayId?.let {
                    buildStoreIntent(googlePlayId = it)
                        ?.also { startActivity(it) }
                }
            }
        }, "InstallButton")
    }

    /**
     * The script finds meta elements whose content contains this app's store URL and takes the
     * nearest enclosing button of each. It strips the button's js* attributes and replaces onclick
     * with a call into InstallButton. Matches without an enclosing button are skipped.
     */
    private fun injectInstallButtonScript() {
        val css = """
                    var selector = 'meta[content*="https://play.google.com/store/apps/details?id=$googlePlayId"]';
                    var buttonChilds = document.querySelectorAll(selector);
                    buttonChilds.forEach((child)=>{
                        var button = child.closest('button');
                        if(button == null){
                            return;
                        }
                        button.removeAttribute('jsaction');
                        button.removeAttribute('jscontroller');
                        button.removeAttribute('jsmodel');
                        button.removeAttribute('jslog');
                        button.removeAttribute('jsdata');
                        button.onclick = function(){ InstallButton.performClick(); };
                    });
        """.trimIndent()

        // A javascript: URL runs the script in the page that is currently loaded.
        binding.webView.loadUrl("javascript:$css")
    }

    private fun Uri.isIntentUri(): Boolean {
        return this.scheme == "intent"
    }

    private fun isWebUrl(uri: Uri?): Boolean {
        val url = uri?.toString() ?: return false
        val isWebUrl = Patterns.WEB_URL.matcher(url).matches() && URLUtil.isNetworkUrl(url)

        return isWebUrl
    }

    private fun setupAppBarLayout() {
        // The toolbar height is a 16:9 frame at half the supplied screen width, plus the margin.
        // With 1080 px the frame is 540 px wide and 540 * 9 / 16 = 303 px high after integer
        // division, so the toolbar is 303 px plus the margin.
        val videoScaleMargin = resources.getDimensionPixelOffset(R.dimen.ad_video_scale_margin)

        val videoWidth = screenWidth / 2
        val videoHeight = videoWidth * 9 / 16

        val videoScaleStart = videoHeight + videoScaleMargin

        binding.toolbar.layoutParams.apply {
            height = videoScaleStart
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Collapseするごとに呼ばれるため、必要な時のみ処理する。
            if (latestVerticalOffset != verticalOffset) {
                latestVerticalOffset = verticalOffset

                // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                // collapsed. With a 600 px container, a 400 px range, a 40 px margin and an offset
                // of -200, rate is 20 and scale is (600 - 200 - 20) / 600, about 0.633. Fully
                // collapsed, the scale is (600 - 400 - 40) / 600, about 0.267.
                val rate =
                    videoScaleMargin * ((-verticalOffset).toFloat() / appBarLayout.totalScrollRange)
                val scale =
                    (binding.videoContainer.height + verticalOffset - rate) / binding.videoContainer.height
                // Half the width lost by scaling, used to pull the container left. The downward
                // shift is half the collapsed distance.
                val offset = binding.video.layoutParams.width * (1f - scale) / 2f
                val moveY = -verticalOffset / 2f

                binding.videoContainer.translationX = -offset
                binding.videoContainer.translationY = moveY
                binding.videoContainer.scaleX = scale
                binding.videoContainer.scaleY = scale
                // Grows the WebView as the bar collapses. At offset 0 this gives the same height
                // the layout listener set; at full collapse it restores the recorded full height.
                webViewHeight?.also {
                    binding.webView.updateLayoutParams {
                        height = it - (appBarLayout.totalScrollRange + verticalOffset)
                    }
                }

                // The ad text block moves down with the collapse and is as wide as the space the
                // shrinking video frees: a 960 px video at a scale of 0.633 leaves about 176 px on
                // each side, so the block is about 352 px wide.
                binding.adContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = -verticalOffset
                    width = (offset * 2).toInt()
                }

                // 動き始めたら大枠のテキストは消す。
                if (verticalOffset != 0) {
                    showPlayingTimeUntil = 0
                }
            }
        })
    }

    /**
     * Restored from the extras in onCreate. The player is initialized with it, and finish reports
     * it.
     */
    private var mute = false

    private fun toggleMute() {
        mute = !mute
        requireAdsVideoPlayer.mute(mute)
        updateVolumeIcon()
    }

    /**
     * The volume control is a text view showing an icon-font glyph, chosen here from the current
     * mute state.
     */
    private fun updateVolumeIcon() {
        binding.volume.text = getText(
            if (mute) {
                IconFontR.string.ic_volume_off
            } else {
                IconFontR.string.ic_volume
            },
        )
    }

    /**
     * The listener is removed before it is added, so repeated resume cycles never register it
     * twice. playOnResume is cleared afterwards, so a later prepare does not autoplay unless
     * onPause sets it again.
     */
    private fun preparePlayer() {
        requireAdsVideoPlayer.apply {
            initialize(
                context = this@AdsVideoDetailActivity,
                url = videoUrl,
                play = playOnResume,
                mute = mute,
            )

            delActionListener(playerActionListener)
            addActionListener(playerActionListener)
        }
        binding.video.player = requireAdsVideoPlayer.player
        playOnResume = false
    }

    /**
     * The view is detached from the player before the player is released.
     */
    private fun releasePlayer() {
        binding.video.player = null
        requireAdsVideoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        if (!::binding.isInitialized) return
        // Read before release, so the next preparePlayer restarts playback only if the video was
        // running.
        playOnResume = requireAdsVideoPlayer.playing()
        binding.video.onPause()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        if (!::binding.isInitialized) return
        preparePlayer()
        binding.video.onResume()
    }

    /**
     * Player state is posted and saved before super.finish runs. The bounce record and closing
     * transition follow.
     */
    override fun finish() {
        adsVideoPlayer?.run {
            EventBus.getDefault().post(
                PlaybackSnapshot(
                    uuid = adUuid,
                    position = currentPosition,
                    playing = playing,
                    mute = mute,
                    complete = complete,
                    trackerPlayCount = trackingPlayerCount,
                    trackerPlayCountFull = trackingPlayerCountFull,
                    trackerForward = trackingForward,
                ),
            )
            setAdsTimeTreeVideoPlay(
                AdsTimeTreeVideoPlayModel(
                    uuid = adUuid,
                    play = playing,
                    complete = complete,
                    position = currentPosition,
                    mute = mute,
                ),
            )
        }
        super.finish()
        recordAdsTimeTreeBounce(
            type = AdsTimeTreeBounceModel.BounceType.ViewClose,
            exceptNorroTiaId = null,
        )
        // No enter animation for the screen returning underneath, and the platform fade-out for
        // this one.
        overrideActivityTransitionClose(
            0,
            android.R.anim.fade_out,
        )
    }

    /**
     * Registered only from preparePlayer, which runs after binding is set, so these callbacks can
     * use binding directly.
     */
    private val playerActionListener = object : AdVideoPlayer.PlayerActionListener {
        override fun onPlay() {
            binding.pauseBackground.visibility = View.GONE
            binding.playButton.visibility = View.GONE
            binding.videoProgress.setBackgroundColor(progressDefaultBackgroundColor)
        }

        override fun onProgress(progress: Float) {
            binding.playtime.text = requireAdsVideoPlayer.leftTime()
            // Maps progress from 0..1 to 0..10000, so 0.25 becomes 2500.
            binding.videoProgress.progress = (10_000 * progress).toInt()

            // 表示し続けるのは、一時停止している時だけなので、一度数字を動かし始めたら非表示にしてよい
            if (playing && System.currentTimeMillis() > showPlayingTimeUntil) {
                binding.playtime.visibility = View.GONE
            }
        }

        override fun onComplete() {
            // Cleared so the play button's next press takes the replay path and onProgress stops
            // hiding the remaining time.
            playing = false

            // エンドカードがある場合はフェードインで表示させる
            if (binding.endCard.isEnabled) {
                // Alpha is set to 0 before the fade, so the card starts invisible even if it was
                // shown earlier.
                binding.endCardContainer.visibility = View.VISIBLE
                binding.endCardContainer.alpha = 0f
                with(ViewFader) {
                    binding.endCardContainer.fadeIn()
                }
            }

            binding.playButton.visibility = View.VISIBLE
            binding.videoProgress.setBackgroundColor(progressCompleteBackgroundColor)
        }

        override fun onRepeat() {
            // Undoes onComplete's UI: the end card is hidden and the progress background returns
            // to the translucent default.
            playing = true

            if (binding.endCard.isEnabled) {
                binding.endCardContainer.visibility = View.GONE
            }

            binding.pauseBackground.visibility = View.GONE
            binding.playButton.visibility = View.GONE
            binding.videoProgress.setBackgroundColor(progressDefaultBackgroundColor)
        }

        // Each tracking callback forwards the ad uuid on EventBus with its own fixed type value,
        // here 1, and 3 to 6 for the playtime milestones.
        override fun onTrackingImpression() {
            EventBus.getDefault().post(
                ClickableEntry(
                    uuid = adUuid,
                    type = 1,
                ),
            )
        }

        // Carries the reported play time unchanged.
        override fun onTrackingPlaytimeRecord(playTime: Int) {
            EventBus.getDefault().post(
                PlaytimeRecord(
                    uuid = adUuid,
                    playtime = playTime,
                ),
            )
        }

        override fun onTrackingPlaytimeQuarter() {
            EventBus.getDefault().post(
                ClickableEntry(
                    uuid = adUuid,
                    type = 3,
                ),
            )
        }

        override fun onTrackingPlaytimeHalf() {
            EventBus.getDefault().post(
                ClickableEntry(
                    uuid = adUuid,
                    type = 4,
                ),
            )
        }

        override fun onTrackingPlaytimeThreeQuarter() {
            EventBus.getDefault().post(
                ClickableEntry(
                    uuid = adUuid,
                    type = 5,
                ),
            )
        }

        override fun onTrackingPlaytimeComplete() {
            EventBus.getDefault().post(
                ClickableEntry(
                    uuid = adUuid,
                    type = 6,
                ),
            )
        }
    }

    companion object {
        private const val EXTRA_AD_UUID = "ad_uuid"
        private const val EXTRA_AD_VIDEO_URL = "ad_video_url"
        private const val EXTRA_AD_VIDEO_WIDTH = "ad_video_width"
        private const val EXTRA_AD_VIDEO_HEIGHT = "ad_video_height"
        private const val EXTRA_AD_GOOGLE_PLAY_ID = "ad_google_play_id"
        private const val EXTRA_AD_URL = "ad_url"
        private const val EXTRA_AD_IMPRESSION_TIME_MILLIS = "ad_impression_time_millis"

        private const val EXTRA_AD_ADVERTISER_TEXT = "ad_advertiser_text"
        private const val EXTRA_AD_MAIN_TEXT = "ad_main_text"
        private const val EXTRA_AD_CREATIVE_COLOR = "ad_creative_color"
        private const val EXTRA_AD_IS_ACTION_TYPE_APP = "ad_is_action_type_app"

        private const val EXTRA_AD_SCREEN_WIDTH = "ad_screen_width"

        // PlaybackSnapshot
        const val EXTRA_PLAYER_POSITION = "player_position"
        const val EXTRA_PLAYER_PLAYING = "player_playing"
        const val EXTRA_PLAYER_MUTE = "player_mute"
        const val EXTRA_PLAYER_COMPLETE = "player_complete"

        const val EXTRA_TRACKER_PLAY_COUNT = "tracker_play_count"
        const val EXTRA_TRACKER_PLAY_COUNT_FULL = "tracker_play_count_full"
        const val EXTRA_TRACKER_FORWARD = "tracker_forward"

        /**
         * Both templates take the store id in place of %s.
         */
        private const val URI_PLAY_STORE_CUSTOM_SCHEME = "market://details?id=%s"
        private const val URI_PLAY_STORE = "https://play.google.com/store/apps/details?id=%s"

        /**
         * Every value is written unconditionally. A null adVideoUrl is stored as a null extra,
         * which this screen reads as empty and then finishes on.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            adUuid: String,
            adVideoUrl: String?,
            adVideoWidth: Int,
            adVideoHeight: Int,
            adGooglePlayId: String?,
            adUrl: String?,
            adImpressionTimes: Long,
            adAdvertiserText: String?,
            adMainText: String?,
            adCreativeColor: Int,
            adIsActionTypeApp: Boolean,
            adScreenWidth: Int,
            position: Long,
            playing: Boolean,
            mute: Boolean,
            complete: Boolean,
            playCount: Int,
            playCountFull: Int,
            forward: Boolean,
        ): Intent {
            val intent =
                Intent(context, AdsVideoDetailActivity::class.java).apply {
                    putExtra(EXTRA_AD_UUID, adUuid)
                    putExtra(EXTRA_AD_VIDEO_URL, adVideoUrl)
                    putExtra(EXTRA_AD_VIDEO_WIDTH, adVideoWidth)
                    putExtra(EXTRA_AD_VIDEO_HEIGHT, adVideoHeight)
                    putExtra(EXTRA_AD_GOOGLE_PLAY_ID, adGooglePlayId)
                    putExtra(EXTRA_AD_URL, adUrl)
                    putExtra(EXTRA_AD_IMPRESSION_TIME_MILLIS, adImpressionTimes)

                    putExtra(EXTRA_AD_ADVERTISER_TEXT, adAdvertiserText)
                    putExtra(EXTRA_AD_MAIN_TEXT, adMainText)
                    putExtra(EXTRA_AD_CREATIVE_COLOR, adCreativeColor)
                    putExtra(EXTRA_AD_IS_ACTION_TYPE_APP, adIsActionTypeApp)

                    putExtra(EXTRA_AD_SCREEN_WIDTH, adScreenWidth)

                    putExtra(EXTRA_PLAYER_POSITION, position)
                    putExtra(EXTRA_PLAYER_PLAYING, playing)
                    putExtra(EXTRA_PLAYER_MUTE, mute)
                    putExtra(EXTRA_PLAYER_COMPLETE, complete)

                    putExtra(EXTRA_TRACKER_PLAY_COUNT, playCount)
                    putExtra(EXTRA_TRACKER_PLAY_COUNT_FULL, playCountFull)
                    putExtra(EXTRA_TRACKER_FORWARD, forward)
                }
            return intent
        }
    }
}
