/*
 * Holds the notice screen's state in a Mavericks view model. fetchNotice loads notices from the
 * repository and stores the result in State, together with an optional pickup item.
 * clearNoticeBadge clears the notification badge. Both launch coroutines in viewModelScope, so
 * they stop when the view model is cleared. Instances come from the Hilt-backed companion factory,
 * which passes in the assisted State.
 */
package works.jubilee.timetree.features.notice.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import notice.NoticeItem
import notice.NoticePickupItem
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.features.notice.data.NoticeRepository

class NoticeViewModel @AssistedInject internal constructor(
    @Assisted state: NoticeViewModel.State,
    private val newBadgeManager: NewBadgeManager,
    private val reviewStateManager: ReviewState,
    internal val noticeRepository: NoticeRepository
) : MavericksViewModel<NoticeViewModel.State>(state) {

    fun clearNoticeBadge() {
        viewModelScope.launch {
            newBadgeManager.clearNotificationBadge()
        }
    }

    fun fetchNotice() {
        viewModelScope.launch {
            // The pickup item is chosen once, before the fetch starts, so a later change to the
            // review-banner flag only shows on the next call.
            val reviewPickupItem = if (reviewStateManager.isShowReviewBanner) {
                NoticePickupItem()
            } else {
                null
            }
            // execute reduces first with Loading, then with Success or Fail, and each reduction
            // also writes the pickup item, so the item is set while loading and on failure too.
            suspend { noticeRepository.fetchNotices() }.execute {
                copy(noticePickupItem = reviewPickupItem, noticeItemsAsync = it)
            }
        }
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<NoticeViewModel, State> {
        override fun create(state: State): NoticeViewModel
    }

    // No initial state override: the factory falls back to the default state.
    companion object : MavericksViewModelFactory<NoticeViewModel, State> by HiltMavericksViewModelFactory<NoticeViewModel, State>(
        NoticeViewModel::class.java,
        { null }
    )

    /**
     * The defaults start with no pickup item and notices Uninitialized until fetchNotice runs.
     */
    data class State(
        val noticePickupItem: NoticePickupItem? = null,
        val noticeItemsAsync: Async<List<NoticeItem>> = Uninitialized
    ) : MavericksState
}
