/*
 * Stop-or-dispose result for a lifecycle start/stop effect; running it at stop or disposal does
 * nothing.
 */
package works.jubilee.timetree.publicevent.interested.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

class DisposeOnStopEffect(
    private val owner: LifecycleStartStopEffectScope,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() = Unit
}
