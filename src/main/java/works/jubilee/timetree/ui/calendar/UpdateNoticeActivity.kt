/*
 * Shows the update notice screen with a highlighted description and a review button. Pressing
 * review opens the Play Store through an activity-result launcher and records at once in
 * AppManager that the review is done, turns off the review badge, resets the event-create count
 * and posts NOTICE_STATUS_UPDATED on the default EventBus. When the user comes back from the
 * store, the result callback shows the PlusOneDialogFragment.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.launch.launchSafe
import androidx.activity.result.ActivityResult
import com.wada811.databindingktx.dataBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import works.jubilee.timetree.constant.eventbus.EBKey
import org.greenrobot.eventbus.EventBus
import app.res.ThemeColorResources as AttrIds
import works.jubilee.timetree.R.string as ErrorStringRes
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.databinding.UpdateNoticeBinding
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.ui.globalsetting.PlusOneDialogFragment
import works.jubilee.timetree.util.IntentHelper.getPlayStoreIntent
import works.jubilee.timetree.util.OvenTextUtils

class UpdateNoticeActivity : BaseActivity(R.layout.activity_update_notice) {
  private val binding by dataBinding<UpdateNoticeBinding>()
  /**
   * Registering in a property initializer happens during construction, before the activity starts,
   * which the activity-result API requires.
   */
  private val playStoreLauncher =
    registerForActivityResult<Intent, ActivityResult>(
      StartActivityForResult(),
      this::showPlusOneDialog
    )

  private fun openPlayStoreForReview() {
    val intent = getPlayStoreIntent(this, AppManager.getPackageName())
    playStoreLauncher.launchSafe(intent)
    // This bookkeeping runs right after launching and does not wait for a result, so it happens
    // even if the user leaves the store without reviewing.
    AppManager.reviewAppDone()
    AppManager.setReviewBadgeEnabled(false)
    AppManager.clearReviewEventCreateCount()
    EventBus.getDefault()
      .post(EBKey.NOTICE_STATUS_UPDATED)
  }

  private fun showPlusOneDialog(result: ActivityResult) {
    // The result is ignored, so the dialog appears for any result code.
    showDialogFragment(PlusOneDialogFragment.newInstance(), "plus_one")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val color = this.obtainThemeColor(AttrIds.brandColor)
    // The theme's brand color is passed in for the highlighted parts of the detail string.
    binding.description.text =
      OvenTextUtils.parseIOSHighlightText(getString(ErrorStringRes.update_notice_detail), color)
    binding.review.setOnClickListener(this::onReviewClick)
    binding.toolbar.toolbar.setupWithActivity(this, ErrorStringRes.update_notice_title)
  }

  private fun onReviewClick(view: View) {
    openPlayStoreForReview()
  }
}
