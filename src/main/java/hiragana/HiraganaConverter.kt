/*
 * Converts hiragana letters in a string to katakana by shifting each code point, leaving all other
 * characters unchanged.
 */
package hiragana

object HiraganaConverter {
    private const val HIRAGANA_FIRST = 'ぁ'
    private const val HIRAGANA_LAST = 'ん'
    private const val CHAR_DIFF = 0x60

    @JvmStatic
    fun getKatakanaFromHiragana(s: String): String {
        val sb = StringBuilder(s)
        for (i in 0 until sb.length) {
            val originCode = sb[i].code
            // The range ぁ..ん is inclusive; for example あ (0x3042) plus 0x60 gives ア (0x30A2).
            if (originCode in HIRAGANA_FIRST.code..HIRAGANA_LAST.code) {
                val transfomedCode = originCode + CHAR_DIFF
                sb.setCharAt(i, transfomedCode.toChar())
            }
        }
        return sb.toString()
    }

}
