/*
 * Wraps another SerialDescriptor under a new serial name. Every other member forwards to the
 * wrapped descriptor, so element names, indices, element descriptors, kind, annotations,
 * nullability and optionality all match it.
 */
package app.serial.descriptors

/**
 * Only serialName is held here; all other answers come from original each time they are asked for.
 */
public class DelegatingSerialDescriptor(
	override val serialName: String,
	private val original: SerialDescriptor,
) : SerialDescriptor {

	override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

	override val annotations: List<Annotation>
		get() = original.annotations

	override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

	override fun getElementIndex(name: String): Int = original.getElementIndex(name)

	override fun getElementName(index: Int): String = original.getElementName(index)

	override val elementsCount: Int
		get() = original.elementsCount

	override val isInline: Boolean
		get() = original.isInline

	override val isNullable: Boolean
		get() = original.isNullable

	override val kind: SerialKind
		get() = original.kind

	override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
}
