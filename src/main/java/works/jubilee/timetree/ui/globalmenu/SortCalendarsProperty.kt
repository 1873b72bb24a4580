/*
 * Holds a reference to the sortCalendars property of GlobalMenuViewModel's State.
 */
package works.jubilee.timetree.ui.globalmenu

internal val SortCalendarsProperty = GlobalMenuViewModel.State::sortCalendars
