/*
 * Holds a property reference to the calendar field of the home screen state.
 */
package works.jubilee.timetree.features.home.presentation

internal val CalendarPropertyReference = HomeScreenViewModel.HomeScreenState::calendar
