/*
 * Copies the pager's targetPage into the produced Int state. snapshotFlow emits when that value
 * changes, and the call suspends for as long as collection lasts.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal class PagerSyncLambda(private val pagerState: PagerState) {
    suspend operator fun invoke(scope: ProduceStateScope<Int>) {
        snapshotFlow { pagerState.targetPage }
            .collectLatest { scope.value = it }
    }
}
