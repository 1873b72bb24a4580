/*
 * Property reference to HomeScreenState.displayDateSetTS; the descriptor ()J marks a Long getter.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

object DisplayDateSetTsProperty : PropertyReference1Impl(
        HomeScreenViewModel.HomeScreenState::class.java,
        "displayDateSetTS",
        "getDisplayDateSetTS()J",
        0
) {
    override fun get(receiver: Any?): Any? {
        // A null or non-HomeScreenState receiver throws.
        return (receiver as HomeScreenViewModel.HomeScreenState).displayDateSetTS
    }
}
