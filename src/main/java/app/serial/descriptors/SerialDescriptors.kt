/*
 * Exposes a descriptor's element descriptors and element names as Iterables, so they work in for
 * loops and collection functions.
 */
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Each iterator() call builds a fresh iterator, so the Iterable can be traversed more than once.
 */
public val SerialDescriptor.elementDescriptors: Iterable<SerialDescriptor>
	get() = object : Iterable<SerialDescriptor> {
		override operator fun iterator(): Iterator<SerialDescriptor> = ElementDescriptorIterator(this@elementDescriptors)
	}

public val SerialDescriptor.elementNames: Iterable<String>
	get() = object : Iterable<String> {
		override operator fun iterator(): Iterator<String> = ElementNameIterator(this@elementNames)
	}
