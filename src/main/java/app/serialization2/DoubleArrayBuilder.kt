/*
 * Accumulates doubles into a growable DoubleArray, counting filled slots in position, and build
 * returns a copy trimmed to exactly those values.
 */
package app.serialization2

@PublishedApi
internal class DoubleArrayBuilder(bufferWithData: DoubleArray) :
    PrimitiveArrayBuilder<DoubleArray>() {

    private var buffer: DoubleArray = bufferWithData
    /**
     * Starts at the given array's size, so its existing contents count as already appended.
     */
    override var position: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    internal fun append(c: Double) {
        ensureCapacity()
        buffer[position++] = c
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        val oldBuffer = buffer
        if (oldBuffer.size < requiredCapacity) {
            // Grows to at least double the old size; for example, size 10 needing 11 becomes 20.
            buffer = oldBuffer.copyOf(requiredCapacity.coerceAtLeast(oldBuffer.size * 2))
        }
    }

    override fun build() = buffer.copyOf(position)
}
