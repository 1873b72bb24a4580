/*
 * Builds the launch Intent for the image preview activity and, on creation, forces night mode for
 * this activity before showing the Compose preview screen. Everything reaches the screen through
 * createIntent, which packs its values as Mavericks arguments rather than separate extras.
 */
package works.jubilee.timetree.ui.imagepreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import com.airbnb.mvrx.asMavericksArgs
import works.jubilee.timetree.util.ToastUtils

class ImagePreviewActivity : ImagePreviewActivityBase() {
    enum class ActionType {
        Save,
        None,
    }

    companion object {
        /**
         * Each URL string is parsed to a Uri before packing, and titles and descriptions default
         * to empty lists, so callers that show bare images can leave them out.
         */
        fun createIntent(
            context: Context,
            urls: List<String>,
            initialImageIndex: Int,
            actionType: ActionType,
            titles: List<String> = emptyList(),
            descriptions: List<String> = emptyList(),
            secure: Boolean = false,
            publicEventId: String? = null,
            norroTiaId: Long? = null,
        ): Intent =
            Intent(context, ImagePreviewActivity::class.java).apply {
                putExtras(
                    ImagePreviewViewModel.Args(
                        urls.map(Uri::parse),
                        titles,
                        descriptions,
                        initialImageIndex,
                        actionType,
                        secure,
                        publicEventId,
                        norroTiaId,
                    ).asMavericksArgs(),
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate and before setContent, so the Compose content is built
        // under night mode whatever the app-wide setting is.
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        setContent {
            // A close request from the screen finishes the activity, and toasts use this activity
            // as context with a message id supplied by the screen.
            ImagePreviewScreen(
                onCloseRequest = ::finish,
                showToast = { messageId -> ToastUtils.show(this, messageId) },
            )
        }
    }
}
