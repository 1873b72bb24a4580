package works.jubilee.timetree.ui.publiccalendarsharecard

// Forwards every collected page index to onPageChange.
internal class PageChangeCollector<T>(
    private val onPageChange: (Int) -> Unit,
) : kotlinx.coroutines.flow.FlowCollector<Int> {
    /**
     * Nothing is filtered here, so every emitted index, repeats included, reaches the callback.
     */
    override suspend fun emit(value: Int) {
        onPageChange(value)
    }
}
