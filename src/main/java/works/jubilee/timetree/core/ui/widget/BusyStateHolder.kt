/*
 * Holds one app-wide busy flag that observers collect as a StateFlow and callers read directly
 * with isBusy; setBusy also launches LoadingActivity when the flag turns on.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * アプリ全体でのビジー状態を管理するクラス
 */
@Singleton
class BusyStateHolder @Inject constructor(private val context: Context) {
    
    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()
    
    fun isBusy(): Boolean = _loadingState.value
    
    /**
     * Turning busy on calls LoadingActivity.show before the flag changes; turning it off only
     * updates the flag.
     */
    fun setBusy(busy: Boolean) {
        if (busy) {
            LoadingActivity.show(context)
        }
        _loadingState.value = busy
    }
}
