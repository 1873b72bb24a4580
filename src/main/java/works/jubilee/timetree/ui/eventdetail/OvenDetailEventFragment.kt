/*
 * Shows one calendar event's detail screen. The screen holds a comment list, an attendee strip,
 * like, attend and image buttons, and a Compose comment input. The view model pushes ViewEvent
 * callbacks, which are subscribed in onViewCreated. handleViewModelCallback routes each of them to
 * a small method that updates views. EventBus handlers react to event, calendar and activity refs
 * by handing the change to the view model and then redrawing through refreshEventViews and
 * updateAttendeesAndAppBar. Child dialogs report back through fragment result listeners keyed by
 * the REQUEST_KEY constants. Many methods dereference commentAdapter with !!, so it must already
 * exist from InitCommentAdapter when they run.
 */
package works.jubilee.timetree.ui.eventdetail

import app.launch.launchSafe
import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.LaunchedEffect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.buildconfig.EnvironmentConfig
import designsystem.R as DesignSystemR
import app.oven.allAttendees
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.oven.CalendarActivities
import app.oven.EventActivityRef
import app.oven.ActivityRef
import app.oven.CalendarEventRef
import app.account.events.CalendarRefreshEvent
import app.oven.EventBatch
import app.oven.CalendarRef
import app.account.events.ClickEvent as TooltipTriggerEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import localization.R as LocalizationR
import picsuggest.PicSuggestPhotoPicker
import ui.presenter.Presenter
import savedstate.savedState
import theme.R as ThemeR
import designsystem.obtainThemeColor
import timber.log.Timber
import app.calendar4.TooltipType as TooltipKey
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.R
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.keyboard.KeyboardDetector as KeyboardObserver
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.navigation.OpenEventDetailOption
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.FragmentExtensions as ActivityLauncher
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.ScreenMetrics as DisplayUtils
import works.jubilee.timetree.core.ui.display.SnackbarFactory as Snackbars
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.display.layoutHeight
import works.jubilee.timetree.core.ui.display.setDebouncedClickListener
import works.jubilee.timetree.databinding.OvenEventDetailBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.album.ui.AlbumLocationSettingGuideDialog
import works.jubilee.timetree.features.album.ui.PicSuggestEventContent
import works.jubilee.timetree.features.fileattachment.FileViewIntents as AttachmentFileOpener
import works.jubilee.timetree.features.fileattachment.CreateDocumentHelper as AttachmentFileSaver
import works.jubilee.timetree.features.fileattachment.FileAttachmentType as AttachmentFileSupportFileType
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.home.HomeStarter.Companion.withOpenTab
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher
import works.jubilee.timetree.photopicker.ui.PhotoPicker
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.ui.common.EventCheckListSheet
import works.jubilee.timetree.ui.common.TextWatcherAdapter
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel.ViewEvent
import works.jubilee.timetree.ui.eventedit.BaseEventEditFragment as AttendeeList
import works.jubilee.timetree.ui.feed.RoundCommentView
import works.jubilee.timetree.ui.feed.FeedInputViewModel
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.mainstreet.ReactionPickerPopup
import works.jubilee.timetree.util.LinkTransformationMethod
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * The class does not declare event, instance, calendarId, baseColor, ogpView, ovenEventModel and
 * the other members it uses without defining them here. They all belong to
 * OvenDetailEventFragmentBase, which is also given the fragment_oven_event_detail layout.
 */
