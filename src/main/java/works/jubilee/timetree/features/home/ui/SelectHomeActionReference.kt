/*
 * Wraps a HomeNavigator as a (HomeAction) -> Unit callback that forwards each action to
 * selectAction.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeNavigator

private class SelectHomeActionReference(
    private val receiver: HomeNavigator,
) : (HomeAction) -> Unit {
    override fun invoke(p1: HomeAction) {
        receiver.selectAction(p1)
    }
}
