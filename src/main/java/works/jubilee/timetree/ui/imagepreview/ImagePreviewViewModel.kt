/*
 * Mavericks view model behind an image preview screen. The launch Args become the initial State
 * through a secondary constructor, which pairs each URL with its title and description by
 * position. A load error stores a ViewAction in state, and viewActionFlow turns it into a one-shot
 * event for the screen. Page changes are sent to analytics only when the state carries both a
 * public event id and a norroTiaId.
 */
package works.jubilee.timetree.ui.imagepreview

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.StringRes
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory as AssistedViewModelFactory
import mavericks.HiltMavericksViewModelFactory as HiltViewModelFactory
import app.resources4.StringResources
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewMenuOption
import works.jubilee.timetree.mavericks.mapOneShotEventFlow

/**
 * Hilt supplies eventLogger, and the starting state comes in through the assisted factory.
 */
class ImagePreviewViewModel @AssistedInject constructor(
    private val eventLogger: EventLogger,
    @Assisted state: State,
) : MavericksViewModel<ImagePreviewViewModel.State>(state) {

    @AssistedFactory
    interface ViewModelFactory : AssistedViewModelFactory<ImagePreviewViewModel, State> {
        override fun create(state: State): ImagePreviewViewModel
    }

    companion object : MavericksViewModelFactory<ImagePreviewViewModel, State> by HiltViewModelFactory(
        ImagePreviewViewModel::class.java,
        { null },
    )

    @Parcelize
    data class Args(
        val urls: List<Uri>,
        val titles: List<String>,
        val descriptions: List<String>,
        val initialImageIndex: Int,
        val actionType: ImagePreviewActivity.ActionType,
        val secure: Boolean,
        val publicEventId: String?,
        val norroTiaId: Long?,
    ) : Parcelable

    /**
     * ViewAction compares by identity, so each newly set ShowMessage counts as a state change,
     * even when its message id is the same as the last one.
     */
    val viewActionFlow by mapOneShotEventFlow { it.viewAction }

    data class State(
        val initialImageIndex: Int,
        val items: List<MediaPreviewItemData>,
        val secure: Boolean,
        val defaultActionMenus: List<MediaPreviewMenuOption>,
        val viewAction: ViewAction? = null,
        val publicEventId: String? = null,
        val norroTiaId: Long? = null,
    ) : MavericksState {
        /**
         * The number of URLs sets the item count. For example, with three URLs and one title,
         * items two and three get an empty title and a null description. Extra titles or
         * descriptions are ignored.
         */
        constructor(args: Args) : this(
            initialImageIndex = args.initialImageIndex,
            items = args.urls.mapIndexed { index, uri ->
                MediaPreviewItemData(
                    uri,
                    args.titles.getOrNull(index) ?: "",
                    args.descriptions.getOrNull(index),
                )
            },
            secure = args.secure,
            defaultActionMenus = when (args.actionType) {
                ImagePreviewActivity.ActionType.None -> listOf()
                ImagePreviewActivity.ActionType.Save -> MediaPreviewMenuOption.entries
            },
            publicEventId = args.publicEventId,
            norroTiaId = args.norroTiaId,
        )
    }

    fun onError(error: Throwable) {
        val viewAction = ViewAction.ShowMessage(
            if (error.isForbidden()) {
                StringResources.image_expired_error
            } else {
                StringResources.image_loading_error
            }
        )
        // The action is placed in state so that viewActionFlow can deliver it.
        setState {
            copy(viewAction = viewAction)
        }
    }

    fun onImagePageChange(item: MediaPreviewItemData) {
        withState {
            if (it.norroTiaId != null && it.publicEventId != null) {
                // The image id is the URL's last path segment. A URL without a path segment logs
                // nothing.
                val id = item.url.lastPathSegment
                if (id != null) {
                    this.eventLogger.logEvent(
                        AnalyticsEvent.PublicEventImageShow(
                            imageId = id,
                            publicEventId = it.publicEventId,
                            norroTiaId = it.norroTiaId.toString(),
                            isFocus = true,
                        )
                    )
                }
            }
        }
    }

    /**
     * Because equality is by identity, a repeated identical error still shows its message again.
     */
    sealed class ViewAction {
        // Actions compare by identity.
        override fun equals(other: Any?): Boolean = this === other

        override fun hashCode(): Int = System.identityHashCode(this)

        class ShowMessage(@StringRes val messageResId: Int) : ViewAction()
    }
}
