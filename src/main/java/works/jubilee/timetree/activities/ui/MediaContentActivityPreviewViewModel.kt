/*
 * Holds the photo list of one activity for the media preview and logs the preview's analytics. The
 * state is built from Args: handed-over photos start as Success, while an empty list starts as
 * Uninitialized. Uninitialized makes init load the photos through the use case and store each
 * Async step in previewItems. The remaining methods only log events and never change the state.
 */
package works.jubilee.timetree.activities.ui

import android.os.Parcelable
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import works.jubilee.timetree.activities.usecase.MediaContentActivityContentUseCase
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewMenuOption
import works.jubilee.timetree.features.album.domain.calendarId
import works.jubilee.timetree.features.album.domain.uuid

/**
 * The photos of one album activity of the activity feed. The feed hands over the photos it holds;
 * when it holds fewer than the activity has, the list is empty and the activity's photos are
 * loaded here.
 */
class MediaContentActivityPreviewViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    getMediaContentActivityContent: MediaContentActivityContentUseCase,
    private val eventLogger: EventLogger,
) : MavericksViewModel<MediaContentActivityPreviewViewModel.State>(initialState) {

    /**
     * Parcelable so it can be passed in a bundle to the screen. An empty mediaContents is the
     * signal that the photos must be loaded.
     */
    @Parcelize
    data class Args(
        val calendarId: Long,
        val activityUUID: UUID,
        val mediaContents: List<MediaPreviewItemData>,
    ) : Parcelable

    data class State(
        val calendarId: Long,
        val activityUUID: UUID,
        val previewItems: Async<List<MediaPreviewItemData>> = Uninitialized,
    ) : MavericksState {
        /**
         * Mavericks builds the initial state from the screen's arguments through this constructor.
         */
        constructor(args: Args) : this(
            args.calendarId,
            args.activityUUID,
            if (args.mediaContents.isEmpty()) Uninitialized else Success(args.mediaContents),
        )
    }

    init {
        // Only an Uninitialized list starts a load, so handed-over photos are never fetched again.
        if (initialState.previewItems is Uninitialized) {
            // execute sets previewItems to Loading first, then to Success with the list or Fail
            // with the error.
            suspend { getMediaContentActivityContent(initialState.calendarId, initialState.activityUUID) }
                .execute { copy(previewItems = it) }
        }
    }

    /**
     * Only SAVE is logged; every other menu option is ignored here.
     */
    fun onDefaultActionMenuClick(item: MediaPreviewItemData, action: MediaPreviewMenuOption) {
        when (action) {
            // The uuid is logged without hyphens, so a value of the form xxxxxxxx-xxxx-... becomes
            // one run of hex digits.
            MediaPreviewMenuOption.SAVE -> eventLogger.logEvent(AnalyticsEvent.AlbumMediaDownloadOk(
                item.calendarId,
                item.uuid.toString().replace("-", ""),
                AnalyticsEvent.AlbumMediaDownloadOk.AlbumMediaDownloadReferer.AlbumActivity,
            ))
            else -> Unit
        }
    }

    fun logMoveAlbumToCalendarTap() {
        eventLogger.logEvent(AnalyticsEvent.MoveAlbumToCalendarTap(AnalyticsEvent.MoveAlbumToCalendarTap.MoveAlbumReferer.AlbumActivity))
    }

    /**
     * Uses the same hyphen-free uuid form as the download event.
     */
    fun logAlbumMediaDetailShow(item: MediaPreviewItemData) {
        eventLogger.logEvent(
            AnalyticsEvent.AlbumMediaDetailShow(
                item.calendarId,
                item.uuid.toString().replace("-", ""),
                AnalyticsEvent.AlbumMediaDetailShow.Referer.AlbumActivity
            )
        )
    }

    fun logAlbumMediaDetailSwipe() {
        eventLogger.logEvent(
            AnalyticsEvent.AlbumMediaDetailSwipe(
                AnalyticsEvent.AlbumMediaDetailSwipe.Referer.AlbumActivity,
            )
        )
    }

    /**
     * Hilt supplies the use case and the logger, and the state is passed in per screen.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<MediaContentActivityPreviewViewModel, State> {
        override fun create(state: State): MediaContentActivityPreviewViewModel
    }

    /**
     * Lets Mavericks create this view model through the Hilt-backed factory instead of a
     * no-argument constructor.
     */
    companion object : MavericksViewModelFactory<MediaContentActivityPreviewViewModel, State> by hiltMavericksViewModelFactory()
}
