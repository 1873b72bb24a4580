/*
 * Converts hiragana to katakana one UTF-16 char at a time and leaves chars outside the hiragana
 * range unchanged.
 */
package text.kana

object KanaConverter {

    @JvmStatic
    fun getKatakanaFromHiragana(s: String): String {
        val builder = StringBuilder(s)
        for (i in 0 until builder.length) {
            var value = builder[i].code
            // Hiragana U+3041..U+3093 sit a fixed offset below their katakana
            if (value in 12353..12435) {
                // For example, 12354 becomes 12450.
                value += 0x0060
                builder.setCharAt(i, value.toChar())
            }
        }
        return builder.toString()
    }

}
