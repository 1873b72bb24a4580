/*
 * Builds the view for a home tab. It passes the fragment's view lifecycle owner, child fragment
 * manager, handlers and the openAsSearchResults argument to tabViewProvider.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.view.View
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab

private class TabViewFactory(
    private val homeFragment: HomeFragment,
) : (Context, HomeTab, CalendarType?) -> View {
    /**
     * calendarType may be null and is forwarded as is. viewLifecycleOwner is read on every call,
     * so this must run while the fragment has a view.
     */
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
        )
    }
}
