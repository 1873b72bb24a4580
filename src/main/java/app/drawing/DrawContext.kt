package app.drawing

import graphics.EventReaction
import layer.GraphicsLayer
import unit.Density
import unit.LayoutDirection

/**
 * Implementations must supply size and transform; the other properties have defaults.
 */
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

    var size: Long

    val transform: AppLifecycleObserver
}
