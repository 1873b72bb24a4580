/*
 * Shows a full-screen web page for the music discovery section inside a themed scaffold with a top
 * bar, and logs one discovery event built from values carried on the launching intent. Callers
 * build the intent with createIntent, and logNorroTiaDiscovery reads those same extras back.
 * onCreate fetches the music config once and shares it between the top bar and the status bar
 * color. The status bar color follows the system dark mode, and a fixed fallback color is used
 * when the config gives none.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import androidx.compose.ui.graphics.Color
import Ik.NorroTiaDiscoveryNavigation
import Lj.EventLogger
import Lj.Events
import Pj.Experiments
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import d0.Scaffold
import dagger.hilt.android.AndroidEntryPoint
import g.setContent
import app.buildconfig.EnvironmentConfig
import qj.MusicConfig
import sj.GetNorroTiaDiscoveryMusicConfig
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.norrotia.discovery.ui.composables.NorroTiaDiscoveryBar
import works.jubilee.timetree.norrotia.discovery.ui.composables.NorroTiaWebView
import y7.rememberSystemUiController
import z.isSystemInDarkTheme
import javax.inject.Inject

/**
 * Hilt fills the lateinit fields during super.onCreate, so they can only be read after that call.
 */
@AndroidEntryPoint
class NorroTiaDiscoveryMusicActivity : NorroTiaDiscoveryBaseActivity() {

    @Inject
    lateinit var environmentConfig: EnvironmentConfig

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var experiments: Experiments

    @Inject
    lateinit var getNorroTiaDiscoveryMusicConfig: GetNorroTiaDiscoveryMusicConfig

    @Inject
    lateinit var norroTiaDiscoveryNavigation: NorroTiaDiscoveryNavigation

    companion object {
        /**
         * These keys link createIntent to logNorroTiaDiscovery, so renaming one side alone would
         * make the logged values empty.
         */
        private const val EXTRA_REFERRER = "public_calendar_discovery_referrer"
        private const val EXTRA_CHANNEL_CAMPAIGN = "channel_campaign"
        private const val EXTRA_CHANNEL_SOURCE = "channel_source"
        private const val EXTRA_CHANNEL_MEDIUM = "channel_medium"
        private const val MUSIC_PATH = "/music_awards_japan/2025"
        /**
         * The channel values default to empty strings, so all four extras are always put on the
         * intent.
         */
        fun createIntent(
            context: Context,
            referrer: String,
            channelCampaign: String = "",
            channelSource: String = "",
            channelMedium: String = ""
        ): Intent {
            return Intent(context, NorroTiaDiscoveryMusicActivity::class.java).apply {
                putExtra(EXTRA_REFERRER, referrer)
                putExtra(EXTRA_CHANNEL_CAMPAIGN, channelCampaign)
                putExtra(EXTRA_CHANNEL_SOURCE, channelSource)
                putExtra(EXTRA_CHANNEL_MEDIUM, channelMedium)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config is read once per activity creation and captured by the composition, so it is
        // not fetched again on recomposition.
        val musicConfig = getNorroTiaDiscoveryMusicConfig()

        setContent {
            AppTheme(isEdgeToEdge = true) {
                // LaunchedEffect keyed on Unit runs once when this content enters composition, so
                // the discovery event is logged on first display and not on later recompositions.
                LaunchedEffect(Unit) {
                    logNorroTiaDiscovery()
                }
                // This runs on every recomposition, but its inner effect only fires again when
                // dark mode changes.
                applyStatusBarColor(musicConfig)
                Scaffold(
                    topBar = {
                        val isInterestedListEnabled =
                            experiments.isTrue(Experiments.Feature.InterestedList)
                        NorroTiaDiscoveryBar(
                            type = NorroTiaDiscoveryType.MUSIC,
                            config = musicConfig,
                            isInterestedListEnabled = isInterestedListEnabled,
                            onBackClicked = { finish() },
                            onInterestedListClicked = {
                                norroTiaDiscoveryNavigation.openNorroTiaInterestedList(
                                    this@NorroTiaDiscoveryMusicActivity
                                )
                            }
                        )
                    }
                ) { paddingValues ->
                    val uri: Uri = Uri
                        .parse(environmentConfig.webUrl + MUSIC_PATH)
                        .buildUpon()
                        .appendQueryParameter("locale", "en")
                        .build()
                    // The URL is environmentConfig.webUrl with MUSIC_PATH appended and a locale=en
                    // query added. For example, a base of "host" gives
                    // host/music_awards_japan/2025?locale=en. The scaffold padding keeps the page
                    // below the top bar.
                    NorroTiaWebView(Modifier.padding(paddingValues), uri)
                }
            }
        }
    }

    private fun logNorroTiaDiscovery() {
        // A missing referrer extra becomes an empty string before it is mapped through
        // Referrer.get. The channel extras are treated the same way.
        val referrer = intent.getStringExtra(EXTRA_REFERRER).orEmpty()
        eventLogger.logEvent(
            Events.NorroTiaDiscovery(
                referrer = Events.NorroTiaDiscovery.Referrer.get(referrer),
                utmCampaign = intent.getStringExtra(EXTRA_CHANNEL_CAMPAIGN).orEmpty(),
                utmSource = intent.getStringExtra(EXTRA_CHANNEL_SOURCE).orEmpty(),
                utmMedium = intent.getStringExtra(EXTRA_CHANNEL_MEDIUM).orEmpty()
            )
        )
    }

    /**
     * This composable emits no UI and is named like an action, so the Compose naming lint is
     * suppressed.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    private fun applyStatusBarColor(musicConfig: MusicConfig?) {
        val systemUiController = rememberSystemUiController()
        val isDarkMode = isSystemInDarkTheme()
        // The effect is keyed on isDarkMode, so the color is set on first composition and again
        // whenever the system theme flips.
        LaunchedEffect(isDarkMode) {
            // The fallback constant applies when musicConfig is null or getMajColor yields null.
            systemUiController.setStatusBarColor(
                color = Color(musicConfig?.getMajColor(isDarkMode) ?: 0xFFC50039)
            )
        }
    }
}
