/*
 * Declares the drawing state that a transform reads and writes; canvas, density, layer and
 * direction have fixed defaults that drop assignments.
 */
package app.drawing

import works.jubilee.timetree.application.lifecycle.AppLifecycleObserver
import graphics.EventReaction
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface DrawContext {
    // The default accessors ignore assignments
    var canvas: EventReaction
        get() = DefaultCanvas
        set(value) {}

    var density: Density
        get() = DrawDefaults.defaultDensity
        set(value) {}

    var graphicsLayer: GraphicsLayer?
        get() = null
        set(value) {}

    var layoutDirection: LayoutDirection
        get() = LayoutDirection.Ltr
        set(value) {}

    /**
     * Width sits in the high 32 bits and height in the low 32 bits, as inset reads and rewrites
     * it.
     */
    var size: Long

    val transform: AppLifecycleObserver
}
