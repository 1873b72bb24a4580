package works.jubilee.timetree.ui.calendar

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import flow.lifecycle.StableFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

@Composable
private fun Modifier.dayOfMonthModifier(
    isToday: Boolean,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
): Modifier {
    // Only the today cell enters todayModifier, so only that cell holds the remembered toggle and
    // timestamp state.
    return if (isToday) {
        todayModifier(animateTodayFlow)
    } else this
}

@Composable
private fun Modifier.todayModifier(
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
): Modifier {
    var animateToday by remember { mutableStateOf(false) }
    val notifyUpdate = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Emits again each time the scale animation settles.
    val notifyUpdateFlow = remember {
        snapshotFlow { notifyUpdate.longValue }
    }

    val endAnimateEvent by produceState(initialValue = 1f) {
        // combine waits until both flows have emitted; snapshotFlow emits the current timestamp
        // first, so the first animateTodayFlow event flips animateToday, and each later event from
        // either flow flips it again.
        combine(notifyUpdateFlow, animateTodayFlow.flow) { _, _ -> }
            .collectLatest { animateToday = !animateToday }
    }
    val animateFloat by animateFloatAsState(
        targetValue = endAnimateEvent,
        animationSpec = spring(dampingRatio = Spring.DampingRatioLowBouncy),
        label = "FocusTodayCell",
        finishedListener = {
            notifyUpdate.longValue = System.currentTimeMillis()
        },
    )
    return then(
        if (animateToday) {
            Modifier.graphicsLayer(
                scaleX = animateFloat,
                scaleY = animateFloat,
            )
        } else Modifier
    )
}
