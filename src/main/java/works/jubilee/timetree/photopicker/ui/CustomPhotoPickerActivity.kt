/*
 * Hosts the custom picker screen inside the app theme. Back just finishes, while submit packs
 * every chosen URI into one ClipData on the result Intent, grants read access, sets RESULT_OK and
 * closes. newIntent builds the launching Intent with Mavericks args that carry the calendar id,
 * the item cap and the preselected URIs.
 */
package works.jubilee.timetree.photopicker.ui

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import com.airbnb.mvrx.asMavericksArgs
import works.jubilee.timetree.core.compose.ScreenTheme

/**
 * Activity hosting the custom photo picker screen. The selected content URIs are returned as clip data.
 */
class CustomPhotoPickerActivity : CustomPhotoPickerActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ScreenTheme {
                CustomPhotoPickerScreen(
                    onBack = this@CustomPhotoPickerActivity::finish,
                    onSubmit = this@CustomPhotoPickerActivity::onSubmit
                )
            }
        }
    }

    /**
     * Expects at least one URI, since the first one seeds the ClipData.
     */
    internal fun onSubmit(contentUrls: List<Uri>) {
        val intent = Intent().apply {
            // Grants the receiver of the result read access to the returned URIs.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // With a content resolver, newUri is used for the first URI; without one, newRawUri is
            // the fallback.
            clipData = contentResolver?.let { resolver ->
                ClipData.newUri(resolver, "images", contentUrls[0])
            } ?: ClipData.newRawUri("images", contentUrls[0])
            // Index 0 is skipped because it is already in the clip, so three URIs give a clip of
            // three items in the same order.
            contentUrls.forEachIndexed { index, uri ->
                if (index > 0) {
                    this.clipData?.addItem(ClipData.Item(uri))
                }
            }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        fun newIntent(
            context: Context,
            checkAlbumUploadedCalendarId: Long?,
            maxItems: Int,
            initialSelectedMediaUrls: List<Uri>
        ): Intent = Intent(context, CustomPhotoPickerActivity::class.java).putExtras(
            CustomPhotoPickerViewModel.Args(
                checkAlbumUploadedCalendarId = checkAlbumUploadedCalendarId,
                maxItemCount = maxItems,
                initialSelectedMediaUrls = initialSelectedMediaUrls
            ).asMavericksArgs()
        )
    }
}
