/*
 * Supplies CreationExtras for a view model in this order: the explicit producer's result if it is
 * non-null, then the owner's default extras if it has a default factory, then
 * CreationExtras.Empty.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val fromExt = extrasProducer?.invoke()
        if (fromExt != null) {
            return fromExt
        }

        // The owner is resolved only when no explicit extras were produced.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
