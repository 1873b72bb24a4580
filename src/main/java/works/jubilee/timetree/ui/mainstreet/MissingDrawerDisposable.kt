/*
 * No-op effect result for when the root view has no drawer layout.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.compose.runtime.DisposableEffectResult

class MissingDrawerDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
