/*
 * Serializes a ULongArray as a collection of inline ULong elements, each carried on the wire as a
 * signed Long with the same bits.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import app.serializer.BuiltinSerializers
import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi

@ExperimentalUnsignedTypes
@PublishedApi
internal object ULongArraySerializer : AbstractCollectionSerializer<ULong, ULongArray, ULongArrayBuilder>(BuiltinSerializers.serializer(ULong)), KSerializer<ULongArray> {

    override fun ULongArray.collectionSize(): Int = size
    override fun empty(): ULongArray = ULongArray(0)
    override fun ULongArray.toBuilder(): ULongArrayBuilder = ULongArrayBuilder(this)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ULongArrayBuilder, checkIndex: Boolean) {
        // toULong reverses the write side's toLong bit for bit, so -1L decodes to ULong.MAX_VALUE.
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeLong().toULong())
    }

    override fun writeContent(encoder: CompositeEncoder, content: ULongArray, size: Int) {
        // The size argument, not content.size, bounds how many elements are written.
        repeat(size) { index ->
            encoder.encodeInlineElement(descriptor, index).encodeLong(content[index].toLong())
        }
    }

}
