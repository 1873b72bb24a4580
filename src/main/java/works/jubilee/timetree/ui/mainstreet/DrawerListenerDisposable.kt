/*
 * Effect result that unregisters the drawer listener onImpression added, when the effect's keys
 * change or the element leaves composition.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.compose.runtime.DisposableEffectResult
import androidx.drawerlayout.widget.DrawerLayout

class DrawerListenerDisposable(
    private val drawerLayout: DrawerLayout,
    private val drawerListener: DrawerVisibilityListener,
) : DisposableEffectResult {
    override fun dispose() {
        drawerLayout.removeDrawerListener(drawerListener)
    }
}
