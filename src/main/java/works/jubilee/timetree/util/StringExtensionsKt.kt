/*
 * Exposes the core substringUnicode function as a String extension, passing both indices through
 * unchanged.
 */
package works.jubilee.timetree.util

import works.jubilee.timetree.core.core.substringUnicode as substringUnicodeCore

fun String.substringUnicode(startIndex: Int, endIndex: Int): String {
    return substringUnicodeCore(this, startIndex, endIndex)
}
