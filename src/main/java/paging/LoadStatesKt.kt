package paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** The error of the first load state that failed (refresh, then append, then prepend), if any. */
fun CombinedLoadStates.error(): Throwable? =
    (refresh as? LoadState.Error ?: append as? LoadState.Error ?: prepend as? LoadState.Error)?.error
