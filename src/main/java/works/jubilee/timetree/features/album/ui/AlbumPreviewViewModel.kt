/*
 * Drives an album media preview screen for one calendar. It exposes paged preview items, deletes a
 * chosen item and records the outcome in state, and logs analytics for saves, detail views, swipes
 * and move-to-calendar taps. State comes either from parceled Args or is passed directly to the
 * assisted factory. Deletion runs in viewModelScope through Mavericks execute, so
 * deletePreviewItemDataAsync moves from Loading to Success or Fail.
 */
package works.jubilee.timetree.features.album.ui

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewMenuOption
import works.jubilee.timetree.features.album.domain.AlbumMediaPreviewsUseCase
import works.jubilee.timetree.features.album.domain.DeleteMediaContent
import works.jubilee.timetree.features.album.domain.calendarId
import works.jubilee.timetree.features.album.domain.uuid

class AlbumPreviewViewModel @AssistedInject constructor(
    @Assisted initialState: AlbumPreviewViewModel.State,
    getMediaPreviewItemDataUseCase: AlbumMediaPreviewsUseCase,
    private val deleteMediaContentUseCase: DeleteMediaContent,
    private val eventLogger: EventLogger,
) : MavericksViewModel<AlbumPreviewViewModel.State>(initialState) {

    /**
     * calendarId picks the album that is paged, and the deletion status stays Uninitialized until
     * the first delete.
     */
    data class State(
        val calendarId: Long,
        val initialPage: Int,
        val deletePreviewItemDataAsync: Async<Unit> = Uninitialized,
    ) : MavericksState {

        /**
         * Builds state from navigation Args, and the deletion status takes its Uninitialized
         * default.
         */
        constructor(args: Args) : this(args.calendarId, args.initialPage)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<AlbumPreviewViewModel, State> {
        override fun create(state: State): AlbumPreviewViewModel
    }

    /**
     * Mavericks looks up this companion to create the view model, and creation is delegated to the
     * Hilt-backed factory for this class.
     */
    companion object : MavericksViewModelFactory<AlbumPreviewViewModel, State> by HiltMavericksViewModelFactory<AlbumPreviewViewModel, State>(
        AlbumPreviewViewModel::class.java,
        { null },
    )

    data class Args(
        val calendarId: Long,
        val initialPage: Int,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        // Writes calendarId before initialPage, and createFromParcel reads them back in that same
        // order, so both must change together.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(calendarId)
            parcel.writeInt(initialPage)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args {
                    return Args(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built once at construction from initialState, so later changes to calendarId in state do not
     * change what is paged.
     */
    val previewItemPagingData = getMediaPreviewItemDataUseCase(
        initialState.calendarId,
        viewModelScope,
    )

    fun deleteMediaContent(item: MediaPreviewItemData) {
        // Reads the ids from the item itself, so the delete targets the item's own calendar, which
        // may differ from State.calendarId.
        val calendarId = item.calendarId
        val uuid = item.uuid
        viewModelScope.launch {
            // execute stores Loading, then Success(Unit) or Fail with the thrown error, and a
            // later delete overwrites the earlier status.
            suspend { deleteMediaContentUseCase.invoke(calendarId, uuid) }
                .execute { copy(deletePreviewItemDataAsync = it) }
        }
    }

    /**
     * Only SAVE logs an event here, and every other option is ignored.
     */
    fun onDefaultActionMenuClick(item: MediaPreviewItemData, action: MediaPreviewMenuOption) {
        when (action) {
            // The id drops the hyphens, so "123e4567-e89b-12d3-a456-426614174000" is logged as
            // "123e4567e89b12d3a456426614174000".
            MediaPreviewMenuOption.SAVE -> eventLogger.logEvent(AnalyticsEvent.AlbumMediaDownloadOk(
                item.calendarId,
                item.uuid.toString().replace("-", ""),
                AnalyticsEvent.AlbumMediaDownloadOk.AlbumMediaDownloadReferer.Album,
            ))
            else -> Unit
        }
    }

    fun logMoveAlbumToCalendarTap() {
        eventLogger.logEvent(AnalyticsEvent.MoveAlbumToCalendarTap(AnalyticsEvent.MoveAlbumToCalendarTap.MoveAlbumReferer.Album))
    }

    fun logAlbumMediaDetailShow(item: MediaPreviewItemData) {
        eventLogger.logEvent(
            AnalyticsEvent.AlbumMediaDetailShow(
                item.calendarId,
                // The media content id is logged as the UUID without hyphens
                item.uuid.toString().replace("-", ""),
                AnalyticsEvent.AlbumMediaDetailShow.Referer.Album
            )
        )
    }

    /**
     * The swipe event carries only the referer and no item data.
     */
    fun logAlbumMediaDetailSwipe() {
        eventLogger.logEvent(
            AnalyticsEvent.AlbumMediaDetailSwipe(
                AnalyticsEvent.AlbumMediaDetailSwipe.Referer.Album,
            )
        )
    }
}
