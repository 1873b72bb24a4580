/*
 * Drives the event detail screen. It holds the open occurrence and its event, and turns the
 * event's activity feed into a flat adapter list made of a header, day headings, grouped
 * activities and an unread marker. It also runs the screen's actions: commenting, editing, liking,
 * attending, downloading attachments and the photo suggestion flow. Results are never applied to
 * views here; each one is pushed as a ViewEvent through the callbacks subject, which the screen
 * subscribes to. setInstance must run before anything that reads instance or event, because both
 * are lateinit. Rx work is collected in one CompositeDisposable and coroutine work runs in
 * viewModelScope, so both stop when the view model is cleared.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import works.jubilee.timetree.core.error.ErrorDialogs
import app.account.events.AccountEvent
import app.oven.EventActivityRef
import designsystem.compatColor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.buildconfig.EnvironmentConfig
import app.res.ColorResources
import app.resources4.StringResources as AppStrings
import app.analytics.AnalyticsEvent.AlbumSuggestDialogOnMatchingShow
import app.analytics.AnalyticsEvent.PhotoPermissionDialogOnEventShow
import app.analytics.AnalyticsEvent.PostAlbumMedia
import app.analytics.EventLogger
import java.io.File
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.PicSuggestUseCase
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.features.album.domain.AlbumUploader
import works.jubilee.timetree.features.album.domain.FetchMediaContentAttachLocation
import works.jubilee.timetree.features.album.domain.UpdateAttachLocationUseCase
import works.jubilee.timetree.photopicker.ui.PhotoPicker
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppManager
import app.calendar4.EditedItemType
import works.jubilee.timetree.constant.CommentType
import app.calendar4.EventActivityType
import app.theme2.DayNightManager as MaterialThemer
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository
import works.jubilee.timetree.db.CalendarAppInstallation
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.attendee.realUserAttendees
import works.jubilee.timetree.db.getAttachmentFiles
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayUrl
import works.jubilee.timetree.db.feedType
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.setAttachmentFiles
import works.jubilee.timetree.domain.AttendEvent
import works.jubilee.timetree.domain.MarkEventReadUseCase as ClearEventUnreadCount
import works.jubilee.timetree.domain.CreateEventActivity as CreateEventActivity2
import works.jubilee.timetree.domain.DeleteEventActivityUseCase as DeleteEventActivity
import works.jubilee.timetree.domain.CountEventActivitiesUseCase as GetEventUnreadCount
import works.jubilee.timetree.domain.LikeEvent
import works.jubilee.timetree.domain.CalendarAuthorFetcher
import works.jubilee.timetree.domain.LoadEventAuthorsUseCase
import app.calendar4.ShareTarget
import works.jubilee.timetree.domain.DisposableObserverSingleAdapter as MultiResultObserver
import works.jubilee.timetree.domain.UnattendEvent
import works.jubilee.timetree.domain.UnlikeEvent
import works.jubilee.timetree.domain.NoOpDisposableObserver as UseCaseObserver
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles
import works.jubilee.timetree.model.Author
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.CalendarInfo
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenEventActivityImage
import works.jubilee.timetree.model.OvenEventActivityModel
import works.jubilee.timetree.model.OvenEventModel
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.eventfile.EventAttachmentFileRepository
import oven.eventoption.OvenEventOptionReadRepository as EventOptionRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.oventimezone.TimeZoneEntry
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository
import works.jubilee.timetree.ui.eventdetail.EventDetailRowType.MemberImage
import works.jubilee.timetree.ui.eventdetail.EventDetailRowType.MemberText
import works.jubilee.timetree.ui.eventdetail.EventDetailRowType.UserImage
import works.jubilee.timetree.ui.eventdetail.EventDetailRowType.UserText
import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.NewItem
import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.Companion.create
import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.DateItem
import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.EventActivityItem
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.repository.setting.SettingRepository

/**
 * Created through injection. The Application is handed to AndroidViewModel, so getApplication()
 * supplies the context used for colours, strings, date formatting and image URLs.
 */
