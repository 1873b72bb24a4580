package density

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This pixel count in Dp at the current composition's density. */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { toDp() }
