/*
 * Walks a descriptor's element descriptors in index order by counting down how many remain.
 */
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementDescriptorIterator(
	private val descriptor: SerialDescriptor,
) : Iterator<SerialDescriptor> {

	private var remaining = descriptor.elementsCount

	/**
	 * The index is read before remaining is decremented. With three elements it yields 3-3=0, then
	 * 3-2=1, then 3-1=2.
	 */
	override fun next(): SerialDescriptor = descriptor.getElementDescriptor(
		index = descriptor.elementsCount - remaining--
	)

	override fun hasNext(): Boolean = remaining > 0
}
