/*
 * Cancels the held coroutine Job when a lifecycle stop or dispose effect ends.
 */
package works.jubilee.timetree.activities.ui

import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlinx.coroutines.Job

private class JobCancelEffect(private val job: Job) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        job.cancel()
    }
}
