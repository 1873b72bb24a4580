/*
 * Adds view helpers for screen position, window visibility, attach-aware callbacks, click
 * debouncing, corner rounding, deferred child removal, window insets and typeface style. Several
 * helpers defer work until the view is attached to a window. They do this with an attach-state
 * listener that removes itself on the first attach. AttachDetachListener and AttachRemovalListener
 * carry the callbacks that those helpers register.
 */
package works.jubilee.timetree.core.ui.display

import android.app.Activity
import android.graphics.Outline
import android.graphics.Typeface
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.concurrent.atomic.AtomicBoolean

inline val View.screenX: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[0]
    }

inline val View.screenY: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1]
    }

/**
 * True when any part of the view's on-screen rectangle overlaps the activity's window bounds. A
 * view that is not attached always reports false.
 */
inline val View.isPixelVisible: Boolean
    get() {
        if (!isAttachedToWindow) {
            return false
        }
        val location = IntArray(2)
        getLocationOnScreen(location)
        val activity = context.requireActivityContext<Activity>()
        val windowBounds = ScreenMetrics.windowBounds(activity)
        val x = location[0]
        val y = location[1]
        // For example, a 100-pixel-wide view at x = -50 still counts, because its right half lies
        // inside a window that starts at x = 0.
        return windowBounds.intersect(x, y, x + width, y + height) &&
            x < windowBounds.right
    }

/**
 * Unlike isPixelVisible, this needs the whole rectangle inside the window and skips the attachment
 * check. In a 1080-wide window, a 200-wide view at x = 900 fails because its right edge of 1100 is
 * past 1080.
 */
inline val View.isCompletelyVisible: Boolean
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val activity = context.requireActivityContext<Activity>()
        val windowBounds = ScreenMetrics.windowBounds(activity)
        val x = location[0]
        val y = location[1]
        return windowBounds.contains(x, y, x + width, y + height) &&
            x < windowBounds.right
    }

/**
 * The listener fires on every attach and detach and stays registered. The attach callback also
 * runs at once if the view is already attached, so the current attachment is not missed.
 */
inline fun <T : View> T.repeatOnAttachDetach(
    noinline detach: (T) -> Unit = EmptyViewCallback,
    noinline attach: (T) -> Unit
) {
    addOnAttachStateChangeListener(AttachDetachListener(attach, detach))
    if (isAttachedToWindow) {
        attach(this)
    }
}

internal fun View.setDebouncedClickListener(
    debounceDuration: Long = ViewConfiguration.getDoubleTapTimeout().toLong(),
    clickListener: (View) -> Unit
) {
    // A conflated-ish click callback that allows the first click event and ignores all for
    // [debounceDuration] duration.
    val debouncedCallback = createDebouncedClick(debounceDuration, clickListener)
    setOnClickListener { view -> debouncedCallback(view) }
}

private fun createDebouncedClick(
    debounceDuration: Long,
    clickListener: (View) -> Unit
): (View) -> Unit {
    // One flag is shared by all clicks through this callback. compareAndSet lets through only the
    // click that flips it from true to false, and the posted runnable sets it back after
    // debounceDuration milliseconds.
    val clickEnabled = AtomicBoolean(true)
    val enableClick = Runnable { clickEnabled.set(true) }
    return { view ->
        if (clickEnabled.compareAndSet(true, false)) {
            clickListener(view)
            // For example, with a duration of 300, clicks at 0, 100 and 250 ms run the listener
            // once, and a click at 350 ms runs it again.
            view.postDelayed(enableClick, debounceDuration)
        }
    }
}

internal fun MaterialToolbar.roundCorners(
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = 0f
) {
    // Only a MaterialShapeDrawable background is changed, and any other background leaves the
    // toolbar as it is. A radius of zero or less keeps that corner's existing shape instead of
    // squaring it.
    val currentMaterialShapeDrawable = background as? MaterialShapeDrawable
    currentMaterialShapeDrawable?.let {
        val shapeAppearanceModelBuilder = it.shapeAppearanceModel.toBuilder()
        if (topLeftRadius > 0) {
            shapeAppearanceModelBuilder.setTopLeftCorner(CornerFamily.ROUNDED, topLeftRadius)
        }
        if (topRightRadius > 0) {
            shapeAppearanceModelBuilder.setTopRightCorner(CornerFamily.ROUNDED, topRightRadius)
        }
        if (bottomLeftRadius > 0) {
            shapeAppearanceModelBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius)
        }
        if (bottomRightRadius > 0) {
            shapeAppearanceModelBuilder.setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius)
        }
        it.setShapeAppearanceModel(shapeAppearanceModelBuilder.build())
    }
}

