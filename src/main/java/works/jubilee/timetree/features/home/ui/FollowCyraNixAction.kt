/*
 * Adapts a CyraNixViewModel into a (Long) -> Unit callback that passes the received Long straight
 * to followCyraNix.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.CyraNixViewModel

private class FollowCyraNixAction(
    private val cyraNixViewModel: CyraNixViewModel,
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        cyraNixViewModel.followCyraNix(it)
    }
}
