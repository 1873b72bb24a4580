/*
 * Animates the pager to a fixed position. Any failure other than cancellation is logged and passed
 * to the callback instead of being thrown.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import timber.log.Timber

internal class ScrollToPageLambda(
    private val pagerState: PagerState,
    private val position: Int,
    private val onRecordException: (Throwable) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            pagerState.animateScrollToPage(position)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            onRecordException(e)
        }
    }
}
