/*
 * Property reference reading canShowPublicCalendarsMoreText from
 * GlobalMenuViewModel2.GlobalMenuState.
 */
package works.jubilee.timetree.ui.globalmenu

internal val CanShowPublicCalendarsMoreTextReference =
    GlobalMenuViewModel2.GlobalMenuState::canShowPublicCalendarsMoreText
