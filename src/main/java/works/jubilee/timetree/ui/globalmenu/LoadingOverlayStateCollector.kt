/*
 * Sets the loading overlay to busy only while the calendar request is Loading, and clears it for
 * Uninitialized, Success or Fail.
 */
package works.jubilee.timetree.ui.globalmenu

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import works.jubilee.timetree.db.OvenCalendar

private class LoadingOverlayStateCollector(private val view: GlobalMenuView) {
    suspend operator fun invoke(state: Async<OvenCalendar>) {
        view.loadingOverlay.setBusy(state is Loading)
    }
}
