/*
 * Shows a dark-themed image detail viewer whose data and playback state live in a Mavericks view
 * model. In Compose, the activity collects the view model's state and its current-content flow and
 * passes them to the screen, along with view-model methods as callbacks. The view model gets its
 * arguments from the extra that createIntent writes, and the content is fetched once the activity
 * is created.
 */
package works.jubilee.timetree.norrotia.images.view

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.coroutines.repeatOnCreated
import works.jubilee.timetree.core.navigation.AppNavigator
import works.jubilee.timetree.norrotia.images.composable.SyveMexImagesDetailScreen
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class SyveMexImagesDetailActivity : SyveMexImagesDetailActivityBase() {
    /**
     * Used only for the support inquiry link, which needs this activity as the context.
     */
    @Inject
    internal lateinit var imagePreviewNavigation: AppNavigator

    /**
     * Mavericks builds the view model and reads its Args from the "mavericks:arg" intent extra.
     */
    private val viewModel: SyveMexImagesDetailViewModel by viewModel()

    private fun enableNightMode() {
        // Applies to this activity alone, so it matches the dark ScreenTheme below whatever the
        // app-wide setting is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableNightMode()

        // FLAG_SECURE blocks screenshots and screen recording of the images.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContent {
            val state by viewModel.collectAsState()
            // Starts as Loading() so the screen shows a loading state until the flow emits.
            val content by viewModel.currentContentAsyncFlow.collectAsStateWithLifecycle(Loading())
            ScreenTheme(isDarkTheme = true) {
                SyveMexImagesDetailScreen(
                    contentAsync = state.contentAsync,
                    currentContentAsync = content,
                    isHeaderVisibility = state.isHeaderVisibility,
                    audioPlayer = viewModel.playerWrapper,
                    audioPlayerState = state.audioPlayerState,
                    setPage = viewModel::setPage,
                    setCurrentTime = viewModel::setCurrentTime,
                    setIsPlaying = viewModel::setIsPlaying,
                    toggleIsPlayControlVisibility = viewModel::toggleIsPlayControlVisibility,
                    onBackClick = ::finish,
                    navigateToSupportInquiry = { imageId ->
                        imagePreviewNavigation.navigateToSupportInquiry(this, state.content.widgetUUID, imageId)
                    },
                    logAudioPlayTap = viewModel::logAudioPlayTap,
                )
            }
        }
        // Once per creation, not on each recomposition of the content.
        repeatOnCreated {
            viewModel.fetchContent()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            norroTiaId: Long,
            widgetUUID: UUID,
            initialImageId: String,
            page: Int,
            referer: AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer,
        ): Intent {
            // The extra key must be "mavericks:arg" because viewModel() looks for it there; the
            // page argument becomes nextPage in Args.
            return Intent(context, SyveMexImagesDetailActivity::class.java).putExtra(
                "mavericks:arg",
                SyveMexImagesDetailViewModel.Args(
                    norroTiaId = norroTiaId,
                    widgetUUID = ParcelUuid(widgetUUID),
                    initialImageId = initialImageId,
                    nextPage = page,
                    referer = referer,
                ),
            )
        }
    }
}
