/*
 * Fixes text scaling to a chosen font scale, for a composable subtree or a single Dp-to-sp
 * conversion.
 */
package works.jubilee.timetree.core.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Overrides both the Context and LocalDensity, so text inside content ignores the system font
 * size. Pixel density is kept.
 */
@Composable
fun FixedFontScale(fontScale: Float = 1f, content: @Composable () -> Unit) {
    val ctx = LocalContext.current

    val configuration = Configuration()
    configuration.fontScale = fontScale
    val context = ctx.createConfigurationContext(configuration)
    CompositionLocalProvider(
        LocalContext provides context,
        LocalDensity provides Density(LocalDensity.current.density, fontScale),
        content = content
    )
}

/**
 * With fontScale 1, 16.dp gives 16.sp. With fontScale 2, it gives 8.sp.
 */
fun Dp.toFixedSp(density: Density, fontScale: Float = 1f): TextUnit {
    return Density(density.density, fontScale).run {
        this@toFixedSp.toSp()
    }
}

fun Density.toSp(px: Int): TextUnit = px.toSp()