class OvenDetailEventFragmentViewModel @Inject constructor(
    application: Application,
    val appManager: AppManager,
    val environmentConfig: EnvironmentConfig,
    val materialThemer: MaterialThemer,
    private val likeEvent: LikeEvent,
    private val unlikeEvent: UnlikeEvent,
    private val attendEvent: AttendEvent,
    private val unattendEvent: UnattendEvent,
    private val getEventUnreadCount: GetEventUnreadCount,
    private val clearEventUnreadCount: ClearEventUnreadCount,
    private val createEventActivity: CreateEventActivity2,
    private val deleteEventActivity: DeleteEventActivity,
    private val eventActivityRepository: EventActivityRepository,
    private val eventOptionRepository: EventOptionRepository,
    private val loadAuthor: CalendarAuthorFetcher,
    private val loadAuthors: LoadEventAuthorsUseCase,
    private val settingRepository: SettingRepository,
    private val ovenTimeZoneRepository: OvenTimeZoneRepository,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val eventAttachmentFileRepository: EventAttachmentFileRepository,
    private val locationPredictionRepository: LocationPredictionRepository,
    internal val ovenEventModel: OvenEventModel,
    private val ovenEventActivityModel: OvenEventActivityModel,
    private val calendarUserModel: CalendarUserModel,
    private val importableCalendarModel: ImportableCalendarModel,
    private val ovenCalendarModel: OvenCalendarModel,
    private val labelRepository: LabelRepository,
    private val suggestPicture: PicSuggestUseCase,
    private val eventPicSuggestRepository: EventPicSuggestRepository,
    private val picSuggestStore: EventPicSuggestStore,
    private val userFlagsState: UserFlagsState,
    private val fetchMediaContentAttachLocation: FetchMediaContentAttachLocation,
    private val updateAttachLocation: UpdateAttachLocationUseCase,
    private val uploadToAlbum: AlbumUploader,
    private val eventLogger: EventLogger,
) : AndroidViewModel(application) {
    // The only way this class talks to the screen. Positions carried by the Notify and Scroll
    // events are indexes into adapterItems. The one visibility this class sends holds View.GONE or
    // View.VISIBLE. ShowToast pairs a string resource id with a Toast duration.
    sealed class ViewEvent {
        data class InitAttendeesAdapter(val attendees: List<CalendarUser>) : ViewEvent()
        data class SetAttendeesContainerVisibility(val visibility: Int) : ViewEvent()
        object InitCommentAdapter : ViewEvent()
        data class UpdateLikeViews(val event: OvenEvent, val liked: Boolean) : ViewEvent()
        data class UpdateAttendViews(val event: OvenEvent, val attended: Boolean) : ViewEvent()
        data class SetLikeCountViewText(val text: String?) : ViewEvent()
        data class SetLikeCountViewVisibility(val visibility: Int) : ViewEvent()
        data class SetImageSeparatorViewVisibility(val visibility: Int) : ViewEvent()
        data class ShowErrorToast(val error: Throwable) : ViewEvent()
        data class SetEventInstance(val instance: OvenInstance) : ViewEvent()
        data class ShowEventAttachmentFileDownloaded(val eventAttachmentFile: FileAttachment.DownloadedAttachment) : ViewEvent()
        data class ShowEventAttachmentFileDownloadFailed(val throwable: Throwable) : ViewEvent()
        object NotifyHeaderChanged : ViewEvent()
        data class SetEventProgressBarVisibility(val visibility: Int) : ViewEvent()
        data class ShowToast(val resId: Int, val duration: Int) : ViewEvent()
        data class ShareEvent(val instance: OvenInstance) : ViewEvent()
        data class SetCommentSendButtonEnabled(val enabled: Boolean) : ViewEvent()
        data class SetCommentEditSendButtonTextColor(val color: Int) : ViewEvent()
        data class SetCommentEditSendButtonTextStyle(val style: Int) : ViewEvent()
        object ResetCommentInput : ViewEvent()
        object CommentSubmitStarted : ViewEvent()
        data class SetCommentInputAlpha(val alpha: Float) : ViewEvent()
        data class OpenEventUrl(val url: String) : ViewEvent()
        data class SetCommentSendButtonTextColor(val color: ColorStateList) : ViewEvent()
        object ShowCommentTooltip : ViewEvent()
        data class NotifyCommentItemChanged(val itemPosition: Int) : ViewEvent()
        object ShowCommentEmpty : ViewEvent()
        object ShowReactionMenu : ViewEvent()
        object ShowCheckList : ViewEvent()
        object ShowLocation : ViewEvent()
        data class ShowEventUpdateHistoryDialog(val eventActivities: List<OvenEventActivity>) : ViewEvent()
        object HideCommentEdit : ViewEvent()
        data class ShowCommentEdit(val eventActivity: OvenEventActivity) : ViewEvent()
        data class CopyToClipboard(val text: String) : ViewEvent()
        data class ShowCommentMenu(val anchorView: View, val eventActivity: OvenEventActivity) : ViewEvent()
        data class ShowDeleteImageConfirmDialog(val eventActivity: OvenEventActivity) : ViewEvent()
        data class StartImagePreviewActivity(val urls: List<String>, val initialImageIndex: Int) : ViewEvent()
        data class ShowProfileDialog(val user: CalendarUser) : ViewEvent()
        data class ShowCalendarAppDialog(val calendarApp: CalendarAppInstallation) : ViewEvent()
        data class StartPublicEventActivity(val publicEventId: Long) : ViewEvent()
        object ShowDayCount : ViewEvent()
        object ShowAttendeeList : ViewEvent()
        object ShowLikedList : ViewEvent()
        data class SmoothScrollCommentListToPosition(val position: Int) : ViewEvent()
        data class NotifyCommentItemInserted(val position: Int) : ViewEvent()
        object ShowLoading : ViewEvent()
        object DismissLoading : ViewEvent()
        /**
         * Filled in by picSuggestDialog with the title, formatted date range, attendees, label
         * colour and matched picture URIs.
         */
        internal data class ShowPicSuggestDialog(
            val title: String,
            val eventAtText: String,
            val attendees: List<NotificationPopupItem>,
            val labelColor: Color,
            val urls: List<Uri>,
        ) : ViewEvent()
        data class ShowPicSuggestDone(val calendarId: Long) : ViewEvent()
        data class ShowMediaAttachLocationDialog(val initialSelectUrls: List<Uri>) : ViewEvent()
        data class LaunchPicSuggestPhotoPicker(
            val initialSelectUrls: List<Uri>,
            val includeLocationExifData: Boolean,
        ) : ViewEvent()
        data class UpdateCountView(
            val commentCount: Int,
            val imageCount: Int,
            val likeCount: Int
        ) :
            ViewEvent()
    }

    // Replaced by setInstance, onEventUpdate and every successful like, attend or comment result,
    // so later use case calls start from the newest server copy.
    lateinit var instance: OvenInstance
        private set

    // Usually instance.ovenEvent. onEventUpdate can set it on its own, and the location, note and
    // check list handlers change its fields in place before saving.
    lateinit var event: OvenEvent
        private set

    // A PublishSubject does not replay, so anything emitted before the screen subscribes is lost.
    val callbacks: PublishSubject<ViewEvent> = PublishSubject.create<ViewEvent>()
    // Set by onEventActivitiesUpdate to the id of a newly arrived user comment. Once set, it wins
    // over the stored read id in loadActivities, and it makes updateLatestReadComment write even
    // when the ids match.
    private var currentAddedEventActivityCommentId: String? = null
    // Non-null only while a comment is being edited. isCommentEditing, isEditingComment and the
    // long-click guard all read it.
    private var editingActivity: OvenEventActivity? = null
    // Null until isLiked first asks the model. After that, each successful like or unlike
    // overwrites it, so later toggles do not query again.
    private var likedCache: Boolean? = null
    private val disposables = CompositeDisposable()
    // Read once when the view model is built. Every later author check compares against this
    // snapshot.
    private val localUser = localUserRepository.requireUser()
    // Cleared at the start of each rebuild and refilled by recordLatestEditActivity.
    private var latestLocationUpdateActivity: OvenEventActivity? = null
    private var latestUrlUpdateActivity: OvenEventActivity? = null
    // The list the comment adapter reads. It is changed in place, so each change must be followed
    // by the matching Notify event, or the adapter and this list drift apart.
    val adapterItems = mutableListOf<EventActivityAdapterItem>()
    // Only system edit messages count. One activity can set both fields if it edited the URL and
    // the location together. Calls follow feed order, so the last matching activity is the one
    // left in each field.
    private fun recordLatestEditActivity(activity: OvenEventActivity) {
        if (activity.type == CommentType.SYSTEM_EDIT_MESSAGE) {
            if (activity.editedItems.contains(EditedItemType.URL)) {
                latestUrlUpdateActivity = activity
            }
            if (activity.editedItems.contains(EditedItemType.LOCATION)) {
                latestLocationUpdateActivity = activity
            }
        }
    }

    // Bound from the layout. It is true from the menu click until the reaction picker is
    // dismissed.
    val isReactionButtonSelected = ObservableBoolean(false)
    fun onMenuReactionButtonClicked() {
        isReactionButtonSelected.set(true)
    }

    fun onReactionPickerDismiss() {
        isReactionButtonSelected.set(false)
    }

    // A picked reaction is sent through the normal comment submission, with its text as the
    // comment body.
    fun onReactionPicked(text: String) {
        onCommentSubmitClick(text, true)
    }

    // Matches on id rather than on reference, so a fresh copy returned by the repository still
    // finds its old row. Returns -1 when the activity is not listed.
    private fun indexOfActivity(eventActivity: OvenEventActivity): Int {
        return adapterItems.indexOfFirst {
            it is EventActivityAdapterItem.EventActivityItem && it.eventActivity.id == eventActivity.id
        }
    }

    // Builds the whole list again from scratch. The result is the header, then, for each UTC day,
    // one DateItem followed by that day's groups, with NewItem placed just before the first unread
    // user comment. Example: feed [like A, like B, comment C, comment D, edit E] gives groups
    // LIKE[A,B], USER_COMMENT[C], USER_COMMENT[D], SYSTEM_EDIT_MESSAGE[E]. If all of these fall on
    // one day, the list is Header, Date, then the four groups.
    private fun rebuildActivityItems(eventActivities: List<OvenEventActivity>) {
        adapterItems.clear()
        // The edit pointers are reset so that activities which no longer exist cannot stay
        // recorded.
        latestUrlUpdateActivity = null
        latestLocationUpdateActivity = null
        // UNKNOWN activities are removed before grouping, so they neither show nor break a run.
        // Two likes with an unknown activity between them still merge.
        val filteredActivity = eventActivities.filter { it.type != CommentType.UNKNOWN }
        // The header is always at index 0, even for an empty feed. This is why onCreateView can
        // show it before any data arrives.
        adapterItems += EventActivityAdapterItem.HeaderItem

        // Consecutive activities of the same type are merged into one group
        val tmpActivityItems = mutableListOf<Triple<CommentType, EventActivityType, List<OvenEventActivity>>>()
        // Each activity is compared only with the group just before it. Likes separated by a
        // comment therefore form two separate groups.
        filteredActivity.forEach { eventActivity ->
            val lastPair = tmpActivityItems.lastOrNull()
            if (lastPair != null && eventActivity.type == lastPair.first) {
                when (eventActivity.type) {
                    CommentType.SYSTEM_POST_MESSAGE -> {
                        // The last group is swapped for a copy with this activity appended. The
                        // group's feed type becomes the newest activity's.
                        tmpActivityItems.remove(lastPair)
                        tmpActivityItems.add(
                            Triple(
                                eventActivity.type,
                                eventActivity.feedType,
                                lastPair.third + eventActivity
                            )
                        )
                    }
                    // Runs of likes collapse into one row in the same way as post messages.
                    CommentType.LIKE -> {
                        tmpActivityItems.remove(lastPair)
                        tmpActivityItems.add(
                            Triple(
                                eventActivity.type,
                                eventActivity.feedType,
                                lastPair.third + eventActivity
                            )
                        )
                    }
                    // A run of edits keeps a specific feed type only while every member shares it.
                    // Example: URL edit, then URL edit, stays URL. Adding a location edit turns it
                    // into UPDATE_DEFAULT, and it stays UPDATE_DEFAULT for any later edit whose
                    // feed type differs from that.
                    CommentType.SYSTEM_EDIT_MESSAGE -> {
                        val feedType =
                            if (lastPair.second == eventActivity.feedType) {
                                eventActivity.feedType
                            } else {
                                EventActivityType.UPDATE_DEFAULT
                            }
                        tmpActivityItems.remove(lastPair)
                        tmpActivityItems.add(Triple(eventActivity.type, feedType, lastPair.third + eventActivity))
                    }
                    else -> {
                        // EventActivitiesTypes which do not have grouping, are all grouped by themselves anyway
                        tmpActivityItems.add(
                            Triple(
                                eventActivity.type,
                                eventActivity.feedType,
                                listOf(eventActivity)
                            )
                        )
                    }
                }
            } else {
                // The first activity, or a change of type, always opens a new single-member group.
                tmpActivityItems.add(
                    Triple(
                        eventActivity.type,
                        eventActivity.feedType,
                        listOf(eventActivity)
                    )
                )
            }
        }

        // Time of the comment the user last read. It is -1 when that id is not in the feed, so
        // every user comment with a non-negative updatedAt then counts as unread.
        val latestUserViewedTime =
            filteredActivity.find { it.id == latestReadEventActivityCommentId }?.updatedAt
                ?: -1L
        // Only the first unread user comment gets the NewItem marker, and later unread comments
        // get none.
        val firstRecentComment =
            filteredActivity.firstOrNull { it.isUserComment && it.updatedAt > latestUserViewedTime }
        val firstRecentCommentId = firstRecentComment?.id

        // Groups are keyed by the start of their day in UTC
        val groupedItems = tmpActivityItems.groupBy {
            // The key is the UTC start of day of the group's newest activity, so a group that
            // spans midnight is filed under its last day. groupBy keeps the order in which keys
            // first appear, so days follow feed order.
            DateTime(it.third.last().getDisplayCreatedAt(getApplication()), DateTimeZone.UTC).withTimeAtStartOfDay()
        }

        // Only each group's last activity is passed to recordLatestEditActivity. An edit group
        // therefore records its newest member, and earlier members that touched other items are
        // not recorded.
        val separator = groupedItems.flatMap { (createdDate, activities) ->
            val convertedActivities = activities.map { (type, feedType, activities) ->
                activities.last().apply { recordLatestEditActivity(this) }
                // User comments are never merged and always form one-member groups, so checking
                // the first member is enough to decide where NewItem goes.
                if (type == CommentType.USER_COMMENT &&
                    activities[0].id == firstRecentCommentId
                ) {
                    listOf(NewItem) +
                        create(
                            localUserRepository,
                            type,
                            feedType,
                            activities
                        )
                } else {
                    listOf(
                        create(
                            localUserRepository,
                            type,
                            feedType,
                            activities
                        )
                    )
                }
            }.flatten()
            // Each day becomes one DateItem followed by that day's groups. The separator,
            // when present, sits inside the day's items.
            listOf<EventActivityAdapterItem>(DateItem(createdDate)) + convertedActivities
        }

        adapterItems += separator
        // The adapter is reinitialised because positions have all changed. The read marker is then
        // updated from the rebuilt list.
        callbacks.onNext(ViewEvent.InitCommentAdapter)
        updateLatestReadComment()
    }

    // Loaded from the event options in loadActivities, or replaced there by
    // currentAddedEventActivityCommentId.
    private var latestReadEventActivityCommentId = ""
    // Checks the item after the activity, which is the newer neighbour in feed order. When the
    // activity is missing, the index -1 plus one points at the header, and the result is false.
    fun isNextContinuousComment(activity: OvenEventActivity): Boolean {
        if (adapterItems.isEmpty()) return false
        val activityIndex = indexOfActivity(activity)
        val previousActivityItem =
            adapterItems.getOrNull(activityIndex + 1)?.let {
                (it as? EventActivityAdapterItem.EventActivityItem)?.eventActivity
            } ?: return false
        // Example: same author, both text comments, created at 10:00:00 and 10:00:40. The 40 s gap
        // is under 60 s, so the two rows render as one continuous run. A DateItem or NewItem
        // neighbour fails the cast earlier and ends the run.
        return previousActivityItem.authorId == activity.authorId &&
            previousActivityItem.isUserComment &&
            activity.hasAttachmentImages() == previousActivityItem.hasAttachmentImages() &&
            previousActivityItem.createdAt - activity.createdAt < TimeUnit.MINUTES.toMillis(1)
    }

    // Mirror of isNextContinuousComment that looks at the item before. The first activity of a day
    // sits after a DateItem, so it never continues the previous day's run.
    fun isBeforeContinuousComment(activity: OvenEventActivity): Boolean {
        if (adapterItems.isEmpty()) return false
        val activityIndex = indexOfActivity(activity)
        val previousActivityItem =
            adapterItems.getOrNull(activityIndex - 1)?.let {
                (it as? EventActivityAdapterItem.EventActivityItem)?.eventActivity
            } ?: return false
        // Here the subtraction runs the other way, the activity minus its older neighbour, with
        // the same one-minute limit.
        return previousActivityItem.authorId == activity.authorId &&
            previousActivityItem.isUserComment &&
            activity.hasAttachmentImages() == previousActivityItem.hasAttachmentImages() &&
            activity.createdAt - previousActivityItem.createdAt < TimeUnit.MINUTES.toMillis(1)
    }

    // Loads each real attendee synchronously and drops those the model cannot find. Both callers
    // run it off the main thread.
    private fun fetchAttendeeUsers(): List<CalendarUser> {
        return event.realUserAttendees()
            .map { calendarUserModel.load(event.calendarId, it.id) }
            .filterNotNull()
    }

    // Must be called before onCreateView and before any other method that reads instance or event.
    fun setInstance(instance: OvenInstance) {
        this.instance = instance
        this.event = instance.ovenEvent
    }

    fun onCreateView() {
        // The unread count is cleared only when it is above zero, so an event with nothing unread
        // causes no write.
        getEventUnreadCount.execute(event)
            .filter { it > 0 }
            .flatMapCompletable { clearEventUnreadCount.execute(event.id) }
            .compose(RxSchedulers.applyCompletableSchedulers())
            .subscribe()

        localUserRepository.addUserStatusEventDetailOpenCount()

        // The tooltip is sent on the main thread after a short timer. The timer sits in
        // disposables, so clearing the view model first cancels it.
        if (localUserRepository.isUserStatusShowCommentTooltip) {
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { callbacks.onNext(ViewEvent.ShowCommentTooltip) }
                .addTo(disposables)
        }
        // The send button's colours are built from the event colour, given twice, and a neutral
        // colour. ColorHelper decides which state gets which colour.
        val commentButtonColor = baseColor
        callbacks.onNext(
            ViewEvent.SetCommentSendButtonTextColor(
                ColorHelper.getColorStateList(
                    commentButtonColor,
                    commentButtonColor,
                    getApplication<Application>().compatColor(ColorResources.neutral_color_a50)
                )
            )
        )
        // The empty rebuild shows the header at once. loadActivities then replaces the list when
        // the feed arrives.
        rebuildActivityItems(emptyList())
        loadActivities()
        loadAttendees()
        // Attachments are fetched only when at least one is still synced, meaning it has no URL or
        // local file yet.
        if (event.getAttachmentFiles().any { it is FileAttachment.SyncedAttachment }) {
            fetchAttachmentFiles()
                .safeSubscribeWith(disposables)
        }
    }

    // Only attendees are reloaded. The activity list and likedCache keep their current values.
    fun onEventUpdate(
        instance: OvenInstance,
        event: OvenEvent
    ) {
        this.instance = instance
        this.event = event
        loadAttendees()
    }

    fun loadAttendees() {
        // The adapter is filled first, then the container visibility is sent: GONE for an empty
        // list, VISIBLE otherwise.
        Single.fromCallable { fetchAttendeeUsers() }
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { callbacks.onNext(ViewEvent.InitAttendeesAdapter(it)) }
            .doOnSuccess { callbacks.onNext(ViewEvent.SetAttendeesContainerVisibility(if (it.isEmpty()) View.GONE else View.VISIBLE)) }
            .subscribe()
            .addTo(disposables)
    }

    private fun fetchAttachmentFiles(): Single<EventAttachmentFiles> {
        // The ids are read when the method is called, so a later change to event does not redirect
        // a Single that was already built.
        val calendarId = event.calendarId.toLong()
        val ovenEventId = event.id
        // Nothing runs until the caller subscribes. On success the fresh attachment list is
        // written into the event on the main thread and the header is redrawn, which is the order
        // the views need.
        return eventAttachmentFileRepository.fetch(calendarId, ovenEventId)
            .observeOn(
                AndroidSchedulers.mainThread()
            ).doOnSuccess { event.setAttachmentFiles(it) }
            .doOnSuccess {
                callbacks.onNext(ViewEvent.NotifyHeaderChanged)
            }
    }

    // An already downloaded file is shown at once. Otherwise the file's URL is reused or fetched
    // again, the download runs on the io scheduler, and the result is written into the event's
    // attachment list before the viewer starts. On failure the attachment goes back to its synced
    // state, so the next tap fetches a new URL, and the header is redrawn before the error is
    // shown.
    fun downloadEventAttachmentFile(
        context: Context,
        eventAttachmentFile: FileAttachment.ExpirableAttachment,
        expireAt: LocalDateTime?
    ) {
        if (eventAttachmentFile is FileAttachment.DownloadedAttachment) {
            callbacks.onNext(
                ViewEvent.ShowEventAttachmentFileDownloaded(
                    eventAttachmentFile as FileAttachment.DownloadedAttachment
                )
            )
            return
        }
        val localDateTimeNow = OffsetDateTime.now(ZoneOffset.UTC)
        // A new URL is needed when there is no expiry, the expiry has passed, or the file has no
        // URL yet. expireAt is read as UTC. Example: expiry 12:00 and now 11:59 on a
        // UrlFetchedAttachment downloads at once; at 12:01 the URL is fetched again.
        fun needFetch() =
            !(expireAt != null && (localDateTimeNow.isBefore(expireAt.atOffset(ZoneOffset.UTC)))) ||
                eventAttachmentFile !is FileAttachment.UrlFetchedAttachment
        (
            if (needFetch()) {
                // If the refreshed list lacks a file with this uuid, first throws. The error then
                // takes the failure path described above.
                fetchAttachmentFiles().map { attachmentFiles ->
                    attachmentFiles.filterIsInstance<FileAttachment.UrlFetchedAttachment>()
                        .first { it.uuid == eventAttachmentFile.uuid }
                }
            } else Single.just(eventAttachmentFile as FileAttachment.UrlFetchedAttachment)
            )
            .observeOn(Schedulers.io())
            .flatMap { eventAttachmentFileRepository.download(context, it) }
            // The results update the list and start the viewer: views, so on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribeWith(
                disposable = disposables,
                onError = {
                    event.getAttachmentFiles()
                        .let { it.replace(eventAttachmentFile.synced()) }
                        .let { event.setAttachmentFiles(it) }
                    callbacks.onNext(ViewEvent.NotifyHeaderChanged)
                    callbacks.onNext(ViewEvent.ShowEventAttachmentFileDownloadFailed(it))
                },
                onSuccess = { localEventAttachmentFile ->
                    if (localEventAttachmentFile !is FileAttachment.DownloadedAttachment) {
                        // The repository must hand back a downloaded file. Any other result throws
                        // here instead of being shown.
                        error("EventAttachmentFile must be Downloaded: $localEventAttachmentFile")
                    }
                    event.getAttachmentFiles()
                        .let { it.replace(localEventAttachmentFile) }
                        .let { event.setAttachmentFiles(it) }
                    callbacks.onNext(ViewEvent.NotifyHeaderChanged)
                    callbacks.onNext(
                        ViewEvent.ShowEventAttachmentFileDownloaded(
                            localEventAttachmentFile as FileAttachment.DownloadedAttachment
                        )
                    )
                }
            )
    }

    // Read from the event each time, so it follows the event after every update.
    val baseColor: Int
        get() = event.getDisplayColor()

    // blockingGet makes the calling thread wait for the label lookup. It is null when the event
    // has no local label.
    val localLabelColor: Label?
        get() = event.localLabelId?.let { labelId ->
            labelRepository.loadByLocalLabelId(labelId).blockingGet()
        }

    fun loadActivities() {
        // Occurrences that are not the base instance never load the feed, so their list stays as
        // the header only.
        if (!instance.isBaseInstance()) return
        eventOptionRepository.getLatestReadEventActivityCommentId(event.id)
            .doOnSuccess {
                // A comment added during this session takes precedence over the stored read
                // position, so it is not marked as new.
                latestReadEventActivityCommentId = currentAddedEventActivityCommentId ?: it
            }
            .flatMapObservable { eventActivityRepository.loadByEventId(event.id) }
            .firstOrError()
            .compose(RxSchedulers.applySingleSchedulers<List<OvenEventActivity>>())
            .doOnSuccess(::rebuildActivityItems)
            .subscribe()
            .addTo(disposables)
    }

    // Stores the newest user comment in the list as read. The write is skipped only when nothing
    // was added in this session and the newest comment already equals the stored id. Example:
    // stored id X, newest X, nothing added, so no write. Newest Y, so Y is saved.
    private fun updateLatestReadComment() {
        val latestCommentActivityId = adapterItems.filterIsInstance<EventActivityItem>()
            .map { it.eventActivity }
            .findLast { it.isUserComment }
        val activityId =
            if (currentAddedEventActivityCommentId == null &&
                latestCommentActivityId?.id == latestReadEventActivityCommentId
            ) {
                null
            } else {
                latestCommentActivityId
            }
        if (activityId != null) {
            eventOptionRepository.setLatestReadEventActivityCommentId(event.id, activityId.id)
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    fun onEventNoteUpdate(note: String) {
        // An empty note returns early, so the stored note stays as it was.
        if (note.isEmpty()) return
        event.note = note
        ovenEventModel.update(event)
    }

    fun onEventLocationUpdate(locationPrediction: LocationPrediction?) {
        // A null prediction clears the name and both coordinates together.
        if (locationPrediction == null) {
            event.location = null
            event.locationLat = null
            event.locationLon = null
        } else {
            event.location = locationPrediction.name
            // When coordinates must be looked up, the name is set first, but the event is saved
            // only inside the coroutine and only once a lookup returns coordinates. The early
            // return skips the save below.
            if (locationPrediction.shouldGetLatLon()) {
                viewModelScope.launch {
                    val latLon =
                        locationPredictionRepository.loadLatLngByPlaceId(locationPrediction.placeId)
                    if (latLon != null) {
                        event.locationLat = latLon.lat
                        event.locationLon = latLon.lon
                        ovenEventModel.update(event)
                    }
                }
                return
            }
            event.locationLat = locationPrediction.lat
            event.locationLon = locationPrediction.lon
        }
        ovenEventModel.update(event)
    }

    // The row is refreshed so it can redraw itself in the editing state that isEditingComment
    // reports.
    fun onStartCommentEdit(eventActivity: OvenEventActivity) {
        editingActivity = eventActivity
        callbacks.onNext(ViewEvent.ShowCommentEdit(eventActivity))

        val index = indexOfActivity(eventActivity)
        if (index != -1) {
            callbacks.onNext(ViewEvent.NotifyCommentItemChanged(index))
        }
    }

    fun onCommentEditSubmitClick(
        context: Context,
        comment: String?
    ) {
        // A blank edit returns before the input is reset, so the user's text stays in place.
        if (comment.isNullOrBlank()) return
        callbacks.onNext(ViewEvent.ResetCommentInput)
        // If no comment is being edited, the edit bar is simply hidden.
        val editing = editingActivity ?: run {
            callbacks.onNext(ViewEvent.HideCommentEdit)
            return
        }
        // The comment is changed in place on the held activity before the repository update is
        // sent.
        editing.comment = comment
        eventActivityRepository.update(editingActivity!!)
            .compose(RxSchedulers.applySingleSchedulers<OvenEventActivity>())
            .doOnSuccess {
                // The old row is replaced by an item built from the returned activity. The
                // EventBus post tells other listeners about the change.
                editingActivity = null
                callbacks.onNext(ViewEvent.HideCommentEdit)
                val index = indexOfActivity(it)
                adapterItems.removeAt(index)
                adapterItems.add(index, create(localUserRepository, it))
                callbacks.onNext(ViewEvent.NotifyCommentItemChanged(index))
                EventBus.getDefault().post(EventActivityRef(it))
            }
            .doOnError {
                // The row is refreshed and the error shown as a toast. editingActivity is not
                // cleared on this path.
                callbacks.onNext(ViewEvent.HideCommentEdit)
                val activity = editingActivity!!
                val index = adapterItems.indexOfFirst {
                    it is EventActivityItem && it.eventActivity.id == activity.id
                }
                callbacks.onNext(ViewEvent.NotifyCommentItemChanged(index))
                ErrorDialogs.showErrorAsToast(context, it)
            }
            .subscribe()
            .addTo(disposables)
    }

    // Does nothing when no edit is open. Otherwise it ends editing and refreshes the row so it
    // leaves the editing look.
    fun onCommentEditCancelClick() {
        val editing = editingActivity ?: return
        val index = adapterItems.indexOfFirst {
            it is EventActivityItem && it.eventActivity.id == editing.id
        }
        editingActivity = null
        callbacks.onNext(ViewEvent.ResetCommentInput)
        callbacks.onNext(ViewEvent.HideCommentEdit)
        callbacks.onNext(ViewEvent.NotifyCommentItemChanged(index))
    }

    fun onCommentEditTextChanged(text: String) {
        // The send button looks active, in the event colour and a normal style, only when the text
        // is non-blank and differs from the original comment. Otherwise it turns to the hint
        // colour in bold.
        if (!text.isBlank() && text != editingActivity?.comment) {
            callbacks.onNext(ViewEvent.SetCommentEditSendButtonTextColor(baseColor))
            callbacks.onNext(ViewEvent.SetCommentEditSendButtonTextStyle(Typeface.NORMAL))
        } else {
            callbacks.onNext(
                ViewEvent.SetCommentEditSendButtonTextColor(
                    ContextCompat.getColor(getApplication(), ColorResources.text_hint)
                )
            )
            callbacks.onNext(ViewEvent.SetCommentEditSendButtonTextStyle(Typeface.BOLD))
        }
    }

    fun onCommentSubmitClick(
        nullableComment: String?,
        isReaction: Boolean = false
    ) {
        // Null or blank input returns before any event is sent, so the UI state is left unchanged.
        val nonBlankComment = nullableComment?.takeIf { it.isNotBlank() } ?: return
        callbacks.onNext(ViewEvent.CommentSubmitStarted)
        // On failure the input alpha is restored and the error is shown.
        val observer = object : UseCaseObserver<CreateEventActivity2.Result>() {
            override fun onStart() {
                // The input is dimmed while the request runs, then restored in onComplete or
                // onError.
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(0.5f))
            }

            override fun onNext(result: CreateEventActivity2.Result) {
                handleCommentCreated(result)
            }

            override fun onComplete() {
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
            }

            override fun onError(e: Throwable) {
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                callbacks.onNext(ViewEvent.ShowErrorToast(e))
            }
        }
        // Work runs on the io scheduler and results come back on the main thread, so
        // handleCommentCreated can touch adapterItems directly.
        createEventActivity.execute(
            observer,
            CreateEventActivity2.Params.CommentParams(
                instance = instance,
                comment = nonBlankComment,
            ),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    fun onCommentTextChanged(text: String) {
        callbacks.onNext(ViewEvent.SetCommentSendButtonEnabled(text.isNotBlank()))
    }

    // Adopts the instance returned by the server and appends the new comment at the very end. No
    // DateItem is added for it.
    private fun handleCommentCreated(result: CreateEventActivity2.Result) {
        instance = result.instance
        event = result.instance.ovenEvent
        callbacks.onNext(ViewEvent.SetEventInstance(result.instance))
        adapterItems.add(create(localUserRepository, result.eventActivity))
        // The former last item is refreshed, then the new one is inserted at the end
        if (adapterItems.size >= 2) {
            callbacks.onNext(
                ViewEvent.NotifyCommentItemChanged(adapterItems.size - 2)
            )
        }
        callbacks.onNext(ViewEvent.NotifyCommentItemInserted(adapterItems.size - 1))
        callbacks.onNext(ViewEvent.SmoothScrollCommentListToPosition(adapterItems.size - 1))
        // Counts one more comment on the app manager for every created activity, including each
        // image from a multi-image pick.
        appManager.incrementCommentCount()
    }

    fun onClickCommentDelete(
        context: Context,
        eventActivity: OvenEventActivity
    ) {
        // Only errors are handled here, as a toast. This method does not change adapterItems.
        deleteEventActivity.execute(eventActivity)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnError { ErrorDialogs.showErrorAsToast(context, it) }
            .subscribe()
            .addTo(disposables)
    }

    fun onClickResendAttachment(
        context: Context,
        eventActivity: OvenEventActivity
    ) {
        // The super calls keep the base observer's own handling. The row is refreshed at the start
        // so it can redraw while the resend runs.
        val observer = object : UseCaseObserver<CreateEventActivity2.Result>() {
            override fun onStart() {
                super.onStart()
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(0.5f))
                callbacks.onNext(
                    ViewEvent.NotifyCommentItemChanged(indexOfActivity(eventActivity))
                )
            }

            override fun onNext(result: CreateEventActivity2.Result) {
                super.onNext(result)
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                ErrorDialogs.showErrorAsToast(context, e)
            }
        }
        createEventActivity.execute(
            observer,
            CreateEventActivity2.Params.ResendAttachmentParams(
                instance = instance,
                eventActivity = eventActivity,
            ),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    fun onClickResendComment(
        context: Context,
        activity: OvenEventActivity
    ) {
        // Both outcomes post an EventActivityRef through postMain: the original activity on
        // failure and the new one on success.
        eventActivityRepository.createCommentEventActivity(context, activity)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe { callbacks.onNext(ViewEvent.SetCommentInputAlpha(0.5f)) }
            .doOnError {
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                ErrorDialogs.showErrorAsToast(context, it)
                EventBus.getDefault().postMain(EventActivityRef(activity))
            }
            .doOnSuccess {
                callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                EventBus.getDefault().postMain(EventActivityRef(it))
            }
            .subscribe()
            .addTo(disposables)
    }

    fun onUrlClick() {
        // The guard checks the display URL, but the raw event.url is what gets opened.
        if (event.getDisplayUrl().isNullOrEmpty()) return
        callbacks.onNext(ViewEvent.OpenEventUrl(event.url))
    }

    fun onLikeClick() {
        // The target state is the opposite of isLiked. likedCache changes only on success, so a
        // failure leaves the toggle where it was.
        val liked = !isLiked()
        if (liked) {
            likeEvent.getUseCaseObservable(instance).firstOrError()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(
                    {
                        instance = it
                        event = it.ovenEvent
                        callbacks.onNext(ViewEvent.SetEventInstance(it))
                        callbacks.onNext(ViewEvent.UpdateLikeViews(event, liked))
                        likedCache = liked
                    },
                    {
                        callbacks.onNext(ViewEvent.ShowErrorToast(it))
                    }
                )
                .addTo(disposables)
        } else {
            unlikeEvent.getUseCaseObservable(instance).firstOrError()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(
                    {
                        instance = it
                        event = it.ovenEvent
                        callbacks.onNext(ViewEvent.SetEventInstance(it))
                        callbacks.onNext(ViewEvent.UpdateLikeViews(event, liked))
                        likedCache = liked
                    },
                    {
                        callbacks.onNext(ViewEvent.ShowErrorToast(it))
                    }
                )
                .addTo(disposables)
        }
    }

    fun onAttendClick() {
        // Unlike likes, attendance is read straight from the event each time and is not cached.
        val attended = !event.isAttended()
        if (attended) {
            attendEvent.getUseCaseObservable(instance).firstOrError()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(
                    {
                        instance = it
                        event = it.ovenEvent
                        callbacks.onNext(ViewEvent.SetEventInstance(it))
                        callbacks.onNext(ViewEvent.UpdateAttendViews(event, attended))
                        callbacks.onNext(ViewEvent.ShowToast(AppStrings.common_message_joined_event, Toast.LENGTH_SHORT))
                    },
                    {
                        callbacks.onNext(ViewEvent.ShowErrorToast(it))
                    }
                )
                .addTo(disposables)
        } else {
            unattendEvent.getUseCaseObservable(instance).firstOrError()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(
                    {
                        instance = it
                        event = it.ovenEvent
                        callbacks.onNext(ViewEvent.SetEventInstance(it))
                        callbacks.onNext(ViewEvent.UpdateAttendViews(event, attended))
                        callbacks.onNext(ViewEvent.ShowToast(AppStrings.common_message_left_event, Toast.LENGTH_SHORT))
                    },
                    {
                        callbacks.onNext(ViewEvent.ShowErrorToast(it))
                    }
                )
                .addTo(disposables)
        }
    }

    val isShowTimeZone: Boolean
        get() = settingRepository.getAppearanceTimeZoneEnable() && !event.isKeep && !event.allDay

    val ovenTimeZone: TimeZoneEntry?
        get() = ovenTimeZoneRepository.get(event.startTimezone)

    override fun onCleared() {
        super.onCleared()
        // createEventActivity is disposed separately because the observers given to it are not
        // added to disposables.
        createEventActivity.dispose()
        disposables.dispose()
    }

    private fun openImagePreview(
        initialSelectActivity: OvenEventActivity
    ) {
        // All images from every image activity in the list are joined, in list order.
        val imageActivities =
            adapterItems.asSequence().filterIsInstance<EventActivityItem>()
                .map { it.eventActivity }
                .filter { it.hasAttachmentImages() }
                .toList()
        val imageUrls = mutableListOf<OvenEventActivityImage>().apply {
            imageActivities.forEach {
                addAll(it.images)
            }
        }.map { it.getImageUrl(getApplication()) }
        // This is the position of the activity's first image among all URLs, or -1 if the activity
        // is not in the list.
        val activityIndex =
            imageActivities.indexOfFirst {
                it.id == initialSelectActivity.id
            }
        val initialIndex =
            if (activityIndex < 0) -1 else imageActivities.take(activityIndex).sumOf { it.images.size }
        callbacks.onNext(ViewEvent.StartImagePreviewActivity(imageUrls, initialIndex))
    }

    fun onEventActivityLongClick(
        anchorView: View,
        activity: OvenEventActivity,
        type: EventDetailRowType
    ) {
        // Long clicks are ignored while a comment is being edited.
        if (isCommentEditing) return
        when (type) {
            UserText -> callbacks.onNext(ViewEvent.ShowCommentMenu(anchorView, activity))
            MemberText -> callbacks.onNext(ViewEvent.CopyToClipboard(activity.comment))
            UserImage -> {
                val myId = localUser.id
                // Only the author of an image is offered its deletion. Other users' images do
                // nothing.
                if (activity.authorId?.let { myId == it } == true) {
                    callbacks.onNext(ViewEvent.ShowDeleteImageConfirmDialog(activity))
                }
            }
            else -> Unit
        }
    }

    fun onEventActivityClick(
        activity: OvenEventActivity,
        type: EventDetailRowType
    ) {
        when (type) {
            // Both own and other members' images open the preview. All other row types ignore
            // taps.
            UserImage, MemberImage -> openImagePreview(activity)
            else -> Unit
        }
    }

    fun onUserImageClick(author: Author) {
        callbacks.onNext(ViewEvent.ShowProfileDialog(author.calendarUser))
    }

    // The observer gets every result at once, and each one is appended in order through
    // handleCommentCreated.
    fun onEventActivityMultiImagesPicked(imagePathList: List<String>) {
        val observer =
            MultiResultObserver<CreateEventActivity2.Result>(
                onStart = {
                    callbacks.onNext(ViewEvent.SetCommentInputAlpha(0.5f))
                },
                onSuccess = {
                    callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                    it.forEach {
                        handleCommentCreated(it)
                    }
                },
                onError = {
                    callbacks.onNext(ViewEvent.SetCommentInputAlpha(1.0f))
                    callbacks.onNext(ViewEvent.ShowErrorToast(it))
                }
            )
        createEventActivity.execute(
            observer,
            CreateEventActivity2.Params.AttachmentsParams(
                instance = instance,
                filePathList = imagePathList,
            ),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    fun onEventActivitiesUpdate(activities: List<OvenEventActivity>) {
        // The newest user comment is searched for among all the activities passed in.
        val newComment =
            activities.findLast { it.type == CommentType.USER_COMMENT }?.id

        if (newComment != null) {
            // While the list shows a NewItem marker, the read position is not moved, so the marker
            // stays meaningful.
            if (!adapterItems.contains(NewItem)) {
                currentAddedEventActivityCommentId = newComment
                updateLatestReadComment()
            }
        }
        // Anything for this event other than the local user's own comments forces a full reload.
        if (activities.any { activity ->
                activity.eventId == event.id &&
                    (activity.authorId != localUser.id ||
                        activity.type != CommentType.USER_COMMENT)
            }
        ) {
            loadActivities()
            return
        }

        // Reached only when this event's entries are all own comments. The first own comment for
        // this event refreshes every listed row that matches one of the passed own comments, then
        // the method returns. Activities for other events are ignored.
        activities.forEach { updateActivity ->
            if (updateActivity.eventId == event.id &&
                updateActivity.authorId == localUser.id &&
                updateActivity.type == CommentType.USER_COMMENT
            ) {
                activities.forEach {
                    adapterItems.forEachIndexed { index, item ->
                        if (item is EventActivityItem &&
                            it.eventId == event.id &&
                            it.authorId == localUser.id &&
                            it.id == item.eventActivity.id &&
                            it.type == CommentType.USER_COMMENT
                        ) {
                            callbacks.onNext(ViewEvent.NotifyCommentItemChanged(index))
                        }
                    }
                }
                return
            }
        }
    }

    fun loadImportableCalendar(localCalendarId: Long): CalendarInfo? =
        importableCalendarModel.load(localCalendarId.toLong())

    fun loadOvenCalendar(calendarId: Long): OvenCalendar? {
        return ovenCalendarModel.load(calendarId)
    }

    val isCommentEditing: Boolean
        get() = editingActivity != null

    // Compares ids, so a new copy of the edited activity still counts as being edited.
    fun isEditingComment(eventActivity: OvenEventActivity): Boolean {
        return editingActivity != null && editingActivity?.id == eventActivity.id
    }

    fun loadAuthor(eventActivity: OvenEventActivity): Single<Author> {
        // The caller subscribes. doOnSubscribe adds that subscription to disposables, so it ends
        // with the view model.
        return loadAuthor.execute(
            CalendarAuthorFetcher.Params(
                calendarId = eventActivity.calendarId.toLong(),
                authorId = eventActivity.authorId.toLong(),
                authorType = ShareTarget(eventActivity.authorType)
            )
        ).doOnSubscribe { disposables.add(it) }
    }

    fun loadAuthors(eventActivities: List<OvenEventActivity>): Single<List<Author>> {
        // Authors that could not be resolved come back null and are dropped, so the list can be
        // shorter than the input.
        return loadAuthors.execute(
            LoadEventAuthorsUseCase.Params(
                eventActivities = eventActivities
            )
        ).map { it.filterNotNull() }.doOnSubscribe { disposables.add(it) }
    }

    fun onDayCountClick() {
        callbacks.onNext(ViewEvent.ShowDayCount)
    }
    fun onAttendeeListClick() {
        callbacks.onNext(ViewEvent.ShowAttendeeList)
    }
    fun onLikedCountClick() {
        callbacks.onNext(ViewEvent.ShowLikedList)
    }

    fun onSystemMessageClick(eventActivities: List<OvenEventActivity>) {
        callbacks.onNext(ViewEvent.ShowEventUpdateHistoryDialog(eventActivities))
    }

    fun onCheckListClick() {
        callbacks.onNext(ViewEvent.ShowCheckList)
    }

    fun onEventCheckListUpdate(items: List<OvenCheckListItem>) {
        // If the converted items equal the stored check list, nothing is posted or saved.
        if (event.convertCheckListItems(items) == event.checkList) return
        event.setCheckListItems(items)
        // The bus request is posted before the event is saved.
        EventBus.getDefault().post(AccountEvent.REQ_START_CALENDAR_ACTIVITY)
        ovenEventModel.update(event)
    }

    fun onLocationClick() {
        callbacks.onNext(ViewEvent.ShowLocation)
    }

    fun isLiked(): Boolean {
        val userId = localUserRepository.user?.id
        // The model is asked only while the cache is empty and a user is known. After that the
        // cached value is returned.
        if (likedCache == null && userId != null) {
            likedCache = ovenEventActivityModel.isLiked(event.id, userId)
        }
        return likedCache!!
    }

    // Photo suggestion: the pictures taken during this occurrence are offered for the calendar's
    // album. PicSuggestUseCase records each suggestion, so the same occurrence is not offered again
    // within its interval.
    fun showPicSuggestIfMatched() {
        // Only the first emission is used. If the use case completes without one, no dialog is
        // shown. The dialog is built on the io thread because it loads attendees.
        suggestPicture.getUseCaseObservable(PicSuggestUseCase.Params.InstanceParams(instance))
            .firstElement()
            .map { matched -> picSuggestDialog(matched.matchedPictures.map { it.contentUri }) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribeWith(disposables) { callbacks.onNext(it) }
    }

    private fun picSuggestDialog(urls: List<Uri>): ViewEvent.ShowPicSuggestDialog {
        // All-day events are formatted in UTC without a time. Timed events add the time in the
        // device zone.
        val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or
            if (event.allDay) DateUtils.FORMAT_UTC else DateUtils.FORMAT_SHOW_TIME
        // Attendees become image items keyed by user id, and a missing name becomes an empty
        // string.
        return ViewEvent.ShowPicSuggestDialog(
            title = event.getDisplayTitle(getApplication()),
            eventAtText = DateUtils.formatDateRange(getApplication(), instance.startAt, instance.endAt, flags),
            attendees = fetchAttendeeUsers().map { NotificationPopupItem.ImageItem(it.id, it.name.orEmpty()) },
            labelColor = Color(baseColor),
            urls = urls,
        )
    }

    fun onPicSuggestShown() {
        eventLogger.logEvent(AlbumSuggestDialogOnMatchingShow(AlbumSuggestDialogOnMatchingShow.MatchingReferer.EventDetail))
    }

    suspend fun isPicSuggestPermissionRequested(): Boolean = picSuggestStore.getPermissionRequestedForEvent()

    suspend fun setPicSuggestPermissionRequested() = picSuggestStore.setPermissionRequestedForEvent(true)

    fun logPhotoPermissionDialogOnEventShow() {
        eventLogger.logEvent(PhotoPermissionDialogOnEventShow)
    }

    // A granted photo permission turns the suggestion on and checks this event at once.
    fun onPicSuggestPermissionResult(result: PermissionRequestResult) {
        // A denied permission changes nothing.
        if (result is PermissionRequestResult.Granted) {
            userFlagsState.isPicSuggestEnabled = true
            showPicSuggestIfMatched()
        }
    }

    // The picker opens once the calendar's choice about photo locations is known; with no choice
    // stored yet, the location dialog asks first.
    fun launchPhotoPicker(urls: List<Uri>) {
        // Marking the suggestion accepted runs on the io scheduler, separately from the coroutine
        // below.
        eventPicSuggestRepository.applyAccepted(event.id).safeSubscribeWith(disposables, Schedulers.io())
        viewModelScope.launch {
            // A null setting means the calendar has no stored choice yet, so the location dialog
            // is shown. Otherwise the stored choice goes straight to the picker.
            fetchMediaContentAttachLocation(event.calendarId)
                .onSuccess { attachLocation ->
                    callbacks.onNext(
                        if (attachLocation == null) {
                            ViewEvent.ShowMediaAttachLocationDialog(urls)
                        } else {
                            ViewEvent.LaunchPicSuggestPhotoPicker(urls, attachLocation)
                        },
                    )
                }
                .onFailure { callbacks.onNext(ViewEvent.ShowErrorToast(it)) }
        }
    }

    fun updateMediaContentAttachLocation(urls: List<Uri>) {
        viewModelScope.launch {
            // The choice is saved as true, and the picker then opens with location data included.
            updateAttachLocation(event.calendarId, true)
                .onSuccess { callbacks.onNext(ViewEvent.LaunchPicSuggestPhotoPicker(urls, true)) }
                .onFailure { callbacks.onNext(ViewEvent.ShowErrorToast(it)) }
        }
    }

    fun onPicSuggestImagePicked(result: PhotoPicker.Result.PickedFiles) {
        val calendarId = event.calendarId
        // The suggestion is marked as posted before the upload starts.
        eventPicSuggestRepository.applyPosted(event.id).safeSubscribeWith(disposables, Schedulers.io())
        viewModelScope.launch {
            // Loading stays on screen until uploadToAlbum returns. The done event then carries the
            // calendar id read before the coroutine started.
            callbacks.onNext(ViewEvent.ShowLoading)
            uploadToAlbum(
                calendarId,
                result.files.map { AlbumUploader.UploadFile(File(it.filePath), it.originalUri) },
                PostAlbumMedia.PostAlbumMediaReferer.SuggestOnMatching,
            )
            callbacks.onNext(ViewEvent.DismissLoading)
            callbacks.onNext(ViewEvent.ShowPicSuggestDone(calendarId))
        }
    }
}
