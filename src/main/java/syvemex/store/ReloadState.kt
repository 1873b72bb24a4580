/*
 * Holds one reload flag shared app-wide as a singleton. Code inside the module sets it, and
 * readers either read isReload or collect reloadFlow.
 */
package syvemex.store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import javax.inject.Singleton

/**
 * リロード状態を保持する。書き込みはモジュール内部からのみ行う。
 */
@Singleton
class ReloadState
@Inject constructor() {
    private val _isReloadFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // Each collector first gets the current value, then only changes, so setting the same value
    // twice emits nothing.
    val reloadFlow: Flow<Boolean> by lazy { _isReloadFlow.asStateFlow().filterNotNull() }

    val isReload: Boolean
        get() = _isReloadFlow.value

    internal fun setReload(value: Boolean) {
        _isReloadFlow.value = value
    }
}
