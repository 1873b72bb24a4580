/*
 * Returns the view model store of the owner held in a Lazy. The owner is resolved on the first
 * access, and that same instance is reused after.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
