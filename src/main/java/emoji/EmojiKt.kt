/*
 * Decides whether a piece of text is exactly one emoji. When the EmojiCompat instance has finished
 * loading, the processed text must carry one EmojiSpan covering the whole text. Otherwise a
 * hand-written regular expression decides, compiled lazily once and shared by all calls. The two
 * public isSingleEmoji overloads differ only in where the EmojiCompat instance comes from, and
 * isReady chooses between the two paths.
 */
package emoji

import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import java.util.regex.Pattern
import androidx.emoji2.text.EmojiSpan

/**
 * Compiled only on first use, so the long pattern costs nothing until the fallback path runs;
 * Kotlin's default lazy is synchronized, so concurrent first calls build it once.
 */
private val emojiPattern: Pattern by lazy { createEmojiPattern() }

/**
 * Although find() searches anywhere, the pattern is anchored with ^ and $, so this is true only
 * when the whole text is one match: a lone character from the class passes, while that character
 * followed by a letter fails.
 */
private fun containsEmoji(cs: CharSequence): Boolean {
    return emojiPattern.matcher(cs).find()
}

/**
 * Builds one alternation with four branches: a single character from a large class, where each
 * surrogate pair counts as one code point; the joiner character followed by one of two characters;
 * exactly two characters from one range; or any single character followed by one or more of three
 * listed characters. Empty text matches none of them.
 */
private fun createEmojiPattern(): Pattern {
    return Pattern.compile("" +
            "^(?:" +
                "[" +
                    "\u00A9\u00AE" +
                    "\u203C\u2049" +
                    "\u2122\u2139" +
                    "\u2194-\u2199" +
                    "\u21A9-\u21AA" +
                    "\u231A-\u231B" +
                    "\u2328" +
                    "\u23CF" +
                    "\u23E9-\u23F3" +
                    "\u23F8-\u23FA" +
                    "\u24C2" +
                    "\u25AA-\u25AB" +
                    "\u25B6" +
                    "\u25C0" +
                    "\u25FB-\u25FE" +
                    "\u2600-\u2604" +
                    "\u260E" +
                    "\u2611" +
                    "\u2614-\u2615" +
                    "\u2618" +
                    "\u261D" +
                    "\u2620" +
                    "\u2622-\u2623" +
                    "\u2626" +
                    "\u262A" +
                    "\u262E-\u262F" +
                    "\u2638-\u263A" +
                    "\u2648-\u2653" +
                    "\u2660" +
                    "\u2663" +
                    "\u2665-\u2666" +
                    "\u2668" +
                    "\u267B" +
                    "\u267F" +
                    "\u2692-\u2694" +
                    "\u2696-\u2697" +
                    "\u2699" +
                    "\u269B-\u269C" +
                    "\u26A0-\u26A1" +
                    "\u26AA-\u26AB" +
                    "\u26B0-\u26B1" +
                    "\u26BD-\u26BE" +
                    "\u26C4-\u26C5" +
                    "\u26C8" +
                    "\u26CE-\u26CF" +
                    "\u26D1" +
                    "\u26D3-\u26D4" +
                    "\u26E9-\u26EA" +
                    "\u26F0-\u26F5" +
                    "\u26F7-\u26FA" +
                    "\u26FD" +
                    "\u2702" +
                    "\u2705" +
                    "\u2708-\u270D" +
                    "\u270F" +
                    "\u2712" +
                    "\u2714" +
                    "\u2716" +
                    "\u271D" +
                    "\u2721" +
                    "\u2728" +
                    "\u2733-\u2734" +
                    "\u2744" +
                    "\u2747" +
                    "\u274C" +
                    "\u274E" +
                    "\u2753-\u2755" +
                    "\u2757" +
                    "\u2763-\u2764" +
                    "\u2795-\u2797" +
                    "\u27A1" +
                    "\u27B0" +
                    "\u27BF" +
                    "\u2934-\u2935" +
                    "\u2B05-\u2B07" +
                    "\u2B1B-\u2B1C" +
                    "\u2B50" +
                    "\u2B55" +
                    "\u3030" +
                    "\u303D" +
                    "\u3297" +
                    "\u3299" +
                    "\uD83C\uDC04" +
                    "\uD83C\uDCCF" +
                    "\uD83C\uDD70-\uD83C\uDD71" +
                    "\uD83C\uDD7E-\uD83C\uDD7F" +
                    "\uD83C\uDD8E" +
                    "\uD83C\uDD91-\uD83C\uDD9A" +
                    "\uD83C\uDE01-\uD83C\uDE02" +
                    "\uD83C\uDE1A" +
                    "\uD83C\uDE2F" +
                    "\uD83C\uDE32-\uD83C\uDE3A" +
                    "\uD83C\uDE50-\uD83C\uDE51" +
                    "\u200D" +
                        "\uD83C\uDF00-\uD83D\uDDFF" +
                        "\uD83D\uDE00-\uD83D\uDE4F" +
                        "\uD83D\uDE80-\uD83D\uDEFF" +
                        "\uD83E\uDD00-\uD83E\uDDFF" +
                        "\uDB40\uDC20-\uDB40\uDC7F" +
                "]" +
                "|" +
                "\u200D[\u2640\u2642]" +
                "|" +
                "[\uD83C\uDDE6-\uD83C\uDDFF]{2}" +
            "|" +
                ".[\u20E0\u20E3\uFE0F]+" +
            ")$"
    .trimIndent().replace("\n", ""))
}

/**
 * Loading, failed and not-yet-started states all give false, which sends isSingleEmoji to the
 * regex path instead of process().
 */
public fun EmojiCompat.isReady(): Boolean {
    return loadState == EmojiCompat.LOAD_STATE_SUCCEEDED
}

/**
 * Uses the process-wide instance from EmojiCompat.get(), so EmojiCompat has to be initialized
 * before this is called.
 */
public fun CharSequence.isSingleEmoji(): Boolean {
    return isSingleEmoji(EmojiCompat.get())
}

public fun CharSequence.isSingleEmoji(emojiCompat: EmojiCompat): Boolean {
    if (!emojiCompat.isReady()) {
        // 【重要】
        // * 未初期化/未対応端末では `EmojiCompat` を利用できない
        return containsEmoji(this)
    }

    val processed: CharSequence? = emojiCompat.process(this)
    // A result that is not Spannable cannot hold an EmojiSpan, so it counts as no emoji.
    if (processed !is Spannable) {
        return false
    }

    // Exactly one EmojiSpan must exist; two emoji, or none, give false.
    val spans = processed.getSpans(0, processed.length, EmojiSpan::class.java)
    if (spans.size != 1) {
        return false
    }
    // The single span must begin at offset 0, so any text before the emoji, such as a leading
    // space, rejects the input.
    if (processed.getSpanStart(spans[0]) != 0) {
        return false
    }

    // The span must also reach the end, so trailing text fails: a length-3 result whose span
    // covers 0 to 2 gives false, while the same span over a length-2 result gives true.
    return processed.length == processed.getSpanEnd(spans[0])
}
