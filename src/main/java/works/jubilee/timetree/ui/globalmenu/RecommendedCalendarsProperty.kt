package works.jubilee.timetree.ui.globalmenu

/**
 * stateのおすすめ公式カレンダー一覧を参照するプロパティ。
 */
internal val recommendedCalendarsProperty = CyraNixListViewModel.State::recommendedOfficialCalendars
