/*
 * Looks up link-preview data for the entered URL and stores the result, or null, as ogp in the
 * view model's state.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.util.Patterns
import kotlin.coroutines.cancellation.CancellationException

internal class FetchOgpAction(
    private val url: String?,
    private val viewModel: PublicEventCreateViewModel
) {
    suspend operator fun invoke() {
        // Any failure, including one from getOgp, clears ogp to null; cancellation is rethrown.
        runCatching {
            // A null URL or one that fails the web URL pattern skips getOgp, so the following let
            // stores null and clears any earlier preview.
            url?.takeIf { Patterns.WEB_URL.matcher(it).matches() }?.let {
                viewModel.ogpRepository.getOgp(it)
            }.let { ogp ->
                viewModel.setState {
                    copy(
                        ogp = ogp
                    )
                }
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            viewModel.setState {
                copy(
                    ogp = null
                )
            }
        }
    }
}
