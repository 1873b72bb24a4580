/*
 * Adapts a DrawContext into a transform whose operations forward to the context's canvas, fetching
 * it anew on each call. Rotate and scale about a pivot by translating to it, applying the
 * operation, then translating back. Inset alone changes shared state: it shrinks the packed size
 * and moves the origin, so later size and center queries see the smaller area.
 */
package app.drawing

import works.jubilee.timetree.application.lifecycle.AppLifecycleObserver
import graphics.ComposableSingletons4
import graphics.EventReaction
import graphics.Path2

object DrawTransforms {
    internal fun createTransform(drawContext: DrawContext): AppLifecycleObserver {
        return object : AppLifecycleObserver {
            override fun clipPath(path: Path2, clipOp: Int) {
                drawContext.canvas.clipPath(path, clipOp);
            }

            override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
                drawContext.canvas.clipRect(left, top, right, bottom, clipOp);
            }

            override fun getCenter(): Long {
                return geometry.getCenter(getSize())
            }

            override fun getSize(): Long {
                return drawContext.size
            }

            override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
                val canvas: EventReaction = drawContext.canvas
                // The size packs the width into the high 32 bits and the height into the low 32 bits
                val width: Float = Float.fromBits((getSize() shr 32).toInt()) - (right + left)
                val height: Float = Float.fromBits((getSize() and 0xffffffffL).toInt()) - (bottom + top)
                // Repacks the reduced dimensions as raw float bits; a 100 by 80 size with
                // inset(10, 5, 20, 15) becomes 70 by 60.
                val newSize: Long = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                // An inset larger than the current size gives a negative dimension, and it is
                // rejected here before the size or canvas changes.
                if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f && Float.fromBits((newSize and 0xffffffffL).toInt()) >= 0.0f)) {
                    ComposableSingletons4.throwIllegalArgumentException("Width and height must be greater than or equal to zero")
                }
                drawContext.size = newSize
                // Shifts the origin by the left and top insets, so drawing at (0, 0) lands on the
                // inset corner.
                canvas.translate(left, top)
            }

            override fun rotate(degrees: Float, pivot: Long) {
                val canvas: EventReaction = drawContext.canvas
                // The pivot packs x into the high 32 bits and y into the low 32 bits
                val pivotX: Float = Float.fromBits((pivot shr 32).toInt())
                val pivotY: Float = Float.fromBits((pivot and 0xffffffffL).toInt())
                // Moving to the pivot, rotating, then moving back keeps the pivot fixed; with
                // pivot (50, 50) that point stays in place while the rest turns around it.
                canvas.translate(pivotX, pivotY)
                canvas.rotate(degrees)
                canvas.translate(-pivotX, -pivotY)
            }

            override fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
                val canvas: EventReaction = drawContext.canvas
                // The pivot packs x into the high 32 bits and y into the low 32 bits
                val pivotX: Float = Float.fromBits((pivot shr 32).toInt())
                val pivotY: Float = Float.fromBits((pivot and 0xffffffffL).toInt())
                // The same translate, apply, translate-back order as rotate keeps the pivot point
                // fixed while scaling.
                canvas.translate(pivotX, pivotY)
                canvas.scale(scaleX, scaleY)
                canvas.translate(-pivotX, -pivotY)
            }

            override fun transform(matrix: FloatArray) {
                drawContext.canvas.concat(matrix);
            }

            override fun translate(left: Float, top: Float) {
                drawContext.canvas.translate(left, top);
            }
        }
    }
}
