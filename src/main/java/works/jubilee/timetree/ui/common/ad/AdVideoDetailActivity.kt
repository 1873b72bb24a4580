/*
 * Shows one video ad above a web page for the ad's destination, picking up playback where the
 * caller left off. The caller builds the launch intent with newIntent, and onCreate finds the ad
 * by UUID, restores position, play, mute, completion and tracking counters into an AdVideoPlayer,
 * and wires up the views. The player is built in onResume and released in onPause, and
 * playOnResume carries the play state between the two. Player callbacks update the overlay and
 * post tracking events on EventBus. Collapsing the app bar shrinks the video and grows the web
 * view.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads4.EntrySource
import playback.model.ClickableEntry
import playback.model.PlaybackSnapshot
import playback.model.PlaytimeRecord
import works.jubilee.timetree.R
import works.jubilee.timetree.core.ui.util.ViewFader
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.getHeightByWidth
import works.jubilee.timetree.core.ui.view.isLightStatusBar
import works.jubilee.timetree.core.ui.view.overrideActivityTransitionClose
import works.jubilee.timetree.core.ui.view.overrideActivityTransitionOpen
import works.jubilee.timetree.databinding.AdVideoDetailBinding
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordPoppedBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.SetAdsVideoPlayUseCase
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.AdVideoPlayer
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.IntentHelper
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.isNetworkUrl
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Full-screen detail view for a video ad. It restores the player state passed in through newIntent
 * and posts the final state back through PlaybackSnapshot when it finishes.
 */