class OvenDetailEventFragment :
    OvenDetailEventFragmentBase<OvenEventDetailBinding>(R.layout.fragment_oven_event_detail) {

    /**
     * Used only by openHomeAlbumTab, which builds the home intent that opens the album tab for a
     * calendar.
     */
    @Inject
    internal lateinit var appIntentProvider: AppStarter

    /**
     * Set in onCreate. saveAttachmentFile calls it through a safe call, so a save requested before
     * onCreate does nothing.
     */
    private var attachmentFileSaveLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Created by initCommentAdapter when the view model sends InitCommentAdapter.
     * refreshEventViews, scrollToLastComment, toggleDetail, updateLikeState and the notify helpers
     * all expect it to be non-null.
     */
    private var commentAdapter: EventDetailAdapter? = null

    @Inject
    internal lateinit var environmentConfig: EnvironmentConfig

    private var isEmptyOgpImageCover = false

    /**
     * Handed to EventDetailAdapter, which uses it to turn text in comments into links.
     */
    @Inject
    internal lateinit var linkTransformationMethod: LinkTransformationMethod

    /**
     * Holds the one loading dialog currently shown, so that DismissLoading can reach it. It is
     * reset to null after each dismiss.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Registered in onViewCreated. The photo paths it returns are forwarded to the view model as
     * new image activities.
     */
    private lateinit var photoPickerLauncher: PhotoPickerLauncher

    /**
     * Separate launcher for the PicSuggest flow. Only PickedFiles results are forwarded, so any
     * other result kind is dropped.
     */
    private lateinit var photoPickerLauncherForPicSuggest: ActivityResultLauncher<PhotoPicker.Args>

    /**
     * Created in onViewCreated after the view model is wired. Because it is lateinit, touching it
     * before then throws.
     */
    private lateinit var reactionPicker: ReactionPickerPopup

    /**
     * Holds the state of the Compose comment input, such as expanded, text, focus, send enablement
     * and icon colors. The fragment changes that state only through this view model.
     */
    @Inject
    internal lateinit var roundCommentViewModel: FeedInputViewModel

    private val viewModel: OvenDetailEventFragmentViewModel by viewModels()

    /**
     * Built lazily from an int flag in the arguments. Bundle.getInt returns 0 when the key is
     * absent, which happens when newInstance received a null option.
     */
    private val eventOption by lazy { OpenEventDetailOption(requireArguments().getInt(EXTRA_EVENT_OPTION)) }

    /**
     * True while the list's top rows with the event details are in view. The scroll listener
     * updates it and toggleDetail reads it to choose the scroll direction.
     */
    private var isDetailShowing = true

    /**
     * Lazy because it reads binding.appbar. The first access must therefore happen after the view
     * exists, which is the case for every caller here.
     */
    private val appBarBehavior by lazy { createAppBarBehavior() }

    private val state by savedState()

    /**
     * Kept in the saved state holder together with attachmentFileType. This way, the file picked
     * in openAttachmentFile is still there when the save launcher's supplier or searchViewerApp
     * reads it.
     */
    private var attachmentFile: File by state.property()

    private var attachmentFileType: AttachmentFileSupportFileType by state.property()

    override val binding: OvenEventDetailBinding by viewBinding(OvenEventDetailBinding::bind)

    /**
     * Lets code outside the fragment ask whether a comment is being edited. The flag itself lives
     * in the view model.
     */
    val isCommentEditing: Boolean
        get() = viewModel.isCommentEditing

    /**
     * Public so that a host can cancel editing. Inside the fragment it is also bound to the
     * commentEditCancel button.
     */
    fun cancelCommentEdit() {
        viewModel.onCommentEditCancelClick()
    }

    /**
     * Passed to RoundCommentView as its focus callback. Gaining focus expands the input and hides
     * the three action buttons. Losing focus changes only the chat icon rule; the buttons come
     * back only through collapseCommentInput.
     */
    private fun onCommentFocusChanged(hasFocus: Boolean) {
        roundCommentViewModel.setChatIconVisibilityByConditions()
        if (hasFocus) {
            roundCommentViewModel.setIsExpanded(true)
            binding.attendButton.isVisible = false
            binding.likeButton.isVisible = false
            binding.imageButton.isVisible = false
        }
    }

    /**
     * Reverses onCommentFocusChanged. It clears focus and the keyboard first, then collapses the
     * input and shows the attend, like and image buttons again.
     */
    private fun collapseCommentInput() {
        hideKeyboardAndClearFocus()
        roundCommentViewModel.setIsExpanded(false)
        roundCommentViewModel.setChatIconVisibilityByConditions()
        binding.attendButton.isVisible = true
        binding.likeButton.isVisible = true
        binding.imageButton.isVisible = true
    }

    /**
     * The file-save launcher is registered here, before the fragment starts, as activity result
     * launchers must be. Its file supplier reads attachmentFile lazily, so the file in use is the
     * one stored by the latest openAttachmentFile, not one captured at registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachmentFileSaveLauncher = AttachmentFileSaver.createActivityResultLauncher(
            this,
            { attachmentFile },
            {
                ToastUtils.show(requireContext(), LocalizationR.string.event_file_attachment_save_success, Toast.LENGTH_SHORT)
            },
            {
                ToastUtils.show(requireContext(), LocalizationR.string.event_file_attachment_save_failed, Toast.LENGTH_SHORT)
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both photo launchers are registered before the view model wiring below. Any result
        // arriving after a recreation therefore finds its callback in place.
        photoPickerLauncher = registerPhotoPathPickerLauncher(10) { photoPaths, _, _ ->
            viewModel.onEventActivityMultiImagesPicked(photoPaths)
        }
        photoPickerLauncherForPicSuggest = registerForActivityResult(PhotoPicker()) { result ->
            if (result is PhotoPicker.Result.PickedFiles) {
                viewModel.onPicSuggestImagePicked(result)
            }
        }
        // The subscription is made before viewModel.onCreateView, so callbacks emitted during that
        // call already have a handler. It is disposed together with the fragment.
        viewModel.callbacks.subscribe(::handleViewModelCallback).disposeOnDestroy(this)
        viewModel.onCreateView()
        binding.setViewModel(viewModel)
        // setupViews binds the input and list listeners first. refreshEventViews then calls
        // requireNotNull on commentAdapter, so it throws unless InitCommentAdapter has been
        // handled by this point.
        setupViews()
        refreshEventViews()
        updateAttendeesAndAppBar()
        handleInitialFocus()
        reactionPicker = ReactionPickerPopup(requireContext())
        reactionPicker.onReactionPickedListener = ::onReactionPicked
        reactionPicker.setOnDismissListener(::onReactionPickerDismissed)
        // Reacts to keyboard show and hide events while the view lifecycle is at least CREATED.
        // collectLatest drops the handling of an older state as soon as a newer one arrives.
        KeyboardObserver(this).state.collectLatestWhen(viewLifecycleOwner, Lifecycle.State.CREATED) { keyboardState ->
            val behavior = appBarBehavior
            // Stops any running fling first, so the manual scrollBy below is not overridden by
            // momentum.
            binding.commentList.stopScroll()
            if (keyboardState.imeVisible) {
                // Collapses the app bar without animation while the keyboard is up. The space left
                // is then given to the comments.
                if (behavior.isScrollable) {
                    behavior.setExpanded(false, false)
                }
                // The list is only shifted if it is not already at the very top. For example, with
                // an IME height of 800 px the content moves up by 800 px, so the rows that were
                // above the keyboard stay visible.
                if (binding.commentList.canScrollVertically(-1)) {
                    binding.commentList.scrollBy(0, keyboardState.imeHeight)
                }
            } else {
                if (binding.commentList.canScrollVertically(1)) {
                    binding.commentList.scrollBy(0, keyboardState.imeHeight)
                }
            }
        }

        val scrollBottom = binding.scrollBottom
        val scrollBottomLayoutParams = scrollBottom.layoutParams as CoordinatorLayout.LayoutParams
        // The button's CoordinatorLayout behavior watches commentList and hides the button once
        // the list reaches the bottom. onScrollBottomClick casts this same behavior back when it
        // slides the button away.
        scrollBottomLayoutParams.behavior = HideViewOnScrolledToBottomBehavior(binding.commentList)
        scrollBottom.setOnClickListener {
            onScrollBottomClick()
        }
        binding.commentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling settles, the app bar behavior runs its alpha animation for the
                // collapsed or expanded state it ended in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    appBarBehavior.changeAlphaAnimation()
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    appBarBehavior.changeAlphaAnimation()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Derives two things from the first visible row: whether the app bar should cast a
                // shadow, and whether the list has reached its last item.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(firstVisiblePosition)
                val topY: Int
                val margin: Int
                if (firstView != null) {
                    // Assumes every row's layout params are MarginLayoutParams; the cast throws
                    // for any other type. When the row view is not found, topY and margin both
                    // fall back to 0.
                    margin = (firstView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    topY = firstView.top
                } else {
                    topY = 0
                    margin = 0
                }
                val adapter = recyclerView.adapter!!
                val itemCount = adapter.itemCount
                val displayCount = recyclerView.childCount

                // Elevation is dropped only while the first rows sit exactly at their top margin
                if ((firstVisiblePosition == 0 || firstVisiblePosition == 1) && topY == margin) {
                    // For example, with position 0 showing, a top margin of 8 px and top at 8 px,
                    // the list rests at its start. The shadow is removed and the details count as
                    // showing.
                    binding.appbar.elevation = 0f
                    binding.minimumEventTitle.elevation = 0f
                    isDetailShowing = true
                } else {
                    // 4.dpInPx is resolved against the app bar's resources. On a 2.0 density
                    // screen this gives an elevation of 8 px.
                    binding.appbar.elevation = with(binding.appbar) { 4.dpInPx }
                    binding.minimumEventTitle.elevation = with(binding.appbar) { 4.dpInPx }
                }
                // childCount includes rows that are only partly visible. For example, with 20
                // items, 6 attached children and a first visible position of 14, 6 + 14 = 20 means
                // the last item is attached, so the details no longer count as showing.
                if (itemCount == displayCount + firstVisiblePosition) {
                    isDetailShowing = false
                }
            }
        })
        // Registered on every view creation. The dialogs that answer these keys are shown in
        // childFragmentManager, which these listeners watch.
        registerFragmentResultListeners()
    }

    /**
     * super handles the batch first. This fragment reacts only when the batch holds this event
     * with a different updatedAt, so repeated batches with the same version cause no redraw.
     */
    @Subscribe
    override fun onEvent(e: EventBatch) {
        super.onEvent(e)
        val updatedEvent = e.updateEvents.firstOrNull { it.id == event.id }
        if (updatedEvent != null && updatedEvent.updatedAt != event.updatedAt) {
            viewModel.onEventUpdate(instance, updatedEvent)
            refreshEventViews()
            updateAttendeesAndAppBar()
            if (appBarBehavior.isScrollable) {
                // Posted so the collapse runs after the layout pass triggered by the refresh
                // above. Collapsing earlier would measure against the old content.
                view?.post {
                    appBarBehavior.setExpanded(false, false)
                }
            }
        }
    }

    @Subscribe
    override fun onEvent(e: CalendarEventRef) {
        // TextUtils.equals is null-safe, so a ref without an event id is ignored. super runs only
        // for this event's refs, before the view model gets the current instance.
        if (TextUtils.equals(e.eventId, event.id)) {
            super.onEvent(e)
            viewModel.onEventUpdate(instance, event)
            refreshEventViews()
            updateAttendeesAndAppBar()
            if (appBarBehavior.isScrollable) {
                view?.post {
                    appBarBehavior.setExpanded(false, false)
                }
            }
        }
    }

    @Subscribe
    override fun onEvent(e: CalendarRef) {
        // Keeps the instance from before super runs. The identity check below then tells whether
        // super replaced the object.
        val previousInstance = instance
        super.onEvent(e)
        // Returns early when super kept the same instance object. The view model is told about the
        // change only when a new instance was set, and it receives the previous one.
        if (previousInstance === instance) {
            return
        }
        viewModel.onEventUpdate(previousInstance, event)
        refreshEventViews()
        updateAttendeesAndAppBar()
    }

    @Subscribe
    fun onEvent(e: CalendarRefreshEvent?) {
        refreshEventViews()
        updateAttendeesAndAppBar()
    }

    /**
     * Runs the base update first, then refreshes the collapsed title and the attendee and app bar
     * state. It then gives the view model the instance that is current after the base update.
     */
    override fun updateViews() {
        super.updateViews()
        updateMinimumTitle()
        updateAttendeesAndAppBar()
        viewModel.setInstance(instance)
    }

    @Subscribe
    fun onEvent(e: EventActivityRef) {
        // Activity refs for other events are ignored. For this event, the view model reloads its
        // activities and then reports the result back as callbacks.
        if (!TextUtils.equals(e.eventId, event.id)) return
        viewModel.loadActivities()
    }

    @Subscribe
    fun onEvent(e: CalendarActivities) {
        // Only activities for this fragment's calendar are passed on. Filtering by the event is
        // left to the view model.
        if (e.calendarId != calendarId) return
        viewModel.onEventActivitiesUpdate(e.activities)
    }

    @Subscribe
    fun onEvent(e: ActivityRef) {
        if (!TextUtils.equals(e.eventId, event.id)) return
        viewModel.loadActivities()
    }

    override fun onResume() {
        super.onResume()
        if (eventOption.isFocusComment) {
            // Waits 200 ms on the main thread, then asks the input method to show the keyboard for
            // the comment view. getSystemService can return null, hence the safe call.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    val imm = requireActivity().getSystemService(
                        InputMethodManager::class.java,
                    )
                    imm?.showSoftInput(binding.comment, 0)
                }
                .disposeOnLifecycle(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard and comment focus are cleared on every pause. A resumed screen starts with
        // a collapsed input unless the focus option reopens it.
        hideKeyboardAndClearFocus()
    }

    /**
     * Lays out the summary line as "comments · images · likes" and keeps only the parts with a
     * count above zero. commentSeparator follows the comment label and imageSeparator comes before
     * the like label.
     */
    private fun updateCountLabels(
        commentCount: Int,
        imageCount: Int,
        likeCount: Int,
    ) {
        // With nothing to count only the "no comments" text is shown
        if (commentCount + imageCount + likeCount == 0) {
            // With all three counts at 0, only the no-comments message is shown and every count
            // and separator is hidden.
            binding.eventDetailsContainer.loadingMessage.text =
                resources.getString(LocalizationR.string.shared_event_detail_no_comments)
            binding.eventDetailsContainer.loadingMessage.visibility = View.VISIBLE
            binding.eventDetailsContainer.commentCount.visibility = View.GONE
            binding.eventDetailsContainer.commentSeparator.visibility = View.GONE
            binding.eventDetailsContainer.imageCount.visibility = View.GONE
            binding.eventDetailsContainer.imageSeparator.visibility = View.GONE
            binding.eventDetailsContainer.likeCount.visibility = View.GONE
            return
        }
        binding.eventDetailsContainer.loadingMessage.visibility = View.GONE
        if (commentCount > 0) {
            binding.eventDetailsContainer.commentCount.visibility = View.VISIBLE
            binding.eventDetailsContainer.commentCount.text =
                resources.getString(LocalizationR.string.feed_count_comment, commentCount.toString())
        } else {
            binding.eventDetailsContainer.commentCount.visibility = View.GONE
            binding.eventDetailsContainer.commentSeparator.visibility = View.GONE
        }
        if (imageCount > 0) {
            // The first separator is shown only when a comment label comes before the image label.
            // For example, (0, 2, 3) leaves it gone, while (1, 2, 0) shows it.
            binding.eventDetailsContainer.commentSeparator.visibility =
                if (commentCount > 0) View.VISIBLE else View.GONE
            binding.eventDetailsContainer.imageCount.visibility = View.VISIBLE
            binding.eventDetailsContainer.imageCount.text =
                resources.getString(LocalizationR.string.feed_count_image, imageCount.toString())
        } else {
            binding.eventDetailsContainer.commentSeparator.visibility = View.GONE
            binding.eventDetailsContainer.imageCount.visibility = View.GONE
        }
        if (likeCount > 0) {
            // The like label gets a separator whenever any label comes before it. For example, (3,
            // 0, 1) shows it because of the comment count, even though the image label is gone.
            binding.eventDetailsContainer.imageSeparator.visibility =
                if (commentCount > 0 || imageCount > 0) View.VISIBLE else View.GONE
            binding.eventDetailsContainer.likeCount.visibility = View.VISIBLE
            binding.eventDetailsContainer.likeCount.text =
                resources.getString(LocalizationR.string.feed_count_like, likeCount.toString())
            // Returning here keeps the like label visible. The two lines after this block hide the
            // like label and its separator when likeCount is 0.
            return
        }
        binding.eventDetailsContainer.imageSeparator.visibility = View.GONE
        binding.eventDetailsContainer.likeCount.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        // The comment tooltip is drawn above its anchor and tinted with the event's base color.
        // postEventCommentClick triggers it through EventBus, anchored on the image button.
        val commentTooltip = TooltipPopup.Builder(requireContext())
            .setAbove(true)
            .setTooltipColor(baseColor)
        presenters.add(TooltipPresenter(TooltipKey.EVENT_COMMENT, commentTooltip))
        // The share tooltip is built with the same color but without setAbove, so it is placed
        // with the builder's default position.
        val shareTooltip = TooltipPopup.Builder(requireContext())
            .setTooltipColor(baseColor)
        presenters.add(TooltipPresenter(TooltipKey.EVENT_SHARE, shareTooltip))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        with(binding) {
            // The attendee avatars are laid out in one horizontal row, with spacing from the edit
            // screen's item decoration.
            val attendeeLayoutManager = LinearLayoutManager(requireActivity())
            attendeeLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            eventDetailsContainer.eventAttendeeList.layoutManager = attendeeLayoutManager
            eventDetailsContainer.eventAttendeeList.addItemDecoration(
                AttendeeList.ItemSpacingDecoration(
                    requireContext(),
                ),
            )
            // Sets the details container's border layout to its comment margin style.
            eventDetailsContainer.eventDetailRootContainer.setMarginType(EventDetailBorderLayout.MarginType.COMMENT)

            initCommentInputView()
            // Sends every change in the comment edit field to the view model, which then drives
            // the OK button's color and style through callbacks.
            commentEdit.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(editable: Editable) {
                    viewModel.onCommentEditTextChanged(editable.toString())
                }
            })

            eventDetailsContainer.eventAttendeesContainer.setOnClickListener {
                showAttendeeDialog()
            }

            // Single taps on the attendee list open the attendee dialog while scrolling still works
            val gestureDetector = GestureDetector(
                requireActivity(),
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        showAttendeeDialog()
                        return true
                    }
                },
            )
            // The detector only watches the touch stream. Returning false lets the RecyclerView
            // still handle the same events, so horizontal scrolling keeps working while a single
            // tap opens the dialog.
            eventDetailsContainer.eventAttendeeList.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                false
            }

            // Repeated taps within 1000 ms are ignored, so a quick double tap does not like and
            // then unlike the event. The attend button below gets the same guard.
            likeButton.setDebouncedClickListener(1000L) {
                onLikeClick()
            }

            attendButton.setDebouncedClickListener(1000L) {
                attendEvent()
            }

            imageButton.setOnClickListener {
                openPhotoPicker()
            }

            comment.setOnClickListener {
                scrollToLastComment()
            }

            commentEditOk.setOnClickListener {
                submitCommentEdit()
            }

            commentEditCancel.setOnClickListener {
                cancelCommentEdit()
            }

            eventDetailsContainer.eventAtContainer.setOnClickListener {
                toggleDetail()
            }

            eventDetailsContainer.eventTitle.setOnClickListener {
                toggleDetail()
            }

            failureInfo.setOnClickListener {
                showFailureInfoMenu()
            }

            // Runs after every layout pass of the comment list. The scroll-to-bottom button is
            // shown only when the list can scroll in either direction.
            commentList.viewTreeObserver.addOnGlobalLayoutListener {
                val rootView = view ?: return@addOnGlobalLayoutListener
                // The binding is bound again from the current root view by reflection
                val currentBinding = OvenEventDetailBinding::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, rootView) as OvenEventDetailBinding
                // For example, a list of three short comments that fits on screen can scroll
                // neither way, so the button is hidden.
                val canScroll = currentBinding.commentList.canScrollVertically(1) ||
                    currentBinding.commentList.canScrollVertically(-1)
                currentBinding.scrollBottom.visibility = if (canScroll) View.VISIBLE else View.GONE
            }
        }
    }

    private fun initCommentInputView() {
        // The icon state is reset before the Compose content is set, so the first composition
        // starts from the initial icons.
        roundCommentViewModel.setInitialIconState()

        binding.comment.setContent {
            // RoundCommentView gets, in order: the input state, the collapse action, submit, a
            // text handler that updates both view models, and the focus handler.
            RoundCommentView(
                roundCommentViewModel,
                ::collapseCommentInput,
                viewModel::onCommentSubmitClick,
                { text ->
                    viewModel.onCommentTextChanged(text)
                    roundCommentViewModel.setText(text)
                },
                ::onCommentFocusChanged,
            )
        }

        // The action buttons start visible. They are hidden only while the input holds focus.
        binding.attendButton.isVisible = true
        binding.likeButton.isVisible = true
        binding.imageButton.isVisible = true

        binding.reaction.setOnClickListener {
            if (reactionPicker.isShow()) {
                showReactionPicker()
                viewModel.onMenuReactionButtonClicked()
            }
        }
    }

    private fun onScrollBottomClick() {
        // The app bar is collapsed first, so the list has its full height before it jumps.
        appBarBehavior.setExpanded(false, false)
        // Gives -1 when there is no adapter. For example, with 5 items the list jumps straight to
        // position 4.
        val lastPosition = commentAdapter?.let { it.itemCount - 1 } ?: -1
        if (lastPosition > 0) {
            scrollCommentTo(lastPosition)
        } else if (lastPosition == 0) {
            val layoutManager = binding.commentList.layoutManager as? LinearLayoutManager
            layoutManager?.findViewByPosition(lastPosition)?.measuredHeight?.let { height ->
                binding.commentList.scrollBy(0, height)
            }
        }
        // Slides the button out right away instead of waiting for the scroll behavior to notice
        // the new position.
        val layoutParams = binding.scrollBottom.layoutParams as CoordinatorLayout.LayoutParams
        (layoutParams.behavior as HideViewOnScrolledToBottomBehavior).slideDown(binding.scrollBottom)
    }

    /**
     * Expects the layout to give the app bar an EventDetailAppBarBehavior. requireNotNull throws
     * when none is set, and the cast throws for any other behavior.
     */
    private fun createAppBarBehavior(): EventDetailAppBarBehavior {
        val layoutParams = binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = requireNotNull(layoutParams.behavior) as EventDetailAppBarBehavior
        behavior.initView(binding.coordinatorLayout, binding.appbar)
        behavior.isScrollable = true
        // Dragging the app bar itself is turned off. It then moves only with the list's nested
        // scrolling and with the setExpanded calls made in this class.
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
        return behavior
    }

    /**
     * Sends each ViewEvent from the view model to exactly one method of this fragment. Many small
     * setters below exist only as targets of this dispatch.
     */
    private fun handleViewModelCallback(callback: ViewEvent) {
        when (callback) {
            is ViewEvent.ShowProfileDialog ->
                showAttendeeProfile(callback.user)
            ViewEvent.ShowAttendeeList ->
                showAttendeeDialog()
            is ViewEvent.StartImagePreviewActivity ->
                showImagePreview(callback.urls, callback.initialImageIndex)
            ViewEvent.ShowCommentTooltip ->
                postEventCommentClick()
            is ViewEvent.ShowCommentMenu ->
                showCommentOptionMenu(callback.anchorView, callback.eventActivity)
            is ViewEvent.CopyToClipboard ->
                copyCommentText(callback.text)
            is ViewEvent.ShowDeleteImageConfirmDialog ->
                showEventDeleteConfirm(callback.eventActivity)
            ViewEvent.ShowLikedList ->
                showLikedUsersDialog()
            ViewEvent.ShowCheckList ->
                showCheckListDialog()
            ViewEvent.ShowLocation ->
                showEventLocation()
            ViewEvent.ShowDayCount ->
                showDayCountList()
            is ViewEvent.OpenEventUrl ->
                openUrl(callback.url, false)
            is ViewEvent.ShareEvent ->
                shareEvent(callback.instance)
            ViewEvent.ShowLoading ->
                showLoadingDialog()
            ViewEvent.DismissLoading ->
                dismissLoadingDialog()
            is ViewEvent.ShowErrorToast ->
                showError(callback.error)
            is ViewEvent.UpdateLikeViews ->
                updateLikeState(callback.event, callback.liked)
            is ViewEvent.UpdateAttendViews ->
                updateAttendState(callback.event, callback.attended)
            is ViewEvent.SetCommentInputAlpha ->
                setCommentInputAlpha(callback.alpha)
            ViewEvent.ResetCommentInput ->
                clearCommentInput()
            is ViewEvent.ShowToast ->
                showToast(callback.resId, callback.duration)
            is ViewEvent.SetEventInstance ->
                onInstanceUpdated(callback.instance)
            ViewEvent.InitCommentAdapter ->
                initCommentAdapter()
            // Starting a comment submit clears the input the same way ResetCommentInput does: the
            // keyboard is hidden, focus cleared and the text emptied.
            ViewEvent.CommentSubmitStarted ->
                clearCommentInput()
            // The view model declares these and sends none of them.
            ViewEvent.ShowCommentEmpty, ViewEvent.ShowReactionMenu, is ViewEvent.ShowCalendarAppDialog,
            is ViewEvent.StartPublicEventActivity -> Unit
            ViewEvent.NotifyHeaderChanged ->
                notifyFirstCommentChanged()
            is ViewEvent.SetCommentSendButtonEnabled ->
                setSendEnabled(callback.enabled)
            is ViewEvent.SetCommentSendButtonTextColor ->
                setSendIconColor(callback.color)
            is ViewEvent.SetCommentEditSendButtonTextColor ->
                setCommentEditTextColor(callback.color)
            is ViewEvent.SetCommentEditSendButtonTextStyle ->
                setCommentEditStyle(callback.style)
            is ViewEvent.NotifyCommentItemInserted ->
                notifyCommentItemInserted(callback.position)
            is ViewEvent.NotifyCommentItemChanged ->
                notifyCommentItemChanged(callback.itemPosition)
            is ViewEvent.SmoothScrollCommentListToPosition ->
                smoothScrollCommentTo(callback.position)
            is ViewEvent.ShowCommentEdit ->
                showCommentEdit(callback.eventActivity)
            ViewEvent.HideCommentEdit ->
                resetCommentInputView()
            is ViewEvent.SetImageSeparatorViewVisibility ->
                setImageSeparatorVisibility(callback.visibility)
            is ViewEvent.SetLikeCountViewVisibility ->
                setLikeCountVisibility(callback.visibility)
            is ViewEvent.SetLikeCountViewText ->
                setLikeCountText(callback.text)
            is ViewEvent.UpdateCountView ->
                updateCountLabels(callback.commentCount, callback.imageCount, callback.likeCount)
            is ViewEvent.SetEventProgressBarVisibility ->
                setProgressBarVisibility(callback.visibility)
            is ViewEvent.InitAttendeesAdapter ->
                showAttendeeList(callback.attendees)
            is ViewEvent.SetAttendeesContainerVisibility ->
                setAttendeesVisibility(callback.visibility)
            is ViewEvent.ShowEventUpdateHistoryDialog ->
                showEventUpdateHistory(callback.eventActivities)
            is ViewEvent.ShowEventAttachmentFileDownloaded ->
                openAttachmentFile(callback.eventAttachmentFile)
            is ViewEvent.ShowEventAttachmentFileDownloadFailed -> {
                val message = requireContext().getString(LocalizationR.string.event_file_attachment_download_failed)
                // The error code is added in parentheses only when the throwable is a CommonError.
                // For example, code 404 gives the message followed by "(404)".
                val errorCode = (callback.throwable as? CommonError)?.let { "(${it.code})" }
                Toast.makeText(requireContext(), message + (errorCode ?: ""), Toast.LENGTH_SHORT).show()
            }
            is ViewEvent.ShowPicSuggestDialog ->
                showPicSuggestBottomSheet(callback)
            is ViewEvent.ShowPicSuggestDone ->
                showPicSuggestSnackbar(callback.calendarId)
            is ViewEvent.ShowMediaAttachLocationDialog ->
                showMediaAttachDialog(callback.initialSelectUrls)
            is ViewEvent.LaunchPicSuggestPhotoPicker ->
                launchPicSuggestPhotoPicker(callback.initialSelectUrls, callback.includeLocationExifData)
        }
    }

    private fun postEventCommentClick() {
        // Posts the trigger that the EVENT_COMMENT tooltip presenter from initPresenters responds
        // to, with the image button as the anchor.
        EventBus.getDefault().post(TooltipTriggerEvent(TooltipKey.EVENT_COMMENT, binding.imageButton))
    }

    private fun showMediaAttachDialog(selectedUrls: List<Uri>) {
        // The dialog cannot be cancelled. Its only exit is the guide's callback, which saves the
        // location setting for the selected media and then dismisses the dialog.
        val dialog = createAlertDialogWithComposeContent(
            context = requireContext(),
            isCancelable = false,
        ) {
            AlbumLocationSettingGuideDialog {
                viewModel.updateMediaContentAttachLocation(selectedUrls)
                dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Swaps the input bar for the edit bar, fills in the comment being edited and focuses the
     * field. resetCommentInputView undoes each of these steps.
     */
    private fun showCommentEdit(eventActivity: OvenEventActivity) = with(binding) {
        commentInputContainer.isVisible = false
        commentEditContainer.isVisible = true
        commentEdit.setText(eventActivity.comment)
        commentEdit.requestFocus()
    }

    private fun showCommentOptionMenu(anchorView: View, eventActivity: OvenEventActivity) {
        // The menu's choice comes back through the REQUEST_KEY_COMMENT_OPTION result listener as a
        // menu index together with the selected activity.
        val dlg = EventMenuDialogFragment.newInstance(
            REQUEST_KEY_COMMENT_OPTION,
            requireActivity(),
            anchorView,
            binding.commentInputContainer,
            eventActivity,
            event.getDisplayColor(),
        )
        dlg.show(childFragmentManager, null)
    }

    private fun launchPicSuggestPhotoPicker(initialSelectUrls: List<Uri>, includeLocationExifData: Boolean) {
        // Starts from the PicSuggest arguments for this event's calendar and copies them with the
        // suggested URLs preselected.
        photoPickerLauncherForPicSuggest.launch(
            PicSuggestPhotoPicker.photoPickerArgs(includeLocationExifData, event.calendarId)
                .copy(initialSelectContentUrls = initialSelectUrls),
        )
    }

    private fun initCommentAdapter() {
        // Reads show_event_calendar from the arguments, defaulting to false. Calling this again
        // replaces the list's adapter, and earlier adapter positions are lost.
        commentAdapter = EventDetailAdapter(
            requireContext(),
            viewModel,
            viewLifecycleOwner,
            linkTransformationMethod,
            dateTimeZoneProvider,
            requireArguments().getBoolean("show_event_calendar", false),
        )
        binding.commentList.adapter = commentAdapter
    }

    private fun registerFragmentResultListeners() {
        // A result without check_list_items fails require with an IllegalArgumentException naming
        // the key. A null list fails requireNotNull.
        setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST) { _, data ->
            require(data.containsKey("check_list_items")) {
                "Bundle has no key check_list_items"
            }
            val checkListItems = requireNotNull(
                BundleCompat.getParcelableArrayList(data, "check_list_items", OvenCheckListItem::class.java),
            )
            viewModel.onEventCheckListUpdate(checkListItems)
            binding.root.hideKeyboard()
        }
        setFragmentResultListenerToChild(REQUEST_KEY_NOTE) { _, data ->
            val note = data.requireString("note")
            viewModel.onEventNoteUpdate(note)
            binding.root.hideKeyboard()
        }
        setFragmentResultListenerToChild(REQUEST_KEY_LOCATION) { _, data ->
            val locationPrediction = BundleCompat.getParcelable(
                data,
                "location_prediction",
                LocationPrediction::class.java,
            )
            viewModel.onEventLocationUpdate(locationPrediction)
            binding.root.hideKeyboard()
        }
        setFragmentResultListenerToChild(REQUEST_KEY_COMMENT_OPTION) { _, data ->
            val selectedOption = data.getInt("menu_index", -1)
            require(data.containsKey("selected_event_activity")) {
                "Bundle has no key selected_event_activity"
            }
            val parcelable = requireNotNull(
                BundleCompat.getParcelable(data, "selected_event_activity", OvenEventActivity::class.java),
            )
            val eventActivity = parcelable as? OvenEventActivity ?: error("Wrong type key selected_event_activity")
            when (selectedOption) {
                // Index 0 copies the comment, 1 starts editing it and 2 deletes it.
                0 -> copyCommentText(eventActivity.comment)
                1 -> viewModel.onStartCommentEdit(eventActivity)
                2 -> viewModel.onClickCommentDelete(requireContext(), eventActivity)
            }
        }
    }

    private fun showEventDeleteConfirm(eventActivity: OvenEventActivity) {
        // Confirming runs the same delete call as option 2 of the comment menu.
        requireContext().showConfirmDestructiveDialog(
            LocalizationR.string.activity_comment_image_delete_explain,
            LocalizationR.string.activity_comment_image_delete_title,
            LocalizationR.string.common_delete,
            {
                viewModel.onClickCommentDelete(requireContext(), eventActivity)
            },
        )
    }

    private fun showError(error: Throwable) {
        ErrorDialogs.showErrorAsToast(requireContext(), error)
    }

    private fun openAttachmentFile(eventAttachmentFile: FileAttachment.DownloadedAttachment) {
        // Image types skip the confirm dialog and open directly in the image preview at index 0.
        if (eventAttachmentFile.type in AttachmentFileSupportFileType.image()) {
            showImagePreview(listOf(eventAttachmentFile.file.absolutePath), 0)
            return
        }
        // The file and its type are stored before any dialog opens. The save and store-search
        // actions reached from these dialogs read them back from saved state.
        attachmentFile = eventAttachmentFile.file
        attachmentFileType = eventAttachmentFile.type
        // Shown when no app can open the file
        val openFailedDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setMessage(LocalizationR.string.event_file_attachment_open_failed)
            .setPositiveButton(LocalizationR.string.event_file_attachment_download_file) { _, _ ->
                saveAttachmentFile()
            }
            .setNegativeButton(LocalizationR.string.event_file_attachment_search_app) { _, _ ->
                searchViewerApp()
            }
        requireContext().showConfirmDialog(
            LocalizationR.string.event_file_attachment_open_confirm,
            positiveButtonResId = LocalizationR.string.common_open,
            positiveCallback = {
                with(ActivityLauncher) {
                    // startActivityElse runs its fallback when the view intent cannot be started.
                    // That fallback offers to save the file or search for a viewer app.
                    startActivityElse(
                        AttachmentFileOpener.createIntent(
                            requireContext(),
                            viewModel.environmentConfig.applicationId,
                            attachmentFile,
                        ),
                    ) {
                        openFailedDialogBuilder.show()
                    }
                }
            },
            negativeButtonResId = LocalizationR.string.event_file_attachment_download,
            negativeCallback = {
                // This path starts the saver intent through attachmentFileSaveLauncher, so the
                // success or failure toast follows it.
                saveAttachmentFile()
            },
        )
    }

    private fun attendEvent() {
        // The attend button's selected state is not changed here. It follows the view model's
        // UpdateAttendViews callback.
        viewModel.onAttendClick()
    }

    private fun showCheckListDialog() {
        // The sheet is tagged with its request key, the same key the checklist result listener
        // watches.
        val dialog = EventCheckListSheet.newInstance(REQUEST_KEY_CHECK_LIST, event)
        dialog.show(childFragmentManager, REQUEST_KEY_CHECK_LIST)
    }

    private fun showEventUpdateHistory(eventActivities: List<OvenEventActivity>) {
        // Shown in the parent fragment manager, so no result listener of this fragment is attached
        // to it.
        val dialog = EventUpdateHistoryDialog.newInstance(event.id, eventActivities)
        dialog.show(parentFragmentManager, "EventUpdateHistoryDialogFragment")
    }

    private fun showFailureInfoMenu() {
        val popup = PopupMenu(requireActivity(), binding.failureInfo)
        popup.menuInflater.inflate(R.menu.failure_info_confirm, popup.menu)
        popup.setOnMenuItemClickListener(::onFailureMenuItemClick)
        popup.show()
    }

    private fun handleInitialFocus() {
        // The day count option wins over everything else. The PicSuggest permission flow runs only
        // when neither the day count nor the comment focus option is set.
        if (eventOption.isShowDayCount) {
            showDayCountList()
            return
        }
        if (!eventOption.isFocusComment) {
            requestPicSuggestPermission()
        }
    }

    private fun onFailureMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.resend -> resendEvent()
            R.id.edit -> {
                // The status and saved row are updated before the edit screen opens, so the edit
                // screen reads the updated row.
                event.syncStatus = 1
                ovenEventModel.updateToDB(requireContext(), event)
                openEditScreen()
            }
            R.id.delete -> deleteEventByMode()
        }
        // Returns false for every item, including the handled ones.
        return false
    }

    private fun showPicSuggestBottomSheet(callback: ViewEvent.ShowPicSuggestDialog) {
        // The sheet opens fully expanded and skips the collapsed state, so one swipe down closes
        // it.
        createBottomSheetWithComposeContent(
            requireContext(),
            themeProvider = flowOf(BottomSheetTheme.Variant),
            builder = {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            },
        ) {
            // LaunchedEffect(Unit) runs once each time the content enters composition. Each sheet
            // shown therefore reports onPicSuggestShown once.
            LaunchedEffect(Unit) {
                viewModel.onPicSuggestShown()
            }
            PicSuggestEventContent(
                callback.title,
                callback.eventAtText,
                callback.attendees,
                callback.labelColor,
                callback.urls,
            ) {
                // Launches the picker with the suggested URLs, then closes the sheet.
                viewModel.launchPhotoPicker(callback.urls)
                dismiss()
            }
        }.show()
    }

    private fun openPhotoPicker() {
        photoPickerLauncher.launch()
    }

    private fun onLikeClick() {
        viewModel.onLikeClick()
    }

    private fun showPicSuggestSnackbar(calendarId: Long) {
        val snackbarLayout = SnackbarLayout.Custom.create(requireContext())
        // The underline spans the whole action label, from index 0 to its length.
        val actionText = SpannableString(requireContext().getString(LocalizationR.string.common_show))
        actionText.setSpan(UnderlineSpan(), 0, actionText.length, 0)
        Snackbars.createSnackbar(
            snackbarLayout,
            requireView(),
            LocalizationR.string.album_pic_suggest_done,
            actionButtonText = actionText,
            onActionClick = { openHomeAlbumTab(calendarId) },
        ).show()
    }

    /**
     * Opens the home screen for the calendar with the album tab selected, where PicSuggest results
     * are shown.
     */
    private fun openHomeAlbumTab(calendarId: Long) {
        startActivity(appIntentProvider.homeIntent(calendarId).withOpenTab(HomeTab.Album))
    }

    private fun requestPicSuggestPermission() {
        viewLifecycleOwner.lifecycleScope.launch {
            // With media permission already granted, the view model decides whether any suggestion
            // matches and shows it.
            if (PermissionGroup.Media.isGranted(requireContext())) {
                viewModel.showPicSuggestIfMatched()
                return@launch
            }
            // Without permission, the request dialog is shown at most once: the view model stores
            // the requested flag before the dialog appears. The view model also logs the dialog
            // being shown.
            if (!viewModel.isPicSuggestPermissionRequested()) {
                viewModel.setPicSuggestPermissionRequested()
                viewModel.logPhotoPermissionDialogOnEventShow()
                PicSuggestPermissionRequestDialog.showPicSuggestPermissionRequestDialog(requireContext()) {
                    requestPhotoPermission()
                }
            }
        }
    }

    private fun requestPhotoPermission() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits for the Rx permission result inside the view lifecycle scope, so it is
            // cancelled if the view is destroyed first.
            val result = PermissionGroup.Media.request(this@OvenDetailEventFragment).await()
            viewModel.onPicSuggestPermissionResult(result)
        }
    }

    private fun showAttendeeProfile(user: CalendarUser) {
        // Maps the attendee to the domain model, which the profile sheet content expects.
        val model: CalendarUserDomainModel = calendarUserToDomainModelMapper(user)
        createBottomSheetWithComposeContent(requireContext()) {
            MemberProfileSheetContent(model, this@OvenDetailEventFragment).Content()
        }.show()
    }

    private fun clearCommentInput() {
        hideKeyboardAndClearFocus()
        // Clears the Compose input's text. The keyboard and focus are already gone from the
        // previous line.
        roundCommentViewModel.setText("")
    }

    private fun showReactionPicker() {
        val location = IntArray(2)
        binding.commentInputContainer.getLocationInWindow(location)
        val inputTop = location[1]
        // The popup is placed from the window's bottom right corner. The y offset is the window
        // height minus the input's top, so the popup's bottom sits on the input's top edge. For
        // example, 2000 - 1700 = 300 px.
        reactionPicker.showAtLocation(
            binding.rootContainer,
            Gravity.BOTTOM or Gravity.END,
            requireContext().resources.getDimensionPixelOffset(DesignSystemR.dimen.reaction_picker_x_offset_on_oven_detail),
            DisplayUtils.windowSizeInPx(requireActivity()).height - inputTop,
        )
    }

    private fun scrollToLastComment() {
        // Does nothing on an empty list, and throws if the adapter was never created.
        if (commentAdapter!!.itemCount > 0) {
            binding.commentList.smoothScrollToPosition(commentAdapter!!.itemCount - 1)
        }
    }

    private fun showToast(resId: Int, duration: Int) {
        Toast.makeText(requireContext(), resId, duration).show()
    }

    private fun onReactionPicked(emojiText: String) {
        viewModel.onReactionPicked(emojiText)
        // The picker closes as soon as a reaction is chosen. Its dismiss listener then tells the
        // view model as well.
        reactionPicker.dismiss()
    }

    private fun smoothScrollCommentTo(position: Int) {
        binding.commentList.smoothScrollToPosition(position)
    }

    private fun copyCommentText(text: String) {
        // Copies the text through the share helper, then confirms with a toast.
        shareUtils.copyToClipBoard(requireContext(), text)
        ToastUtils.show(requireContext(), LocalizationR.string.event_activity_comment_copied)
    }

    private fun onReactionPickerDismissed() {
        viewModel.onReactionPickerDismiss()
    }

    private fun showImagePreview(
        imagePaths: List<String>,
        imagePosition: Int,
    ) {
        // The preview opens with the Save action, so the shown images can be saved from there.
        startActivity(
            ImagePreviewActivity.createIntent(
                requireContext(),
                imagePaths,
                imagePosition,
                ImagePreviewActivity.ActionType.Save,
            ),
        )
    }

    private fun openUrl(url: String, isExternalBrowser: Boolean) {
        if (isExternalBrowser) {
            // Only an explicit external request uses ACTION_VIEW. Every other URL opens in a
            // custom tab.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return
        }
        launchChromeCustomTabs(requireActivity(), url, true)
    }

    private fun submitCommentEdit() {
        // Sends the edit field's current text when OK is tapped. The view model decides whether it
        // can be submitted.
        val text = binding.commentEdit.text.toString()
        viewModel.onCommentEditSubmitClick(requireContext(), text)
    }

    private fun notifyFirstCommentChanged() {
        // Position 0 is the header row with the event details, which NotifyHeaderChanged
        // refreshes.
        commentAdapter?.notifyItemChanged(0)
    }

    private fun toggleDetail() {
        // Moves between the details at the top and the last comment. With an empty list the flag
        // is still cleared, but the list stays where it is.
        if (isDetailShowing) {
            isDetailShowing = false
            if (commentAdapter!!.itemCount > 0) {
                binding.commentList.smoothScrollToPosition(commentAdapter!!.itemCount - 1)
            }
            return
        }
        isDetailShowing = true
        binding.commentList.smoothScrollToPosition(0)
    }

    private fun updateAttendState(event: OvenEvent, isAttended: Boolean) {
        // The event parameter is not read. The selected state is set directly and the attendee
        // list is reloaded so it shows the change.
        binding.attendButton.isSelected = isAttended
        viewModel.loadAttendees()
    }

    private fun resendEvent() {
        // Events in the special calendar are not resent. The call is logged as an error and
        // ignored.
        if (isSpecialCalendarSelected) {
            Timber.e("resend called in local calendar")
            return
        }
        event.syncStatus = 1
        ovenEventModel.updateToDB(requireContext(), event)
        // The sync runs in the application scope, so it continues after this fragment is gone.
        applicationScope.launch { ovenSyncService.syncPostEvent() }
    }

    private fun updateIconTints() {
        // ColorStateList picks the first state set that matches. Selected or pressed icons take
        // the event color, and icons that are neither take the theme's secondary text color.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_selected),
        )
        val colorList = ColorStateList(
            colorStates,
            intArrayOf(
                event.getDisplayColor(),
                event.getDisplayColor(),
                requireContext().obtainThemeColor(ThemeR.attr.textColorSecondary),
            ),
        )
        binding.imageButton.imageTintList = colorList
        binding.likeButton.imageTintList = colorList
        // The selected state is set here together with the tint, so the like and attend buttons
        // are drawn in event color when active.
        binding.likeButton.isSelected = viewModel.isLiked()
        binding.attendButton.imageTintList = colorList
        binding.attendButton.isSelected = event.isAttended()
        binding.reaction.imageTintList = colorList
        roundCommentViewModel.setArrowIconColor(event.getDisplayColor())
        roundCommentViewModel.setSendIconColor(event.getDisplayColor())
    }

    private fun saveAttachmentFile() {
        // The intent carries the stored file's type. The success and failure toasts come from the
        // launcher's callbacks set up in onCreate.
        attachmentFileSaveLauncher?.launchSafe(AttachmentFileSaver.createIntent(attachmentFile, attachmentFileType))
    }

    private fun scrollCommentTo(position: Int) {
        // Jumps straight to the position without animation, unlike smoothScrollCommentTo.
        binding.commentList.scrollToPosition(position)
    }

    private fun updateLikeState(event: OvenEvent, isLiked: Boolean) {
        binding.likeButton.isSelected = isLiked
        // The header row at position 0 is redrawn as well, so both the button and the header show
        // the new like state.
        commentAdapter!!.notifyItemChanged(0)
    }

    private fun searchViewerApp() {
        with(ActivityLauncher) {
            // %20 is an encoded space, so the store query is the file type followed by "viewer".
            // The intent is started only if some app can handle it.
            startActivityIfAppFound(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=${attachmentFileType.type}%20viewer")),
            )
        }
    }

    private fun updateMinimumTitle() {
        binding.minimumEventTitle.text = instance.getDisplayTitle(requireContext())
        binding.minimumEventTitle.setTextColor(event.getDisplayColor())
        // The collapsed title is hidden when a public event's title equals publicEventTitle. In
        // every other case it is shown in the event's color.
        if (event.isKeepPublicEvent &&
            event.getDisplayTitle() == publicEventTitle
        ) {
            binding.minimumEventTitle.visibility = View.GONE
        } else {
            binding.minimumEventTitle.visibility = View.VISIBLE
        }
    }

    private fun resetCommentInputView() {
        binding.commentInputContainer.isVisible = true
        binding.commentEditContainer.isVisible = false
        // Empties and unfocuses the edit field, so the next showCommentEdit starts from a blank
        // field.
        binding.commentEdit.setText(null)
        binding.commentEdit.clearFocus()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshEventViews() {
        // Only sync status 3 shows the failure bar, drawn in the base color. Tapping it opens the
        // resend, edit and delete menu.
        if (event.syncStatus == 3) {
            binding.failureInfo.visibility = View.VISIBLE
            binding.failureInfo.setBackgroundColor(baseColor)
        } else {
            binding.failureInfo.visibility = View.GONE
        }
        // Throws if the comment adapter has not been created yet.
        val adapter = requireNotNull(commentAdapter)
        adapter.notifyDataSetChanged()
        // For example, with 5 items this marks positions 0 to 3 as changed, a count of 4. With no
        // items the count is 0.
        adapter.notifyItemRangeChanged(
            0,
            if (commentAdapter!!.itemCount > 0) adapter.itemCount - 1 else 0,
        )
        // Tints the indeterminate spinner with the base color. SRC_ATOP keeps the drawable's
        // shape.
        binding.eventProgressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            baseColor,
            PorterDuff.Mode.SRC_ATOP,
        )

        // Reapplies the like state and the icon tints, since both depend on the current event.
        updateLikeState(event, viewModel.isLiked())
        updateIconTints()
    }

    private fun hideKeyboardAndClearFocus() {
        // Clearing focus in the input state comes before hiding the keyboard, so the Compose input
        // does not ask for the keyboard again.
        roundCommentViewModel.clearFocus()
        binding.comment.hideKeyboard()
    }

    private fun setAttendeesVisibility(visibility: Int) {
        binding.eventDetailsContainer.eventAttendeesContainer.visibility = visibility
    }

    private fun updateAttendeesAndAppBar() {
        // Shows the attendee block only when the event has at least one attendee.
        binding.eventDetailsContainer.eventAttendeesContainer.visibility =
            if (event.allAttendees.isNotEmpty()) View.VISIBLE else View.GONE

        if (appBarBehavior.isScrollable) {
            // The info container is measured without limits, and the OGP view's height is set to
            // that natural height. updateMinHeight then works with the current content.
            if (event.isKeepPublicEvent && !isEmptyOgpImageCover) {
                ogpView.infoContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                ogpView.layoutHeight(ogpView.infoContainer.measuredHeight.toFloat())
            }
            appBarBehavior.updateMinHeight()
        }
    }

    private fun showLoadingDialog() {
        // Reuses the existing dialog instance when one is still held, so there is a single
        // instance to dismiss.
        loadingDialog = loadingDialog ?: LoadingDialogFragment.newInstance()
        loadingDialog?.show(parentFragmentManager, null)
    }

    private fun dismissLoadingDialog() {
        // Dismisses and forgets the dialog. The next ShowLoading creates a fresh one.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun setCommentEditTextColor(color: Int) {
        binding.commentEditOk.setTextColor(color)
    }

    private fun showAttendeeList(attendees: List<CalendarUser>) {
        // A new adapter is built on every InitAttendeesAdapter. Tapping any avatar sends the
        // attendee list click to the view model.
        val adapter = AttendeeList.AttendeeListAdapter(requireActivity(), attendees)
        adapter.setOnUserImageClickListener {
            viewModel.onAttendeeListClick()
        }
        binding.eventDetailsContainer.eventAttendeeList.adapter = adapter
    }

    private fun setCommentEditStyle(typeFace: Int) {
        // Passing a null typeface keeps the default family and applies only the style, such as
        // bold.
        binding.commentEditOk.setTypeface(null, typeFace)
    }

    private fun setCommentInputAlpha(alpha: Float) {
        binding.commentInputContainer.alpha = alpha
    }

    private fun setSendEnabled(isEnabled: Boolean) = roundCommentViewModel.setIsSendEnabled(isEnabled)

    private fun setSendIconColor(arrowIconColorList: ColorStateList) =
        roundCommentViewModel.setSendIconColor(arrowIconColorList.defaultColor)

    private fun onInstanceUpdated(instance: OvenInstance) {
        // The instance and the event are swapped together, so later reads of either one refer to
        // the same occurrence. The header row is then redrawn.
        this.instance = instance
        event = instance.ovenEvent
        notifyCommentItemChanged(0)
    }

    private fun setProgressBarVisibility(visibility: Int) {
        binding.eventProgressBar.visibility = visibility
    }

    private fun setImageSeparatorVisibility(visibility: Int) {
        binding.eventDetailsContainer.imageSeparator.visibility = visibility
    }

    private fun setLikeCountText(count: String?) {
        binding.eventDetailsContainer.likeCount.text = count
    }

    private fun setLikeCountVisibility(visibility: Int) {
        binding.eventDetailsContainer.likeCount.visibility = visibility
    }

    private fun notifyCommentItemChanged(position: Int) {
        commentAdapter!!.notifyItemChanged(position)
    }

    private fun showDayCountList() {
        // Shown in the parent fragment manager with a fixed tag.
        DayCountListDialog.newInstance(event)
            .show(parentFragmentManager, "DayCountListDialogFragment")
    }

    private fun notifyCommentItemInserted(position: Int) {
        commentAdapter!!.notifyItemInserted(position)
    }

    companion object {
        /**
         * Argument key for the OpenEventDetailOption flag that eventOption reads lazily.
         */
        private const val EXTRA_EVENT_OPTION = "event_option"

        const val EXTRA_FROM_HABITUATION_REMINDER_REFERER = "from_habituation_reminder_referer"

        const val EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE = "is_habituation_tooltip_visible"

        /**
         * Each request key is used both when a child dialog is shown and in
         * registerFragmentResultListeners. The two uses must match for results to be delivered.
         */
        private const val REQUEST_KEY_CHECK_LIST = "check_list"
        private const val REQUEST_KEY_COMMENT_OPTION = "comment_option"
        private const val REQUEST_KEY_LOCATION = "location"
        private const val REQUEST_KEY_NOTE = "note"

        fun newInstance(
            calendarId: Long,
            instance: OvenInstance?,
            openEventDetailOption: OpenEventDetailOption?,
            showEventCalendar: Boolean,
            searchParameters: EventFilter? = null,
            searchLogMethod: String? = null,
            fromHabituationRemindReferer: AnalyticsEvent.HabituationDetailImpression.Referer,
            isHabituationTooltipVisible: Boolean,
        ): OvenDetailEventFragment {
            val fragment = OvenDetailEventFragment()
            // initArguments must run first, because every requireArguments call below throws if no
            // arguments bundle has been set.
            fragment.initArguments(calendarId, instance, showEventCalendar)
            // The option is stored only when it is given. Without it, eventOption reads the
            // default flag 0.
            if (openEventDetailOption != null) {
                fragment.requireArguments().putInt(EXTRA_EVENT_OPTION, openEventDetailOption.flag)
            }
            fragment.requireArguments().putParcelable("search_event_parameters", searchParameters)
            fragment.requireArguments().putString("search_log_method", searchLogMethod)
            fragment.requireArguments()
                .putString(EXTRA_FROM_HABITUATION_REMINDER_REFERER, fromHabituationRemindReferer.value)
            fragment.requireArguments().putBoolean(EXTRA_IS_HABITUATION_TOOLTIP_VISIBLE, isHabituationTooltipVisible)
            return fragment
        }
    }
}
