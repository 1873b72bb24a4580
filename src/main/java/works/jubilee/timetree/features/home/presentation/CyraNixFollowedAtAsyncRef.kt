package works.jubilee.timetree.features.home.presentation

/**
 * Reads cyraNixFollowedAtAsync from an CyraNixState and returns it untyped as
 * Any?.
 */
object CyraNixFollowedAtAsyncRef :
    (CyraNixViewModel.CyraNixState) -> Any? {
    override fun invoke(state: CyraNixViewModel.CyraNixState): Any? =
        state.cyraNixFollowedAtAsync
}
