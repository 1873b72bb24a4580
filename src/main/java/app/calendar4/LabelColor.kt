/*
 * Lists the preset label colors with their hint string resources and looks up the hint for a raw
 * color or a label's color. The companion fills COLOR_MAP from all entries once, keyed by 24-bit
 * RGB. Both lookups strip the alpha byte before reading it and return StringResources.unspecified
 * when no preset matches.
 */
package app.calendar4

import android.util.SparseIntArray
import app.resources4.StringResources
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.util.ColorHelper.getLabelColor
import kotlin.jvm.JvmStatic

enum class LabelColor(
    private val color: Int,
    private val hintResourceId: Int,
) {
    EMERALD_GREEN(0x2ecc87, StringResources.label_color_green),
    MODERN_CYAN(0x3dc2c8, StringResources.label_color_cyan),
    DEEP_SKY_BLUE(0x47b2f7, StringResources.label_color_blue),
    PASTEL_BROWN(0x948078, StringResources.label_color_brown),
    MIDNIGHT_BLACK_DEPRECATED(0x36393D, StringResources.label_color_black),
    MIDNIGHT_BLACK(0x212121, StringResources.label_color_black),

    APPLE_RED(0xe73b3b, StringResources.label_color_red),
    FRENCH_ROSE(0xf35f8c, StringResources.label_color_rose),
    CORAL_PINK(0xfb7f77, StringResources.label_color_pink),
    BRIGHT_ORANGE(0xFDC02D, StringResources.label_color_orange),
    SOFT_VIOLET(0xB38BDC, StringResources.label_color_violet),

    PINK(0xd81b60, StringResources.label_color_d81b60),
    PURPLE(0x8e24aa, StringResources.label_color_8e24aa),
    DEEP_PURPLE(0x5e35b1, StringResources.label_color_5e35b1),
    INDIGO(0x3949ab, StringResources.label_color_3949ab),
    BLUE(0x1e88e5, StringResources.label_color_1e88e5),
    LIGHT_BLUE(0x039be5, StringResources.label_color_039be5),
    CYAN(0x00acc1, StringResources.label_color_00acc1),
    GREEN(0x43a047, StringResources.label_color_43a047),
    LIGHT_GREEN(0x7cb342, StringResources.label_color_7cb342),
    LIME(0xc0ca33, StringResources.label_color_c0ca33),
    YELLOW(0xfdd835, StringResources.label_color_fdd835),
    AMBER(0xffb300, StringResources.label_color_ffb300),
    ORANGE(0xfb8c00, StringResources.label_color_fb8c00),
    DEEP_ORANGE(0xf4511e, StringResources.label_color_f4511e),
    DARK_GRAY(0x757575, StringResources.label_color_757575),
    ;

    companion object {
        /**
         * Keeps the low 24 bits, e.g. 0xFF2ECC87 becomes 0x2ECC87, matching the alpha-free values
         * the entries declare.
         */
        private const val RGB_MASK = 0x00FFFFFF

        /**
         * 色から resourceId へのマップ
         */
        private val COLOR_MAP = SparseIntArray()

        /**
         * Every color value is distinct, so no entry overwrites another; MIDNIGHT_BLACK_DEPRECATED
         * and MIDNIGHT_BLACK differ in color but share one hint resource.
         */
        init {
            for (entry in entries) {
                COLOR_MAP.put(entry.color, entry.hintResourceId)
            }
        }

        @JvmStatic
        fun getHintResourceId(color: Int): Int {
            // Dropping the alpha byte makes opaque and translucent versions of a preset map to the
            // same hint.
            val rgb = color and RGB_MASK
            return COLOR_MAP.get(rgb, StringResources.unspecified)
        }

        /**
         * ラベルに設定された色に対応するヒントのリソース ID を返します
         * 既定の色でない場合は [StringResources.unspecified] が返ります
         */
        @JvmStatic
        fun getHintResourceId(label: Label?): Int {
            // ラベルの色をそのまま比較に使うとアルファが考慮されていないので既定値との一致がとれない
            val rgb = getLabelColor(label?.color, adjustIfNightMode = false) and RGB_MASK
            // The label color first passes through getLabelColor with adjustIfNightMode false, so
            // the lookup sees the unadjusted value.
            return COLOR_MAP.get(rgb, StringResources.unspecified)
        }
    }
}
