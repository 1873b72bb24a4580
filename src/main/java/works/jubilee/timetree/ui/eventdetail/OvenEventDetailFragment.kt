/*
 * Runs an event's detail screen: a comment list whose first item shows the event details, a
 * comment input with like, attend, image and reaction buttons, an in-place comment editor, and
 * opening or saving of attachment files. Data arrives on two paths. EventBus handlers update the
 * inherited `instance` and `event` and pass changes to the view model. The view model emits
 * `ViewEvent`s on `callbacks`, and `observeViewModelEvents` maps each one to a view-updating
 * method here. Child sheets and menus send results back through fragment result listeners keyed by
 * the `REQUEST_KEY_*` constants. `commentAdapter` exists only after the view model emits
 * `ActivitiesUpdated`, and the methods that use `!!` or `requireNotNull` on it depend on that
 * having happened.
 */
package works.jubilee.timetree.ui.eventdetail

import app.launch.launchSafe
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import designsystem.obtainThemeColor
import com.google.android.material.appbar.AppBarLayout
import app.buildconfig.EnvironmentConfig
import designsystem.R.dimen as DimensionRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.oven.CalendarActivities
import app.oven.EventActivityRef
import app.oven.ActivityRef
import app.account.events.CalendarRefreshEvent
import app.oven.CalendarEventRef
import app.oven.EventBatch
import app.oven.CalendarRef
import events.ShowTooltipEvent
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.safeSubscribeWith
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import localization.R.string as StringIds
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.presenter.Presenter
import savedstate.savedState
import theme.R.attr as ThemeColorResources
import timber.log.Timber
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.error.ErrorHandler
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.keyboard.KeyboardDetector
import works.jubilee.timetree.core.keyboard.ime.hideKeyboard
import works.jubilee.timetree.core.keyboard.ime.showKeyboard
import works.jubilee.timetree.core.navigation.OpenEventOption
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.util.setLayoutHeight
import works.jubilee.timetree.core.ui.view.ActivityStarter
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.view.negativeButton
import works.jubilee.timetree.core.ui.view.positiveButton
import works.jubilee.timetree.core.ui.view.setDebouncedClickListener
import works.jubilee.timetree.databinding.OvenEventDetailFragmentBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.features.fileattachment.AttachmentFileSupportFileType
import works.jubilee.timetree.features.fileattachment.CreateDocumentIntents
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.ViewFileIntents
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.common.EventCheckListSheet
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.ui.common.TextWatcherAdapter
import works.jubilee.timetree.ui.common.TooltipPopup.TooltipBuilder
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel.ViewEvent
import works.jubilee.timetree.ui.eventedit.AttendeeList
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.mainstreet.ReactionPickerPopup
import works.jubilee.timetree.util.LinkTransformationMethod
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.getHardwareHeight
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import works.jubilee.timetree.attendee.allAttendees

/**
 * Binds `OvenEventDetailFragmentBinding` through the base class, which supplies `event`,
 * `instance`, `baseColor`, `calendarId` and the sync helpers used below.
 */
class OvenEventDetailFragment : BaseOvenDetailEventFragment<OvenEventDetailFragmentBinding>() {

    companion object {

        /**
         * Each request key is used twice: once when showing a child sheet or menu, and once when
         * registering the result listener that receives its answer. The check-list key is also the
         * sheet's fragment tag.
         */
        private const val REQUEST_KEY_CHECK_LIST = "check_list"
        private const val REQUEST_KEY_NOTE = "note"
        private const val REQUEST_KEY_LOCATION = "location"
        private const val REQUEST_KEY_COMMENT_OPTION = "comment_option"
        /**
         * Delay in milliseconds that `scheduleInitialPicSuggest` waits before checking whether the
         * user has touched the screen.
         */
        private const val NO_DETECT_TOUCH_EVENT_TIME_MILLS = 2000

        /**
         * Holds the `OpenEventOption.flag` int. When no option was passed the key is absent,
         * `getInt` returns 0, and `eventOption` is built from 0.
         */
        private const val EXTRA_EVENT_OPTION = "event_option"

        /**
         * Starts from `setupInitialArguments` and then adds the open option and the search values
         * to the same arguments bundle.
         */
        fun newInstance(
            calendarId: Long,
            instance: OvenInstance?,
            openEventDetailOption: OpenEventOption?,
            showEventCalendar: Boolean,
            searchParameters: EventFilter? = null,
            searchLogMethod: String? = null,
        ): OvenEventDetailFragment {
            return OvenEventDetailFragment().apply {
                setupInitialArguments(calendarId, instance, showEventCalendar)
                // The option key is written only for a non-null option. The two search keys below
                // are written even when their values are null.
                openEventDetailOption?.let { requireArguments().putInt(EXTRA_EVENT_OPTION, it.flag) }
                requireArguments().putParcelable("search_event_parameters", searchParameters)
                requireArguments().putString("search_log_method", searchLogMethod)
            }
        }
    }

    /**
     * Passed to each `EventDetailAdapter` built in `setupCommentAdapter`.
     */
    @Inject
    internal lateinit var linkTransformationMethod: LinkTransformationMethod

    @Inject
    internal lateinit var environmentConfig: EnvironmentConfig

    private val viewModel: OvenDetailEventFragmentViewModel by viewModels()

    /**
     * Kept so that `dismissLoadingDialog` can close the dialog that `showLoadingDialog` showed. It
     * is reset to null after dismissal.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null until the view model emits `ActivitiesUpdated`. It is then replaced with a new
     * adapter on every such event.
     */
    private var commentAdapter: EventDetailAdapter? = null
    /**
     * Assigned in `onViewCreated`. `launchPhotoPicker` reads it, and it runs only from the image
     * button's click.
     */
    private lateinit var photoPickerLauncher: PhotoPickerLauncher
    /**
     * Assigned in `onViewCreated` after the reaction button's listener is set. That listener reads
     * it only when clicked, so the order is fine.
     */
    private lateinit var reactionPicker: ReactionPickerPopup

    /**
     * Read lazily on first use, after the arguments exist, so the same option object serves
     * `onResume` and `scheduleInitialPicSuggest`.
     */
    private val eventOption: OpenEventOption by lazy {
        OpenEventOption(requireArguments().getInt(EXTRA_EVENT_OPTION))
    }
    /**
     * True while the detail item is at the top of the list. `onScrolled` clears it once the last
     * item is laid out and sets it again when the first item sits flush at the top.
     * `toggleDetailScroll` flips it and scrolls to the matching end.
     */
    private var isDetailShowing: Boolean = true

