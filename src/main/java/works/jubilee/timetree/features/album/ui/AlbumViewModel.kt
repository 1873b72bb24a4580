/*
 * Holds the album screen's Mavericks state and turns the selected calendar into streams of paged
 * media, upload errors and in-progress uploads. Most streams start from currentGroupCalendarFlow
 * and use flatMapLatest, so switching calendar drops the previous calendar's query and starts one
 * for the new calendar. User actions, such as picking photos, choosing a location setting,
 * previewing or handling birthday suggestions, either change State or post one-shot
 * AlbumViewAction values, which the screen reads through viewActionFlow. An upload takes its
 * referer from State: launchPhotoPicker sets it and a scroll-to-top event resets it, so the picker
 * call is expected before onImagePicked. Domain media models are mapped to item data by adding any
 * signature to their URLs and formatting the taken date.
 */
package works.jubilee.timetree.features.album.ui

import app.analytics.AnalyticsEvent.AlbumShow
import app.analytics.AnalyticsEvent.AlbumSuggestDialogOnMomentShow
import app.analytics.AnalyticsEvent.PostAlbumMedia
import app.analytics.AnalyticsEvent.UploadAlbumMediaTap
import app.analytics.EventLogger
import android.net.Uri
import androidx.annotation.StringRes
import androidx.paging.map
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import app.calendar4.UploadStatus
import app.domain.mediacontent.MediaContentDomainModel
import app.resources4.StringResources
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.coroutines.whileStarted
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.features.album.domain.AlbumMediaContentsFlow
import works.jubilee.timetree.features.album.domain.AlbumUploadErrorUseCase
import works.jubilee.timetree.features.album.domain.AlbumUploader
import works.jubilee.timetree.features.album.domain.BirthdaySuggestionResult
import works.jubilee.timetree.features.album.domain.DeleteFailedMediaContentByCalendar
import works.jubilee.timetree.features.album.domain.FetchMediaContentAttachLocation
import works.jubilee.timetree.features.album.domain.MediaContentItemData
import works.jubilee.timetree.features.album.domain.PagedAlbumMediaProvider
import works.jubilee.timetree.features.album.domain.PicSuggestBirthdayUsersUseCase
import works.jubilee.timetree.features.album.domain.RefreshMediaContentsSignatureEnqueuer
import works.jubilee.timetree.features.album.domain.SyncAlbumEnqueuer
import works.jubilee.timetree.features.album.domain.UnreadMediaCalendarFinder
import works.jubilee.timetree.features.album.domain.UpdateAttachLocationUseCase
import works.jubilee.timetree.mavericks.mapOneShotEventFlow

/**
 * Only the initial State is passed in at creation, through AlbumViewModelFactory; every other
 * dependency is injected. Several use cases are internal rather than private, so code in the same
 * module can reach them.
 */
