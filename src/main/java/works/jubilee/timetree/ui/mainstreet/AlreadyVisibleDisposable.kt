/*
 * No-op effect result for when both impressions are already detected, so no drawer listener is
 * registered.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.compose.runtime.DisposableEffectResult

class AlreadyVisibleDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
