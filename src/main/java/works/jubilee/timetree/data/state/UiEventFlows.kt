/*
 * Carries app-wide one-off UI signals as Unit events, plus one boolean flag. Each suspend method
 * emits on its own private MutableSharedFlow, and only read-only views are exposed.
 */
package works.jubilee.timetree.data.state

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The flows that affect the entire application.
 */
@Singleton
class UiEventFlows @Inject constructor() {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * the event is lost if nobody collects.
     */
    private val _reloadFlow = MutableSharedFlow<Unit>()
    val reloadFlow = _reloadFlow.asSharedFlow()

    private val _scrollTopFlow = MutableSharedFlow<Unit>()
    val scrollTopFlow = _scrollTopFlow.asSharedFlow()

    private val _focusTodayFlow = MutableSharedFlow<Unit>()
    val focusTodayFlow = _focusTodayFlow.asSharedFlow()

    private val _displayDateSetFlow = MutableSharedFlow<Unit>()
    val displayDateSetFlow = _displayDateSetFlow.asSharedFlow()

    /**
     * Unlike the flows above, this keeps its last value for late collectors and skips setting an
     * equal value.
     */
    private val _needScrollInSettings = MutableStateFlow(false)
    val needScrollInSettings = _needScrollInSettings.asStateFlow()

    suspend fun reload() {
        _reloadFlow.emit(Unit)
    }

    suspend fun scrollToTop() {
        _scrollTopFlow.emit(Unit)
    }

    suspend fun focusToday() {
        _focusTodayFlow.emit(Unit)
    }

    suspend fun displayDateSet() {
        _displayDateSetFlow.emit(Unit)
    }

    fun setNeedScrollInSettings(needScroll: Boolean) {
        _needScrollInSettings.value = needScroll
    }
}
