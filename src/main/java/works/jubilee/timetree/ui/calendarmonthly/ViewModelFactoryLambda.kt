/*
 * Chooses the view model factory: the lazily resolved owner's default factory when it provides
 * one, otherwise the fragment's own default factory.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Any owner that does not implement HasDefaultViewModelProviderFactory falls back to the
     * fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory = ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
