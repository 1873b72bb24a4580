/*
 * Shows a bottom sheet where the user previews generated schedule images and can save or share
 * them. The Compose container gets the view model and four callbacks. The save and share callbacks
 * log an analytics event with the bitmap count, then pass the bitmaps to the view model.
 * onViewCreated watches the view model's saveImages and shareImages async state, turning a save
 * result into a toast and a share success into a share dialog. create packs the display config and
 * calendar id into Mavericks args, which this fragment reads through args.
 */
package works.jubilee.timetree.features.shareschedule

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import androidx.fragment.compose.content
import org.threeten.bp.YearMonth
import app.resources4.StringResources
import works.jubilee.timetree.R.style as AppStyles
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.startActivityIfAppFound
import works.jubilee.timetree.features.shareschedule.ui.ShareSchedulerContainer
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.share.ShareDialogLauncher2
import javax.inject.Inject

class ShareScheduleFragment : ShareScheduleBaseFragment(), MavericksView {

    /**
     * ANALYTICS EVENTS
     */
    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Filled from the arguments set in create, so a fragment built any other way has no args to
     * read.
     */
    private val args: ShareScheduleViewModel.Args by args()
    private val viewModel: ShareScheduleViewModel by fragmentViewModel()

    override fun getTheme(): Int = AppStyles.Theme_App_New_BottomSheetDialog_FullHeight_Variant2

    /**
     * Does nothing when Mavericks state changes, because ShareSchedulerContainer is handed the
     * view model directly.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onCreateView, so recreating only the view does not log the
        // show event again.
        eventLogger.logEvent(AnalyticsEvent.SchedulingCreateImageShow(args.calendarId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            val args = args
            // Read during composition, so it is the month at the time the content composes.
            val now = YearMonth.now()
            val viewModel = viewModel

            // Keying remember on the fragment keeps each lambda the same object across
            // recompositions, so the container does not see new callbacks every time.
            val onBack: () -> Unit = remember(this) {
                {
                    onBackClicked()
                }
            }
            val onSave: (List<Bitmap>) -> Unit = remember(this) {
                { bitmaps ->
                    saveImagesAndLog(bitmaps)
                }
            }
            val onShare: (List<Bitmap>) -> Unit = remember(this) {
                { bitmaps ->
                    shareImagesAndLog(bitmaps)
                }
            }
            val onClose: (Boolean) -> Unit = remember(this) {
                { shouldShowCloseConfirmation ->
                    onCloseRequested(shouldShowCloseConfirmation)
                }
            }

            ShareSchedulerContainer(
                args.calendarDisplayConfig,
                viewModel,
                now,
                onBack,
                onSave,
                onShare,
                onClose,
            )
        }
    }

    private fun onBackClicked() {
        eventLogger.logEvent(AnalyticsEvent.SchedulingCreateImageTap)
    }

    private fun saveImagesAndLog(bitmaps: List<Bitmap>) {
        // The count is logged before saving starts, so three bitmaps log 3 even if the save later
        // fails.
        eventLogger.logEvent(AnalyticsEvent.SchedulingSaveImageTap(bitmaps.size.toLong()))
        viewModel.saveImages(requireContext(), bitmaps)
    }

    private fun shareImagesAndLog(bitmaps: List<Bitmap>) {
        eventLogger.logEvent(AnalyticsEvent.SchedulingShareImageTap(bitmaps.size.toLong()))
        viewModel.shareImages(requireContext(), bitmaps)
    }

    private fun onCloseRequested(shouldShowCloseConfirmation: Boolean) {
        // When true, the sheet closes only if the user taps discard in the dialog; otherwise it
        // closes at once.
        if (shouldShowCloseConfirmation) {
            requireContext().showConfirmDialog(
                titleResId = StringResources.event_edit_cancel_confirm,
                positiveButtonResId = StringResources.common_discard,
                positiveCallback = ::dismissFragment,
            )
        } else {
            dismiss()
        }
    }

    private fun dismissFragment() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With dragging off, a swipe-down cannot close the sheet without going through onClose.
        bottomSheetBehavior.setDraggable(false)

        // uniqueOnly with its own key delivers each new Async value once, so a recreated view does
        // not show the toast again; the failure callback comes before the success callback.
        viewModel.onAsync(
            ShareScheduleViewModel.State::saveImages,
            uniqueOnly("saveImages"),
            {
                showSaveImagesFailed()
            },
            {
                showSaveImagesSuccess()
            },
        )

        // Only success is handled, and its value goes with launchShareIntent to the share dialog;
        // a failed share shows nothing here.
        viewModel.onAsync(
            ShareScheduleViewModel.State::shareImages,
            uniqueOnly("shareImages"),
            onSuccess = {
                ShareDialogLauncher2.showShareImages(requireContext(), it, ::launchShareIntent)
            },
        )
    }

    private fun showSaveImagesSuccess() {
        ToastUtils.show(requireContext(), StringResources.schedule_share_image_toast_message_save_success)
    }

    private fun showSaveImagesFailed() {
        ToastUtils.show(requireContext(), StringResources.schedule_share_image_toast_message_save_failed)
    }

    private fun launchShareIntent(intent: Intent) {
        requireActivity().startActivityIfAppFound(intent)
    }

    companion object {
        fun create(
            calendarDisplayConfig: CalendarDisplayConfig,
            calendarId: Long,
        ): ShareScheduleFragment {
            val args = ShareScheduleViewModel.Args(
                calendarDisplayConfig,
                calendarId,
            )
            // Mavericks args put into the bundle are what args() and the view model read later.
            return ShareScheduleFragment().apply { arguments = args.asMavericksArgs() }
        }
    }
}