/**
 * Clips the view to a rounded outline. A radius of zero or less clears the outline provider, but
 * clipping is still turned on.
 */
internal fun View.roundCorners(cornerRadius: Int, corneredTop: Boolean = true, corneredBottom: Boolean = true) {
    outlineProvider = if (cornerRadius > 0) {
        object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // An edge that is not cornered is extended by the radius, which pushes its rounded
                // corners outside the view. For example, radius 24 with corneredTop false gives a
                // top of -24.
                outline.setRoundRect(
                    0,
                    if (corneredTop) 0 else -cornerRadius,
                    view.width,
                    view.height + if (corneredBottom.not()) cornerRadius else 0,
                    cornerRadius.toFloat()
                )
            }
        }
    } else {
        null
    }
    clipToOutline = true
}

// Removes the view later, and only if it is still a child of this group
fun ViewGroup.safeRemoveView(victim: View) {
    post {
        if (victim.parent == this) {
            removeView(victim)
        }
    }
}

/**
 * The padding is captured once, at this call, so f always receives the original padding even after
 * earlier inset passes have changed it. A later call replaces this listener.
 */
fun View.doOnApplyWindowInsets(
    f: (view: View, insets: WindowInsets, initialPadding: InitialPadding) -> Unit
) {
    // Create a snapshot of the view's padding state
    val initialPadding = InitialPadding(
        paddingLeft, paddingTop, paddingRight, paddingBottom
    )

    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        // Always return the insets, so that children can also use them
        insets
    }

    // request some insets
    requestApplyInsetsWhenAttached()
}

/**
 * Cleans up after attachGlobalLayoutListener. On the first detach it unregisters itself and
 * removes the layout listener from observedView's ViewTreeObserver.
 */
internal class AttachRemovalListener(
    private val view: View,
    private val observedView: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        observedView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

/**
 * Runs action on every global layout pass while the view is attached, starting now or at the next
 * attach. After the first detach the layout listener is dropped and is not restored on a later
 * attach.
 */
internal fun View.attachGlobalLayoutListener(action: () -> Unit) {
    val globalLayoutNode = ViewTreeObserver.OnGlobalLayoutListener {
        action.invoke()
    }
    if (isAttachedToWindow) {
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutNode)
        // If the view is found detached after registering, the layout listener is removed at once,
        // because no later detach callback would clean it up.
        if (isAttachedToWindow) {
            addOnAttachStateChangeListener(
                AttachRemovalListener(this, this, globalLayoutNode)
            )
        } else {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutNode)
        }
    } else {
        addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {

                override fun onViewAttachedToWindow(view: View) {
                    // Removing itself first means this setup runs only on the first attach.
                    removeOnAttachStateChangeListener(this)
                    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutNode)
                    if (isAttachedToWindow) {
                        addOnAttachStateChangeListener(
                            AttachRemovalListener(
                                this@attachGlobalLayoutListener,
                                this@attachGlobalLayoutListener,
                                globalLayoutNode
                            )
                        )
                    } else {
                        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutNode)
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {}
            }
        )
    }
}

/**
 * No-op default for the detach callback of repeatOnAttachDetach.
 */
object EmptyViewCallback : (View) -> Unit {
    override fun invoke(p1: View) = Unit
}

@PublishedApi
internal class AttachDetachListener<T : View>(
    private val attach: (T) -> Unit,
    private val detach: (T) -> Unit
) : View.OnAttachStateChangeListener {
    /**
     * repeatOnAttachDetach registers this listener on a view of type T, so the callbacks receive
     * that same view.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewAttachedToWindow(v: View) {
        attach.invoke(v as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewDetachedFromWindow(v: View) {
        detach.invoke(v as T)
    }
}

private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestApplyInsets()
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Sets the text style (Typeface.NORMAL, BOLD, ...) on the text's current font family.
 */
fun TextView.setTypefaceStyle(style: Int) {
    // Typeface.create builds the styled variant from the current typeface, and a null typeface
    // falls back to the default family.
    typeface = Typeface.create(typeface, style)
}
