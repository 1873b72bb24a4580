/*
 * Provides string helpers, mainly turning text with {{key}} markers into a styled CharSequence.
 * parseIOSHighlightText supplies a transform to Regex.replaceAll, which copies the unmatched text
 * and lets the transform append styled replacements into a shared SpannableStringBuilder.
 * substringUnicode cuts by grapheme clusters rather than UTF-16 units.
 */
package works.jubilee.timetree.core.core

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.BreakIterator

/**
 * Captures a non-empty key containing no '}' between double braces, matched lazily.
 */
private val IOS_HIGHLIGHT_PATTERN: Regex = Regex("""\{\{([^}]+?)\}\}""")

fun String.containsAny(keywords: List<String>): Boolean {
  return if (keywords.isEmpty()) {
    false
  } else {
    keywords.any { this.contains(it) }
  }
}

fun CharSequence?.isNotNullAndNotEmpty(): Boolean {
  return !this.isNullOrEmpty()
}

fun String?.isNotNullAndNotEmpty(): Boolean {
  return !this.isNullOrEmpty()
}

fun CharSequence?.parseIOSHighlightText(
    highlightColor: Int? = null,
    inBold: Boolean = false,
    args: Map<String, CharSequence> = emptyMap(),
): CharSequence {
  // Null gives "", and blank text is returned unstyled as a plain String.
  return if (this.isNullOrBlank()) {
    this?.toString() ?: ""
  } else {
    IOS_HIGHLIGHT_PATTERN.replaceAll(this) { builder, value, result ->
      val key = requireNotNull(result.groups[1]).value
      // A key missing from args is shown as the key itself, so "{{Ann}}" with no args yields
      // "Ann".
      val highlightText = args[key] ?: key
      if (inBold) {
        // The bold span starts at the same offset as the color span, so both cover exactly the
        // appended text.
        val styleStartIndex = builder.length
        val bold = StyleSpan(Typeface.BOLD)
        if (highlightColor != null) {
          val colorStartIndex = builder.length
          val colored = ForegroundColorSpan(highlightColor)
          builder.append(highlightText)
          // Inclusive-exclusive spans grow when text is inserted at their start but not at their
          // end.
          builder.setSpan(colored, colorStartIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
          builder.append(highlightText)
        }
        builder.setSpan(bold, styleStartIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder
      } else {
        if (highlightColor != null) {
          val colorStartIndex = builder.length
          val colored = ForegroundColorSpan(highlightColor)
          builder.append(highlightText)
          builder.setSpan(colored, colorStartIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
          builder
        } else {
          builder.append(highlightText)
        }
      }
    }
  }
}

/**
 * The transform must append its replacement to the builder itself. Its return value is discarded.
 */
fun Regex.replaceAll(
    input: CharSequence,
    transform: (SpannableStringBuilder, matchIndex: Int, MatchResult) -> CharSequence
): CharSequence {
  val builder = SpannableStringBuilder()
  var lastEnd = 0
  var matchIndex = 0
  findAll(input).forEach { matchResult ->
    builder.append(input, lastEnd, matchResult.range.first)
    transform(builder, matchIndex, matchResult)
    // range.last is inclusive, so copying resumes just after the closing braces.
    lastEnd = matchResult.range.last + 1
    ++matchIndex
  }
  // Appends the tail after the final match and freezes the spans into an immutable copy.
  return SpannedString(builder.append(input, lastEnd, input.length))
}

fun CharSequence.splitIgnoreEmpty(
    vararg delimiters: String,
    ignoreCase: Boolean = false,
    limit: Int = 0
): List<String> {
  return this.split(*delimiters, ignoreCase = ignoreCase, limit = limit).filter { it.isNotEmpty() }
}

fun CharSequence.substringUnicode(startIndex: Int, endIndex: Int): String {
  val bi = BreakIterator.getCharacterInstance()
  bi.setText("$this")
  // next(n) moves n character boundaries from the current one, so start is the offset after
  // startIndex user-perceived characters.
  val start = bi.first().let { bi.next(startIndex) }
  // Moves on from the start boundary
  val end = bi.next(endIndex - startIndex).let { if (it == BreakIterator.DONE) length else it }
  return this.subSequence(start, end).toString()
}
