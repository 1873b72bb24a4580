/*
 * Defines preset label colors as 24-bit RGB values, each paired with a hint string resource, and
 * looks up the hint for a label or a raw color. A SparseIntArray built from every entry maps each
 * RGB value to its hint. Lookups mask the input to its low 24 bits, so any alpha byte is ignored.
 * Colors that match no entry fall back to R.string.unspecified.
 */
package works.jubilee.timetree.constant

import android.util.SparseIntArray
import works.jubilee.timetree.R
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.util.ColorUtils

/**
 * ラベルの定義済みカラー。
 */
enum class LabelColor(
    private val color: Int,
    private val hintResourceId: Int,
) {
    EMERALD_GREEN(0x2ECC87, R.string.label_color_green),
    MODERN_CYAN(0x3DC2C8, R.string.label_color_cyan),
    DEEP_SKY_BLUE(0x47B2F7, R.string.label_color_blue),
    PASTEL_BROWN(0x948078, R.string.label_color_brown),
    /**
     * Both black entries share label_color_black but have different RGB values, so either color
     * yields the same hint.
     */
    MIDNIGHT_BLACK_DEPRECATED(0x36393D, R.string.label_color_black),
    MIDNIGHT_BLACK(0x212121, R.string.label_color_black),
    APPLE_RED(0xE73B3B, R.string.label_color_red),
    FRENCH_ROSE(0xF35F8C, R.string.label_color_rose),
    CORAL_PINK(0xFB7F77, R.string.label_color_pink),
    BRIGHT_ORANGE(0xFDC02D, R.string.label_color_orange),
    SOFT_VIOLET(0xB38BDC, R.string.label_color_violet),
    PINK(0xD81B60, R.string.label_color_d81b60),
    PURPLE(0x8E24AA, R.string.label_color_8e24aa),
    DEEP_PURPLE(0x5E35B1, R.string.label_color_5e35b1),
    INDIGO(0x3949AB, R.string.label_color_3949ab),
    BLUE(0x1E88E5, R.string.label_color_1e88e5),
    LIGHT_BLUE(0x039BE5, R.string.label_color_039be5),
    CYAN(0x00ACC1, R.string.label_color_00acc1),
    GREEN(0x43A047, R.string.label_color_43a047),
    LIGHT_GREEN(0x7CB342, R.string.label_color_7cb342),
    LIME(0xC0CA33, R.string.label_color_c0ca33),
    YELLOW(0xFDD835, R.string.label_color_fdd835),
    AMBER(0xFFB300, R.string.label_color_ffb300),
    ORANGE(0xFB8C00, R.string.label_color_fb8c00),
    DEEP_ORANGE(0xF4511E, R.string.label_color_f4511e),
    DARK_GRAY(0x757575, R.string.label_color_757575),
    ;

    /**
     * ラベルカラーから hint の resource ID を取得する。見つからない場合は `R.string.unspecified` を返す。
     */
    companion object {
        /**
         * Keeps only the RGB bytes; for example, 0xFF2ECC87 and 0x2ECC87 both become 0x2ECC87 and
         * match EMERALD_GREEN.
         */
        private const val RGB_MASK = 0XFFFFFF
        /**
         * All entry colors are distinct, so no put overwrites an earlier hint.
         */
        private val COLOR_MAP: SparseIntArray =
            SparseIntArray().also {
                LabelColor.entries.forEach { labelColor ->
                    it.put(labelColor.color, labelColor.hintResourceId)
                }
            }

        @JvmStatic
        fun getHintResourceId(label: Label?): Int {
            // The color returned by ColorUtils.getLabelColor, called with false, is masked the
            // same way as a raw color before the lookup.
            return COLOR_MAP.get(
                ColorUtils.getLabelColor(label, false) and RGB_MASK,
                R.string.unspecified,
            )
        }

        @JvmStatic
        fun getHintResourceId(color: Int): Int {
            // A color whose RGB part matches no entry, such as 0x000000, returns
            // R.string.unspecified.
            return COLOR_MAP.get(
                color and RGB_MASK,
                R.string.unspecified,
            )
        }
    }
}