class AlbumViewModel @AssistedInject constructor(
    @Assisted state: AlbumViewModel.State,
    private val calendarDisplayState: CalendarState,
    internal val getMediaContentsUseCase: PagedAlbumMediaProvider,
    internal val getMediaContentByStatusUseCase: AlbumMediaContentsFlow,
    internal val getAlbumUploadErrorUseCase: AlbumUploadErrorUseCase,
    internal val getPicSuggestBirthdayUsersUseCase: PicSuggestBirthdayUsersUseCase,
    private val picSuggestDataStore: EventPicSuggestStore,
    private val fetchMediaContentAttachLocationUseCase: FetchMediaContentAttachLocation,
    private val putMediaContentReadMarkerUseCase: UnreadMediaCalendarFinder,
    private val deleteFailedMediaContentUseCase: DeleteFailedMediaContentByCalendar,
    private val uploadToAlbumUseCase: AlbumUploader,
    private val updateMediaContentAttachLocationUseCase: UpdateAttachLocationUseCase,
    private val queueRefreshMediaContentsSignatureWorkerUseCase: RefreshMediaContentsSignatureEnqueuer,
    private val queueSyncAlbumWorkerUseCase: SyncAlbumEnqueuer,
    private val homeState: UiEventFlows,
    internal val albumDataStore: AlbumDataStore,
    private val eventLogger: EventLogger,
    private val dateTimeFormatter: EventDateFormatter,
    private val zoneIdProvider: Provider<ZoneId2>,
    private val localeManager: LocaleManager,
) : MavericksViewModel<AlbumViewModel.State>(state) {

    /**
     * Reads viewAction from each state. Because AlbumViewAction compares by identity, two actions
     * with the same fields still count as separate events.
     */
    val viewActionFlow: Flow<AlbumViewAction?> by mapOneShotEventFlow { state -> state.viewAction }

    /**
     * Calendars flagged isCyraNix never reach the streams built on this one, so those streams keep
     * the last calendar that passed the filter.
     */
    private val currentGroupCalendarFlow = calendarDisplayState
        .groupCalendarFlow
        .filter { groupCalendar -> !groupCalendar.isCyraNix }

    /**
     * Paging data is requested with viewModelScope as its scope, and every item on every page is
     * converted with toMediaContentItemData.
     */
    val mediaContentPagingData = currentGroupCalendarFlow
        .flatMapLatest { groupCalendar ->
            getMediaContentsUseCase.invoke(groupCalendar.calendarId, 96, viewModelScope)
        }
        .map { pagingData ->
            pagingData.map { it.toMediaContentItemData() }
        }

    /**
     * Upload errors for whichever calendar is current; a calendar switch replaces the error
     * source.
     */
    val uploadError = currentGroupCalendarFlow
        .flatMapLatest { groupCalendar ->
            getAlbumUploadErrorUseCase.invoke(groupCalendar.calendarId)
        }
        .whileStarted(viewModelScope)

    /**
     * Both this stream and uploadingCount query the UPLOADING status separately; this one keeps
     * the full mapped items.
     */
    val uploadingMediaContents = currentGroupCalendarFlow
        .flatMapLatest { groupCalendar ->
            getMediaContentByStatusUseCase.invoke(
                groupCalendar.calendarId,
                UploadStatus.UPLOADING,
            )
        }
        .map { mediaContents ->
            mediaContents.map { it.toMediaContentItemData() }
        }
        .whileStarted(viewModelScope)

    /**
     * Emits only the size of each UPLOADING list. For example, three items in progress give 3.
     */
    val uploadingCount = currentGroupCalendarFlow
        .flatMapLatest { groupCalendar ->
            getMediaContentByStatusUseCase.invoke(
                groupCalendar.calendarId,
                UploadStatus.UPLOADING,
            ).map { it.size }
        }
        .whileStarted(viewModelScope)

    /**
     * Both collectors run for as long as viewModelScope is alive and never stop on their own.
     */
    init {
        viewModelScope.launch {
            // Each scroll-to-top resets the referer to its default. A later upload that doesn't go
            // through launchPhotoPicker again is therefore sent with DynamicValueIfNotMatched.
            homeState.scrollTopFlow.collect {
                setState {
                    copy(
                        currentReferer = PostAlbumMedia.PostAlbumMediaReferer.DynamicValueIfNotMatched,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Every emission turns onboarding on; nothing in this class turns it back off.
            albumDataStore.uploadedFlow.collect {
                setState {
                    copy(onboardingEnabled = true)
                }
            }
        }
    }

    /**
     * Unlike the streams above, this one reads the unfiltered groupCalendarFlow, so isCyraNix
     * calendars are included and only merged calendars are skipped. The read-marker use case runs
     * once for each calendar id reaching flatMapLatest while the flow is collected, and its single
     * result is emitted.
     */
    val putMediaContentReadMarkerFlow = calendarDisplayState.groupCalendarFlow
        .map { groupCalendar ->
            if (groupCalendar.isMergedCalendar) {
                // Merged calendars map to null here and are then dropped by filterNotNull.
                null
            } else {
                groupCalendar.calendarId
            }
        }
        .filterNotNull()
        .flatMapLatest { calendarId ->
            flowOf(putMediaContentReadMarkerUseCase(listOf(calendarId)))
        }

    // The action is made before the reducer, which Mavericks' debug checks run twice and compare:
    // each action equals only itself.
    private fun setViewAction(action: AlbumViewAction) = setState { copy(viewAction = action) }

    /**
     * The stored presigned-URL error is cleared only after the delete call returns. If no calendar
     * is selected, nothing is deleted or cleared.
     */
    fun deleteFailedMediaContent() {
        viewModelScope.launch {
            val calendarId = calendarDisplayState.calendarId
                ?: return@launch
            deleteFailedMediaContentUseCase.invoke(calendarId)
            albumDataStore.setPostPresignedUrlError(calendarId, null)
        }
    }

    /**
     * Changes only in-memory State. The shown date is persisted separately by
     * setPicSuggestBirthdaySuggested.
     */
    fun dismissPicSuggestBirthday() {
        setState {
            copy(
                picSuggestBirthdayUsers = BirthdaySuggestionResult.AlreadySuggested,
            )
        }
    }

    fun dismissPreviewMediaContent() {
        setState {
            copy(previewData = null)
        }
    }

    /**
     * The referer is stored before the location lookup, so onImagePicked can later read it from
     * State. A location lookup result of null posts Pending; a non-null result posts Success with
     * that value; a failure posts ShowError.
     */
    fun launchPhotoPicker(
        tapReferer: UploadAlbumMediaTap.AlbumTapReferer?,
        postReferer: PostAlbumMedia.PostAlbumMediaReferer,
    ) {
        setState {
            copy(
                currentReferer = postReferer,
            )
        }
        viewModelScope.launch {
            val calendarId = calendarDisplayState.calendarId
                ?: return@launch
            // The result says whether location EXIF data should be kept. Null means no setting is
            // stored yet for this calendar.
            fetchMediaContentAttachLocationUseCase
                .invoke(calendarId)
                .onSuccess { alreadyAttachLocation ->
                    if (alreadyAttachLocation == null) {
                        // The screen then chooses a setting, and updateMediaContentAttachLocation
                        // produces the matching Success action.
                        setViewAction(
                            AlbumViewAction.AttachLocationPending(
                                referer = postReferer,
                            ),
                        )
                    } else {
                        setViewAction(
                            AlbumViewAction.AttachLocationSuccess(
                                includeLocationExifData = alreadyAttachLocation,
                                calendarId = calendarId,
                                referer = postReferer,
                            ),
                        )
                        // The tap event is logged only when a setting already exists and
                        // tapReferer is non-null.
                        tapReferer?.let {
                            eventLogger.logEvent(
                                UploadAlbumMediaTap(
                                    requireNotNull(calendarDisplayState.calendarId),
                                    it,
                                ),
                            )
                        }
                    }
                }
                .onFailure { error ->
                    setViewAction(
                        AlbumViewAction.ShowError(
                            throwable = error,
                        ),
                    )
                }
        }
    }

    /**
     * Suspends until the first non-isCyraNix calendar arrives, takes the first suggestion result
     * for it, and stores that result in State.
     */
    fun loadPicSuggestBirthdayUsers() {
        viewModelScope.launch {
            val picSuggestBirthdayUsers = currentGroupCalendarFlow
                .flatMapLatest { groupCalendar ->
                    getPicSuggestBirthdayUsersUseCase.invoke(groupCalendar.calendarId)
                }
                .first()
            setState {
                copy(picSuggestBirthdayUsers = picSuggestBirthdayUsers)
            }
        }
    }

    fun logAlbumShow() {
        // requireNotNull throws IllegalArgumentException if no calendar is selected when this is
        // called.
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        eventLogger.logEvent(AlbumShow(calendarId))
    }

    fun logAlbumSuggestDialogOnMomentShow() {
        eventLogger.logEvent(
            AlbumSuggestDialogOnMomentShow(
                AlbumSuggestDialogOnMomentShow.MomentKind.Birthday,
            ),
        )
    }

    /**
     * Files and URIs are paired by position, so both lists must be the same length. If no calendar
     * is selected, nothing is shown and nothing is uploaded.
     */
    fun onImagePicked(
        files: List<File>,
        originalUris: List<Uri>,
    ) {
        val calendarId = calendarDisplayState.calendarId
        if (calendarId == null) {
            return
        }
        // For example, three files with two URIs post ShowMessage, and nothing is uploaded.
        if (files.size != originalUris.size) {
            setViewAction(
                AlbumViewAction.ShowMessage(
                    messageResId = StringResources.image_loading_error,
                ),
            )
            return
        }
        viewModelScope.launch {
            // awaitState returns the state after queued setState calls have been applied, so the
            // referer set by launchPhotoPicker is visible here.
            val state = awaitState()
            // The file at index i is paired with originalUris[i].
            val uploadFiles = files.mapIndexed { index, file ->
                AlbumUploader.UploadFile(
                    file,
                    originalUris[index],
                )
            }
            uploadToAlbumUseCase.invoke(calendarId, uploadFiles, state.currentReferer)
        }
    }

    /**
     * Items still uploading cannot be previewed. Otherwise the preview stores the item's calendar
     * and the index supplied by the caller; dismissPreviewMediaContent clears it.
     */
    fun previewMediaContent(mediaContent: MediaContentItemData, index: Int) {
        if (mediaContent.uploadStatus == UploadStatus.UPLOADING) {
            return
        }
        setState {
            copy(
                previewData = AlbumPreviewData(
                    mediaContent.calendarId,
                    index,
                ),
            )
        }
    }

    /**
     * Nothing is queued when there is no calendar, or when it is merged or flagged isCyraNix.
     * syncAlbum uses the same guard.
     */
    fun refreshMediaContentsSignature() {
        viewModelScope.launch {
            val groupCalendar = calendarDisplayState.groupCalendar
            if (groupCalendar == null ||
                groupCalendar.isMergedCalendar ||
                groupCalendar.isCyraNix
            ) {
                return@launch
            }
            queueRefreshMediaContentsSignatureWorkerUseCase.invoke(groupCalendar.calendarId)
        }
    }

    /**
     * Persists the calendar and the suggested date from the Found result, and leaves State
     * unchanged.
     */
    fun setPicSuggestBirthdaySuggested(birthdayUsers: BirthdaySuggestionResult.Found) {
        viewModelScope.launch {
            with(birthdayUsers) {
                picSuggestDataStore.setSuggestedDateForBirthday(
                    calendarId,
                    suggestedDate,
                )
            }
        }
    }

    /**
     * Same guard as refreshMediaContentsSignature; only a single, non-isCyraNix calendar queues a
     * sync.
     */
    fun syncAlbum() {
        viewModelScope.launch {
            val groupCalendar = calendarDisplayState.groupCalendar
            if (groupCalendar == null ||
                groupCalendar.isMergedCalendar ||
                groupCalendar.isCyraNix
            ) {
                return@launch
            }
            queueSyncAlbumWorkerUseCase.invoke(groupCalendar.calendarId)
        }
    }

    /**
     * Always stores true as the setting. On success it posts Success with includeLocationExifData
     * true and the referer passed in, usually the one carried by AttachLocationPending.
     */
    fun updateMediaContentAttachLocation(
        referer: PostAlbumMedia.PostAlbumMediaReferer,
    ) {
        viewModelScope.launch {
            val calendarId = calendarDisplayState.calendarId
                ?: return@launch
            updateMediaContentAttachLocationUseCase
                .invoke(calendarId, true)
                .onSuccess {
                    setViewAction(
                        AlbumViewAction.AttachLocationSuccess(
                            includeLocationExifData = true,
                            calendarId = calendarId,
                            referer = referer,
                        ),
                    )
                }
                .onFailure { error ->
                    setViewAction(
                        AlbumViewAction.ShowError(
                            throwable = error,
                        ),
                    )
                }
        }
    }

    /**
     * When a signature is present it is appended to both URLs. Without one, both URLs pass through
     * unchanged. urlReady is true for signed items and for file-scheme URLs. The zone is
     * fetched separately for each derived field, so a zone change between the two calls would give
     * mismatched values.
     */
    @Suppress("MaxLineLength")
    internal fun MediaContentDomainModel.toMediaContentItemData(): MediaContentItemData {
        // takenAtText formats the local date in the current locale with the year-month-name
        // skeleton, and takenAtLocalDateTime keeps the full local time.
        return MediaContentItemData(
            id = id,
            uuid = uuid,
            calendarId = calendarId,
            mediaType = mediaType,
            originalUrl = signature
                ?.let { originalUrl.appendSignature(it) }
                ?: originalUrl,
            thumbnailUrl = signature
                ?.let { thumbnailUrl.appendSignature(it) }
                ?: thumbnailUrl,
            takenAt = takenAt,
            takenAtLocalDateTime = takenAt
                .toLocalDateTime(zoneIdProvider.get()),
            takenAtText = takenAt
                .toLocalDate(zoneIdProvider.get())
                .let { localDate ->
                    dateTimeFormatter.format(
                        localDate,
                        localeManager.currentLocale,
                        DateSkeleton.YEAR_MONTH_NAME_SKELETON,
                    )
                },
            uploadStatus = uploadStatus,
            urlReady = signature != null || originalUrl.scheme == "file",
        )
    }

    /**
     * Dagger generates this factory; create receives only the initial State.
     */
    @AssistedFactory
    interface AlbumViewModelFactory : ViewModelFactory<AlbumViewModel, State> {
        override fun create(state: State): AlbumViewModel
    }

    /**
     * Mavericks finds the ViewModel factory through this companion, which delegates creation to
     * hiltMavericksViewModelFactory.
     */
    companion object : MavericksViewModelFactory<AlbumViewModel, State> by hiltMavericksViewModelFactory()

    /**
     * Defaults: onboarding off, no pending action or preview, no birthday suggestion found, and
     * the default referer.
     */
    data class State(
        val onboardingEnabled: Boolean = false,
        val viewAction: AlbumViewAction? = null,
        val previewData: AlbumPreviewData? = null,
        val picSuggestBirthdayUsers: BirthdaySuggestionResult = BirthdaySuggestionResult.NotFound,
        val currentReferer: PostAlbumMedia.PostAlbumMediaReferer = PostAlbumMedia.PostAlbumMediaReferer.DynamicValueIfNotMatched,
    ) : MavericksState

    /**
     * Actions travel through State.viewAction and are read by the screen through viewActionFlow.
     */
    sealed class AlbumViewAction {
        // Every action instance is a distinct one-shot event, so equality is by identity.
        override fun equals(other: Any?): Boolean = this === other

        override fun hashCode(): Int = System.identityHashCode(this)

        class IdleViewAction : AlbumViewAction()

        /**
         * Carries the referer so the follow-up location update can pass it on.
         */
        class AttachLocationPending(
            val referer: PostAlbumMedia.PostAlbumMediaReferer,
        ) : AlbumViewAction()

        /**
         * Posted either when a setting is already stored or after updateMediaContentAttachLocation
         * stores true.
         */
        class AttachLocationSuccess(
            val includeLocationExifData: Boolean,
            val calendarId: Long,
            val referer: PostAlbumMedia.PostAlbumMediaReferer,
        ) : AlbumViewAction()

        /**
         * Wraps the failure from a location lookup or location update.
         */
        class ShowError(
            val throwable: Throwable,
        ) : AlbumViewAction()

        /**
         * Holds a string resource id; onImagePicked posts image_loading_error when the list sizes
         * differ.
         */
        class ShowMessage(
            @param:StringRes val messageResId: Int,
        ) : AlbumViewAction()
    }
}
