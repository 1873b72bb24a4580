/*
 * Runs when the floating action button has finished hiding: it sets the controller's
 * canUpFabVisibilityChange flag to true and collapses the up-button container to GONE.
 */
package works.jubilee.timetree.ui.mainstreet

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabHiddenListener(
    private val parent: FabVisibilityController,
    private val fragment: MainStreetFragment
) : FloatingActionButton.OnVisibilityChangedListener() {

    override fun onHidden(fab: FloatingActionButton) {
        super.onHidden(fab)
        parent.canUpFabVisibilityChange = true
        // Reaches the binding only while a view lifecycle owner exists, so a hide callback that
        // arrives without a view never touches it.
        if (fragment.viewLifecycleOwnerLiveData.value != null) {
            fragment.binding.upFabContainer.visibility = View.GONE
        }
    }

}
