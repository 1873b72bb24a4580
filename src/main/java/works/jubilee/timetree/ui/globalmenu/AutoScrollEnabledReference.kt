/*
 * Property reference that reads isAutoScrollEnabled from a GlobalMenuViewModel.State instance.
 */
package works.jubilee.timetree.ui.globalmenu

internal val AutoScrollEnabledReference = GlobalMenuViewModel.State::isAutoScrollEnabled
