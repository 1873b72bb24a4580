/*
 * Declares how the home screen gets the content view for a tab, plus a clear() hook.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

interface HomeScreenViewFactory {
    /**
     * calendarType and searchParameters may be null. The handler and its callback are passed on to
     * whatever builds the view.
     */
    fun getView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            fragmentManager: FragmentManager,
            homeTab: HomeTab,
            calendarType: CalendarViewType?,
            searchParameters: HomeScreenViewModel.SearchParameters?,
            handler: HomeNavigator,
            handlerCallback: HomeNavigator.HomeEventListener
    ): View

    fun clear()
}
