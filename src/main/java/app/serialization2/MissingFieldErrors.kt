/*
 * Turns seen and required bitmasks into the names of missing elements, then throws
 * MissingFieldException with those names and the descriptor's serial name. The single-mask form
 * covers element indices 0 to 31, and the array form extends this across several 32-bit slots.
 */
package app.serialization2

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

fun throwMissingFieldException(
    seen: Int,
    goldenMask: Int,
    descriptor: SerialDescriptor,
): Nothing {
    val list = mutableListOf<String>()
    // Bits required by goldenMask but absent from seen mark the missing elements.
    val positives = seen.inv() and goldenMask
    var mask = positives
    // An unsigned shift each round lines bit `it` up with element index `it`; for example,
    // positives of 0b101 add the names of elements 0 and 2.
    repeat(32) {
        if ((mask and 1) != 0) {
            list.add(descriptor.getElementName(it))
        }
        mask = mask ushr 1
    }
    throw MissingFieldException(list, descriptor.serialName)
}

fun throwArrayMissingFieldException(
    seenArray: IntArray,
    goldenMaskArray: IntArray,
    descriptor: SerialDescriptor,
): Nothing {
    val list = mutableListOf<String>()
    for (i in goldenMaskArray.indices) {
        val seen = seenArray[i]
        val goldenMask = goldenMaskArray[i]
        // Each array slot covers 32 consecutive element indices.
        val positives = goldenMask and seen.inv()

        var mask = positives
        repeat(32) {
            if ((mask and 1) != 0) {
                // For example, slot 1, bit 3 gives element index 35.
                val index = i * 32 + it
                list.add(descriptor.getElementName(index))
            }
            mask = mask ushr 1
        }
    }
    throw MissingFieldException(list, descriptor.serialName)
}
