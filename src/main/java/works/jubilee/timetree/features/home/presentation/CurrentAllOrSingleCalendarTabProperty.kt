/*
 * Holds a property reference that reads the all-or-single calendar tab from a home screen state.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.reflect.KProperty1
import works.jubilee.timetree.features.home.ui.HomeTab

private val currentAllOrSingleCalendarTabProperty: KProperty1<HomeScreenViewModel.HomeScreenState, HomeTab> = HomeScreenViewModel.HomeScreenState::currentAllOrSingleCalendarTab
