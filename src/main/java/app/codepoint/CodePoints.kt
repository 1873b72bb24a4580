/*
 * Thin Kotlin wrappers that delegate code point helpers for Int values and CharSequences to
 * java.lang.Character.
 */
package app.codepoint

fun charCount(codePoint: Int): Int = Character.charCount(codePoint)

fun CharSequence.codePointAt(index: Int): Int = Character.codePointAt(this, index)

fun CharSequence.codePointCount(): Int = Character.codePointCount(this, 0, length)
