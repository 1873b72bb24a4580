/*
 * Shows a review request dialog and records the user's answer in ReviewState. The positive button
 * opens the Play Store through a launcher registered in onCreate, and when that activity returns
 * the fragment shows a +1 follow-up dialog and dismisses itself. The negative button records
 * "never". A dismissal without either button, such as back or an outside tap, is also recorded as
 * "never". On every path the badge and banner are disabled and the event-create count is cleared.
 */
package works.jubilee.timetree.ui.globalsetting

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.launch.launchSafe
import designsystem.obtainThemeColor
import designsystem.themedWith
import javax.inject.Inject
import works.jubilee.timetree.application.AppVersionInfo
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.util.IntentHelper

class ReviewRequestDialogFragment : ReviewRequestDialogFragmentBase() {

    @Inject
    lateinit var reviewStateManager: ReviewState

    @Inject
    lateinit var applicationInfo: AppVersionInfo

    /**
     * Either button sets this before the dialog closes, so onDismiss skips its fallback and does
     * not overwrite reviewAppDone with reviewAppNever.
     */
    private var isSelected: Boolean = false

    private var playStoreIntentLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because result registration has to happen before
        // the fragment is started. The result payload is ignored, so any return from the store
        // triggers the callback.
        playStoreIntentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result can arrive after the fragment has been detached, and
            // parentFragmentManager is only used while it is still added.
            if (isAdded) {
                // ReviewRequest後の+1要請
                PlusOneDialogFragment.newInstance().show(
                    parentFragmentManager,
                    "plus_one"
                )
            }
            // The positive handler never dismisses the dialog itself, so it stays open until the
            // store activity returns here.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing the dialog without choosing a button counts as declining for good.
        if (!isSelected) {
            reviewStateManager.reviewAppNever()
            isSelected = true
            reviewStateManager.setReviewBadgeEnabled(false)
            reviewStateManager.setReviewBannerEnabled(false)
            reviewStateManager.clearReviewEventCreateCount()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Wrapping the context in the overlay lets brandColor be resolved from the legacy theme.
        val contextThemeOverlay = context.themedWith(
            res.R.style.ThemeOverlay_Legacy
        )
        val dialog = ReviewRequestDialog(contextThemeOverlay).apply {
            setBaseColor(contextThemeOverlay.obtainThemeColor(res.R.attr.brandColor))
            setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(resource.R.string.review_request_dialog_ok),
                false
            ) { _, _ ->
                playStoreIntentLauncher?.launchSafe(
                    IntentHelper.getPlayStoreIntent(
                        requireActivity(),
                        applicationInfo.packageName
                    )
                )
                // The answer is recorded right after the launch is requested, without waiting for
                // the store to return.
                reviewStateManager.reviewAppDone()
                isSelected = true
                reviewStateManager.setReviewBadgeEnabled(false)
                reviewStateManager.setReviewBannerEnabled(false)
                reviewStateManager.clearReviewEventCreateCount()
            }
            setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(resource.R.string.review_request_dialog_no_more),
                false
            ) { _, _ ->
                reviewStateManager.reviewAppNever()
                isSelected = true
                reviewStateManager.setReviewBadgeEnabled(false)
                reviewStateManager.setReviewBannerEnabled(false)
                reviewStateManager.clearReviewEventCreateCount()
                // Inside apply the receiver is the dialog, so the qualified this is needed to
                // dismiss the fragment instead.
                this@ReviewRequestDialogFragment.dismiss()
            }
        }
        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance(): ReviewRequestDialogFragment {
            return ReviewRequestDialogFragment()
        }
    }
}
