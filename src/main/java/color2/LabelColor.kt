/*
 * Holds a label color as an RGB value and an alpha, converts it to packed ARGB, and maps RGB
 * values to positions in the combined default palette.
 */
package color2

import works.jubilee.timetree.core.core.ARGBColor

data class LabelColor(
    val rgb: Int = defaultCalendarColors.first(),
    val alpha: Float = 1f
) {
    init {
        // Alpha outside 0..1, including NaN, throws IllegalArgumentException during construction.
        require(alpha in 0f..1f) {
            "Alpha must be between 0 and 1"
        }
    }

    fun toARGB(): Int = ARGBColor(rgb, alpha).toARGB()

    companion object {
        val defaultCalendarColors = listOf(
            0x2ECC87,
            0x3DC2C8,
            0x47B2F7,
            0x948078,
            0x212121,
            0xE73B3B,
            0xF35F8C,
            0xFB7F77,
            0xFDC02D,
            0xB38BDC
        )
        val defaultMaterialColors = listOf(
            0xD81B60,
            0x8E24AA,
            0x5E35B1,
            0x3949AB,
            0x1E88E5,
            0x039BE5,
            0x00ACC1,
            0x43A047,
            0x7CB342,
            0xC0CA33,
            0xFDD835,
            0xFFB300,
            0xFB8C00,
            0xF4511E,
            0x757575
        )
        // Calendar colors come first, so indexes 0–9 are calendar colors and 10–24 are material
        // colors.
        private val defaultLabelColors = defaultCalendarColors + defaultMaterialColors
        // An RGB value not in the palette gives -1 from indexOf, which is clamped to 0, the first
        // calendar color.
        fun getDefaultLabelColorIndex(rgb: Int): Int = defaultLabelColors.indexOf(rgb).coerceAtLeast(0)
    }
}
