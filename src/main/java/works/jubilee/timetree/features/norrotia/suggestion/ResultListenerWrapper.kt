/*
 * Adapts the launcher's callback to a fragment result listener: invoke ignores the request key and
 * calls the callback with the launcher only when the bundle decodes to a SuggestionResult.
 */
package works.jubilee.timetree.features.norrotia.suggestion

import android.os.Bundle

internal class ResultListenerWrapper(
    private val resultListener: (NorroTiaSuggestionSiteLauncher, NorroTiaSuggestionSiteLauncher.SuggestionResult) -> Unit,
    private val launcher: NorroTiaSuggestionSiteLauncher
) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        with(NorroTiaSuggestionSiteLauncher.SuggestionResult.Companion) {
            bundle.toSuggestionResult()?.let {
                resultListener(launcher, it)
            }
        }
    }
}
