/*
 * Runs a chat screen: a paged message list, a comment input with send, reaction and image buttons,
 * and a floating button that returns to position 0, where sent comments and new insertions land.
 * onViewCreated wires the list, view-model subscriptions, input listeners, reaction popup,
 * floating button and keyboard handling in that order. Persistent state such as the reaction
 * button and floating button visibility is redrawn in invalidate, while one-shot view actions are
 * dispatched from bindViewActions. Keyboard visibility expands or collapses the input, and view
 * resume and pause report visibility to the tracker and foreground state to the view model.
 */
package works.jubilee.timetree.chat.ui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.navigation.ContentNavigator
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import dagger.hilt.android.AndroidEntryPoint
import app.res.DimenResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import user.UserState as UserRepository
import works.jubilee.timetree.chat.ui.component.ReactionPickerPopup
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.keyboard.KeyboardDetector
import works.jubilee.timetree.core.keyboard.ime.hideKeyboard
import works.jubilee.timetree.core.keyboard.ime.showKeyboard
import works.jubilee.timetree.core.ui.display.displayHeight
import works.jubilee.timetree.features.chat.ChatLayouts
import works.jubilee.timetree.features.chat.databinding.ChatMainFragmentBinding
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher
import dev.chrisbanes.insetter.applyInsetter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.abs

@AndroidEntryPoint
class ChatMainFragment : ChatMainFragmentBase<ChatMainFragmentBinding>(ChatLayouts.fragment_chat_main) {

    /**
     * Scoped to this fragment; its arguments come from the Args bundle packed in newInstance.
     */
    private val viewModel: ChatMainViewModel by fragmentViewModel()

    @Inject
    lateinit var localUserRepository: UserRepository

    /**
     * Created in setupKeyboardInsets during onViewCreated, so it is uninitialized before the view
     * exists.
     */
    private lateinit var keyboardDetector: KeyboardDetector

    /**
     * Registered in setupInputListeners and launched only when the view model emits
     * OpenImageSelector.
     */
    private lateinit var photoPickerLauncher: PhotoPickerLauncher

    @Inject
    internal lateinit var chatAdapterFactory: ChatAdapter.Factory

    @Inject
    internal lateinit var chatDisplayState: ChatVisibilityTracker
    @Inject
    lateinit var appActionRequester: ContentNavigator

    /**
     * Assigned in setupReactionPicker, which onViewCreated runs before setupKeyboardInsets because
     * the keyboard collector reads this popup.
     */
    private lateinit var reactionPicker: ReactionPickerPopup

    /**
     * Called when the keyboard appears, letting the field grow to ten lines while typing.
     */
    private fun expandCommentInput() {
        requireBinding().input.commentEditText.maxLines = 10
    }

    /**
     * Called when the keyboard hides: drops focus, shrinks back to one line and moves the caret to
     * the start so the start of a long draft stays in view.
     */
    private fun resetCommentInput() {
        requireBinding().input.commentEditText.clearFocus()
        requireBinding().input.commentEditText.maxLines = 1
        requireBinding().input.commentEditText.setSelection(0)
    }

    /**
     * Anchors the popup to the bottom-end of the root view, so the y offset counts up from the
     * screen bottom. Display height minus the input container's window top gives the distance from
     * the container's top to the bottom; adding the margin places the popup that far above the
     * container. For example, height 2000, top 1800 and a margin of 24px give an offset of 224.
     */
    private fun showReactionPicker() {
        val loc = IntArray(2)
        requireBinding().input.inputContainer.getLocationInWindow(loc)
        val y = loc[1]
        val verMargin = requireContext().resources.getDimensionPixelOffset(DimenResources.space_8dp)
        reactionPicker.showAtLocation(
            requireBinding().root,
            Gravity.END or Gravity.BOTTOM,
            verMargin,
            requireActivity().displayHeight - y + verMargin
        )
    }

