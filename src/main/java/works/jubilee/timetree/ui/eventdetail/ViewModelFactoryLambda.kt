/*
 * Picks the ViewModelProvider.Factory. The lazily resolved owner's default factory is used when
 * the owner offers one, otherwise the held fragment's default factory.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that is only a ViewModelStoreOwner, without HasDefaultViewModelProviderFactory,
        // falls back to the fragment's factory.
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else fragment.defaultViewModelProviderFactory
    }
}
