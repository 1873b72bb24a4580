/*
 * Hosts the album preview Compose screen in an activity and turns its two exits into activity
 * results. createIntent packs the calendar id and starting page as Mavericks arguments, which the
 * activity-scoped view model reads. Opening the calendar returns the chosen date; closing returns
 * the current page only if it moved, and both paths finish the activity.
 */
package works.jubilee.timetree.features.album.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import kotlinx.coroutines.launch

class AlbumPreviewActivity : AlbumPreviewActivityBase(), MavericksView {

    // Only reports the page back when it differs from the page the preview was opened with.
    private fun finishWithPage(viewModel: AlbumPreviewViewModel, currentPage: Int) {
        lifecycleScope.launch {
            // Suspends inside lifecycleScope, so if the activity is destroyed first the coroutine
            // is cancelled and neither setResult nor finish runs.
            val state = viewModel.awaitState()
            if (currentPage != state.initialPage) {
                setResult(RESULT_OK, Intent().putExtras(
                    bundleOf(EXTRA_CURRENT_PAGE to currentPage)
                ))
            }
            // Opened at page 3 and closed at page 3, no result is set and the caller sees the
            // default cancelled result.
            finish()
        }
    }

    /**
     * Required by MavericksView and left empty.
     */
    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: AlbumPreviewViewModel = mavericksActivityViewModel()
            AlbumPreviewScreen(
                viewModel = viewModel,
                onOpenCalendarClick = { displayDate ->
                    setResult(RESULT_OK, Intent().putExtras(
                        bundleOf(EXTRA_OPEN_CALENDAR_WITH_DATE to displayDate)
                    ))
                    finish()
                },
                onCloseRequest = { finishWithPage(viewModel, it) }
            )
        }
    }

    companion object {
        const val EXTRA_CURRENT_PAGE = "currentPage"
        const val EXTRA_OPEN_CALENDAR_WITH_DATE = "openCalendarWithDate"

        fun createIntent(
            context: Context,
            calendarId: Long,
            initialPage: Int
        ): Intent {
            return Intent(context, AlbumPreviewActivity::class.java).apply {
                // Mavericks reads the view model's initial arguments from the KEY_ARG extra.
                putExtra(
                    Mavericks.KEY_ARG,
                    AlbumPreviewViewModel.Args(
                        calendarId = calendarId,
                        initialPage = initialPage
                    )
                )
            }
        }
    }
}
