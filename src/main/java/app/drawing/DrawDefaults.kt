/*
 * Holds a fallback density of 1 with font scale 1.
 */
package app.drawing

import androidx.compose.ui.unit.Density

object DrawDefaults {
    val defaultDensity: Density = Density(1.0f, 1.0f)
}
