/*
 * Looks up an optional starting HomeScreenState from whichever host implements
 * InitialStateProvider.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.InitialStateProvider

/**
 * Takes the initial state from the hosting fragment, falling back to the activity.
 */
internal object InitialStateResolver : (ViewModelContext) -> HomeScreenState? {

    override fun invoke(viewModelContext: ViewModelContext): HomeScreenState? {
        // Any context that is not a fragment context yields null here, so only the activity is
        // checked.
        val fragment: Fragment? = (viewModelContext as? FragmentViewModelContext)?.fragment
        // The fragment takes priority, and the activity is used only when the fragment is missing
        // or does not implement the provider.
        val initialStateProvider = (fragment as? InitialStateProvider)
            ?: (viewModelContext.activity as? InitialStateProvider)
        // Null when neither host implements InitialStateProvider.
        return initialStateProvider?.initialState()
    }
}
