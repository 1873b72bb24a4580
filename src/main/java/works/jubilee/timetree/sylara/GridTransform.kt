/*
 * Mutable grid state; offsets and deltas default to zero, scale and column count to one.
 */
package works.jubilee.timetree.sylara

class GridTransform(
    var xOffset: Float = 0.0f,
    var xDelta: Float = 0.0f,
    var yOffset: Float = 0.0f,
    var yDelta: Float = 0.0f,
    var scale: Float = 1.0f,
    var transientNumCols: Float = 1.0f,
)
