/*
 * Adapts a CyraNixViewModel into a (Long) -> Unit callback that passes the received Long straight
 * to closeCyraNix.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.CyraNixViewModel

private class CloseCyraNixAction(
    private val cyraNixViewModel: CyraNixViewModel,
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        cyraNixViewModel.closeCyraNix(it)
    }
}
