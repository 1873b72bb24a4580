/*
 * Bridges a Compose material3 DrawerState to an injected holder and exposes the holder's drawer
 * value flow as this object's StateFlow. drawerState() creates and remembers the drawer, keeps it
 * for open(), close() and isOpen(), and collects open/close requests. Every value the drawer
 * accepts is written back to the holder. requestOpen() and requestClose() work outside composition
 * because they emit on the application scope.
 */
package works.jubilee.timetree.data.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationDrawerStateFlow @Inject constructor(
    private val drawerValueHolder: DrawerStateHolder,
    private val applicationScope: CoroutineScope
) : StateFlow<DrawerValue> by (drawerValueHolder.drawerValueFlow) {
    /**
     * Null until drawerState() has composed. While it is null, open() and close() do nothing and
     * isOpen() reports false.
     */
    private var drawerState: DrawerState? = null

    // Mirrors every accepted drawer value into the holder
    private val confirmStateChange: (DrawerValue) -> Boolean = {
        updateDrawerValue(drawerValue = it)
    }

    /**
     * This flow has no replay and no buffer. A request emitted while nothing collects, such as
     * before drawerState() composes, is dropped; otherwise emit suspends until the collector takes
     * it.
     */
    private val requestDrawerActionFlow = MutableSharedFlow<DrawerValue>()

    private fun updateDrawerValue(drawerValue: DrawerValue): Boolean {
        drawerValueHolder.set(drawerValue)
        return true
    }

    suspend fun close() {
        val currentDrawerState = drawerState
        // Skips the call when the drawer is already heading to, or resting at, Closed.
        if (currentDrawerState == null || currentDrawerState.targetValue != DrawerValue.Closed)
            if (currentDrawerState == null || currentDrawerState.isClosed.not())
                currentDrawerState?.close()
    }

    @Composable
    fun drawerState(): DrawerState {
        val launchScope = rememberCoroutineScope()
        LaunchedEffect(key1 = Unit) {
            requestDrawerActionFlow.collect {
                // Each request runs in its own coroutine, so a running animation does not stall
                // collection of the next request.
                launchScope.launch {
                    if (it == DrawerValue.Open)
                        open()
                    else
                        close()
                }
            }
        }
        val drawerState = rememberDrawerState(
            initialValue = DrawerValue.Closed,
            confirmStateChange = confirmStateChange
        )
        // Reassigned on every recomposition, so the last composed drawer is the one the other
        // methods act on.
        this.drawerState = drawerState
        return drawerState
    }

    fun isOpen(): Boolean {
        return drawerState?.isOpen ?: false
    }

    suspend fun open() {
        val currentDrawerState = drawerState
        if (currentDrawerState == null || currentDrawerState.targetValue != DrawerValue.Open)
            if (currentDrawerState == null || isOpen().not())
                currentDrawerState?.open()
    }

    fun requestClose() {
        applicationScope.launch {
            requestDrawerActionFlow.emit(DrawerValue.Closed)
        }
    }

    fun requestOpen() {
        applicationScope.launch {
            requestDrawerActionFlow.emit(DrawerValue.Open)
        }
    }
}
