package works.jubilee.timetree.ui.globalmenu

/**
 * Getter for subscribingOfficialCalendars on an OfficialCalendarsState.
 */
internal val SubscribingOfficialCalendarsReference =
    OfficialCalendarsViewModel.OfficialCalendarsState::subscribingOfficialCalendars
