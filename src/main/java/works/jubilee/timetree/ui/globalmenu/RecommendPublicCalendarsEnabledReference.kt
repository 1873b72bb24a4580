/*
 * Property reference reading isRecommendPublicCalendarsEnabled from
 * GlobalMenuViewModel2.GlobalMenuState.
 */
package works.jubilee.timetree.ui.globalmenu

internal val RecommendPublicCalendarsEnabledReference =
    GlobalMenuViewModel2.GlobalMenuState::isRecommendPublicCalendarsEnabled
