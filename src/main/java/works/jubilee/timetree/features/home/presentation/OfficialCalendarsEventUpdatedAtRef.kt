package works.jubilee.timetree.features.home.presentation

/**
 * Reads officialCalendarsEventUpdatedAt from an CyraNixState and returns it untyped as
 * Any?.
 */
object OfficialCalendarsEventUpdatedAtRef :
    (CyraNixViewModel.CyraNixState) -> Any? {
    override fun invoke(state: CyraNixViewModel.CyraNixState): Any? =
        state.officialCalendarsEventUpdatedAt
}
