package app.serial

import kotlinx.serialization.descriptors.SerialDescriptor
import app.serial.descriptors.elementDescriptors

/**
 * Implements [SerialDescriptor.equals] by comparing serial names, type parameters,
 * and the serial names and kinds of the element descriptors.
 *
 * @param other the object to compare against
 * @param typeParamsAreEqual a function that compares this descriptor's type parameters with the other descriptor.
 */
internal inline fun <reified SD : SerialDescriptor> SD.equalsImpl(
    other: Any?,
    typeParamsAreEqual: (otherDescriptor: SD) -> Boolean
): Boolean {
    // Identity short-circuit; also covers comparing a descriptor with itself before any element
    // walk.
    if (this === other) return true
    // The reified check means descriptors of different classes are never equal, even with matching
    // names.
    if (other !is SD) return false
    if (serialName != other.serialName) return false
    if (!typeParamsAreEqual(other)) return false
    // Counts must match first so every index in the loop is valid for both.
    if (elementsCount != other.elementsCount) return false
    for (index in 0 until elementsCount) {
        if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
        if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
    }
    return true
}

internal fun SerialDescriptor.hashCodeImpl(typeParams: Array<SerialDescriptor>): Int {
    val descriptors = elementDescriptors
    // Hashes the same fields equals compares; typeParamsAreEqual must agree with contentHashCode
    // of typeParams to keep them consistent.
    return 31 * (31 * (31 * serialName.hashCode() + typeParams.contentHashCode()) +
            descriptors.fold(1) { hash, descriptor -> 31 * hash + (descriptor.serialName?.hashCode() ?: 0) }) +
            descriptors.fold(1) { hash, descriptor -> 31 * hash + (descriptor.kind?.hashCode() ?: 0) }
}
