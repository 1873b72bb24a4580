/*
 * Returns the view model store of the owner, which is resolved from the Lazy on the first call.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val storeOwner = ownerDelegate.value
        return storeOwner.viewModelStore
    }

}
