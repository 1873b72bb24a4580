package works.jubilee.timetree.tortanor.ui.edit

import android.util.Patterns

internal class FetchOgpAction(
    private val url: String?,
    private val viewModel: PublicEventCreateViewModel
) {
    suspend operator fun invoke() {
        // Any failure, including one from getOgp, is swallowed and leaves the state unchanged.
        runCatching {
            // A null or non-URL string still clears ogp to null.
            url?.takeIf { Patterns.WEB_URL.matcher(it).matches() }?.let {
                viewModel.ogpRepository.getOgp(it)
            }.let { ogp ->
                viewModel.setState {
                    copy(
                        ogp = ogp
                    )
                }
            }
        }
    }
}
