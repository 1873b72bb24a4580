package works.jubilee.timetree.data.state

import d0.M_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class DrawerStateHolder @Inject constructor() {
    /**
     * Starts Closed. StateFlow skips a value equal to the current one, so setting the same state
     * twice notifies once.
     */
    private val mutableDrawerValueFlow = MutableStateFlow<M_2>(M_2.Closed)
    internal val drawerValueFlow = mutableDrawerValueFlow.asStateFlow()
    internal fun set(value: M_2) {
        mutableDrawerValueFlow.value = value
    }
}
