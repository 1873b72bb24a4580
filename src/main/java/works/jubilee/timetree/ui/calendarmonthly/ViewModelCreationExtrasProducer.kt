/*
 * Supplies CreationExtras in priority order: first the explicit producer's non-null result, then
 * the owner's default extras if it implements HasDefaultViewModelProviderFactory, otherwise
 * CreationExtras.Empty. The lazy owner is touched only when the explicit producer is missing or
 * returns null.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class ViewModelCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
