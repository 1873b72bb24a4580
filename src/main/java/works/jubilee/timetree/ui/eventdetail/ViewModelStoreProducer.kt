/*
 * Returns the ViewModelStore of the owner held in the Lazy, reading the Lazy's value only when
 * invoked.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
