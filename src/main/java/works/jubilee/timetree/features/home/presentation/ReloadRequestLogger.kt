/*
 * Logs a fixed debug message under a reload tag and does not log the trigger value.
 */
package works.jubilee.timetree.features.home.presentation

import timber.log.Timber

internal class ReloadRequestLogger {
    suspend operator fun invoke(trigger: Long) {
        Timber.tag("HomeReload").d("Requesting reload...")
    }
}
