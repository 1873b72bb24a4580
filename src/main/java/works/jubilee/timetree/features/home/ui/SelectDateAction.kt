/*
 * Passes three Int arguments to HomeNavigator.selectDate in the order received, with no checking
 * or reordering.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeNavigator

private class SelectDateAction(
    private val viewCallback: HomeNavigator,
) : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        viewCallback.selectDate(p1, p2, p3)
    }
}
