/*
 * Produces the CreationExtras for creating a view model, trying sources in order. The supplied
 * producer wins when it exists and returns non-null extras.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        // Reading value resolves the lazy owner here, only after the producer gave nothing. The
        // owner's default extras are used if it has them, otherwise Empty.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
