/*
 * Keeps a pager of group pages (calendar, chat) in step with the view model's current page and
 * reports that page to the parent. Settled pager positions go to the view model, and each distinct
 * currentPage from the view model moves the pager and is published as a fragment result under the
 * request key. While a fake drag runs, neither direction of that sync fires. Swipe-driven
 * selections are logged, and a new-message popup appears when the view model emits that action.
 */
package works.jubilee.timetree.ui.group

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import k7.args
import k7.asMavericksArgs
import k7.fragmentViewModel
import app.resources4.StringResources as StringRes
import works.jubilee.timetree.LayoutIds as LayoutRes
import works.jubilee.timetree.component.NewMessagePopup
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.databinding.FragmentGroupBinding
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvent
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class GroupFragment : BindingFragment<FragmentGroupBinding>(LayoutRes.fragment_group), ViewPagerFakeDragger {

    companion object {
        /**
         * Bundle key under which the Result is put in the fragment result.
         */
        const val EXTRA_RESULT = "result"

        @JvmStatic
        fun newInstance(
            requestKey: String,
            userId: Long,
            calendarId: Long,
            openDailyDate: Long,
            chatShowKeyboard: Boolean,
            initialSelectedPage: GroupPage
        ): GroupFragment {
            val fragment = GroupFragment()
            // The Args are read back through the args() delegate below and by the view model, so
            // both see the same values.
            fragment.arguments = GroupViewModel.Args(
                requestKey,
                userId,
                calendarId,
                openDailyDate,
                chatShowKeyboard,
                initialSelectedPage
            ).asMavericksArgs()
            return fragment
        }
    }

    @Inject lateinit var localUserRepository: LocalUserRepository

    private val args: GroupViewModel.Args by args()
    private val viewModel: GroupViewModel by fragmentViewModel()

    /**
     * Only the page name is written, and the creator reads it back with valueOf, so writer and
     * reader must stay symmetric; a name with no matching constant makes valueOf throw.
     */
    data class Result(val currentPage: GroupPage) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(currentPage.name)
        }

        override fun equals(other: Any?): Boolean {
            if (other !is Result) return false
            return currentPage == other.currentPage
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(source: Parcel): Result = Result(
                    GroupPage.valueOf(source.readString()!!)
                )

                override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
            }
        }
    }

    private fun showNewMessage(action: GroupViewModel.ViewAction.ShowNewMessage) {
        val newMessagePopup = NewMessagePopup(requireContext())
        newMessagePopup.setMessage(StringRes.popup_chat_new_message)
        newMessagePopup.setUserIcons(
            action.users.map { icon ->
                NewMessagePopup.UserIcon(
                    icon.id,
                    icon.name,
                    icon.imageUri?.let { Uri.parse(it) }
                )
            }
        )
        newMessagePopup.setOnClickListener {
            viewModel.selectChatPage()
            logCalendarTalk(LogEvent.CalendarTalk.Referer.Toast)
        }
        // Dismiss the popup when the fragment stops
        val observerForDismiss = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                newMessagePopup.dismiss()
            }
        }
        lifecycle.addObserver(observerForDismiss)
        // Removing the observer on dismiss keeps one observer from piling up for each popup shown.
        newMessagePopup.setOnDismissListener {
            lifecycle.removeObserver(observerForDismiss)
        }
        newMessagePopup.showAtLocationBottom(requireBinding.root)
    }

    init {
        repeatOnStarted { viewModel.updateChatReadMe() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (requireBinding) {
            // Keeps one page on each side of the current one alive.
            pager.offscreenPageLimit = 1
            pager.adapter = GroupPagerAdapter(this@GroupFragment, args.userId, args.calendarId, args.openDailyDate, args.chatShowKeyboard)
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Set only by a drag and cleared on idle, so a programmatic page change is not
                // logged as a swipe.
                private var isScrolling: Boolean = false

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> isScrolling = false
                        // SCROLL_STATE_SETTLING is left out, so the flag stays true from a drag
                        // through the settle until the pager goes idle.
                        ViewPager2.SCROLL_STATE_DRAGGING -> isScrolling = true
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Report the page once it has fully settled, unless it is being fake-dragged
                    if (!requireBinding.pager.isFakeDragging && positionOffset == 0f) {
                        // An offset of exactly zero means the pager rests on a page, for example
                        // position 1 after a swipe from 0. This can fire more than once for the
                        // same position.
                        viewModel.pageSelected(position)
                    }
                }

                override fun onPageSelected(position: Int) {
                    if (!isScrolling) return
                    // Positions are compared with GroupPage ordinals, so the adapter's page order
                    // must match the enum order.
                    if (position == GroupPage.CALENDAR.ordinal) {
                        logCalendarTalkBackMs(LogEvent.CalendarTalkBackMs.Referer.Swipe)
                    } else if (position == GroupPage.CHAT.ordinal) {
                        localUserRepository.addUserStatusOpenChatCountBySwipe()
                        logCalendarTalk(LogEvent.CalendarTalk.Referer.Swipe)
                    }
                }
            })
        }
        // uniqueOnly means the popup is shown only when the action value changes.
        viewModel.onEach(GroupViewModel.State::viewAction, uniqueOnly()) { action ->
            if (action is GroupViewModel.ViewAction.ShowNewMessage) {
                showNewMessage(action)
            }
        }
        viewModel.onEach(GroupViewModel.State::currentPage, uniqueOnly()) { currentPage ->
            with (requireBinding.pager) {
                // Skipping when the pager is already there stops a loop with onPageScrolled.
                // Skipping during a fake drag keeps the state from fighting the drag.
                if (currentItem != currentPage.ordinal && !requireBinding.pager.isFakeDragging) {
                    setCurrentItem(currentPage.ordinal, true)
                }
            }
            // Sent on every distinct page, so the parent gets the first page as well as later
            // changes.
            setFragmentResult(
                args.requestKey,
                bundleOf(
                    EXTRA_RESULT to Result(currentPage)
                )
            )
        }
    }

    /**
     * The fake-drag methods hand straight to ViewPager2, so callers must begin before fakeDragBy
     * and end afterwards.
     */
    override fun beginFakeDrag() {
        requireBinding.pager.beginFakeDrag()
    }

    override fun endFakeDrag() {
        requireBinding.pager.endFakeDrag()
    }

    override fun fakeDragBy(offsetPxFloat: Float) {
        requireBinding.pager.fakeDragBy(offsetPxFloat)
    }

    fun selectCalendarPage() {
        viewModel.selectCalendarPage()
    }

    fun selectChatPage() {
        viewModel.selectChatPage()
    }

    fun logCalendarTalk(referer: LogEvent.CalendarTalk.Referer) {
        viewModel.logCalendarTalk(referer)
    }

    /**
     * Unlike logCalendarTalk, this logs directly without going through the view model.
     */
    fun logCalendarTalkBackMs(referer: LogEvent.CalendarTalkBackMs.Referer) {
        EventLogger.log(LogEvent.CalendarTalkBackMs(referer))
    }
}
