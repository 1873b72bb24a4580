/*
 * Converts integer dp and sp values using the current composition's LocalDensity, so results
 * follow that density and its font scale.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun dpInPx(value: Int): Int {
    return with(LocalDensity.current) { value.dp.roundToPx() }
}

@Composable
fun dpToSp(value: Int) = with(LocalDensity.current) { value.dp.toSp() }

@Composable
fun spInDp(value: Int) = with(LocalDensity.current) { value.sp.toDp().value }

@Composable
fun spInPx(value: Int): Int {
    return with(LocalDensity.current) { value.sp.roundToPx() }
}
