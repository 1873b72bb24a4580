/*
 * Helpers for building styled CharSequences. parseIOSHighlightText swaps each {{key}} marker for
 * substituted text, optionally colored, bold or both, through replaceAll. replaceAll copies the
 * unmatched stretches into a SpannableStringBuilder and hands each match to a callback, which must
 * append its own replacement because replaceAll skips past the match either way. substringUnicode
 * cuts text at character boundaries so that surrogate pairs stay whole.
 */
package works.jubilee.timetree.core.core

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.BreakIterator

/**
 * Captures the non-empty inner text of a double-brace marker, which cannot contain a closing
 * brace.
 */
private val IOS_HIGHLIGHT_PATTERN = Regex("""\{\{([^}]+?)\}\}""")

fun String?.isNotNullAndNotEmpty(): Boolean = !isNullOrEmpty()

fun CharSequence?.isNotNullAndNotEmpty(): Boolean = !isNullOrEmpty()

fun CharSequence?.parseIOSHighlightText(
    highlightColor: Int? = null,
    inBold: Boolean = false,
    args: Map<String, CharSequence> = emptyMap(),
): CharSequence {
    // Null returns an empty string; blank text is returned unstyled.
    if (this == null || isBlank()) {
        return this?.toString().orEmpty()
    }

    return IOS_HIGHLIGHT_PATTERN.replaceAll(this) { builder, matchIndex, matchResult ->
        val separator = requireNotNull(matchResult.groups[1]).value
        // The inner text is used as a key into args; with no "name" entry, {{name}} renders as
        // "name".
        val text = args[separator] ?: separator
        if (inBold) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val start = builder.length
            if (highlightColor != null) {
                val foregroundColorSpan = ForegroundColorSpan(highlightColor)
                val spanStart = builder.length
                builder.append(text)
                val spanEnd = builder.length
                builder.setSpan(
                    foregroundColorSpan,
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                builder.append(text)
            }
            val end = builder.length
            // The bold span covers the same range as the color span, so both styles apply.
            builder.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            if (highlightColor != null) {
                val span = ForegroundColorSpan(highlightColor)
                val spanStart = builder.length
                builder.append(text)
                val spanEnd = builder.length
                builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                builder.append(text)
            }
        }
        builder
    }
}

fun Regex.replaceAll(
    input: CharSequence,
    transform: (builder: SpannableStringBuilder, matchIndex: Int, matchResult: MatchResult) -> CharSequence,
): CharSequence {
    val builder = SpannableStringBuilder()
    var lastIndex = 0
    findAll(input)
        .forEachIndexed { index, matchResult ->
            builder.append(input, lastIndex, matchResult.range.first)
            transform(builder, index, matchResult)
            // range.last is inclusive, so +1 resumes just after the closing braces.
            lastIndex = matchResult.range.last + 1
        }
    // Copies the tail after the last match, or the whole input when nothing matched.
    builder.append(input, lastIndex, input.length)
    return SpannedString(builder)
}

/**
 * サロゲートペアも含めて substring する
 */
fun CharSequence.substringUnicode(startIndex: Int, endIndex: Int): String {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(toString())

    iterator.first()

    // Indices count characters as BreakIterator sees them, not chars; an end past the last
    // boundary returns DONE and is clamped to length.
    val start = iterator.next(startIndex)
    val end = iterator.next(endIndex - startIndex).let { if (it == BreakIterator.DONE) length else it }

    return subSequence(start, end).toString()
}
