/*
 * Routes a chosen HomeAction to HomeScreenNavigator.selectAction, packaged as a (HomeAction) ->
 * Unit that passes the action unchanged.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenNavigator

private class SelectActionHandler(
    private val navigator: HomeScreenNavigator
) : (HomeAction) -> Unit {
    override fun invoke(action: HomeAction) {
        navigator.selectAction(action)
    }
}
