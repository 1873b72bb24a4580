/*
 * Holds home-screen signals in one Singleton: four one-shot events (reload, scroll to top, focus
 * today, display date set) exposed read-only as SharedFlows, plus one Boolean StateFlow. Producers
 * call the suspend emit methods or the setter, and consumers collect the public flows.
 */
package works.jubilee.timetree.features.home.presentation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared event flows for the home screen.
 */
@Singleton
class HomeEventFlows @Inject constructor() {
    /**
     * With no replay or buffer, emit suspends until each current collector takes the event, and an
     * event sent while nothing collects is lost; the other three event flows work the same way.
     */
    private val _reloadFlow = MutableSharedFlow<Unit>()
    val reloadFlow: SharedFlow<Unit> = _reloadFlow.asSharedFlow()

    suspend fun reload() {
        _reloadFlow.emit(Unit)
    }

    private val _scrollTopFlow = MutableSharedFlow<Unit>()
    val scrollTopFlow: SharedFlow<Unit> = _scrollTopFlow.asSharedFlow()

    suspend fun scrollToTop() {
        _scrollTopFlow.emit(Unit)
    }

    private val _focusTodayFlow = MutableSharedFlow<Unit>()
    val focusTodayFlow: SharedFlow<Unit> = _focusTodayFlow.asSharedFlow()

    suspend fun focusToday() {
        _focusTodayFlow.emit(Unit)
    }

    private val _displayDateSetFlow = MutableSharedFlow<Unit>()
    val displayDateSetFlow: SharedFlow<Unit> = _displayDateSetFlow.asSharedFlow()

    suspend fun displayDateSet() {
        _displayDateSetFlow.emit(Unit)
    }

    /**
     * Starts false and keeps only the latest value; setting an equal value again does not notify
     * collectors.
     */
    private val _needScrollInSettings = MutableStateFlow(false)
    val needScrollInSettings: StateFlow<Boolean> = _needScrollInSettings.asStateFlow()

    fun setNeedScrollInSettings(needScroll: Boolean) {
        _needScrollInSettings.value = needScroll
    }
}
