/*
 * Callback that switches the home view model's selected tab to Settings.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.ui.HomeTab

private class SettingsTabSelector(
    private val homeFragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        homeFragment.viewModel.selectTab(HomeTab.Settings)
    }
}
