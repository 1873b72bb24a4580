/*
 * Declares navigation actions for support inquiry, image preview, the NPS dialog and Custom Tabs,
 * with no implementation here. Launcher and Instant2 are import aliases for ActivityResultLauncher
 * and threeten Instant.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import java.util.UUID

import androidx.activity.result.ActivityResultLauncher as Launcher
import org.threeten.bp.Instant as Instant2
interface AppNavigator {
  fun navigateToSupportInquiry(context: Context, widgetUUID: UUID, imageId: String)

  fun navigateToImagePreview(
      context: Context,
      resultLauncher: Launcher<Intent>?,
      urls: List<String>,
      initialImageIndex: Int,
      actionType: ImagePreviewAction,
      secure: Boolean
  )

  fun showNpsDialog(
      activity: AppCompatActivity,
      uuid: UUID,
      norroTiaId: Long,
      name: String,
      subscribedAt: Instant2,
      displayedAt: Instant2?,
      nextDisplayAt: Instant2?,
      answered: Boolean,
  )

  fun openChromeCustomTabs(context: Context, url: String)

  /**
   * Passed as actionType to navigateToImagePreview.
   */
  enum class ImagePreviewAction {
    Save,
    None
  }
}
