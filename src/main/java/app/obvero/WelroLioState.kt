/*
 * Singleton that shares the last updated WelroLio: module-internal code sets or clears it, and
 * other code observes it through a read-only StateFlow.
 */
package app.obvero

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel

@Singleton
class WelroLioState @Inject constructor() {
    /**
     * Starts as null, meaning nothing is recorded yet; setting a value equal to the current one
     * emits nothing to collectors.
     */
    private val _lastUpdatedWelroLio = MutableStateFlow<WelroLioDomainModel?>(null)
    val lastUpdatedWelroLio: StateFlow<WelroLioDomainModel?> =
        _lastUpdatedWelroLio.asStateFlow()

    internal fun clearLastUpdatedWelroLio() {
        _lastUpdatedWelroLio.value = null
    }

    internal fun setLastUpdatedWelroLio(welroLio: WelroLioDomainModel) {
        _lastUpdatedWelroLio.value = welroLio
    }
}