    /**
     * Redraws from the current view-model state; the reaction icon and checked state both follow
     * isReactionButtonSelected.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            requireBinding().input.reactionButton.setIconResource(
                if (state.isReactionButtonSelected) DrawableIds.ic_smile_filled else DrawableIds.ic_smile
            )
            requireBinding().input.reactionButton.isChecked = state.isReactionButtonSelected
            // The button appears once the list has scrolled away from position 0: first visible
            // position 0 hides it, 1 or more shows it.
            if (state.firstVisiblePosition >= 1) {
                requireBinding().upFab.show()
            } else {
                requireBinding().upFab.hide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupChatList()
        bindViewActions()
        setupInputListeners()
        setupReactionPicker()
        setupUpFab()

        setupKeyboardInsets()
        // Tied to the view lifecycle, so visibility and foreground are reported on every resume
        // and pause of the view, and the keyboard is closed whenever the screen pauses.
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    chatDisplayState.setChatVisible(true)
                    viewModel.setForeground(true)
                }

                override fun onPause(owner: LifecycleOwner) {
                    chatDisplayState.setChatVisible(false)
                    viewModel.setForeground(false)
                    hideKeyboard()
                }
            }
        )
    }

    /**
     * uniqueOnly makes each subscription react only when the property changes, so a repeated value
     * does not replay its effect.
     */
    private fun bindViewActions() {
        viewModel.onEach(
            ChatMainViewModel.State::showKeyboard,
            uniqueOnly()
        ) { showKeyboard ->
            if (showKeyboard) {
                // The keyboard is shown only if the field actually took focus.
                if (requireBinding().input.commentEditText.requestFocus()) {
                    requireBinding().input.commentEditText.showKeyboard()
                }
            }
        }

        // Routes one-shot view actions to navigation, popups, toasts or scrolling; null means no
        // pending action.
        viewModel.onEach(
            ChatMainViewModel.State::viewAction,
            uniqueOnly()
        ) { action ->
            when (action) {
                is ChatMainViewModel.ViewAction.ReactionButtonClick -> {
                    showReactionPicker()
                }
                is ChatMainViewModel.ViewAction.OpenUserProfile -> {
                    appActionRequester.openUserProfile(this, action.calendarId, action.userId)
                }
                is ChatMainViewModel.ViewAction.OpenEvent -> {
                    appActionRequester.openEventDetail(this, action.eventId, action.isMemo)
                }

                is ChatMainViewModel.ViewAction.OpenImageSelector -> {
                    photoPickerLauncher.launch()
                }

                is ChatMainViewModel.ViewAction.ImagePreview -> {
                    appActionRequester.openImagePreview(
                        this,
                        action.imageUrls,
                        action.imageTitles,
                        action.imageDescriptions,
                        action.imageIndex
                    )
                }
                is ChatMainViewModel.ViewAction.Dismiss -> {
                    // Dismiss surfaces the reply error message as a short toast.
                    Toast.makeText(
                        requireContext(),
                        StringResources.chat_notification_reply_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is ChatMainViewModel.ViewAction.CommentSent -> {
                    // After sending, brings the list back to position 0, where the new comment is
                    // expected.
                    requireBinding().chatList.smartScrollToPosition(0)
                }
                is ChatMainViewModel.ViewAction.OpenActionMenu -> {
                    ChatActionDialogFragment.newInstance(action.message)
                        .show(childFragmentManager, "action")
                }
                null -> Unit
            }
        }
    }

    /**
     * Wires clicks on the input row, enables send based on content, and registers the photo picker
     * result handler.
     */
    private fun setupInputListeners() {
        requireBinding().input.commentEditText.setOnClickListener(::onCommentClick)
        requireBinding().input.sendButton.setOnClickListener(::onSendClick)
        requireBinding().input.commentEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Whitespace-only text counts as empty, so "   " keeps the send button
                    // disabled.
                    requireBinding().input.sendButton.isEnabled = s.toString().trim().isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        requireBinding().input.reactionButton.setOnClickListener(::onReactionClick)

        requireBinding().input.optionButton.setOnClickListener(::onOptionClick)

        photoPickerLauncher = registerPhotoPathPickerLauncher(1) { source, result ->
            if (result.isNotEmpty()) {
                viewModel.sendImages(source, result)
            }
        }
    }

    private fun onCommentClick(view: View) {
        if (requireBinding().input.commentEditText.requestFocus()) {
            requireBinding().input.commentEditText.showKeyboard()
        }
    }

    /**
     * Passes the current text to the view model first and clears the field afterwards.
     */
    private fun onSendClick(view: View) {
        viewModel.sendComment(requireBinding().input.commentEditText.text)
        requireBinding().input.commentEditText.text.clear()
    }

    /**
     * If the popup reports it is shown, the click is forwarded to the view model; otherwise the
     * button is simply unchecked.
     */
    private fun onReactionClick(view: View) {
        if (reactionPicker.isShow) {
            viewModel.reactionButtonClick()
        } else {
            requireBinding().input.reactionButton.isChecked = false
        }
    }

    private fun onOptionClick(view: View) {
        viewModel.openImageSelector()
    }

    /**
     * Combines the keyboard visibility flow, animated inset padding, an insets animation callback
     * and tap-to-dismiss on the list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupKeyboardInsets() {
        keyboardDetector = KeyboardDetector(this)
        // Reduced to a Boolean and deduplicated so the collector runs only on show/hide
        // transitions, not on every inset change.
        val keyboardShownFlow = keyboardDetector.state.map {
            it.imeVisible
        }.distinctUntilChanged()
        // collectLatestWhen on the view lifecycle from CREATED keeps the collector active for the
        // life of the view.
        keyboardShownFlow.collectLatestWhen(viewLifecycleOwner, Lifecycle.State.CREATED) { visible ->
            if (visible) {
                expandCommentInput()
            } else {
                resetCommentInput()
                // Hiding the keyboard also closes an open reaction popup.
                if (reactionPicker.isShowing) {
                    reactionPicker.dismiss()
                }
            }
        }

        // Pads the input container for the keyboard and navigation bars as they animate, and
        // syncTranslationTo moves the chat container with it.
        requireBinding().input.inputContainer.applyInsetter {
            type(ime = true, navigationBars = true) {
                padding(animated = true)
            }
            syncTranslationTo(requireBinding().chatContainer)
        }

        ViewCompat.setWindowInsetsAnimationCallback(
            requireBinding().chatList,
            InsetsAnimationCallback(this@ChatMainFragment)
        )

        // A single tap on the message list closes the keyboard.
        requireBinding().chatList.addOnItemTouchListener(SingleTapTouchListener(requireContext()) {
            hideKeyboard()
        })
    }

    /**
     * Builds the adapter, per-item spacing, layout manager, insertion scrolling and paging
     * subscription for the list.
     */
    private fun setupChatList() {
        val adapter = chatAdapterFactory.create(viewModel, viewLifecycleOwner, requireActivity())
        requireBinding().chatList.adapter = adapter
        requireBinding().chatList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
                // Spacing is decided by the adapter per absolute position, so the decoration
                // itself holds no layout rules.
                val offsetRect = (requireBinding().chatList.adapter as ChatAdapter).getItemOffset(pos)
                outRect.set(offsetRect)
            }
        })
        // The callback's stackFromEnd change is deferred with post, so it is applied on a later
        // frame rather than inside the layout manager's callback.
        requireBinding().chatList.layoutManager = ContentFitLayoutManager(requireContext()) { lm, stackFromEnd ->
            requireBinding().chatList.post {
                lm.stackFromEnd = stackFromEnd
            }
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Uses the fragment lifecycle: only when started and already at position 0 does
                // the list follow new items to 0; a user scrolled further away stays put.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val pos = requireBinding().chatList.findFirstVisiblePosition()
                    if (pos == 0) {
                        requireBinding().chatList.smoothScrollToPosition(0)
                    }
                }
                // Elvis binds tighter than the comparison, so this reads as item count greater
                // than 0; any insertion at the start then rebinds item 0.
                if (requireBinding().chatList.adapter?.itemCount ?: 0 > 0 && positionStart == 0) {
                    requireBinding().chatList.adapter?.notifyItemChanged(0)
                }
            }
        })
        // Each successful paging result starts a collector in the view lifecycle scope;
        // collectLatest cancels an in-flight submitData when a newer page set arrives.
        viewModel.onAsync(
            ChatMainViewModel.State::chatMessagePagingData
        ) { data ->
            viewLifecycleOwner.lifecycleScope.launch {
                data.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    /**
     * A picked emoji is sent as a comment with the flag set to true, then the popup closes;
     * closing by any route notifies the view model through the dismiss listener.
     */
    private fun setupReactionPicker() {
        reactionPicker = ReactionPickerPopup(requireContext())
        reactionPicker.onReactionPickedListener = { emoji ->
            viewModel.sendComment(emoji, true)
            reactionPicker.dismiss()
        }
        reactionPicker.setOnDismissListener(::onReactionPickerDismiss)
    }

    private fun onReactionPickerDismiss() {
        viewModel.reactionPickerDismissed()
    }

    private fun setupUpFab() {
        requireBinding().upFab.setOnClickListener(::onUpFabClick)
        requireBinding().chatList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Every scroll event reports the first visible position, which feeds
                // firstVisiblePosition and thus the floating button in invalidate.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val pos = requireBinding().chatList.findFirstVisiblePosition()
                    viewModel.scrolled(pos)
                }
            }
        )
    }

    private fun onUpFabClick(view: View) {
        requireBinding().chatList.smartScrollToPosition(0)
    }

    companion object {
        /**
         * Packs user id, calendar id and the initial keyboard flag into Mavericks arguments read
         * by the view model.
         */
        fun newInstance(userId: Long, calendarId: Long, showKeyboard: Boolean): ChatMainFragment =
            ChatMainFragment().apply {
                arguments = ChatMainViewModel.Args(userId, calendarId, showKeyboard).asMavericksArgs()
            }

        /**
         * Distance in adapter positions below which scrolling is animated instead of jumping.
         */
        private const val JUMP_SCROLL_THRESHOLD = 32

        // Smooth scrolls when the target is near, jumps directly otherwise.
        private fun RecyclerView.smartScrollToPosition(position: Int) {
            val firstVisiblePosition = findFirstVisiblePosition()
            // For example, with position 10 first visible a scroll to 0 differs by 10, under 32,
            // so it animates; from position 100 it jumps at once.
            if (abs(position - firstVisiblePosition) < JUMP_SCROLL_THRESHOLD) {
                smoothScrollToPosition(position)
            } else {
                scrollToPosition(position)
            }
        }

        private fun RecyclerView.findFirstVisiblePosition(): Int {
            // The cast throws if the list's layout manager is not a LinearLayoutManager.
            val layoutManager = layoutManager as LinearLayoutManager
            return layoutManager.findFirstVisibleItemPosition()
        }
    }
}
