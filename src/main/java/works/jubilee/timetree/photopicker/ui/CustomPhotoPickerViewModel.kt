/*
 * Holds the picker's state in PermissionState and exposes the images as a paging flow driven by
 * that state. The bucket and the permission result decide which pages load, and the selection is
 * laid over each item as its tap number. The screen reports the permission check and the system
 * request result. Both set mediaPermissionResult and, once access is at least partial, load the
 * buckets and choose the first one if none is chosen. Submit goes out through viewAction, and only
 * when the selection is not empty.
 */
package works.jubilee.timetree.photopicker.ui

import android.app.Application
import android.net.Uri
import android.os.Parcelable
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import photopicker.PhotoPickerPreferences
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.data.repository.localmedia.LocalMediaRepository
import works.jubilee.timetree.mavericks.mapOneShotEventFlow
import works.jubilee.timetree.photopicker.ui.PermissionState as MediaPermissionResult
import works.jubilee.timetree.photopicker.usecase.LocalBucketItem
import works.jubilee.timetree.photopicker.usecase.LocalBucketUseCase
import works.jubilee.timetree.photopicker.usecase.LocalMediaMapper
import works.jubilee.timetree.photopicker.usecase.LocalMediaPagingSource
import works.jubilee.timetree.photopicker.usecase.MediaExistenceChecker

/**
 * The custom photo picker: pages the device images of the chosen bucket, newest first with a
 * separator per month, keeps the selection in tap order up to maxItemCount, and follows the media
 * permission (checked on start, requested by the screen).
 */
