/*
 * Holds the gallery's paged image list in Mavericks state and sends its analytics. The companion
 * factory turns the intent's Args into the first State. Each fetchImages call then reads that
 * state, picks the page to load and runs the cache lookup, merging the result into images. The
 * Hilt factory creates instances through the assisted AssistedFactory, which receives that State.
 */
package works.jubilee.timetree.norrotia.images.view

import android.os.Parcelable
import android.os.ParcelUuid
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import calendarwidget.CalendarImages
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.norrotia.images.usecase.SyveMexImagesCache
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesViewModel.State

/**
 * The gallery of a public calendar widget's images (SyveMexImagesActivity): the pages of the
 * widget's images, one after the other, from the intent's Args (SyveMexImagesActivity.createIntent).
 */
class SyveMexImagesViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val getImages: SyveMexImagesCache,
    private val eventLogger: EventLogger,
) : MavericksViewModel<State>(state) {

    companion object : MavericksViewModelFactory<SyveMexImagesViewModel, State> by HiltMavericksViewModelFactory<SyveMexImagesViewModel, State>(
        SyveMexImagesViewModel::class.java,
        { State(args<Args>()) },
    )

    @Parcelize
    data class Args(
        val norroTiaId: Long,
        val widgetUUID: ParcelUuid,
        val isBirthday: Boolean,
    ) : Parcelable

    data class State(
        val norroTiaId: Long,
        val widgetUUID: UUID,
        val isBirthday: Boolean,
        val images: Async<CalendarImages> = Uninitialized,
    ) : MavericksState {
        /**
         * ParcelUuid exists only to cross the intent, so it is unwrapped here into the plain UUID
         * the state and the cache use.
         */
        constructor(args: Args) : this(args.norroTiaId, args.widgetUUID.uuid, args.isBirthday)
    }

    /**
     * Loads the next page (the first one at the start) and appends it to the pages loaded before;
     * nothing while a page loads or after the last page.
     */
    fun fetchImages() = withState { state ->
        if (state.images is Loading) return@withState
        val loaded = state.images()
        // With nothing loaded, paging starts from CalendarImages.INITIAL. After that, each
        // response's nextPage says where to continue, and a null nextPage means the last page is
        // in.
        val page = if (loaded == null) CalendarImages.INITIAL.nextPage else loaded.nextPage
        if (page == null) return@withState
        // Because execute is given retainValue, the images loaded so far stay inside Loading and
        // Fail, so earlier pages remain shown while the next loads or after it fails.
        suspend {
            val images = getImages(state.norroTiaId, state.widgetUUID, page)
            // Appends rather than replaces: with 20 images loaded and 10 new, the state holds 30,
            // with the new response's nextPage.
            CalendarImages(images = loaded?.images.orEmpty() + images.images, nextPage = images.nextPage)
        }.execute(retainValue = State::images) { copy(images = it) }
    }

    fun logShown() = withState { state ->
        eventLogger.logEvent(
            AnalyticsEvent.PubcalWidgetGalleryShow(
                if (state.isBirthday) {
                    // The referer depends only on isBirthday from Args; the widget UUID goes along
                    // as a string.
                    AnalyticsEvent.PubcalWidgetGalleryShow.PubcalWidgetReferer.WidgetBirthday
                } else {
                    AnalyticsEvent.PubcalWidgetGalleryShow.PubcalWidgetReferer.PubcalWidget
                },
                state.widgetUUID.toString(),
            ),
        )
    }

    fun logNavigateToImagePreview(imageId: String) {
        eventLogger.logEvent(AnalyticsEvent.PubcalWidgetGalleryItemTap(imageId))
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SyveMexImagesViewModel, State> {
        override fun create(state: State): SyveMexImagesViewModel
    }
}
