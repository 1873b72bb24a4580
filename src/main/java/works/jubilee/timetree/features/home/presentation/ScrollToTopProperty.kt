/*
 * Property reference reading HomeScreenState.scrollToTop; the getter descriptor ()J marks a Long.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

object ScrollToTopProperty : PropertyReference1Impl(
        HomeScreenViewModel.HomeScreenState::class.java,
        "scrollToTop",
        "getScrollToTop()J",
        0
) {
    override fun get(receiver: Any?): Any? {
        // Receivers of any other type, or null, throw.
        return (receiver as HomeScreenViewModel.HomeScreenState).scrollToTop
    }
}
