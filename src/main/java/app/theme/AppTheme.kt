/*
 * Gathers the design tokens behind one object: colours and text styles come from their composition
 * locals and shapes from MaterialTheme. The @Composable getters serve UI code, while the context
 * variants read currentValue through a CompositionLocalAccessorScope.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalAccessorScope
import app.theme3.AppColors
import app.theme3.LocalAppColors

/**
 * Single entry point for design tokens.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        @JvmName("getColors")
        get() = LocalAppColors.current

    /**
     * Returns whatever AppTextStyles the nearest LocalAppTextStyles provider holds, or the default
     * set when none is present.
     */
    val typography: AppTextStyles
        @Composable
        @JvmName("getTypography")
        get() = LocalAppTextStyles.current

    val shapes: Shapes
        @Composable
        @JvmName("getShapes")
        get() = MaterialTheme.shapes

    // Non-composable variants that read the tokens through the accessor scope.
    context(CompositionLocalAccessorScope)
    /**
     * Accessor-scope form of colors that returns the same value without needing a composable
     * caller.
     */
    val colors: AppColors
        get() = LocalAppColors.currentValue

    context(CompositionLocalAccessorScope)
    val typography: AppTextStyles
        get() = LocalAppTextStyles.currentValue
}
