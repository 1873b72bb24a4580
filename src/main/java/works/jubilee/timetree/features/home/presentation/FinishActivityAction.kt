/*
 * Callback that finishes the activity hosting the home fragment; requireActivity throws if it is
 * detached.
 */
package works.jubilee.timetree.features.home.presentation

private class FinishActivityAction(
    private val homeFragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        homeFragment.requireActivity().finish()
    }
}
