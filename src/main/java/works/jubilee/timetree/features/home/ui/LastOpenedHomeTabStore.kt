/*
 * Keeps the last opened home tab in one app-wide StateFlow that starts at null until a tab is
 * recorded.
 */
package works.jubilee.timetree.features.home.ui

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LastOpenedHomeTabStore @Inject constructor() {
    private val _lastOpenedHomeTabFlow = MutableStateFlow<HomeTab?>(null)
    val lastOpenedHomeTabFlow: StateFlow<HomeTab?> = _lastOpenedHomeTabFlow.asStateFlow()

    /**
     * StateFlow drops a value equal to the current one, so repeated sets of the same tab emit
     * nothing; passing null clears the record.
     */
    internal fun setLastOpenedHomeTab(homeTab: HomeTab?) {
        _lastOpenedHomeTabFlow.value = homeTab
    }
}
