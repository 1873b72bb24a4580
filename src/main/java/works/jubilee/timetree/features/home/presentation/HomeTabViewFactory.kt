/*
 * Builds the View for one home tab. It receives the context, the lifecycle owner, the fragment
 * manager, an optional calendar type and optional search parameters, plus the navigator and
 * callbacks the tab can call. A second method, clear, takes no arguments.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab

interface HomeTabViewFactory {
    fun getView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        homeTab: HomeTab,
        calendarType: CalendarType?,
        searchParameters: HomeScreenViewModel.SearchParameters?,
        handler: HomeScreenNavigator,
        handlerCallback: HomeScreenNavigator.HomeScreenCallbacks
    ): View

    fun clear()
}
