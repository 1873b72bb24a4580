/*
 * Property reference reading recommendedOfficialCalendars from
 * GlobalMenuViewModel2.GlobalMenuState.
 */
package works.jubilee.timetree.ui.globalmenu

internal val RecommendedOfficialCalendarsReference =
    GlobalMenuViewModel2.GlobalMenuState::recommendedOfficialCalendars
