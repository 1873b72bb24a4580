/*
 * Shows one main-street feed item for an event: the event card, a short day-separated list of its
 * most recent activities, and a menu bar with like, join, comment, reaction and image buttons.
 * bind() hands the state and a callback to the injected view model, and all drawing waits until
 * the view model calls onInitialized. That call runs bindAll, which binds the event card, rebuilds
 * the activity list and styles the menu, and then wires the reaction picker. Taps on the menu, the
 * picker and the popup menus are forwarded to view-model methods. The comment box's expand and
 * collapse calls hide or restore the other menu buttons, and unbind() releases the view model and
 * the event card.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.dimen.Dimens
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.Menus
import works.jubilee.timetree.constant.ActivityType
import works.jubilee.timetree.constant.FeedType
import works.jubilee.timetree.databinding.MainStreetFeedItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.CalendarModels
import works.jubilee.timetree.ui.common.KeyboardUtils
import works.jubilee.timetree.ui.feed.RoundCommentView
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.ViewUtils

/**
 * isBackgroundImage is passed to the view model in bind() and to every text comment view the
 * activity list creates, so changing it only takes effect on the next bind or render.
 */
class MainStreetFeedItemView(
    context: Context,
    var isBackgroundImage: Boolean,
) : Hilt_MainStreetFeedItemView(context) {

    /**
     * Injected, and read by every binding method and by the callback, so it must be set before
     * bind() or any public method runs.
     */
    @Inject
    lateinit var viewModel: MainStreetFeedItemViewModel

    private var parentRecyclerView: RecyclerView? = null
    /**
     * Inflated and attached to this view during construction, so the child views exist before any
     * bind call.
     */
    private val binding = MainStreetFeedItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val listLocation = IntArray(2)
    private val itemLocation = IntArray(2)
    /**
     * One picker is kept per item view and reused for every reaction tap; the callback sets its
     * listeners on each initialization.
     */
    internal val reactionPicker = ReactionPickerPopup(context)

    /**
     * Passed to viewModel.bind(); onInitialized is the single point where this view draws its
     * content for the bound state.
     */
    private val callback = object : MainStreetFeedItemViewModel.ViewModelCallback {
        @SuppressLint("ClickableViewAccessibility")
        override fun onInitialized() {
            // Binding runs before the listeners are set, so the menu views already reflect the new
            // state when they start taking input.
            bindAll()

            // menu container への touch event をすべて消費する
            this@MainStreetFeedItemView.binding.menuContainer.setOnTouchListener { v, event ->
                consumeTouch(v, event)
            }

            // 絵文字を選択した時の処理
            reactionPicker.onReactionPickedListener = { unicode: String ->
                viewModel.onReactionPicked(unicode)
                reactionPicker.dismiss()
            }

            // The view model is told about every close of the picker, not only closes that follow
            // a pick.
            reactionPicker.setOnDismissListener { dismissReactionPicker(this@MainStreetFeedItemView) }
        }

        // Returning true marks every touch on the menu container as handled, so the event goes no
        // further.
        private fun consumeTouch(view: View, motionEvent: MotionEvent): Boolean {
            return true
        }

        private fun dismissReactionPicker(mainStreetFeedItemView: MainStreetFeedItemView) {
            mainStreetFeedItemView.viewModel.onReactionPickerDismiss()
        }
    }

    /**
     * The picker is placed from the bottom-end corner, so its y offset is the distance from the
     * container's top edge to the screen bottom minus a fixed offset. For example, with a hardware
     * height of 2000, containerY 1500 and an offset of 40, the picker's bottom sits 460 px above
     * the screen bottom.
     */
    private fun showReactionPicker() {
        val containerLocation = IntArray(2)
        binding.menuContainer.getLocationInWindow(containerLocation)
        val containerY = containerLocation[1]
        reactionPicker.showAtLocation(
            this,
            Gravity.BOTTOM or Gravity.END,
            context.resources.getDimensionPixelOffset(Dimens.reaction_picker_x_offset_on_feed),
            ScreenUtils.getHardwareHeight(context) - containerY - context.resources.getDimensionPixelOffset(Dimens.reaction_picker_y_offset_on_feed)
        )
    }

    /**
     * Pops up a resend/delete menu aligned to the end of the tapped view; the menu resource
     * depends on whether syncAction equals 4.
     */
    internal fun showActivityMenu(view: View, activity: OvenEventActivity) {
        val menu = PopupMenu(
            context,
            view,
            Gravity.END
        )
        val menuId =
            if (activity.syncAction == 4) Menus.event_activity_post_faiure else Menus.event_activity_update_faiure
        menu.menuInflater.inflate(menuId, menu.menu)
        menu.setOnMenuItemClickListener { item -> this.onActivityMenuItemClick(activity, this@MainStreetFeedItemView, item) }
        menu.show()
    }

    /**
     * Resend takes the attachment path when the activity has images and the comment path
     * otherwise; any other item id is ignored. Returning false leaves the click not marked as
     * consumed.
     */
    private fun onActivityMenuItemClick(
        act: OvenEventActivity,
        view: MainStreetFeedItemView,
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            IdRes.resend -> if (act.hasAttachmentImages()) {
                view.viewModel.onClickResendAttachment(act)
            } else {
                view.viewModel.onClickResendComment(act)
            }
            IdRes.delete -> view.viewModel.onClickCommentDelete(act)
        }
        return false
    }

    private fun renderEventActivities() {
        // The container is cleared first so that re-rendering after a state change does not stack
        // duplicate rows.
        binding.eventActivitiesContainer.removeAllViews()
        // The empty placeholder appears only when there are no activities and the event is not
        // deleted.
        ViewUtils.visibleOrGone(
            binding.emptyComments,
            viewModel.eventActivities.isEmpty() && !viewModel.event.isDeleted
        )
        // A deleted event shows at most one row, its latest activity, and only when that activity
        // is a DELETE, preceded by its own date separator.
        if (viewModel.event.isDeleted) {
            // 削除済みの予定では削除のアクティビティのみ表示する
            val latestEventActivity = viewModel.event.latestEventActivity
                ?.takeIf { it.type == ActivityType.DELETE }
            if (latestEventActivity != null) {
                binding.eventActivitiesContainer.addView(
                    MainStreetEventActivityDateSeparator(
                        context,
                        latestEventActivity.displayCreatedAt
                    )
                )
                val author = viewModel.getAuthor(latestEventActivity)
                val model = ActivityMessageModel.create(context, latestEventActivity, author)
                val view = MainStreetEventActivitySystemMessageView(context)
                view.setSystemMessage(model)
                binding.eventActivitiesContainer.addView(view)
            }
            return
        }
        // Each group is (type, feedType, activities). A run of consecutive activities merges only
        // for SYSTEM_POST_MESSAGE, SYSTEM_EDIT_MESSAGE and LIKE, so a USER_COMMENT or any other
        // type always starts a new single-item group.
        val groups = mutableListOf<Triple<ActivityType?, FeedType?, List<OvenEventActivity>>>()
        viewModel.eventActivities.forEach { activity ->
            val lastItem = groups.lastOrNull()
            if (lastItem == null || activity.type != lastItem.first) {
                groups.add(Triple(activity.type, activity.feedType, listOf(activity)))
            } else {
                when (activity.type) {
                    ActivityType.SYSTEM_POST_MESSAGE,
                    ActivityType.SYSTEM_EDIT_MESSAGE,
                    ActivityType.LIKE -> {
                        // When a merged group mixes update kinds, it falls back to UPDATE_DEFAULT.
                        // For example, two SYSTEM_EDIT_MESSAGE activities with UPDATE_TITLE and
                        // then UPDATE_DATE become (SYSTEM_EDIT_MESSAGE, UPDATE_DEFAULT, [both]).
                        // When the kinds match, or the feed type is outside this list, the newer
                        // activity's feed type is kept.
                        var feedType = activity.feedType
                        when (feedType) {
                            FeedType.UPDATE_CATEGORY_TO_KEEP,
                            FeedType.UPDATE_CATEGORY_TO_SCHEDULE,
                            FeedType.UPDATE_DATE,
                            FeedType.UPDATE_ATTENDEES,
                            FeedType.UPDATE_JOINED,
                            FeedType.UPDATE_NOTE,
                            FeedType.UPDATE_LOCATION,
                            FeedType.UPDATE_CHECKLIST,
                            FeedType.UPDATE_URL,
                            FeedType.UPDATE_TITLE,
                            FeedType.UPDATE_ALERTS,
                            FeedType.UPDATE_LABEL,
                            FeedType.UPDATE_INVITED,
                            FeedType.UPDATE_LEFT,
                            FeedType.UPDATE_DEFAULT -> if (feedType != lastItem.second) {
                                feedType = FeedType.UPDATE_DEFAULT
                            }
                            else -> Unit
                        }
                        // Triple is immutable, so the last group is replaced by a copy whose list
                        // includes the new activity.
                        groups.remove(lastItem)
                        groups.add(Triple(activity.type, feedType, lastItem.third + activity))
                    }
                    else -> {
                        groups.add(Triple(activity.type, activity.feedType, listOf(activity)))
                    }
                }
            }
        }
        // Only the last three groups are shown, bucketed by the UTC start of day of each group's
        // newest activity. groupBy keeps the first-seen order, so two groups on one day and one on
        // the next give two separators in list order.
        val date = groups.takeLast(3)
            .groupBy { DateTime(it.third.last().displayCreatedAt, DateTimeZone.UTC).withTimeAtStartOfDay() }
            .toList()
        date.forEach { dateEvents: Pair<DateTime, List<Triple<ActivityType?, FeedType?, List<OvenEventActivity>>>> ->
            // add separator
            binding.eventActivitiesContainer.addView(
                MainStreetEventActivityDateSeparator(
                    context,
                    dateEvents.first.millis
                )
            )

            // add activities
            dateEvents.second.forEachIndexed { index, social ->
                val (type, feed, events) = social
                // Each group is represented by its newest activity; for a USER_COMMENT group this
                // is also its only activity.
                val event = events.last()
                val view = when (type) {
                    ActivityType.USER_COMMENT -> {
                        // A comment counts as the reader's own when the local user's id equals the
                        // activity's author id.
                        val isOwn = CalendarModels.localUsers().user.id == event.authorId
                        // index is the position within this day's groups, not within the whole
                        // activity list.
                        val isBeforeContinuousComment = viewModel.isBeforeContinuousComment(
                            index,
                            event
                        )
                        val isNextContinuousComment = viewModel.isNextContinuousComment(
                            index,
                            event
                        )
                        if (event.hasAttachmentImages()) {
                            MainStreetEventActivityImageCommentView(
                                context,
                                event,
                                isOwn,
                                isBeforeContinuousComment,
                                object : MainStreetEventActivityImageCommentView.OnImageClickListener {
                                    override fun onImageClick(button: View, act: OvenEventActivity) {
                                        // When syncStatus equals 3, tapping an image opens the
                                        // resend/delete menu instead of the preview.
                                        if (event.syncStatus == 3) {
                                            showActivityMenu(button, act)
                                        } else {
                                            viewModel.openImagePreview(act)
                                        }
                                    }
                                })
                        } else {
                            MainStreetEventActivityCommentView(
                                context,
                                event,
                                isOwn,
                                isBeforeContinuousComment,
                                !isNextContinuousComment,
                                isBackgroundImage,
                                viewModel.baseColor,
                                object :
                                    MainStreetEventActivityCommentView.OnCommentClickListener {
                                    override fun onCommentClick(
                                        button: View,
                                        act: OvenEventActivity
                                    ) {
                                        // Every tap on a text comment opens the resend/delete
                                        // menu.
                                        showActivityMenu(button, act)
                                    }
                                })
                        }
                    }
                    else -> {
                        // System messages are built from the whole merged group, and the authors
                        // are looked up in reverse activity order.
                        val model = ActivityMessageModel.create(
                            context,
                            events,
                            viewModel.getAuthors(events.asReversed()),
                            feed
                        )
                        MainStreetEventActivitySystemMessageView(context).apply {
                            setSystemMessage(model)
                        }
                    }
                }
                // add events to day folder
                binding.eventActivitiesContainer.addView(view)
            }
        }
    }

    private fun bindEventView() {
        binding.event.instance = viewModel.instance
        // A deleted event's card and activity list stop responding to clicks.
        if (viewModel.instance.ovenEvent.isDeleted) {
            setOnEventClickListener(null)
        }
    }

    private fun bindMenuButtons() {
        val event = viewModel.event
        // The container is made visible first because this view is rebound to different events; a
        // deleted event then hides it again.
        binding.menuContainer.visibility = View.VISIBLE

        if (event.isDeleted) {
            binding.menuContainer.visibility = View.GONE
            return
        }
        // A pressed image button shows the event color, and an unpressed one shows the view
        // model's gray.
        val stateList = ColorStateList(
            arrayOf<IntArray>(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed)),
            intArrayOf(event.displayColor, viewModel.textGrayColor)
        )

        binding.menuImage.setTextColor(stateList)
        binding.menuLike.setTextColor(event.displayColor)
        binding.menuLike.isChecked = viewModel.isLiked().get()
        binding.menuJoin.setTextColor(event.displayColor)
        binding.menuJoin.isChecked = viewModel.isJoined().get()
        binding.menuComment.setColor(event.displayColor)
        binding.menuReaction.setTextColor(event.displayColor)
        binding.menuReaction.isChecked = viewModel.isReactionButtonSelected().get()
        binding.menuReaction.setOnClickListener { v -> onReactionButtonClicked(v) }
    }

    private fun onReactionButtonClicked(view: View) {
        if (reactionPicker.isShow()) {
            showReactionPicker()
            viewModel.onMenuReactionButtonClicked()
        }
    }

    /**
     * The event card, the activity list and the menu buttons are bound in that order each time the
     * view model initializes.
     */
    private fun bindAll() {
        bindEventView()
        renderEventActivities()
        bindMenuButtons()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(state: FeedItem.Event.State, dimenDiff: Long) {
        // Nothing is drawn here directly; drawing happens when the view model invokes
        // callback.onInitialized. The data-binding variable is set afterwards.
        viewModel.bind(state, dimenDiff, isBackgroundImage, callback)
        binding.viewModel = viewModel
    }

    /**
     * Focus and the keyboard are dropped before collapsing so that no input stays attached to the
     * hidden field; the buttons that expandComment hid are then restored.
     */
    fun collapseComment() {
        binding.menuComment.commentView.clearFocus()
        KeyboardUtils.hideKeyboard(binding.menuComment)

        binding.menuComment.setIsExpanded(false)
        binding.menuComment.setChatIconVisibilityByConditions()

        binding.menuJoin.visibility = View.VISIBLE
        binding.menuLike.visibility = View.VISIBLE
        binding.menuImage.visibility = View.VISIBLE
    }

    fun expandComment() {
        binding.menuComment.setIsExpanded(true)
        binding.menuComment.setChatIconVisibilityByConditions()

        binding.menuJoin.visibility = View.GONE
        binding.menuLike.visibility = View.GONE
        binding.menuImage.visibility = View.GONE
    }

    /**
     * Recolors the comment view with the base color on every call before returning it.
     */
    fun getMenuCommentView(): RoundCommentView {
        binding.menuComment.setColor(viewModel.baseColor)
        return binding.menuComment
    }

    /**
     * Callers always get the container back, but it is hidden first when the event is deleted.
     */
    fun getMenuContainer(): ConstraintLayout {
        if (viewModel.event.isDeleted) {
            binding.menuContainer.visibility = View.GONE
        }
        return binding.menuContainer
    }

    /**
     * Resets the comment icon and shows all three side buttons, without changing the expanded
     * state.
     */
    fun initMenuView() {
        binding.menuComment.setInitialIconState()
        binding.menuJoin.visibility = View.VISIBLE
        binding.menuLike.visibility = View.VISIBLE
        binding.menuImage.visibility = View.VISIBLE
    }

    fun isExpandComment(): Boolean = viewModel.isExpandComment()

    fun sendComment(commentView: RoundCommentView) {
        // Blank input is ignored. Otherwise the text is captured before the field is cleared and
        // then sent through the view model.
        if (!commentView.hasText()) {
            return
        }
        val text = commentView.text
        commentView.text = null
        commentView.clearFocus()
        KeyboardUtils.hideKeyboard(commentView)
        viewModel.sendComment(text)
    }

    /**
     * Passing null removes the listener and makes both containers non-clickable.
     */
    fun setOnEventClickListener(listener: View.OnClickListener?) {
        binding.eventContainer.setOnClickListener(listener)
        binding.eventActivitiesContainer.setOnClickListener(listener)
        binding.eventContainer.isClickable = listener != null
        binding.eventActivitiesContainer.isClickable = listener != null
    }

    /**
     * Releases the view model binding and the event card; bind() must be called again before this
     * view is reused.
     */
    fun unbind() {
        viewModel.unbind()
        binding.event.release()
        parentRecyclerView?.let { recyclerView -> // check null
            parentRecyclerView = null
        }
    }

    /**
     * Gaining focus expands the comment box and hides the side buttons. Losing focus only
     * refreshes the chat icon; collapseComment is what restores the layout.
     */
    fun updateMenuViewByFocus(hasFocus: Boolean) {
        binding.menuComment.setChatIconVisibilityByConditions()
        if (hasFocus) {
            binding.menuComment.setIsExpanded(true)

            binding.menuJoin.visibility = View.GONE
            binding.menuLike.visibility = View.GONE
            binding.menuImage.visibility = View.GONE
        }
    }
}
