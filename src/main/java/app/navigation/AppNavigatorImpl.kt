/*
 * Carries AppNavigator's calls into this app's screens: the widget inquiry form, image preview,
 * the widget NPS dialog and custom tabs. The class holds no state, so Dagger builds it with no
 * arguments, and its methods can be called in any order. Most calls build an Intent and start it,
 * while the survey is a dialog fragment shown on the activity's fragment manager.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.ParcelUuid
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import javax.inject.Inject
import org.threeten.bp.Instant
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.navigation.AppNavigator
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogFragment
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsReferer
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.util.IntentUtils

/**
 * The widget gallery's navigation (SyveMexImagesActivity, SyveMexImagesDetailActivity) and the widget
 * survey's (NpsThankYouDialogFragment): each call starts its screen from the Context it is given.
 */
class AppNavigatorImpl @Inject constructor() : AppNavigator {

    // The inquiry form offers the widget category only and carries the widget and the image.
    override fun navigateToSupportInquiry(context: Context, widgetUUID: UUID, imageId: String) {
        // ParcelUuid is the Parcelable wrapper of UUID, the form the inquiry type carries.
        context.startActivity(
            InquiryActivity.createIntent(context, InquiryType.SyveMexInquiryType(ParcelUuid(widgetUUID), imageId)),
        )
    }

    override fun navigateToImagePreview(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        urls: List<String>,
        initialImageIndex: Int,
        actionType: AppNavigator.ImagePreviewAction,
        secure: Boolean,
    ) {
        // The two ActionType enums are matched by constant name. A name missing from
        // ImagePreviewActivity.ActionType makes valueOf throw IllegalArgumentException.
        val intent = ImagePreviewActivity.createIntent(
            context,
            urls,
            initialImageIndex,
            ImagePreviewActivity.ActionType.valueOf(actionType.name),
            secure = secure,
        )
        // With a launcher, the preview's result goes back to the caller's callback. Without one,
        // the preview is started and no result comes back.
        if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
    }

    // The survey of a subscribed widget, asked from its gallery.
    override fun showNpsDialog(
        activity: AppCompatActivity,
        uuid: UUID,
        norroTiaId: Long,
        name: String,
        subscribedAt: Instant,
        displayedAt: Instant?,
        nextDisplayAt: Instant?,
        answered: Boolean,
    ) {
        // The referer is always GalleryItem here. show commits a fragment transaction, so call it
        // before the activity saves its state.
        NpsDialogFragment.newInstance(
            uuid, norroTiaId, name, subscribedAt, displayedAt, nextDisplayAt, answered, NpsReferer.GalleryItem,
        ).show(activity.supportFragmentManager, "nps")
    }

    /**
     * This is the same helper that PremiumNavigatorImpl uses for its links.
     */
    override fun openChromeCustomTabs(context: Context, url: String) {
        IntentUtils.launchChromeCustomTabs(context, url)
    }
}
