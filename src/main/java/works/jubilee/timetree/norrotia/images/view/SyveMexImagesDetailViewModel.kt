/*
 * Drives a detail screen that pages through a widget's gallery images, some of which also carry
 * audio. fetchContent loads every image page up to the argument's next page, maps each image to a
 * content item and stores the list together with the index of the image that was chosen first. The
 * page set through setPage is combined with that loaded content, so currentContentAsyncFlow
 * fetches the bitmap for the visible item. An injected audio player reports play and pause changes
 * into the player state through a listener registered at construction. Analytics events record
 * audio taps and item shows.
 */
package works.jubilee.timetree.norrotia.images.view

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import androidx.media3.common.Player
import android.net.Uri
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModel
import calendarwidget.CalendarImage
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.mavericks.whileStarted
import works.jubilee.timetree.norrotia.images.usecase.PlayWidgetImageAudioUseCase
import works.jubilee.timetree.norrotia.images.usecase.SyveMexImagesCache
import works.jubilee.timetree.norrotia.images.usecase.WeekdayDateFormatter
import works.jubilee.timetree.norrotia.images.usecase.WidgetImageBitmapLoader
import java.util.UUID

/**
 * Only the initial State arrives through the assisted factory; every other dependency is injected.
 */
class SyveMexImagesDetailViewModel @AssistedInject constructor(
    @Assisted state: State,
    val playerWrapper: ExoAudioPlayer,
    private val getImages: SyveMexImagesCache,
    private val fetchImageBitmapUseCase: WidgetImageBitmapLoader,
    private val fetchAudioUseCase: PlayWidgetImageAudioUseCase,
    private val dateFormatter: WeekdayDateFormatter,
    private val eventLogger: EventLogger
) : MavericksViewModel<SyveMexImagesDetailViewModel.State>(state) {

    @AssistedFactory
    interface Factory : ViewModelFactory<SyveMexImagesDetailViewModel, State> {
        override fun create(state: State): SyveMexImagesDetailViewModel
    }

    /**
     * Mavericks builds the first State from the Args passed as screen arguments, so every screen
     * instance starts with an empty item list.
     */
    companion object : MavericksViewModelFactory<SyveMexImagesDetailViewModel, State> by HiltMavericksViewModelFactory(
        SyveMexImagesDetailViewModel::class.java,
        { State(args<Args>()) }
    )

    /**
     * Parcelable screen arguments. nextPage sets how many image pages fetchContent requests, and
     * referer is reported with the first item show.
     */
    data class Args(
        val norroTiaId: Long,
        val widgetUUID: ParcelUuid,
        val initialImageId: String,
        val nextPage: Int,
        val referer: AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer
    ) : Parcelable {

        override fun describeContents(): Int = 0

        // Fields are written in a fixed order, and createFromParcel must read them back in exactly
        // that order. The referer is stored by enum name.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(norroTiaId)
            dest.writeParcelable(widgetUUID, flags)
            dest.writeString(initialImageId)
            dest.writeInt(nextPage)
            dest.writeString(referer.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // valueOf throws if the stored name matches no WidgetReferer constant, so
                    // renaming a constant breaks parcels written under the old name.
                    return Args(
                        source.readLong(),
                        source.readParcelable(Args::class.java.classLoader)!!,
                        source.readString()!!,
                        source.readInt(),
                        AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer.valueOf(source.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * contentAsync tracks the latest load, while content keeps the last loaded value so the UI
     * still has items during a reload.
     */
    data class State(
        val content: Content,
        val audioPlayerState: PlayerState = PlayerState(),
        val isHeaderVisibility: Boolean = true,
        val contentAsync: Async<Content> = Uninitialized,
        val referer: AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer
    ) : MavericksState {
        /**
         * initialPage stays null until fetchContent finds the initial image's index in the loaded
         * items.
         */
        constructor(args: Args) : this(
            Content(
                norroTiaId = args.norroTiaId,
                widgetUUID = args.widgetUUID.uuid,
                initialImageId = args.initialImageId,
                initialPage = null,
                nextPage = args.nextPage,
                items = emptyList()
            ),
            referer = args.referer
        )

        /**
         * initialPage is the index in items whose id equals initialImageId. It stays null before
         * loading and when no loaded item has that id.
         */
        data class Content(
            val norroTiaId: Long,
            val widgetUUID: UUID,
            val initialImageId: String,
            val initialPage: Int?,
            val nextPage: Int,
            val items: List<ContentItem>
        ) {
            // toContentItem picks the subtype: ImageAudioItem when the source image has an audio
            // URL, ImageItem otherwise.
            sealed interface ContentItem {
                val id: String
                val title: String?
                val date: String?
                val imageUrl: Uri

                data class ImageItem(
                    override val id: String,
                    override val title: String?,
                    override val date: String?,
                    override val imageUrl: Uri
                ) : ContentItem

                data class ImageAudioItem(
                    override val id: String,
                    override val title: String?,
                    override val date: String?,
                    override val imageUrl: Uri,
                    val audioUrl: Uri
                ) : ContentItem
            }
        }

        /**
         * setTimeAndDuration clamps both times to zero or more; setCurrentTime stores its value
         * unchanged.
         */
        data class PlayerState(
            val isPlaying: Boolean = false,
            val totalDuration: Long = 0L,
            val currentTime: Long = 0L
        )
    }

    /**
     * Captured once from the initial state; later Content copies keep the same UUID.
     */
    private val widgetUUID = state.content.widgetUUID
    /**
     * Starts at -1, so getOrNull finds no item and nothing is emitted until setPage supplies a
     * valid index.
     */
    private val pageFlow = MutableStateFlow(-1)
    /**
     * distinctUntilChanged drops identical page and content pairs, and transformLatest cancels a
     * bitmap fetch still in progress when either input changes. This keeps a slow load for an old
     * page from emitting after the newer page.
     */
    val currentContentAsyncFlow =
        pageFlow
            .combine(stateFlow.map { it.contentAsync }) { page, contentAsync -> page to contentAsync }
            .distinctUntilChanged()
            .transformLatest { (page, contentAsync) ->
                val content = contentAsync.invoke() ?: state.content
                // Before loading, the fallback content has no items, so every page ends here. Page
                // 3 with only two loaded items also ends here, emitting nothing new.
                val currentItem = content.items.getOrNull(page) ?: return@transformLatest
                // Loading goes out before the fetch, so the UI can show progress while the new
                // page's bitmap loads.
                emit(Loading())
                val imageBitmap = fetchImageBitmapUseCase(widgetUUID, currentItem)
                emit(
                    Success(
                        CurrentContent(
                            currentItem = currentItem,
                            imageBitmap = imageBitmap
                        )
                    )
                )
            }.whileStarted(Loading())
    private var isFirstShow = true

    init {
        // Registered once per view model. Each play or pause change from the player is copied into
        // audioPlayerState.isPlaying.
        playerWrapper.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                setIsPlaying(isPlaying)
            }
        })
    }

    /**
     * awaitState takes a snapshot first. execute then turns the suspend block's progress into
     * Loading, Success or Fail in contentAsync. With nextPage 3, pages 0, 1 and 2 are fetched one
     * after another and concatenated in that order.
     */
    fun fetchContent() {
        viewModelScope.launch {
            val state = awaitState()
            suspend {
                // Every page up to the list's next page, as AllImagesLoader loads them.
                val items = (0 until state.content.nextPage).flatMap { page ->
                    getImages(state.content.norroTiaId, widgetUUID, page).images
                }.map { toContentItem(it) }
                // If the initial image is the fifth loaded item, initialPage becomes 4.
                state.content.copy(
                    initialPage = items.indexOfFirstOrNull { it.id == state.content.initialImageId },
                    items = items
                )
            }.execute { contentAsync ->
                // Keeps the content loaded before when the request has no value yet
                copy(content = contentAsync() ?: state.content, contentAsync = contentAsync)
            }
        }
    }

    fun logAudioPlayTap(item: State.Content.ContentItem) {
        eventLogger.logEvent(AnalyticsEvent.PubcalWidgetAudioPlayTap(item.id))
    }

    /**
     * The player is released when the view model ends, so it must not be used after this.
     */
    override fun onCleared() {
        super.onCleared()
        playerWrapper.release()
    }

    fun setCurrentTime(currentTime: Long) {
        setState { withCurrentTime(currentTime, this) }
    }

    fun setIsPlaying(isPlaying: Boolean) {
        setState { withIsPlaying(isPlaying, this) }
    }

    fun setPage(page: Int) {
        pageFlow.value = page
    }

    fun setTimeAndDuration() {
        // Negative readings become 0, so the state never holds a negative time; -5 is stored as 0.
        val duration = playerWrapper.duration.coerceAtLeast(0L)
        val currentTime = playerWrapper.contentPosition.coerceAtLeast(0L)
        setState {
            withDuration(duration, currentTime, this)
        }
    }

    fun toggleIsPlayControlVisibility() {
        setState { withToggledHeader(this) }
    }

    //region state modifiers
    private fun State.withCurrentTime(currentTime: Long, state: State): State {
        // The explicitly passed state is copied rather than the receiver; every caller passes this
        // for both.
        return state.copy(
            audioPlayerState = state.audioPlayerState.copy(
                currentTime = currentTime
            )
        )
    }

    private fun State.withIsPlaying(isPlaying: Boolean, state: State): State {
        // An unchanged flag returns the same instance, so repeated listener callbacks build no
        // copy.
        if (isPlaying == state.audioPlayerState.isPlaying) return state
        return state.copy(
            audioPlayerState = state.audioPlayerState.copy(
                isPlaying = isPlaying
            )
        )
    }

    private fun State.withDuration(
        totalDuration: Long,
        currentTime: Long,
        state: State
    ): State {
        // Duration and position change in one copy, so observers never see one updated without the
        // other.
        return state.copy(
            audioPlayerState = state.audioPlayerState.copy(
                totalDuration = totalDuration,
                currentTime = currentTime
            )
        )
    }

    private fun State.withToggledHeader(state: State): State {
        // Each call flips the flag; two calls restore the original visibility.
        return state.copy(isHeaderVisibility = state.isHeaderVisibility.not())
    }
    //endregion

    data class CurrentContent(
        val currentItem: State.Content.ContentItem,
        val imageBitmap: ImageBitmap
    )

    /**
     * Turns indexOfFirst's -1 for "not found" into null, matching the nullable initialPage.
     */
    private fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
        val index = indexOfFirst(predicate)
        return if (index >= 0) index else null
    }

    /**
     * The referer from the screen arguments is logged only for the first show. Every later show is
     * logged with PubcalWidgetGalleryItem.
     */
    internal fun logAudioItemSelected(item: State.Content.ContentItem) = withState { state ->
        eventLogger.logEvent(
            AnalyticsEvent.PubcalWidgetGalleryItemDetailShow(
                if (isFirstShow) state.referer
                else AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer.PubcalWidgetGalleryItem,
                item.id
            )
        )
        // Cleared after logging, so the first show itself still reports the launch referer.
        isFirstShow = false
    }

    internal fun toContentItem(image: CalendarImage): State.Content.ContentItem {
        // An image with an audio URL becomes an audio item; both branches format the date the same
        // way.
        return if (image.audioUrl != null) {
            State.Content.ContentItem.ImageAudioItem(
                id = image.id,
                title = image.title,
                date = dateFormatter.format(image.date),
                imageUrl = image.url,
                audioUrl = image.audioUrl
            )
        } else {
            State.Content.ContentItem.ImageItem(
                id = image.id,
                title = image.title,
                date = dateFormatter.format(image.date),
                imageUrl = image.url
            )
        }
    }
}
