/*
 * Builds a home tab view the same way as the plain tab factory, then delivers any pending activity
 * result to it. If the view's lifecycle has already started, the result is handled at once.
 * Otherwise a PendingResultObserver does the same work at the first start.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.withState
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab
import ui.activity.b_2

private class TabViewWithResultFactory(
    private val homeFragment: HomeFragment,
) : (Context, HomeTab, CalendarType?) -> View {
    override fun invoke(
        context: Context,
        homeTab: HomeTab,
        calendarType: CalendarType?,
    ): View {
        return homeFragment.tabViewProvider.getView(
            context = context,
            owner = homeFragment.viewLifecycleOwner,
            fragmentManager = homeFragment.childFragmentManager,
            tab = homeTab,
            calendarType = calendarType,
            openAsSearchResults = homeFragment.requireArgs().openAsSearchResults,
            homeScreenHandler = homeFragment.homeScreenHandler,
            homeScreenHandlerCallback = homeFragment.homeScreenHandlerCallback,
        ).also { view ->
            val lifecycle = view.lifecycle
            // STARTED and RESUMED both pass this check. An earlier state defers delivery, so the
            // result is never handled before the view has started.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                // A view that is not a b_2 clears the callback to null.
                homeFragment.activityResultCallback = view as? b_2
                val (pendingResultCode, pendingActivityResult) = withState(homeFragment.viewModel, PendingResultSelector)
                homeFragment.handleActivityResult(pendingResultCode, pendingActivityResult)
            } else {
                // The view is passed as both view and targetView, and the observer removes itself
                // after running once.
                lifecycle.addObserver(PendingResultObserver(lifecycle, view, homeFragment, view))
            }
        }
    }
}
