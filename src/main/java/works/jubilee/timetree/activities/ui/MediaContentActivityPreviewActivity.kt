/*
 * Shows a Compose screen that previews media for one calendar activity, backed by a Mavericks view
 * model that is built by hand inside setContent. createIntent packs the calendar id, activity UUID
 * and media list into the "mavericks:arg" extra, and onCreate reads that extra back to build an
 * ActivityViewModelContext and get the view model from MavericksViewModelProvider. The screen gets
 * two callbacks: one returns a chosen date to the caller as RESULT_OK and finishes, the other only
 * finishes.
 */
package works.jubilee.timetree.activities.ui

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.activity.compose.setContent
import java.util.UUID
import org.threeten.bp.LocalDate
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.compose.extractActivityFromContext
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

class MediaContentActivityPreviewActivity :
    InjectableActivity(),
    MavericksView {
    companion object {
        /**
         * Key under which the result intent carries the LocalDate picked on the screen; callers
         * read the date back from the result extras with this key.
         */
        const val EXTRA_OPEN_CALENDAR_WITH_DATE = "openCalendarWithDate"

        fun createIntent(
            context: Context,
            calendarId: Long,
            activityUUID: UUID,
            mediaContents: List<MediaPreviewItemData> = emptyList()
        ): Intent {
            return Intent(context, MediaContentActivityPreviewActivity::class.java).apply {
                // This key must match the one read in onCreate, otherwise args is null when the
                // view model context is built.
                putExtra(
                    "mavericks:arg",
                    MediaContentActivityPreviewViewModel.Args(
                        calendarId,
                        activityUUID,
                        mediaContents
                    )
                )
            }
        }
    }

    /**
     * Left empty because the Compose screen observes view model state itself, while MavericksView
     * still requires the override.
     */
    override fun invalidate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Resolves the Mavericks view model scoped to the hosting activity
            val scope = extractActivityFromContext(LocalContext.current)
                ?: error("LocalContext is not a ComponentActivity!")
            val activity = extractActivityFromContext(LocalContext.current)
                ?: error("Composable is not hosted in a ComponentActivity!")
            val savedStateRegistry = scope.savedStateRegistry
            val viewModelClass = MediaContentActivityPreviewViewModel::class
            val view = LocalView.current
            // Remembered so recompositions reuse one context; it is rebuilt only when the activity
            // or saved-state registry changes.
            val viewModelContext: ViewModelContext = remember(scope, activity, scope, savedStateRegistry) {
                val args = activity.intent.extras?.get("mavericks:arg")
                ActivityViewModelContext(activity, args, scope, savedStateRegistry)
            }
            val viewModel = remember(viewModelClass, viewModelContext) {
                MavericksViewModelProvider.get(
                    viewModelClass.java,
                    MediaContentActivityPreviewViewModel.State::class.java,
                    viewModelContext,
                    viewModelClass.java.name
                )
            }

            // The second callback ignores its Int and finishes without calling setResult, so the
            // caller gets Android's default RESULT_CANCELED and no date.
            MediaContentActivityPreviewScreen(
                viewModel,
                remember(this) {
                    { displayDate: LocalDate ->
                        setResult(
                            Activity.RESULT_OK,
                            Intent().also {
                                it.putExtras(bundleOf(EXTRA_OPEN_CALENDAR_WITH_DATE to displayDate))
                            }
                        )
                        // Called after setResult so the caller receives RESULT_OK together with
                        // the date extra.
                        finish()
                    }
                },
                remember(this) {
                    { _: Int ->
                        finish()
                    }
                }
            )
        }
    }
}
