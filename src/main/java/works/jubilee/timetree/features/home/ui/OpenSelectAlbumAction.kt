/*
 * Wraps HomeScreenNavigator.openSelectAlbum as a () -> Unit that forwards each invocation to the
 * navigator.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenNavigator

private class OpenSelectAlbumAction(
    private val navigator: HomeScreenNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.openSelectAlbum()
    }
}
