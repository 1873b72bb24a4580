package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Blocks info clicks for a short time window, then allows them again.
@Suppress("ktlint:standard:function-naming")
internal fun SuppressInfoClickResetLambda(suppressInfoClick: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    val timeWindow = 300L
    suppressInfoClick.value = true
    delay(timeWindow)
    suppressInfoClick.value = false
}