class AdVideoDetailActivity : BaseAdVideoDetailActivity() {
    companion object {
        const private val EXTRA_AD_UUID = "ad_uuid"
        const val EXTRA_PLAYER_POSITION = "player_position"
        const val EXTRA_PLAYER_PLAYING = "player_playing"
        const val EXTRA_PLAYER_MUTE = "player_mute"
        const val EXTRA_PLAYER_COMPLETE = "player_complete"
        const val EXTRA_TRACKER_PLAY_COUNT = "tracker_play_count"
        const val EXTRA_TRACKER_PLAY_COUNT_FULL = "tracker_play_count_full"
        const val EXTRA_TRACKER_FORWARD = "tracker_forward"

        /**
         * Packs the caller's player state into extras under the keys above; onCreate reads each
         * one back, using false or 0 when an extra is absent.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            adUuid: String,
            position: Long,
            playing: Boolean,
            mute: Boolean,
            complete: Boolean,
            playCount: Int,
            playCountFull: Int,
            forward: Boolean): Intent {
            return Intent(context, AdVideoDetailActivity::class.java).apply {
                putExtra(EXTRA_AD_UUID, adUuid)
                putExtra(EXTRA_PLAYER_POSITION, position)
                putExtra(EXTRA_PLAYER_PLAYING, playing)
                putExtra(EXTRA_PLAYER_MUTE, mute)
                putExtra(EXTRA_PLAYER_COMPLETE, complete)
                putExtra(EXTRA_TRACKER_PLAY_COUNT, playCount)
                putExtra(EXTRA_TRACKER_PLAY_COUNT_FULL, playCountFull)
                putExtra(EXTRA_TRACKER_FORWARD, forward)
            }
        }
    }

    @Inject lateinit var adRepository: TimeTreeAdManager
    @Inject lateinit var recordAdsTimeTreeBounce: RecordPoppedBounceUseCase
    @Inject lateinit var setAdsTimeTreeVideoPlay: SetAdsVideoPlayUseCase
    lateinit var binding: AdVideoDetailBinding
    /**
     * Looks the ad up with getTta first and falls back to getTtaForModel; it stays null when both
     * return null, and onCreate then finishes at once.
     */
    private val displayAd: Ad.TimeTreeMolocoAd? by lazy {
        val tta = adRepository.getTta(adUuid)
        return@lazy tta ?: adRepository.getTtaForModel(adUuid)
    }
    /**
     * Web view height after its first layout; null until then, so the offset listener leaves the
     * web view alone before that.
     */
    private var webViewHeight: Int? = null
    /**
     * Last app bar offset handled, so repeated callbacks with the same offset skip the layout
     * work.
     */
    private var latestVerticalOffset: Int = 0
    /**
     * A missing extra gives an empty string.
     */
    private val adUuid: String by lazy {
        intent.getStringExtra(EXTRA_AD_UUID) ?: ""
    }
    private val url: String by lazy {
        displayAd?.videoUrl ?: ""
    }
    private val googlePlayId: String? by lazy {
        displayAd?.googlePlayId
    }
    private var mute: Boolean = false
    private var playing: Boolean = false
    /**
     * Whether the next initializePlayer should start playing; onCreate seeds it from the intent,
     * onPause sets it from the live player, and initializePlayer clears it once used.
     */
    private var playOnResume: Boolean = false

    /**
     * Created once from the ad's impression time and reused across every pause and resume; it is
     * null only when no ad was found.
     */
    private val adVideoPlayer: AdVideoPlayer? by lazy {
        displayAd?.let {
            AdVideoPlayer(it.impressionTimeMillis)
        }
    }

    private var progressDefaultBackgroundColor: Int = 0
    private var progressCompleteBackgroundColor: Int = 0

    /**
     * The remaining-time label stays visible for five seconds after creation; setting this to 0
     * lets the next progress callback hide it while playing.
     */
    private var showPlayingTimeUntil: Long = System.currentTimeMillis() + 5000

    /**
     * Receives player events; the first four drive the overlay and the rest forward tracking
     * milestones for this ad to EventBus.
     */
    private val playerActionListener = object : AdVideoPlayer.ActionListener {
        override fun onPlay() {
            binding.pauseBackground.visibility = View.GONE
            binding.playButton.visibility = View.GONE
            binding.videoProgress.setBackgroundColor(progressDefaultBackgroundColor)
        }

        // Marks playback as running again and hides the end card, which onComplete showed only
        // when an end card image exists.
        override fun onRepeat() {
            playing = true
            if(binding.endCard.isEnabled){
                binding.endCardContainer.visibility = View.GONE
            }
            binding.pauseBackground.visibility = View.GONE
            binding.playButton.visibility = View.GONE
            binding.videoProgress.setBackgroundColor(progressDefaultBackgroundColor)
        }

        override fun onProgress(progress: Float) {
            binding.playtime.text = playerOrThrow.leftTime()
            // Scales the fraction by 10000 for the progress bar, so 0.25 sets progress 2500.
            binding.videoProgress.progress = (progress * 10000).toInt()
            // The label is hidden only while playing and after the grace period; while paused it
            // stays on screen.
            if (playing && System.currentTimeMillis() > showPlayingTimeUntil) {
                binding.playtime.visibility = View.GONE
            }
        }

        // Clears playing so a later play button press goes through replay; the end card fades in
        // from alpha 0 only when an end card image was set.
        override fun onComplete() {
            playing = false
            if (binding.endCard.isEnabled) {
                binding.endCardContainer.visibility = View.VISIBLE
                binding.endCardContainer.alpha = 0f
                with(ViewFader) {
                    binding.endCardContainer.fadeIn()
                }
            }
            binding.playButton.visibility = View.VISIBLE
            binding.videoProgress.setBackgroundColor(progressCompleteBackgroundColor)
        }

        override fun onTrackingImpression() {
            EventBus.getDefault().post(ClickableEntry(adUuid, 1))
        }

        override fun onTrackingPlaytimeRecord(playTime: Int) {
            EventBus.getDefault().post(PlaytimeRecord(adUuid, playTime))
        }

        override fun onTrackingPlaytimeComplete() {
            EventBus.getDefault().post(ClickableEntry(adUuid, 6))
        }

        override fun onTrackingPlaytimeHalf() {
            EventBus.getDefault().post(ClickableEntry(adUuid, 4))
        }

        override fun onTrackingPlaytimeQuarter() {
            EventBus.getDefault().post(ClickableEntry(adUuid, 3))
        }

        override fun onTrackingPlaytimeThreeQuarter() {
            EventBus.getDefault().post(ClickableEntry(adUuid, 5))
        }
    }

    /**
     * Throws IllegalArgumentException when there is no player, which happens only when no ad was
     * found.
     */
    private val playerOrThrow: AdVideoPlayer
        get() = requireNotNull(adVideoPlayer)

    /**
     * Sets the toolbar height and links the app bar's collapse offset to the video's scale and
     * position and to the sizes of the web view and ad text area.
     */
    private fun configureAppBarLayout() {
        val scaleMargin =
                resources.getDimensionPixelOffset(R.dimen.ad_video_scale_margin)
        // Integer arithmetic: a 1080 px wide screen gives 540 * 9 / 16 = 303, plus the scale
        // margin.
        val toolbarHeight =
                ScreenUtils.getScreenWidth(this) / 2 * 9 / 16 + scaleMargin
        binding.toolbar.layoutParams.height = toolbarHeight
        binding.appBarLayout.addOnOffsetChangedListener { appBar, verticalOffset ->
            if (latestVerticalOffset == verticalOffset) {
                return@addOnOffsetChangedListener
            }
            latestVerticalOffset = verticalOffset
            // Fraction collapsed, from 0 when expanded to 1 when fully collapsed; an offset of
            // -200 with a scroll range of 400 gives 0.5.
            val progress = -verticalOffset / appBar.totalScrollRange.toFloat()
            val translationFactor = scaleMargin * progress
            // With a 600 px container, offset -200 and a 40 px margin, the scale is (600 - 200 -
            // 20) / 600, about 0.63.
            val scaleFactor =
                    (binding.videoContainer.height + verticalOffset - translationFactor
                            ) / binding.videoContainer.height

            // 左右中央寄せ
            val translationX =
                    binding.video.layoutParams.width * (1 - scaleFactor) / 2
            // Scaling works around the view's pivot, so shifting left by half the freed width
            // keeps the video in line with the area the ad text uses.
            binding.videoContainer.translationX = -translationX
            binding.videoContainer.translationY = -verticalOffset / 2f
            binding.videoContainer.scaleX = scaleFactor
            binding.videoContainer.scaleY = scaleFactor
            // With saved height H the web view is H - range when expanded and grows to H when
            // fully collapsed, filling the space the app bar gives up.
            webViewHeight?.let {
                binding.webView.layoutParams = binding.webView.layoutParams.apply {
                    height = it - (appBar.totalScrollRange + verticalOffset)
                }
            }
            // The text area moves down with the collapse and takes the freed width, twice the
            // half-width shift.
            binding.adContainer.layoutParams =
                    (binding.adContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = -verticalOffset
                        width = (translationX * 2).toInt()
                    }
            // Any scroll ends the grace period for the remaining-time label.
            if (verticalOffset != 0) {
                showPlayingTimeUntil = 0
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(targetUrl: String, isActionTypeApp: Boolean) {
        // Local to this call, so only the first matching store redirect after setup is swallowed.
        var ignoreFirstRedirect = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                // Web URLs load in the WebView as usual; every other path below returns true, so
                // the WebView itself never loads them, and a null request or URL is dropped the
                // same way.
                request?.url?.let { url ->
                    if (url.isNetworkUrl) {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                    when {
                        url.toString().startsWith(
                                "intent://play.app.goo.gl/"
                        ) -> {
                            // Rewrites the intent link to https and opens it in a custom tab, then
                            // steps the WebView back or reloads the target so it does not stay on
                            // the redirect.
                            IntentHelper.launchChromeCustomTabs(
                                this@AdVideoDetailActivity,
                                url.toString().replace(
                                        "intent://play.app.goo.gl/",
                                        "https://play.app.goo.gl/"
                                )
                            )
                            navigateBackOrReload(targetUrl)
                            return true
                        }
                        // 初回のリダイレクトは無視する
                        url.toString()
                                .startsWith("intent://play.google.com/store/apps/details?id=com.nianticlabs.monsterhunter")
                                -> {
                            // The first time this store link appears it is dropped; after that it
                            // opens as an https store page in a custom tab.
                            if (ignoreFirstRedirect) {
                                ignoreFirstRedirect = false
                                return true
                            }
                            IntentHelper.launchChromeCustomTabs(
                                this@AdVideoDetailActivity,
                                url.toString().replace(
                                        "intent://play.google.com/store/",
                                        "https://play.google.com/store/"
                                )
                            )
                            return true
                        }
                    }
                    // 未知のURLスキーム
                    try {
                        // Any other scheme is handed to whatever app can view it, restricted to
                        // browsable activities.
                        this@AdVideoDetailActivity
                                .startActivity(
                                        Intent(Intent.ACTION_VIEW, url)
                                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                )
                    } catch (_: Exception) {
                        // アクティビティが見つからない例外が投げられる場合があるため
                    }
                }

                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only for app-install ads, where the page is the store listing, are its install
                // buttons rewired.
                if (isActionTypeApp) {
                    injectInstallButtonScript()
                }
            }
        }
        binding.webView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Runs once: the first layout gives the full height, which is saved, then
                        // the view is shrunk by the app bar's scroll range so it fits below the
                        // expanded bar.
                        view.removeOnLayoutChangeListener(this)
                        // 最初のレイアウト後の高さを保存
                        webViewHeight = binding.webView.height
                        binding.webView.layoutParams.height =
                                binding.webView.height - binding.appBarLayout.totalScrollRange
                        binding.webView.requestLayout()
                    }
                }
        )
        binding.webView.loadUrl(targetUrl)
        // Page scripts reach this object as InstallButton; performClick opens the store entry for
        // googlePlayId and does nothing when that id or the store intent is null.
        binding.webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun performClick() {
                googlePlayId?.let { playId ->
                    IntentHelper.getPlayStoreIntent(this@AdVideoDetailActivity, playId)?.let {
                        this@AdVideoDetailActivity.startActivity(it)
                    }
                }
            }
        }, "InstallButton")
    }

    /**
     * Finds meta tags whose content holds this ad's store URL, climbs to the nearest enclosing
     * button, strips its js attributes so the page's own handlers drop off, and makes a click call
     * InstallButton.performClick.
     */
    private fun injectInstallButtonScript() {
        val javascript =
                """
                    var selector = 'meta[content*="https://play.google.com/store/apps/details?id=${googlePlayId}"]';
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
        binding.webView.loadUrl("javascript:$javascript")
    }

    private fun initializePlayer() {
        // Starts playback only if playOnResume is set; the listener is removed before being added
        // so repeated resumes never register it twice.
        playerOrThrow.initialize(this, url, playOnResume, mute)
        playerOrThrow.delActionListener(playerActionListener)
        playerOrThrow.addActionListener(playerActionListener)
        binding.video.player = playerOrThrow.player
        playOnResume = false
    }

    /**
     * Detaches the view before releasing so the view never holds a released player.
     */
    private fun releasePlayer() {
        binding.video.player = null
        playerOrThrow.release()
    }

    /**
     * Goes back in history when possible, otherwise reloads the given URL.
     */
    private fun navigateBackOrReload(reloadUrl: String) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            binding.webView.loadUrl(reloadUrl)
        }
    }

    private fun toggleMute() {
        mute = !mute
        playerOrThrow.mute(mute)
        updateVolumeIcon()
    }

    /**
     * Shows the mute-on or mute-off icon text from AdVideoPlayer to match the current flag.
     */
    private fun updateVolumeIcon() {
        binding.volume.text = getText(
                if (mute) {
                    AdVideoPlayer.muteOnIcon
                } else {
                    AdVideoPlayer.muteOffIcon
                }
        )
    }

    /**
     * When a player exists, posts the current state as a PlaybackSnapshot and saves it through the
     * play use case, then records a close bounce and sets the fade-out transition.
     */
    override fun finish() {
        adVideoPlayer?.let {
            EventBus.getDefault().post(
                    PlaybackSnapshot(
                            adUuid,
                            it.currentPosition,
                            playing,
                            mute,
                            it.complete,
                            it.trackingPlayerCount,
                            it.trackingPlayerCountFull,
                            it.trackingForward
                    )
            )

            val videoPlayModel =
                    AdsTimeTreeVideoPlayModel(
                            adUuid,
                            play = playing,
                            complete = it.complete,
                            position = it.currentPosition,
                            mute = mute
                    )
            setAdsTimeTreeVideoPlay(videoPlayModel)
        }
        super.finish()
        recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.ViewClose, null)
        overrideActivityTransitionClose(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.isLightStatusBar(false)
        // Clears all system UI visibility flags on the decor view.
        window.decorView.systemUiVisibility = 0
        overrideActivityTransitionOpen(R.anim.fade_in, R.anim.fade_out)
        val ad = displayAd ?: kotlin.run {
            finish()
            return
        }

        playing = intent.getBooleanExtra(EXTRA_PLAYER_PLAYING, false)
        mute = intent.getBooleanExtra(EXTRA_PLAYER_MUTE, false)
        // Whether the video was playing at launch decides whether the first onResume starts it.
        playOnResume = playing

        val binding = AdVideoDetailBinding.inflate(
                layoutInflater
        )
        setContentView(binding.root)
        // The listeners read the binding field, which is assigned below before any click can be
        // delivered; a tap on the video only pauses, and resuming needs the play button.
        binding.videoContainer.setOnClickListener {
            if (playing) {
                playing = false
                playerOrThrow.play(false)
                this.binding.pauseBackground.visibility = View.VISIBLE
                this.binding.playButton.visibility = View.VISIBLE
                this.binding.playtime.visibility = View.VISIBLE
            }
        }
        binding.video.useController = false
        binding.video.setShutterBackgroundColor(Color.TRANSPARENT)
        binding.volume.setOnClickListener {
            toggleMute()
        }
        // A finished video restarts through replay; otherwise playback continues from the current
        // position.
        binding.playButton.setOnClickListener {
            playing = true
            if (playerOrThrow.complete) {
                playerOrThrow.replay()
            } else {
                playerOrThrow.play(true)
            }
        }
        this.binding = binding
        binding.close.setOnClickListener { finish() }
        // Width follows height using the ad's aspect ratio in integer math: a height of 608 with a
        // 1920 by 1080 video gives 1167360 / 1080 = 1080.
        binding.video.layoutParams.height = getHeightByWidth(
                ad.videoWidth,
                ad.videoHeight,
                displayWidth
        ).toInt()
        binding.video.layoutParams.width = binding.video.layoutParams.height *
                ad.videoWidth / ad.videoHeight
        val playerComplete =
                intent.getBooleanExtra(EXTRA_PLAYER_COMPLETE, false)
        binding.endCardContainer.layoutParams = binding.endCardContainer.layoutParams.apply {
            height = binding.video.layoutParams.height
        }
        binding.endCard.setImageDrawable(ad.endCard)
        // An ad with no end card image disables the end card, and the player callbacks then never
        // show its container.
        binding.endCard.isEnabled = ad.endCard != null
        binding.endCardContainer.visibility =
                if (binding.endCard.isEnabled && playerComplete) View.VISIBLE else View.GONE
        binding.pauseBackground.layoutParams = binding.pauseBackground.layoutParams.apply {
            height = binding.video.layoutParams.height
        }
        // Launched neither finished nor playing: show the pause overlay and hide the
        // remaining-time label on the next update instead of after five seconds.
        if (!playerComplete && !playing) {
            binding.pauseBackground.visibility = View.VISIBLE
            showPlayingTimeUntil = 0
        }
        updateVolumeIcon()

        // Restores the tracking counters and position from the launch intent so milestones already
        // reported are continued rather than restarted.
        playerOrThrow.trackingVisible(1f)
        playerOrThrow.update(
            complete = intent.getBooleanExtra(EXTRA_PLAYER_COMPLETE, false),
            position = intent.getLongExtra(EXTRA_PLAYER_POSITION, 0),
            playCount = intent.getIntExtra(EXTRA_TRACKER_PLAY_COUNT, 0),
            playCountFull = intent.getIntExtra(EXTRA_TRACKER_PLAY_COUNT_FULL, 0),
            forward = intent.getBooleanExtra(EXTRA_TRACKER_FORWARD, false)
        )

        configureAppBarLayout()

        binding.adAdvertiserImage.background = ad.advertiserImage
        binding.adAdvertiser.text = ad.advertiserText
        binding.adText.text = ad.mainText
        // The bar's track uses the creative color combined with 0.3 while playing and switches to
        // the full color in onComplete.
        progressDefaultBackgroundColor = ColorUtils.getARGBColor(
                0.3f,
                ad.creativeColor
        )
        binding.videoProgress.setBackgroundColor(
                progressDefaultBackgroundColor
        )
        progressCompleteBackgroundColor = ad.creativeColor
        // Tints the filled part of the bar with the creative color.
        binding.videoProgress.progressDrawable.colorFilter =
                PorterDuffColorFilter(ad.creativeColor, PorterDuff.Mode.SRC_ATOP)

        val isActionTypeApp = ad.actionType == EntrySource.App
        // App-install ads load the store page for googlePlayId, and other ads load the ad's URL;
        // when the chosen value is null the web view is never set up.
        val targetUrl = if (isActionTypeApp) {
            ad.googlePlayId?.let { ApiUrls.getPlayStoreURI(it) }
        } else {
            ad.url
        }
        targetUrl?.let { setupWebView(it, isActionTypeApp) }
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether the player was running so onResume can restart it after the player is
        // rebuilt.
        playOnResume = playerOrThrow.playing()
        binding.video.onPause()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the player on every resume, since onPause released it.
        initializePlayer()
        binding.video.onResume()
    }
}
