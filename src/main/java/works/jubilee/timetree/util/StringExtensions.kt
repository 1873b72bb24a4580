/*
 * String extension that forwards to the core substringUnicode.
 */
package works.jubilee.timetree.util

import works.jubilee.timetree.core.core.substringUnicode as coreSubstringUnicode

/**
 * The import alias lets this body call the core function without resolving to this same-named
 * declaration.
 */
fun String.substringUnicode(startIndex: Int, endIndex: Int): String =
    this.coreSubstringUnicode(startIndex, endIndex)
