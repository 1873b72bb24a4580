/*
 * Logs at debug level the source string of the event that requested a reload, under a reload tag.
 */
package works.jubilee.timetree.features.home.presentation

import timber.log.Timber

internal class ReloadSourceLogger {
    suspend operator fun invoke(event: HomeScreenViewModel.ReloadEvent) {
        Timber.tag("HomeReload").d("Reload requested due to ${event.source}")
    }
}
