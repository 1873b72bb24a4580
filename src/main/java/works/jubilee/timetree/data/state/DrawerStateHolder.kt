/*
 * Holds the drawer's open or closed value, starting Closed. set replaces it, and collectors of
 * drawerValueFlow see the latest value.
 */
package works.jubilee.timetree.data.state

import androidx.compose.material3.DrawerValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class DrawerStateHolder @Inject constructor() {
    private val mutableDrawerValueFlow = MutableStateFlow<DrawerValue>(DrawerValue.Closed)
    internal val drawerValueFlow = mutableDrawerValueFlow.asStateFlow()
    internal fun set(value: DrawerValue) {
        mutableDrawerValueFlow.value = value
    }
}