    /**
     * Wired on first access, which must come after the binding exists. The app bar's layout params
     * must carry an `EventDetailAppBarBehavior`, or the cast throws. Dragging the app bar is
     * disabled, so it moves only through `setExpanded` calls in this class.
     */
    private val appBarBehavior: EventDetailAppBarBehavior by lazy {
        (requireNotNull((binding.appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior)
            as EventDetailAppBarBehavior).apply {
            initView(binding.coordinatorLayout, binding.appbar)
            isScrollable = true
            setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
            })
        }
    }

    private val state by savedState()

    private var picSuggestPresenter: PicSuggestPresenter? = null

    /**
     * While this is false, `updateAttendeesVisibility` resizes `ogpView` to its info container for
     * kept public events.
     */
    private var isEmptyOgpImageCover: Boolean = false

    /**
     * Created in `onCreate`. While it is null, `saveAttachment`'s safe call does nothing.
     */
    private var attachmentFileSaveLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Both values go through the saved-state delegate. `openAttachmentFile` writes them, and the
     * save launcher's file provider, `saveAttachment` and `openMarketSearch` read them later.
     */
    private var attachmentFile: File by state.property()
    private var attachmentFileType: AttachmentFileSupportFileType by state.property()

    override val layoutResId: Int get() = R.layout.fragment_oven_event_detail

    /**
     * Adds a comment tooltip shown above its anchor, a share tooltip, and the pic-suggest
     * presenter. The pic-suggest presenter is also kept in a field so `scheduleInitialPicSuggest`
     * can trigger it directly.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters += TooltipPresenter(
            TooltipKey.EVENT_COMMENT,
            TooltipBuilder(requireContext())
                .setAbove(true)
                .setTooltipColor(baseColor),
        )
        presenters += TooltipPresenter(
            TooltipKey.EVENT_SHARE,
            TooltipBuilder(requireContext())
                .setTooltipColor(baseColor),
        )
        // Forwards both show and cancel, with the image URL and picked count, to the view model.
        val presenter = PicSuggestPresenter(this, object : PicSuggestPresenter.Callback {
            override fun onPicSuggestShowed(imageUrl: String, pickedCount: Int) {
                viewModel.onPicSuggestShowed(imageUrl, pickedCount)
            }

            override fun onPicSuggestCancelled(imageUrl: String, pickedCount: Int) {
                viewModel.onPicSuggestCancelled(imageUrl, pickedCount)
            }
        })
        picSuggestPresenter = presenter
        presenters.add(presenter)
    }

    /**
     * The view model gets the instance only after the title and attendee views are updated from
     * the base's current state.
     */
    override fun updateViews() {
        super.updateViews()
        updateMinimumTitle()
        updateAttendeesVisibility()
        viewModel.setInstance(instance)
    }

    /**
     * Registers the document-save launcher. The file it writes comes from the `attachmentFile`
     * lambda, which is evaluated when the launcher runs, not here. Success or failure shows a
     * toast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        attachmentFileSaveLauncher = CreateDocumentIntents.createActivityResultLauncher(
            this,
            { attachmentFile },
            {
                ToastUtils.show(requireContext(), StringIds.event_file_attachment_save_success, 0)
            },
            {
                ToastUtils.show(requireContext(), StringIds.event_file_attachment_save_failed, 0)
            })
    }

    /**
     * Clears focus and hides the keyboard so the input is not left focused when the screen is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboardAndClearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picked photo paths are passed to the view model together, as one batch.
        photoPickerLauncher = registerPhotoPathPickerLauncher(10) { _, photoPaths ->
            viewModel.onEventActivityMultiImagesPicked(photoPaths)
        }
        // The `callbacks` subscription is set up before `viewModel.onCreateView()` is called.
        observeViewModelEvents()
        viewModel.onCreateView()
        binding.viewModel = viewModel
        setupEventDetailViews()
        // `refreshEventState` calls `requireNotNull(commentAdapter)`, so it throws unless
        // `ActivitiesUpdated` has already been handled.
        refreshEventState()
        updateAttendeesVisibility()
        scheduleInitialPicSuggest()

        // A picked reaction is forwarded and the popup closed. Closing the popup in any way
        // notifies the view model through the dismiss listener.
        reactionPicker = ReactionPickerPopup(requireContext()).apply {
            setOnReactionPickedListener {
                viewModel.onReactionPicked(it)
                dismiss()
            }
            setOnDismissListener { onReactionPickerDismissed() }
        }
        // Collected while the view is at least CREATED. When the keyboard opens, the app bar
        // collapses without animation, and the list moves down by the keyboard height if it is not
        // already at its top. When the keyboard closes, the list moves by the keyboard height if
        // it can still scroll down.
        KeyboardDetector(this).state.collectLatestWhen(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
        ) {
            val behavior = appBarBehavior
            // Stops any fling first so that the `scrollBy` below is not overridden by scrolling
            // that is still in progress.
            binding.commentList.stopScroll()
            if (it.imeVisible) {
                if (behavior.isScrollable) {
                    behavior.setExpanded(false, false)
                }
                if (binding.commentList.canScrollVertically(-1)) {
                    binding.commentList.scrollBy(0, it.imeHeight)
                }
            } else {
                if (binding.commentList.canScrollVertically(1)) {
                    binding.commentList.scrollBy(0, it.imeHeight)
                }
            }
        }
        // The button hides itself when `commentList` reaches the bottom. A click collapses the app
        // bar and goes to the last item, then slides the button away. For example, 5 items jumps
        // to position 4. A single item scrolls by that item's measured height instead, because
        // `scrollToPosition(0)` would not move. With no adapter or no items the position is -1 and
        // nothing scrolls.
        binding.scrollBottom.run {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                HideViewOnScrolledToBottomBehavior(binding.commentList)
            setOnClickListener {
                appBarBehavior.setExpanded(false, false)
                val position = commentAdapter?.let { it.itemCount - 1 } ?: -1
                if (position > 0) {
                    scrollCommentListToPosition(position)
                } else if (position == 0) {
                    val childHeight = (binding.commentList
                        .layoutManager as? LinearLayoutManager)
                        ?.findViewByPosition(position)
                        ?.measuredHeight
                    if (childHeight != null) {
                        binding.commentList.scrollBy(0, childHeight)
                    }
                }
                (binding.scrollBottom.layoutParams as CoordinatorLayout.LayoutParams).run {
                    (behavior as HideViewOnScrolledToBottomBehavior)
                        .slideDown(binding.scrollBottom)
                }
            }
        }
        // When scrolling settles to idle, the app bar's alpha animation is triggered.
        binding.commentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                appBarBehavior.apply {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        changeAlphaAnimation()
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        changeAlphaAnimation()
                    }
                }
            }

            // Elevation is removed only when position 0 or 1 is first and its top equals its top
            // margin, meaning it sits flush. Otherwise a 4 dp shadow is added. When `itemCount ==
            // childCount + firstVisiblePosition` the last item is on screen. For example, 10 items
            // with 3 children starting at position 7 clears `isDetailShowing`.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    ?: return
                val itemCount = recyclerView.adapter!!.itemCount
                val childCount = recyclerView.childCount
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val view = layoutManager.findViewByPosition(firstVisiblePosition)
                val topMargin =
                    view?.let { (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin } ?: 0
                val itemTop = view?.top ?: 0
                if ((firstVisiblePosition == 0 || firstVisiblePosition == 1) && itemTop == topMargin) {
                    binding.appbar.elevation = 0f
                    binding.minimumEventTitle.elevation = 0f
                    isDetailShowing = true
                } else {
                    binding.appbar.elevation = with(binding.appbar) { 4.dpInPx }
                    binding.minimumEventTitle.elevation = with(binding.appbar) { 4.dpInPx }
                }
                if (itemCount == childCount + firstVisiblePosition) {
                    isDetailShowing = false
                }
            }
        })
        registerFragmentResultListeners()
    }

    override fun onResume() {
        super.onResume()
        // With the focus-comment option, the keyboard is requested 200 ms after resume for the
        // comment view. The timer is disposed with the lifecycle, so it does not fire after
        // teardown.
        if (eventOption.isFocusComment) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireActivity().getSystemService(InputMethodManager::class.java)
                        .showSoftInput(binding.comment, 0)
                }
                .disposeOnLifecycle(this)
        }
    }

    /**
     * The base handles the batch first. Work runs only when the batch contains this event and its
     * `updatedAt` differs from the current one, so repeated batches with the same timestamp are
     * ignored. Collapsing the app bar is posted so that it runs after the refreshed views are
     * handled.
     */
    @Subscribe
    override fun onEvent(e: EventBatch) {
        super.onEvent(e)
        val updatedEvent = e.updateEvents.find { it.id == event.id } ?: return
        if (updatedEvent.updatedAt != event.updatedAt) {
            viewModel.onEventUpdate(instance, updatedEvent)
            refreshEventState()
            updateAttendeesVisibility()
            if (appBarBehavior.isScrollable) {
                view?.post {
                    appBarBehavior.setExpanded(false, false)
                }
            }
        }
    }

    /**
     * Unlike the batch handler, the event-id filter runs before the base handler, so references to
     * other events never reach the base.
     */
    @Subscribe
    override fun onEvent(e: CalendarEventRef) {
        if (!TextUtils.equals(e.eventId, event.id)) return
        super.onEvent(e)
        viewModel.onEventUpdate(instance, event)
        refreshEventState()
        updateAttendeesVisibility()
        if (appBarBehavior.isScrollable) {
            view?.post {
                appBarBehavior.setExpanded(false, false)
            }
        }
    }

    /**
     * The instance is captured before the base handler may replace it. If it compares equal
     * afterwards, nothing is refreshed. Otherwise the view model gets the previous instance
     * together with the current event.
     */
    @Subscribe
    override fun onEvent(e: CalendarRef) {
        val beforeUpdate = instance
        super.onEvent(e)

        if (beforeUpdate == instance) {
            return
        }

        viewModel.onEventUpdate(beforeUpdate, event)
        refreshEventState()
        updateAttendeesVisibility()
    }

    /**
     * Refreshes on every calendar refresh, with no calendar or event filter.
     */
    @Subscribe
    fun onEvent(e: CalendarRefreshEvent?) {
        refreshEventState()
        updateAttendeesVisibility()
    }

    /**
     * Any activity change for this event reloads the full activity list through the view model.
     */
    @Subscribe
    fun onEvent(e: EventActivityRef) {
        if (!TextUtils.equals(e.eventId, event.id)) {
            return
        }
        viewModel.loadActivities()
    }

    @Subscribe
    fun onEvent(e: CalendarActivities) {
        if (e.calendarId != calendarId) return
        viewModel.onEventActivitiesUpdate(e.activities)
    }

    @Subscribe
    fun onEvent(e: ActivityRef) {
        if (!TextUtils.equals(e.eventId, event.id)) {
            return
        }
        viewModel.loadActivities()
    }

    // region ### initialization ###

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEventDetailViews() {
        // The attendee list scrolls horizontally with spacing decorations, and the detail border
        // layout uses the comment margin type.
        val layoutManager = LinearLayoutManager(requireActivity())
            .apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.eventDetailsContainer.run {
            eventAttendeeList.layoutManager = layoutManager
            eventAttendeeList.addItemDecoration(AttendeeList.HorizontalSpaceItemDecoration(requireContext()))
            eventDetailRootContainer.setMarginType(EventDetailBorderLayout.MarginType.COMMENT)
        }
        // Comment-input listeners are set up first. The rest of this method wires buttons, the
        // comment editor's text watcher and the attendee taps.
        setupCommentListeners()
        binding.commentEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                viewModel.onCommentEditTextChanged(s.toString())
            }
        })
        binding.eventDetailsContainer.eventAttendeesContainer.setOnClickListener {
            showAttendeeDialog()
        }
        val gestureDetector = GestureDetector(
            requireActivity(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    showAttendeeDialog()
                    return true
                }
            },
        )
        // The gesture detector sees every touch but the listener returns false, so the list still
        // scrolls. Only a single tap opens the attendee dialog, as a click on the container does.
        binding.eventDetailsContainer.eventAttendeeList.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        binding.likeButton.setDebouncedClickListener(1000L) { viewModel.onLikeClick() }
        binding.attendButton.setDebouncedClickListener(1000L) { viewModel.onAttendClick() }
        binding.imageButton.setOnClickListener { launchPhotoPicker() }
        binding.comment.setOnClickListener { scrollCommentListToBottom() }
        binding.commentEditOk.setOnClickListener { submitCommentEdit() }
        binding.commentEditCancel.setOnClickListener { cancelCommentEdit() }
        binding.eventDetailsContainer.eventAtContainer.setOnClickListener { toggleDetailScroll() }
        binding.eventDetailsContainer.eventTitle.setOnClickListener { toggleDetailScroll() }
        binding.failureInfo.setOnClickListener { showFailureMenu() }
        // Runs on every layout pass of the comment list so that `scrollBottom` follows the content
        // height.
        binding.commentList.viewTreeObserver.addOnGlobalLayoutListener { onCommentListLayout() }
    }

    /**
     * Each listener forwards the child's result to the view model and then hides the keyboard the
     * child may have opened.
     */
    private fun registerFragmentResultListeners() {
        // A missing key makes `require` throw `IllegalArgumentException`, and a null list makes
        // `requireNotNull` throw as well.
        setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST) { _, data ->
            require(data.containsKey("check_list_items")) { "Bundle has no key check_list_items" }
            val checkListItems = requireNotNull(
                BundleCompat.getParcelableArrayList(data, "check_list_items", OvenCheckListItem::class.java)
            )
            viewModel.onEventCheckListUpdate(checkListItems)
            binding.root.hideKeyboard()
        }

        setFragmentResultListenerToChild(REQUEST_KEY_NOTE) { _, data ->
            data.requireString("note")
                .let(viewModel::onEventNoteUpdate)
            binding.root.hideKeyboard()
        }

        // The location may be null, and null is passed on to the view model unchanged.
        setFragmentResultListenerToChild(REQUEST_KEY_LOCATION) { _, data ->
            val locationPrediction =
                BundleCompat.getParcelable(data, "location_prediction", LocationPrediction::class.java)
            viewModel.onEventLocationUpdate(locationPrediction)
            binding.root.hideKeyboard()
        }

        // Menu index 0 copies the comment, 1 starts editing it, and 2 deletes it. A missing index
        // defaults to -1, and that or any other value does nothing.
        setFragmentResultListenerToChild(REQUEST_KEY_COMMENT_OPTION) { _, data ->
            val index = data.getInt("menu_index", -1)
            require(data.containsKey("selected_event_activity")) {
                "Bundle has no key selected_event_activity"
            }
            val parcelable = requireNotNull(
                BundleCompat.getParcelable(data, "selected_event_activity", OvenEventActivity::class.java)
            )
            val activity = parcelable as? OvenEventActivity
                ?: throw IllegalStateException("Wrong type key selected_event_activity")
            when (index) {
                0 -> copyComment(activity.comment)
                1 -> viewModel.onStartCommentEdit(activity)
                2 -> viewModel.onClickCommentDelete(requireContext(), activity)
            }
        }
    }

    /**
     * Starts in the collapsed input state with the attend, like and image buttons shown. Tapping,
     * focus, the arrow and the send icon each route to their handler below.
     */
    private fun setupCommentListeners() {
        binding.comment.run {
            setInitialIconState()
            binding.attendButton.isVisible = true
            binding.likeButton.isVisible = true
            binding.imageButton.isVisible = true
            commentContainerView.setOnClickListener { onCommentContainerTapped() }
            commentView.setOnFocusChangeListener { _, hasFocus -> onCommentFocusChange(hasFocus) }
            arrowIcon.setOnClickListener { resetCommentInput() }
            sendIcon.setOnClickListener { onSendClick() }
            // Besides informing the view model, the watcher marks the input as having text only
            // when the trimmed text is non-empty, so "  " counts as empty.
            commentView.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    viewModel.onCommentTextChanged(s.toString())
                    binding.comment.setHasText(s.toString().trim().isNotEmpty())
                }
            })
        }
        // The click acts only when the picker is already showing. In that case it moves the picker
        // to the current input position and informs the view model.
        binding.reaction.setOnClickListener {
            if (reactionPicker.isShow()) {
                updateReactionPickerPosition()
                viewModel.onMenuReactionButtonClicked()
            }
        }
    }

    /**
     * Only the first matching branch runs. The day-count option wins, then the pic-suggest option.
     * Without either, and with no focus-comment option, the code waits 2000 ms and shows a
     * suggestion only if the host activity's root has not been touched. `Maybe.just(Unit)` ends
     * without showing anything. All of these are disposed at ON_PAUSE.
     */
    private fun scheduleInitialPicSuggest() {
        when {
            eventOption.isShowDayCount -> showDayCountList()
            eventOption.isShowPicSuggest -> picSuggestPresenter?.showPicSuggestIfMatched(instance)
                ?.safeSubscribeWith(this, Lifecycle.Event.ON_PAUSE)
            !eventOption.isFocusComment ->
                Observable.timer(NO_DETECT_TOUCH_EVENT_TIME_MILLS.toLong(), TimeUnit.MILLISECONDS)
                    .flatMapMaybe {
                        // Casts the host to `DetailEventActivity`, so this branch throws under any
                        // other activity.
                        val rootContainer = (requireActivity() as DetailEventActivity).binding.rootContainer
                        if (rootContainer.isTouched()) {
                            Maybe.just(Unit)
                        } else {
                            // With no presenter, `Maybe.never()` keeps the subscription open with
                            // no result until ON_PAUSE disposes it.
                            picSuggestPresenter?.showPicSuggestIfMatched(instance)
                                ?: Maybe.never()
                        }
                    }.safeSubscribeWith(this, Lifecycle.Event.ON_PAUSE)
        }
    }

    // endregion ###

    // region ### Watch ViewModel ##

    private fun observeViewModelEvents() {
        // A single subscription maps each `ViewEvent` to a method in this class. It is disposed
        // when the fragment itself is destroyed, not when its view is.
        viewModel.callbacks
            .subscribe { event ->
                when (event) {
                    is ViewEvent.ShowProfileDialog -> {
                        showUserBottomSheet(event.user)
                    }

                    ViewEvent.ShowAttendeeList -> {
                        showAttendeeDialog()
                    }

                    is ViewEvent.StartImagePreviewActivity -> {
                        openImagePreview(event.urls, event.initialImageIndex)
                    }

                    ViewEvent.ShowCommentTooltip -> {
                        showCommentTooltip()
                    }

                    is ViewEvent.ShowCommentMenu -> {
                        showCommentOptionDialog(event.anchorView, event.eventActivity)
                    }

                    is ViewEvent.CopyToClipboard -> {
                        copyComment(event.text)
                    }

                    is ViewEvent.ShowDeleteImageConfirmDialog -> {
                        confirmCommentDelete(event.eventActivity)
                    }

                    ViewEvent.ShowLikedList -> {
                        showLikedUsersDialog()
                    }

                    ViewEvent.ShowCheckList -> {
                        showCheckListDialog()
                    }

                    ViewEvent.ShowLocation -> {
                        showEventLocation()
                    }

                    ViewEvent.ShowDayCount -> {
                        showDayCountList()
                    }

                    is ViewEvent.OpenEventUrl -> {
                        openUrl(event.url)
                    }

                    is ViewEvent.ShareEvent -> {
                        shareEvent(event.instance)
                    }

                    ViewEvent.ShowLoading -> {
                        showLoadingDialog()
                    }

                    ViewEvent.DismissLoading -> {
                        dismissLoadingDialog()
                    }

                    is ViewEvent.ShowErrorToast -> {
                        showError(event.error)
                    }

                    is ViewEvent.UpdateLikeViews -> {
                        updateLikeState(event.event, event.liked)
                    }

                    is ViewEvent.UpdateAttendViews -> {
                        updateAttendanceState(event.event, event.attended)
                    }

                    is ViewEvent.SetCommentInputAlpha -> {
                        setCommentInputAlpha(event.alpha)
                    }

                    ViewEvent.CommentSubmitStarted -> {
                        clearComment()
                    }

                    is ViewEvent.ShowToast -> {
                        showToast(event.resId, event.duration)
                    }

                    is ViewEvent.SetEventInstance -> {
                        showEventInstance(event.instance)
                    }

                    ViewEvent.ActivitiesUpdated -> {
                        setupCommentAdapter()
                    }

                    ViewEvent.RefreshFirstItem -> {
                        refreshFirstItem()
                    }

                    is ViewEvent.SetCommentSendButtonEnabled -> {
                        setSendIconEnabled(event.enabled)
                    }

                    is ViewEvent.SetCommentSendButtonTextColor -> {
                        setSendIconColor(event.color)
                    }

                    is ViewEvent.SetCommentEditSendButtonTextColor -> {
                        setCommentEditOkColor(event.color)
                    }

                    is ViewEvent.SetCommentEditSendButtonTextStyle -> {
                        setCommentEditOkStyle(event.style)
                    }

                    is ViewEvent.NotifyCommentItemInserted -> {
                        notifyItemInsertedAt(event.position)
                    }

                    is ViewEvent.NotifyCommentItemChanged -> {
                        notifyItemChangedAt(event.itemPosition)
                    }

                    is ViewEvent.SmoothScrollCommentListToPosition -> {
                        scrollCommentListTo(event.position)
                    }

                    is ViewEvent.StartPublicEventActivity -> {
                        handlePublicEventId(event.publicEventId)
                    }

                    is ViewEvent.ShowCommentEdit -> {
                        showCommentEdit(event.eventActivity)
                    }

                    ViewEvent.HideCommentEdit -> {
                        hideCommentEdit()
                    }

                    ViewEvent.HideKeyboard -> {
                        hideKeyboardAndClearFocus()
                    }

                    is ViewEvent.SetImageSeparatorViewVisibility -> {
                        setImageSeparatorVisibility(event.visibility)
                    }

                    is ViewEvent.SetLikeCountViewVisibility -> {
                        setLikeCountVisibility(event.visibility)
                    }

                    is ViewEvent.SetLikeCountViewText -> {
                        setLikeCountText(event.text)
                    }

                    is ViewEvent.UpdateCountView -> {
                        updateCountTexts(event.commentCount, event.imageCount, event.likeCount)
                    }

                    is ViewEvent.SetEventProgressBarVisibility -> {
                        setProgressBarVisibility(event.visibility)
                    }

                    is ViewEvent.InitAttendeesAdapter -> {
                        showAttendees(event.attendees)
                    }

                    is ViewEvent.SetAttendeesContainerVisibility -> {
                        setAttendeesContainerVisibility(event.visibility)
                    }

                    is ViewEvent.ShowEventUpdateHistoryDialog -> {
                        showEventUpdateHistory(event.eventActivities)
                    }

                    is ViewEvent.ShowEventAttachmentFileDownloaded -> {
                        openAttachmentFile(event.eventAttachmentFile)
                    }

                    is ViewEvent.ShowEventAttachmentFileDownloadFailed -> {
                        // Appends the error code in parentheses only for a `CommonError`. For
                        // example, code 404 gives the message followed by "(404)". Other
                        // throwables show only the message.
                        val message = requireContext().getString(StringIds.event_file_attachment_download_failed)
                        val errorCode = (event.throwable as? CommonError)?.let { "(${it.code})" }
                        Toast.makeText(requireContext(), message + (errorCode ?: ""), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .disposeOnDestroy(this)
    }

    /**
     * Maps the user to its domain model with the base's mapper and shows it in a Compose bottom
     * sheet that shares this view model.
     */
    private fun showUserBottomSheet(user: CalendarUser) {
        val userDomainModel = calendarUserToDomainModelMapper.invoke(user)
        createBottomSheetWithComposeContent(requireContext()) {
            UserBottomSheetContent(user = userDomainModel, eventDetailViewModel = viewModel)
        }.show()
    }

    /**
     * A new adapter replaces the old one on each call. Tapping any user image is reported to the
     * view model as a click on the attendee list.
     */
    private fun showAttendees(attendees: List<CalendarUser>) {
        binding.eventDetailsContainer.eventAttendeeList.run {
            adapter = AttendeeList.AttendeeListAdapter(requireActivity(), attendees)
                .apply { setOnUserImageClickListener { viewModel.onAttendeeListClick() } }
        }
    }

    /**
     * Uses `!!` on `commentAdapter`, so this needs `ActivitiesUpdated` to have been handled. Item
     * 0 is refreshed because it holds the event details.
     */
    private fun updateLikeState(event: OvenEvent, liked: Boolean) {
        binding.likeButton.isSelected = liked
        commentAdapter!!.notifyItemChanged(0)
    }

    /**
     * After the button state changes, attendees are reloaded so that the list reflects the new
     * attendance.
     */
    private fun updateAttendanceState(event: OvenEvent, attended: Boolean) {
        binding.attendButton.isSelected = attended
        viewModel.loadAttendees()
    }

    /**
     * Runs when the view model reports that submitting has started, so the input is cleared before
     * the result arrives.
     */
    private fun clearComment() {
        hideKeyboardAndClearFocus()
        binding.comment.setText(null)
    }

    private fun setCommentInputAlpha(alpha: Float) {
        binding.commentInputContainer.alpha = alpha
    }

    /**
     * Replaces both the inherited instance and event, then redraws item 0, which shows them.
     */
    private fun showEventInstance(instance: OvenInstance) {
        this.instance = instance
        event = instance.ovenEvent
        notifyItemChangedAt(itemPosition = 0)
    }

    /**
     * The calendar flag comes from the arguments and defaults to false when absent.
     */
    private fun setupCommentAdapter() {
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

    /**
     * Both notify helpers use `!!`, so the view model must emit `ActivitiesUpdated` before any
     * item notifications.
     */
    private fun notifyItemChangedAt(itemPosition: Int) {
        commentAdapter!!.notifyItemChanged(itemPosition)
    }

    private fun notifyItemInsertedAt(position: Int) {
        commentAdapter!!.notifyItemInserted(position)
    }

    /**
     * This smooth-scrolls. `scrollCommentListToPosition` below jumps without animation.
     */
    private fun scrollCommentListTo(position: Int) {
        binding.commentList.smoothScrollToPosition(position)
    }

    private fun scrollCommentListToPosition(position: Int) {
        binding.commentList.scrollToPosition(position)
    }

    /**
     * Shown on `childFragmentManager` so that its result reaches the check-list listener
     * registered with `setFragmentResultListenerToChild`.
     */
    private fun showCheckListDialog() {
        EventCheckListSheet.newInstance(REQUEST_KEY_CHECK_LIST, event)
            .show(childFragmentManager, REQUEST_KEY_CHECK_LIST)
    }

    private fun showEventUpdateHistory(eventActivities: List<OvenEventActivity>) {
        EventUpdateHistoryDialog.newInstance(event.id, eventActivities)
            .show(parentFragmentManager, "EventUpdateHistoryDialogFragment")
    }

    /**
     * Swaps the normal input for the editor, preloaded with the comment's text and focused.
     * `hideCommentEdit` reverses this and empties the editor.
     */
    private fun showCommentEdit(eventActivity: OvenEventActivity) {
        binding.commentInputContainer.isGone = true
        binding.commentEditContainer.isVisible = true
        binding.commentEdit.setText(eventActivity.comment)
        binding.commentEdit.requestFocus()
    }

    private fun hideCommentEdit() {
        binding.commentInputContainer.isVisible = true
        binding.commentEditContainer.isGone = true
        binding.commentEdit.setText(null)
        binding.commentEdit.clearFocus()
    }

    /**
     * Sends the editor's current text. Whether the edit closes depends on the view model emitting
     * `HideCommentEdit`.
     */
    private fun submitCommentEdit() {
        val comment = binding.commentEdit.text.toString()
        viewModel.onCommentEditSubmitClick(requireContext(), comment)
    }

    /**
     * Shown on `childFragmentManager` under `REQUEST_KEY_COMMENT_OPTION`, so the chosen index
     * returns through the comment-option listener. The input container and the event's display
     * color are passed in too.
     */
    private fun showCommentOptionDialog(anchorView: View, eventActivity: OvenEventActivity) {
        EventMenuDialogFragment.newInstance(
            REQUEST_KEY_COMMENT_OPTION,
            requireActivity(),
            anchorView,
            binding.commentInputContainer,
            eventActivity,
            event.getDisplayColor(),
        ).show(childFragmentManager, null)
    }

    /**
     * Posts on the EventBus an event that uses the same key as the comment `TooltipPresenter`
     * added in `initPresenters`, with the image button as the anchor.
     */
    private fun showCommentTooltip() {
        EventBus.getDefault()
            .post(ShowTooltipEvent(TooltipKey.EVENT_COMMENT, binding.imageButton))
    }

    /**
     * The view model deletes the activity only after the user confirms the destructive dialog.
     */
    private fun confirmCommentDelete(eventActivity: OvenEventActivity) {
        requireContext().showConfirmDestructiveDialog(
            StringIds.activity_comment_image_delete_explain,
            StringIds.activity_comment_image_delete_title,
            StringIds.common_delete,
            { viewModel.onClickCommentDelete(requireContext(), eventActivity) },
        )
    }

    private fun showDayCountList() {
        EventDayCountFragment.newInstance(event)
            .show(parentFragmentManager, "DayCountListDialogFragment")
    }

    /**
     * When `syncStatus` equals 3, the failure banner is shown in `baseColor`, and tapping it opens
     * `showFailureMenu`. Otherwise the banner is hidden. The adapter is then refreshed in full,
     * the progress bar is tinted, and the like state and tints are reapplied.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshEventState() {
        if (event.syncStatus == 3) {
            binding.failureInfo.isVisible = true
            binding.failureInfo.setBackgroundColor(baseColor)
        } else {
            binding.failureInfo.isGone = true
        }
        val adapter = requireNotNull(commentAdapter)
        adapter.notifyDataSetChanged()
        // The range starts at 0 and covers `itemCount - 1` items. For example, 6 items gives
        // positions 0 to 4. An empty adapter gives a count of 0.
        adapter.notifyItemRangeChanged(0, if (commentAdapter!!.itemCount > 0) adapter.itemCount - 1 else 0)
        binding.eventProgressBar.indeterminateDrawable
            .colorFilter = PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
        updateLikeState(event = event, liked = viewModel.isLiked())
        applyTintLists()
    }

    /**
     * The attendee block is hidden when the event has no attendees. With a scrollable app bar and
     * a kept public event, the OGP info container is measured without constraints and `ogpView`
     * takes its height, before the app bar recomputes its minimum height.
     */
    private fun updateAttendeesVisibility() {
        binding.eventDetailsContainer.eventAttendeesContainer.run {
            isGone = event.allAttendees.isEmpty()
        }
        if (appBarBehavior.isScrollable) {
            if (event.isKeepPublicEvent && !isEmptyOgpImageCover) {
                ogpView.infoContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                ogpView.setLayoutHeight(ogpView.infoContainer.measuredHeight)
            }
            appBarBehavior.updateMinHeight()
        }
    }

    // endregion ###

    private fun handlePublicEventId(publicEventId: Long) {
    }

    /**
     * Does nothing on an empty list, so position -1 is never requested.
     */
    private fun scrollCommentListToBottom() {
        if (commentAdapter!!.itemCount > 0) {
            binding.commentList.smoothScrollToPosition(commentAdapter!!.itemCount - 1)
        }
    }

    /**
     * Goes to whichever end is not currently showing: the last item when details are showing, or
     * position 0 otherwise. The flag is set before the scroll, and `onScrolled` may set it again.
     */
    private fun toggleDetailScroll() {
        if (isDetailShowing) {
            isDetailShowing = false
            if (commentAdapter!!.itemCount > 0) {
                binding.commentList.smoothScrollToPosition(commentAdapter!!.itemCount - 1)
            }
        } else {
            isDetailShowing = true
            binding.commentList.smoothScrollToPosition(0)
        }
    }

    /**
     * Hides the button only when the list can scroll in neither direction, meaning all of its
     * content fits on screen.
     */
    private fun onCommentListLayout() {
        val isOnBottom = !binding.commentList.canScrollVertically(1)
            && !binding.commentList.canScrollVertically(-1)
        binding.scrollBottom.isGone = isOnBottom
    }

    /**
     * The keyboard is requested only if the view actually took focus.
     */
    private fun onCommentContainerTapped() {
        if (binding.comment.commentView.requestFocus()) {
            binding.comment.commentView.showKeyboard()
        }
    }

    /**
     * Focus changes that arrive before the fragment is STARTED are ignored.
     */
    private fun onCommentFocusChange(hasFocus: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            onCommentFocusChanged(hasFocus)
        }
    }

    /**
     * Gaining focus expands the input and hides the three action buttons. Losing focus only
     * updates the chat icon, and the buttons come back only through `resetCommentInput`.
     */
    private fun onCommentFocusChanged(hasFocus: Boolean) {
        binding.comment.setChatIconVisibilityByConditions()
        if (hasFocus) {
            binding.comment.setIsExpanded(true)
            binding.attendButton.isGone = true
            binding.likeButton.isGone = true
            binding.imageButton.isGone = true
        }
    }

    /**
     * Returns the input to its collapsed state. It reverses `onCommentFocusChanged` and also drops
     * focus and the keyboard.
     */
    private fun resetCommentInput() {
        hideKeyboardAndClearFocus()
        binding.comment.setIsExpanded(false)
        binding.comment.setChatIconVisibilityByConditions()
        binding.attendButton.isVisible = true
        binding.likeButton.isVisible = true
        binding.imageButton.isVisible = true
    }

    private fun onSendClick() {
        viewModel.onCommentSubmitClick(binding.comment.text)
    }

    private fun launchPhotoPicker() {
        photoPickerLauncher.launch()
    }

    /**
     * Public so that code outside this fragment can cancel an edit. Closing the editor still goes
     * through the view model.
     */
    fun cancelCommentEdit() {
        viewModel.onCommentEditCancelClick()
    }

    private fun openUrl(url: String) {
        launchChromeCustomTabs(requireActivity(), url, true)
    }

    fun isCommentEditing(): Boolean = viewModel.isCommentEditing

    /**
     * Uses a safe call, so unlike `notifyItemChangedAt` it does nothing before the adapter exists.
     */
    private fun refreshFirstItem() {
        commentAdapter?.notifyItemChanged(0)
    }

    /**
     * Reuses the existing dialog if there is one and shows it on `parentFragmentManager`.
     */
    private fun showLoadingDialog() {
        val dialog = loadingDialog ?: LoadingDialogFragment.newInstance()
        loadingDialog = dialog
        dialog.show(parentFragmentManager, null)
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun copyComment(text: String) {
        shareUtils.copyToClipBoard(requireContext(), text)
        ToastUtils.show(requireContext(), StringIds.event_activity_comment_copied)
    }

    private fun hideKeyboardAndClearFocus() {
        binding.comment.commentView.clearFocus()
        binding.comment.hideKeyboard()
    }

    private fun setAttendeesContainerVisibility(visibility: Int) {
        binding.eventDetailsContainer.eventAttendeesContainer.visibility = visibility
    }

    private fun setCommentEditOkColor(color: Int) {
        binding.commentEditOk.setTextColor(color)
    }

    /**
     * A null typeface with a style applies that style to the default typeface.
     */
    private fun setCommentEditOkStyle(style: Int) {
        binding.commentEditOk.setTypeface(null, style)
    }

    private fun setSendIconEnabled(enabled: Boolean) {
        binding.comment.sendIcon.isEnabled = enabled
    }

    private fun setSendIconColor(color: ColorStateList) {
        binding.comment.sendIcon.setTextColor(color)
    }

    private fun setProgressBarVisibility(visibility: Int) {
        binding.eventProgressBar.visibility = visibility
    }

    private fun setImageSeparatorVisibility(visibility: Int) {
        binding.eventDetailsContainer.imageSeparator.visibility = visibility
    }

    private fun setLikeCountText(text: String) {
        binding.eventDetailsContainer.likeCount.text = text
    }

    private fun setLikeCountVisibility(visibility: Int) {
        binding.eventDetailsContainer.likeCount.visibility = visibility
    }

    /**
     * The compact title shows the instance's display title in the event's color. It is hidden only
     * for a kept public event whose display title equals `publicEventTitle`.
     */
    private fun updateMinimumTitle() {
        binding.minimumEventTitle.run {
            text = instance.getDisplayTitle(requireContext())
            setTextColor(event.getDisplayColor())
        }
        binding.minimumEventTitle.isVisible = !event.isKeepPublicEvent
                || event.getDisplayTitle() != publicEventTitle
    }

    private fun showToast(resId: Int, duration: Int) {
        Toast.makeText(requireContext(), resId, duration).show()
    }

    private fun showFailureMenu() {
        PopupMenu(requireActivity(), binding.failureInfo).apply {
            menuInflater.inflate(R.menu.failure_info_confirm, menu)
            setOnMenuItemClickListener { onFailureMenuItemClick(it) }
            show()
        }
    }

    /**
     * Edit sets `syncStatus` to 1 and saves the event before opening the editor. Resend and delete
     * go to their own helpers.
     */
    private fun onFailureMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.resend -> resendEvent()
            R.id.edit -> {
                event.syncStatus = 1
                ovenEventModel.updateToDB(requireContext(), event)
                openEditScreen()
            }

            R.id.delete -> deleteEventByMode()
        }
        return false
    }

    /**
     * In a local calendar this logs and returns. Otherwise it sets `syncStatus` to 1, saves, and
     * starts the sync on `applicationScope` instead of a scope tied to this view.
     */
    private fun resendEvent() {
        if (isLocalCalendar) {
            Timber.e("resend called in local calendar")
            return
        }
        event.syncStatus = 1
        ovenEventModel.updateToDB(requireContext(), event)
        applicationScope.launch {
            ovenSyncService.syncPostEvent()
        }
    }

    /**
     * `ColorStateList` uses the first state set that matches, so the order matters. Selected and
     * pressed both get the event color. The last set, not pressed and not selected, gets the
     * secondary text color.
     */
    private fun applyTintLists() {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            event.getDisplayColor(),
            event.getDisplayColor(),
            requireContext().obtainThemeColor(ThemeColorResources.textColorSecondary)
        )
        val colorStateList = ColorStateList(states, colors)
        binding.imageButton.imageTintList = colorStateList
        binding.likeButton.imageTintList = colorStateList
        binding.likeButton.isSelected = viewModel.isLiked()
        binding.attendButton.imageTintList = colorStateList
        // Selected state is taken again from the model each time tints are applied, so the buttons
        // match the tint they receive.
        binding.attendButton.isSelected = event.isAttended()
        binding.reaction.imageTintList = colorStateList
        binding.comment.setColor(event.getDisplayColor())
    }

    private fun showError(error: Throwable) {
        ErrorHandler.showErrorAsToast(requireContext(), error)
    }

    /**
     * If all three counts are 0, only the no-comments message shows. Otherwise each non-zero count
     * shows. The comment separator needs comments and images, and the image separator needs likes
     * plus comments or images. For example, counts 2, 0, 3 show the comment count, the image
     * separator and the like count.
     */
    private fun updateCountTexts(commentCount: Int, imageCount: Int, likeCount: Int) {
        if (commentCount + imageCount + likeCount == 0) {
            binding.eventDetailsContainer.run {
                loadingMessage.isVisible = true
                this.commentCount.isGone = true
                this.imageCount.isGone = true
                this.likeCount.isGone = true
                commentSeparator.isGone = true
                imageSeparator.isGone = true
            }
            binding.eventDetailsContainer.loadingMessage
                .text = resources.getString(StringIds.shared_event_detail_no_comments)
        } else {
            binding.eventDetailsContainer.loadingMessage.isGone = true
            if (commentCount > 0) {
                binding.eventDetailsContainer.commentCount.isVisible = true
                binding.eventDetailsContainer.commentCount.text = resources.getString(
                    StringIds.feed_count_comment,
                    commentCount.toString()
                )
            } else {
                binding.eventDetailsContainer.commentCount.isGone = true
                binding.eventDetailsContainer.commentSeparator.isGone = true
            }
            if (imageCount > 0) {
                // The separator set here can override the hide from the zero-comment branch above
                // only with `commentCount > 0`, which is false in that case.
                binding.eventDetailsContainer.commentSeparator.isVisible = commentCount > 0
                binding.eventDetailsContainer.imageCount.isVisible = true
                binding.eventDetailsContainer.imageCount.text = resources.getString(
                    StringIds.feed_count_image,
                    imageCount.toString()
                )
            } else {
                binding.eventDetailsContainer.run {
                    commentSeparator.isGone = true
                    this.imageCount.isGone = true
                }
            }
            if (likeCount > 0) {
                binding.eventDetailsContainer.imageSeparator.isVisible =
                    commentCount > 0 || imageCount > 0
                binding.eventDetailsContainer.likeCount.isVisible = true
                binding.eventDetailsContainer.likeCount.text = resources.getString(
                    StringIds.feed_count_like,
                    likeCount.toString()
                )
            } else {
                binding.eventDetailsContainer.run {
                    imageSeparator.isGone = true
                    this.likeCount.isGone = true
                }
            }
        }
    }

    private fun onReactionPickerDismissed() {
        viewModel.onReactionPickerDismiss()
    }

    /**
     * The picker is anchored at the bottom end of the root. Its vertical offset is the hardware
     * height minus the input's top in the window. For example, 2400 minus 2100 gives 300, so the
     * picker's bottom lines up with the top of the input.
     */
    private fun updateReactionPickerPosition() {
        val res = IntArray(2).apply { binding.commentInputContainer.getLocationInWindow(this) }
        val y = res[1]
        reactionPicker.showAtLocation(
            binding.rootContainer,
            Gravity.BOTTOM or Gravity.END,
            resources.getDimensionPixelOffset(DimensionRes.reaction_picker_x_offset_on_oven_detail),
            context.getHardwareHeight() - y,
        )
    }

    /**
     * Opens the preview on the given index, with the save action enabled.
     */
    private fun openImagePreview(urls: List<String>, initialImageIndex: Int) {
        startActivity(
            ImagePreviewActivity.newIntent(
                requireContext(),
                urls,
                initialImageIndex,
                ImagePreviewActivity.ActionType.Save,
            )
        )
    }

    // region ### Attachment file feature ###

    private fun openAttachmentFile(eventAttachmentFile: FileAttachment.LocalFile) {
        // Image types go straight to the preview at index 0 and skip the open-or-download dialog.
        if (AttachmentFileSupportFileType.image().contains(eventAttachmentFile.type)) {
            openImagePreview(listOf(eventAttachmentFile.file.absolutePath), 0)
            return
        }

        // Stored before the dialog so that the save launcher and market search can read them from
        // their callbacks.
        attachmentFile = eventAttachmentFile.file
        attachmentFileType = eventAttachmentFile.type

        // Built up front but shown only when no installed app can handle the view intent.
        val noAppFoundDialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(StringIds.event_file_attachment_open_failed)
            .positiveButton(StringIds.event_file_attachment_download_file) { _, _ -> saveAttachment() }
            .negativeButton(StringIds.event_file_attachment_search_app) { _, _ -> openMarketSearch() }

        // Confirming opens the file with a view intent built from the application id, and shows
        // the fallback dialog when no app can handle it. The cancel button is labelled download
        // and saves the file instead.
        requireContext().showConfirmDialog(
            StringIds.event_file_attachment_open_confirm,
            okLabelRes = StringIds.common_open,
            onConfirm = {
                with(ActivityStarter) {
                    startActivityElse(
                        ViewFileIntents.createIntent(
                            requireContext(),
                            viewModel.environmentConfig.applicationId,
                            attachmentFile,
                        ),
                    ) { noAppFoundDialog.show() }
                }
            },
            cancelLabelRes = StringIds.event_file_attachment_download,
            onCancel = { saveAttachment() },
        )
    }

    /**
     * The create-document intent is built from the stored file and type. The launcher's callbacks
     * then show a success or failure toast.
     */
    private fun saveAttachment() {
        attachmentFileSaveLauncher?.launchSafe(
            CreateDocumentIntents.createIntent(attachmentFile, attachmentFileType),
        )
    }

    /**
     * Searches the store for the file type's `type` text followed by "%20", an encoded space, and
     * "viewer". For example, a type of abc gives q=abc%20viewer.
     */
    private fun openMarketSearch() {
        with(ActivityStarter) {
            startActivityIfAppFound(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=${attachmentFileType.type}%20viewer")
                )
            )
        }
    }

    // endregion ###
}
