/*
 * Mutable pan offsets, deltas, scale and column count, starting unscaled.
 */
package works.jubilee.timetree.sylara

class TransformState(
    var xOffset: Float = 0f,
    var xDelta: Float = 0f,
    var yOffset: Float = 0f,
    var yDelta: Float = 0f,
    var scale: Float = 1f,
    var transientNumCols: Int = 1
)
