/*
 * Supplies CreationExtras for view model creation, preferring a caller-given producer and
 * otherwise falling back to the owner's defaults.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

@JvmSuppressWildcards
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // With no producer given, control falls through to the owner-based defaults below.
        if (extrasProducer != null) {
            val producer = extrasProducer.invoke()
            if (producer != null) {
                return producer
            }
        }
        // The owner is resolved lazily, only when no explicit extras were returned; an owner
        // without default-factory support yields CreationExtras.Empty.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