internal class CustomPhotoPickerViewModel @AssistedInject constructor(
    @Assisted state: PermissionState,
    private val application: Application,
    private val localBucketUseCase: LocalBucketUseCase,
    private val localMediaRepository: LocalMediaRepository,
    private val localMediaMapper: LocalMediaMapper,
    private val mediaExistenceChecker: MediaExistenceChecker,
    private val photoPickerPreferences: PhotoPickerPreferences,
    private val eventLogger: EventLogger,
) : MavericksViewModel<CustomPhotoPickerViewModel.PermissionState>(state) {

    /**
     * This is read from the state's viewAction. Because ViewAction compares by identity, each new
     * Submit is a distinct value even when it carries the same list.
     */
    val viewAction: Flow<ViewAction?> by mapOneShotEventFlow { it.viewAction }

    /**
     * A new pager starts when the bucket changes or the permission result changes (the images are
     * readable only once granted). The selection order is laid over the cached pages.
     */
    val mediaPagingData: Flow<PagingData<PickerItem>> = stateFlow
        .map { it.currentBucketItem?.id to it.mediaPermissionResult }
        .distinctUntilChanged()
        .flatMapLatest { (bucketId, _) ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
                // bucketId is null until a bucket is chosen, and it is passed to the paging source
                // as it is.
                LocalMediaPagingSource(bucketId, localMediaRepository, localMediaMapper)
            }.flow
        }
        .cachedIn(viewModelScope)
        .combine(stateFlow.map { it.selected }.distinctUntilChanged()) { pagingData, selected ->
            pagingData
                .map { media ->
                    val order = selected.indexOf(media.contentUri)
                    // order is the 1-based tap number: with selected [a, b, c], b shows 2, and an
                    // image not in the list gets null. cachedIn comes before the combine, so a
                    // change of selection re-maps the cached pages instead of reloading them from
                    // the device.
                    PickerItem.LocalMediaItem(media.contentUri, if (order < 0) null else order + 1, media.dateAdded)
                }
                .insertSeparators<PickerItem.LocalMediaItem, PickerItem> { before, after ->
                    val month = after?.dateAdded?.toLocalDate()?.withDayOfMonth(1)
                    // A separator goes before every item whose month differs from the item before
                    // it, including the first item, where before is null. Images from 12 March and
                    // 3 March share one March header, and a following February image gets its own.
                    // After the last item, after is null, so no separator is added.
                    if (month != null && month != before?.dateAdded?.toLocalDate()?.withDayOfMonth(1)) {
                        PickerItem.DateSeparator(month)
                    } else {
                        null
                    }
                }
        }

    init {
        viewModelScope.launch {
            // Until this read finishes, the state holds false for prePermissionShown.
            val prePermissionShown = photoPickerPreferences.getPrePermissionShown()
            setState { copy(prePermissionShown = prePermissionShown) }
        }
    }

    /**
     * True when the image is already in the album of the calendar the picker checks against; such
     * images cannot be picked again.
     */
    suspend fun getAlbumUploaded(contentUrl: Uri): Boolean {
        // With no calendar to check against, nothing counts as uploaded. awaitState returns the
        // state after any pending setState calls have been applied.
        val calendarId = awaitState().checkAlbumUploadedCalendarId ?: return false
        return mediaExistenceChecker(calendarId, contentUrl)
    }

    fun logPhotoPermissionDialogOnAlbumShow() {
        eventLogger.logEvent(AnalyticsEvent.PhotoPermissionDialogOnAlbumShow)
    }

    fun onBucketSelect(bucket: LocalBucketItem) {
        // A new bucket changes the pager's key, so mediaPagingData starts a new pager, while the
        // selection is kept across buckets.
        setState { copy(currentBucketItem = bucket) }
    }

    fun onMediaItemSelectedToggled(item: PickerItem.LocalMediaItem) {
        // Tapping a selected image removes it, and the images chosen after it each move up one
        // number. An unselected image is added at the end only while fewer than maxItemCount are
        // chosen, so with a maximum of 1 a second image is ignored until the first is unselected.
        setState {
            when {
                item.contentUrl in selected -> copy(selected = selected - item.contentUrl)
                selected.size < maxItemCount -> copy(selected = selected + item.contentUrl)
                else -> this
            }
        }
    }

    /**
     * A changed result also starts a new pager, and loadBuckets does nothing unless access is
     * granted or partial.
     */
    fun onPermissionChecked(result: MediaPermissionResult) {
        setState { copy(mediaPermissionResult = result) }
        loadBuckets(result)
    }

    /**
     * The result of the system request: the group is read again, since a partial grant leaves
     * some of its permissions denied.
     */
    fun onPermissionResult(statuses: Map<String, Boolean>) {
        // A full grant is read from the group, not from statuses. statuses can only raise the
        // result to partial, when at least one requested permission came back granted.
        val result = when {
            PermissionGroup.Media.isGranted(application) -> MediaPermissionResult.GRANTED
            PermissionGroup.Media.isAnyGranted(application) || statuses.values.any { it } -> MediaPermissionResult.PARTIALLY_GRANTED
            else -> MediaPermissionResult.DENIED
        }
        // The pre-permission step is marked as shown both in the state and in the preferences, so
        // the read in init returns true on the next start.
        setState { copy(mediaPermissionResult = result, mediaPermissionRequested = true, prePermissionShown = true) }
        viewModelScope.launch { photoPickerPreferences.setPrePermissionShown(true) }
        loadBuckets(result)
    }

    fun onSubmit() {
        setState { if (selected.isEmpty()) this else copy(viewAction = ViewAction.Submit(selected)) }
    }

    private fun loadBuckets(result: MediaPermissionResult) {
        // UNINITIALIZED and DENIED leave the buckets as they are.
        if (result != MediaPermissionResult.GRANTED && result != MediaPermissionResult.PARTIALLY_GRANTED) return
        viewModelScope.launch {
            val buckets = localBucketUseCase()
            // A bucket already chosen is kept. Only when none is chosen does the first loaded
            // bucket become current, and an empty result leaves it null.
            setState { copy(bucketItems = buckets, currentBucketItem = currentBucketItem ?: buckets.firstOrNull()) }
        }
    }

    /**
     * The picker's parcelable input, turned into the starting state by PermissionState's second
     * constructor.
     */
    @Parcelize
    data class Args(
        val checkAlbumUploadedCalendarId: Long?,
        val maxItemCount: Int,
        val initialSelectedMediaUrls: List<Uri>,
    ) : Parcelable

    data class PermissionState(
        val checkAlbumUploadedCalendarId: Long? = null,
        val maxItemCount: Int = 1,
        val selected: List<Uri> = emptyList(),
        val bucketItems: List<LocalBucketItem> = emptyList(),
        val currentBucketItem: LocalBucketItem? = null,
        val mediaPermissionResult: MediaPermissionResult = MediaPermissionResult.UNINITIALIZED,
        val mediaPermissionRequested: Boolean = false,
        val prePermissionShown: Boolean = false,
        val viewAction: ViewAction? = null,
    ) : MavericksState {
        /**
         * initialSelectedMediaUrls becomes the starting selection, so its tap numbers show from
         * the first page. Its length is not checked against maxItemCount.
         */
        constructor(args: Args) : this(
            checkAlbumUploadedCalendarId = args.checkAlbumUploadedCalendarId,
            maxItemCount = args.maxItemCount,
            selected = args.initialSelectedMediaUrls,
        )
    }

    sealed class ViewAction {
        // Each submit is a one-shot event, so actions compare by identity.
        override fun equals(other: Any?): Boolean = this === other

        override fun hashCode(): Int = System.identityHashCode(this)

        /**
         * Carries the selection in tap order.
         */
        class Submit(val list: List<Uri>) : ViewAction()
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<CustomPhotoPickerViewModel, PermissionState> {
        override fun create(state: PermissionState): CustomPhotoPickerViewModel
    }

    companion object : MavericksViewModelFactory<CustomPhotoPickerViewModel, PermissionState> by hiltMavericksViewModelFactory() {
        /**
         * Each pager loads pages of this size. Placeholders are off, so the list grows only as
         * pages arrive.
         */
        private const val PAGE_SIZE = 60
    }
}
