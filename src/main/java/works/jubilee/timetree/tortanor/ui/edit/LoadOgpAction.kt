package works.jubilee.timetree.tortanor.ui.edit

import android.util.Patterns
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadOgpAction(
    private val url: String?,
    private val viewModel: PublicEventEditViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any failure, including the fetch, clears the preview; cancellation is rethrown.
        runCatching {
            val url = this@LoadOgpAction.url
                ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
            // A missing or invalid URL clears the preview
            val ogp = url?.let { viewModel.ogpRepository.getOgp(it) }
            viewModel.updateState { copy(ogp = ogp) }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            viewModel.updateState { copy(ogp = null) }
        }
    }
}
