package works.jubilee.timetree.ui.globalmenu

/**
 * Getter for recommendedOfficialCalendars on an OfficialCalendarsState.
 */
internal val RecommendedOfficialCalendarsReference =
    OfficialCalendarsViewModel.OfficialCalendarsState::recommendedOfficialCalendars
