package ui.layout

import androidx.compose.ui.unit.LayoutDirection

/**
 * Determines the space to surround some UI Components.
 */
interface PaddingValues {
    /**
     * Left and right take the layout direction; top and bottom do not.
     */
    fun calculateTopPadding_D9Ej5fM(): Float

    fun calculateLeftPadding_u2uoSUM(layoutDirection: LayoutDirection): Float

    fun calculateBottomPadding_D9Ej5fM(): Float

    fun calculateRightPadding_u2uoSUM(layoutDirection: LayoutDirection): Float
}
