/*
 * Property reference reading subscribingOfficialCalendars from
 * GlobalMenuViewModel2.GlobalMenuState.
 */
package works.jubilee.timetree.ui.globalmenu

internal val SubscribingOfficialCalendarsReference =
    GlobalMenuViewModel2.GlobalMenuState::subscribingOfficialCalendars
