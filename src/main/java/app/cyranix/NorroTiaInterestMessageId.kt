/*
 * Gives message ids their own type over a Long; @JvmInline lets it stay unboxed in most uses.
 */
package app.cyranix

import kotlin.jvm.JvmInline

@JvmInline
value class NorroTiaInterestMessageId(
    val value: Long
)
