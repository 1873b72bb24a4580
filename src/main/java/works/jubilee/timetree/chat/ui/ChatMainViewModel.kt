/*
 * Holds the chat screen's state for one calendar and turns user actions into repository and
 * use-case calls. On creation it starts three coroutines: one reacts to later sync changes by
 * refreshing other members' read timestamps, one records the welcome-message timestamp once in
 * shared preferences, and one builds the paged chat item flow and publishes it in State. That flow
 * is combined with displayReadTimestampState, which updateReadMarker writes when the screen goes
 * to the background, so a new read timestamp re-emits the current page. Navigation and dialogs are
 * requested by storing a ViewAction in State.
 */
package works.jubilee.timetree.chat.ui

import app.calendar.navigation.SendEventLogger
import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import android.util.Patterns
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import chat.ChatReadOtherUseCase
import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksViewModel
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.comparisons.maxOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import app.resources4.StringResources
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.toDateTimeFormat
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.worker.WorkCleaner
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.domain.chat.CancelChatImagesUseCase
import works.jubilee.timetree.domain.chat.PostChatReadMeWorker
import works.jubilee.timetree.domain.chat.RetryChatImageUpload
import works.jubilee.timetree.domain.chat.SendChatImages
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.type.MicroTimestamp

class ChatMainViewModel @AssistedInject constructor(
    @Assisted state: ChatMainViewModel.State,
    internal val context: Context,
    private val workManager: WorkManager,
    internal val chatMessageRepository: ChatMessageRepository,
    private val readMarkerRepository: ReadMarkerRepository,
    private val syncChatReadOtherTimestampsUserCase: ChatReadOtherUseCase,
    private val sendChatImagesCommand: SendChatImages,
    private val resendChatImagesCommand: RetryChatImageUpload,
    private val cancelChatImagesCommand: CancelChatImagesUseCase,
    internal val appEventLogger: SendEventLogger,
    internal val localeManager: LocaleManager,
    internal val sharedPreferences: SharedPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : MavericksViewModel<ChatMainViewModel.State>(state) {

    /**
     * Read timestamp shown in the list; null until updateReadMarker sets one, and each new value
     * re-emits the combined paging flow.
     */
    private val displayReadTimestampState = MutableStateFlow<MicroTimestamp?>(null)

    init {
        observeLatestSynced()
        saveWelcomeTimestamp()
        startLoadingMessages()
    }

    private fun startLoadingMessages() {
        viewModelScope.launch {
            val state = awaitState()
            // cachedIn comes before combine, so a new read timestamp re-emits the cached
            // PagingData instead of starting a new load from the repository.
            val flow: Flow<PagingData<ChatDomainModel>> =
                chatMessageRepository.getChatMessagePagingData(state.calendarId, viewModelScope)
                    .cachedIn(viewModelScope)

            // combine waits for both sources to emit, which works here because the StateFlow
            // starts with null and emits at once.
            val flowWithTimestamp: Flow<Pair<PagingData<ChatDomainModel>, MicroTimestamp?>> =
                combine(flow, displayReadTimestampState, ::Pair)

            // The transform receives this ViewModel and the initial state, and flowOn moves its
            // work to the computation dispatcher, off the thread that collects.
            val chatItemFlow: Flow<PagingData<ChatItem>> =
                ChatStateTransform(
                    upstream = flowWithTimestamp,
                    model = this@ChatMainViewModel,
                    state = state,
                ).flowOn(appCoroutineDispatchers.computation)

            // The flow is wrapped in Success once, so the UI collects a single flow for the
            // ViewModel's lifetime.
            setState {
                copy(chatMessagePagingData = Success(chatItemFlow))
            }
        }
    }

    private fun observeLatestSynced() {
        viewModelScope.launch {
            val calendarId = awaitState().calendarId
            // Nulls and repeats are removed before drop(1), so the first real value (the state at
            // subscription) is skipped and only later sync changes trigger a refresh.
            chatMessageRepository
                .loadLatestSyncedFlow(calendarId)
                .filterNotNull()
                .distinctUntilChanged()
                // initial value
                .drop(1)
                .collectLatest {
                    // syncReadOtherTimestamps launches its own coroutine, so collectLatest
                    // cancelling this block does not cancel a sync already started.
                    syncReadOtherTimestamps()
                }
        }
    }

    private fun saveWelcomeTimestamp() {
        viewModelScope.launch {
            val state = awaitState()
            val welcomeMessageTimestamp = state.let {
                sharedPreferences.getString("chat_welcome_message_timestamp", null)
            }
            // The timestamp and calendar ID are written only when no timestamp is stored yet, so
            // the first chat opened keeps the welcome time and later calls change nothing.
            welcomeMessageTimestamp ?: sharedPreferences.edit()
                .putString("chat_welcome_message_timestamp", MicroTimestamp.now().toString())
                .putLong("chat_welcome_message_calendar_id", state.calendarId)
                .apply()
        }
    }

    private fun enqueueReadMeWorker(calendarId: Long) {
        val workName = PostChatReadMeWorker.workerName(calendarId)
        // REPLACE with a name built from the calendar ID means a newer request for the same
        // calendar cancels and replaces one still pending.
        val policy = ExistingWorkPolicy.REPLACE
        val params = PostChatReadMeWorker.createParams(calendarId)
        val workerTag = WorkCleaner.WORKER_TAG
        val builder = OneTimeWorkRequest.Builder(PostChatReadMeWorker::class.java)
        // The tag is added only when WorkCleaner provides one.
        if (workerTag != null) {
            builder.addTag(workerTag)
        }
        // The request waits for a network connection and retries with linear backoff starting at
        // WorkManager's minimum backoff delay.
        val request: OneTimeWorkRequest = builder
            .setInputData(params)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $workName")
        workManager.enqueueUniqueWork(workName, policy, request)
    }

    private fun sendViewAction(viewAction: ViewAction) {
        // Each ViewAction subclass is a plain class with identity equality, so sending the same
        // kind of action twice still yields a state the UI sees as changed.
        setState { copy(viewAction = viewAction) }
    }

    fun openImagePreview(chatItem: ChatDomainModel.ImageType) {
        viewModelScope.launch {
            val state = awaitState()
            // Up to 64 images on each side of the tapped one; the index is the tapped image's place
            // among them.
            val images = chatMessageRepository.loadImages(state.calendarId, chatItem, 64)
            sendViewAction(ViewAction.ImagePreview(
                imageUrls = images.map { it.imageUri.toString() },
                imageTitles = images.map { it.userName.orEmpty() },
                imageDescriptions = images.map {
                    it.timestamp.toLocalDateTime().toDateTimeFormat(context, locale = localeManager.currentLocale).toString()
                },
                imageIndex = images.indexOfFirst { it.timestamp == chatItem.timestamp },
            ))
        }
    }

    fun openImageSelector() {
        sendViewAction(ViewAction.OpenImageSelector())
    }

    fun reactionButtonClick() {
        setState { copy(isReactionButtonSelected = true) }
        sendViewAction(ViewAction.ReactionButtonClick())
    }

    fun reactionPickerDismissed() {
        setState { copy(isReactionButtonSelected = false) }
    }

    /** コメント送信要求 */
    fun sendComment(comment: CharSequence?, isEmoji: Boolean = false) {
        // Null or whitespace-only input returns without launching anything; the string sent is the
        // original text, and trimming is used only for this check.
        comment?.takeIf { it.trim().isNotEmpty() }?.toString()?.let { trimmedMessage ->
            viewModelScope.launch {
                val state = awaitState()
                try {
                    chatMessageRepository.sendChatMessage(
                        calendarId = state.calendarId,
                        userId = state.userId,
                        comment = trimmedMessage,
                    )
                    // The view action and the log entry happen only after the repository call
                    // returns without throwing.
                    sendViewAction(ViewAction.CommentSent())
                    appEventLogger.logCommentSent(
                        calendarId = state.calendarId,
                        isEmoji = isEmoji,
                        isUrlIncluded = Patterns.WEB_URL.matcher(comment).find()
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops when the scope is
                    // cancelled; any other failure is only logged.
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /** コメント再送要求 */
    fun resendComment(messageId: Long) {
        // The handler logs any exception from the resend instead of letting it go uncaught in
        // viewModelScope.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }) {
            chatMessageRepository.resendChatComment(messageId)
        }
    }

    /** コメント削除要求 */
    fun deleteComment(messageId: Long) {
        viewModelScope.launch {
            chatMessageRepository.deleteChatMessage(messageId)
        }
    }

    /** 画像コメント送信要求 */
    fun sendImages(mediaSource: PhotoPickerLauncher.MediaSource, filePaths: List<String>) {
        // The calendar ID is taken from the state at call time, before the coroutine starts.
        withState { state ->
            viewModelScope.launch {
                // Stores the images as one sending message and queues their upload.
                sendChatImagesCommand(state.calendarId, filePaths)
                appEventLogger.logImageSent(
                    calendarId = state.calendarId,
                    isCamera = mediaSource == PhotoPickerLauncher.MediaSource.Camera,
                )
            }
        }
    }

    /** 画像コメント再送 */
    fun resendImages(messageId: Long) {
        viewModelScope.launch {
            resendChatImagesCommand(messageId)
        }
    }

    /** 画像コメントキャンセル要求 */
    fun cancelImages(messageId: Long) {
        viewModelScope.launch {
            cancelChatImagesCommand(messageId)
        }
    }

    /** アクションメニューを開く要求 */
    fun openActionMenuIfNeeded(message: ChatDomainModel) {
        when (message) {
            is ChatDomainModel.CommentType -> {
                sendViewAction(ViewAction.OpenActionMenu(message))
            }
            is ChatDomainModel.ImageType -> {
                // Image messages open the menu only once synced and only when sent by a regular
                // user; every other message type is ignored.
                if (message.synced && message.userType == UserType.User) {
                    sendViewAction(ViewAction.OpenActionMenu(message))
                }
            }
            else -> { }
        }
    }

    /** ユーザのプロフィール画面を開く要求 */
    fun openUserProfile(userId: Long) {
        withState {
            sendViewAction(ViewAction.OpenUserProfile(it.calendarId, userId))
        }
    }

    /** 最新の既読を更新 */
    private fun updateReadMarker() {
        viewModelScope.launch {
            val state = awaitState()
            // 最新メッセージ
            val latestMessage = chatMessageRepository.loadLatest(state.calendarId)
            // Null when the calendar has no messages yet.
            val latestReadTimestamp = latestMessage?.timestamp
            val readMeTimestamp = readMarkerRepository.load(state.calendarId)?.chatTimestamp
            // Without a stored read marker the worker is enqueued at once and the displayed read
            // timestamp is left as it is.
            if (readMeTimestamp == null) {
                // 既読リクエスト：既読情報がない場合
                enqueueReadMeWorker(state.calendarId)
                return@launch
            }
            // No messages, or nothing newer than the stored marker: the worker is still enqueued,
            // but the display value is unchanged.
            if (latestReadTimestamp == null || latestReadTimestamp <= readMeTimestamp) {
                // 既読リクエスト：最終メッセージの時間 <= 既読時間
                enqueueReadMeWorker(state.calendarId)
                return@launch
            }
            // meとotherの差分
            val latestOtherTimestamp = chatMessageRepository
                .loadLatestByUserId(state.calendarId, state.userId)
                ?.timestamp
                ?: MicroTimestamp.MIN_VALUE
            // 差分が存在 && otherがいない場合も考慮
            if (latestReadTimestamp != latestOtherTimestamp) {
                // Example: marker 100, latest message 200, latest for state.userId 150 gives 200
                // != 150, so the display becomes max(100, 150) = 150; if that user has no
                // messages, it becomes 100.
                displayReadTimestampState.value = maxOf(readMeTimestamp, latestOtherTimestamp)
            }
            // Reached only when the latest message is newer than the marker, after the display
            // value may have been updated.
            enqueueReadMeWorker(state.calendarId)
        }
    }

    /** 既読情報取得 */
    private fun syncReadOtherTimestamps() {
        viewModelScope.launch {
            val state = awaitState()
            try {
                // Failures are ignored, so the screen keeps the read timestamps it already has
                // until the next sync change.
                syncChatReadOtherTimestampsUserCase.execute(state.calendarId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 同期の失敗は無視する
            }
        }
    }

    /** フォアグラウンド状態の変更 */
    fun setForeground(isForeground: Boolean) {
        // Only a switch to the background updates the read marker; each call clears showKeyboard
        // whichever way it goes.
        withState { state ->
            if (!isForeground) {
                // フォアグランド -> バックグランド
                updateReadMarker()
            }
            setState { copy(showKeyboard = false, isForeground = isForeground) }
        }
    }

    fun scrolled(firstVisiblePosition: Int) {
        setState { copy(firstVisiblePosition = firstVisiblePosition) }
    }

    /** ガイド的なコメント情報 */
    internal fun createGuideItem(timestamp: MicroTimestamp, resId: Int): ChatItem.CommentItem {
        // Guide items use the string resource ID as messageId and user ID 0, and are marked synced
        // and fully read, so they show no read count.
        return ChatItem.CommentItem(
            ChatDomainModel.CommentType(
                messageId = resId.toLong(),
                timestamp = timestamp,
                userId = 0,
                userType = UserType.Guide,
                userName = context.getString(StringResources.chat_guide_user_name),
                userImageUri = null,
                readCount = 0,
                readComplete = true,
                showReadCount = false,
                syncStatus = SyncStatus.Synced,
                comment = context.getString(resId),
                ogps = null,
            ),
            isOwner = false
        )
    }

    /**
     * Returns the welcome item only for the gap between previous and next that contains the
     * welcome timestamp, and never when isReloaded is true.
     */
    internal fun createWelcomeItemIfNeeded(
        isReloaded: Boolean,
        welcomeMessageTimestamp: MicroTimestamp,
        previous: ChatItem?,
        next: ChatItem?,
        createItem: () -> ChatItem
    ): ChatItem? {
        if (!isReloaded) {
            // A missing neighbour counts as MAX_VALUE or MIN_VALUE, so an end of the list can
            // never fail its side of the check.
            val prevTime = previous?.timestamp ?: MicroTimestamp.MAX_VALUE
            val nextTime = next?.timestamp ?: MicroTimestamp.MIN_VALUE
            // Example: previous at 10, next at 5 and welcome at 7 gives 10 > 7 and 5 <= 7, so the
            // item is created; with next at 8 it is not.
            if (prevTime > welcomeMessageTimestamp && nextTime <= welcomeMessageTimestamp) {
                return createItem()
            }
        }
        return null
    }

    /**
     * Parcelable so it can travel in a Bundle as the screen's arguments.
     */
    @Parcelize
    data class Args(
        val userId: Long,
        val calendarId: Long,
        val showKeyboard: Boolean,
    ) : Parcelable

    @AssistedFactory
    interface Factory : ViewModelFactory<ChatMainViewModel, State> {
        override fun create(state: State): ChatMainViewModel
    }

    data class State(
        val userId: Long,
        val calendarId: Long,
        val showKeyboard: Boolean,
        val chatMessagePagingData: Async<Flow<PagingData<ChatItem>>> = Uninitialized,
        val isReactionButtonSelected: Boolean = false,
        val firstVisiblePosition: Int = 0,
        val viewAction: ViewAction? = null,
        val isForeground: Boolean = false,
    ) : MavericksState {
        /**
         * Mavericks builds the initial state from the screen's arguments through this one-argument
         * constructor; the other fields start at their defaults.
         */
        constructor(args: Args): this(
            args.userId,
            args.calendarId,
            args.showKeyboard
        )
    }

    /**
     * One-shot requests for the UI, delivered through State.viewAction.
     */
    sealed class ViewAction {

        class ReactionButtonClick : ViewAction()

        class OpenImageSelector : ViewAction()

        class Dismiss : ViewAction()

        class CommentSent : ViewAction()

        class OpenUserProfile(
            val calendarId: Long,
            val userId: Long,
        ) : ViewAction()

        class OpenEvent(
            val eventId: String,
            val isMemo: Boolean,
        ) : ViewAction()

        class ImagePreview(
            val imageUrls: List<String>,
            val imageTitles: List<String>,
            val imageDescriptions: List<String>,
            val imageIndex: Int,
        ) : ViewAction()

        class OpenActionMenu(val message: ChatDomainModel) : ViewAction()
    }

    /**
     * Lets Mavericks create the ViewModel through Hilt using the assisted Factory.
     */
    companion object : MavericksViewModelFactory<ChatMainViewModel, State> by hiltMavericksViewModelFactory()
}
