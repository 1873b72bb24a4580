/*
 * Defines a sealed SerialKind subtype with four singleton variants, each compared by identity.
 */
package app.serial.descriptors

public sealed class SerialKindCategory : SerialKind() {
	public object SerialKindVariantA : SerialKindCategory()
	public object SerialKindVariantB : SerialKindCategory()
	public object SerialKindVariantC : SerialKindCategory()
	public object SerialKindVariantD : SerialKindCategory()
}
