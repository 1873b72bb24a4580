/*
 * Property reference reading userAuth from a GlobalMenuViewModel.State instance.
 */
package works.jubilee.timetree.ui.globalmenu

internal val UserAuthReference = GlobalMenuViewModel.State::userAuth
