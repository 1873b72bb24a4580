/*
 * Resolves theme attributes into colors, dimensions, strings and typed values, optionally under an
 * extra theme overlay. Most lookups go through themedWith, which wraps the context in a
 * MaterialThemeOverlay wrapper, first adding a ContextThemeWrapper when a theme resource is given.
 * Resolved TypedValues reach colorFromTypedValue, which prefers a referenced color resource, then
 * an inline color, then a fallback resource. The obtain variants turn a missing color into
 * magenta, so they never return null.
 */
@file:JvmName("ThemeKt")

package designsystem

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.resources5.Styles

/**
 * Resolves [value] to a color: the default color of a referenced color resource, the inline
 * color, or else the color resource [defaultColor], or null if that is 0.
 */
private fun colorFromTypedValue(
    value: TypedValue,
    context: Context,
    defaultColor: Int
): Int? {
    // The resource id is checked first, so an attribute pointing to a color state list yields that
    // list's default color; requireNotNull throws if the id does not load as a color state list.
    return if (value.resourceId != 0) {
        val stateList = requireNotNull(ContextCompat.getColorStateList(context, value.resourceId))
        stateList.defaultColor
    } else if (value.isColor()) {
        value.data
    } else {
        // A defaultColor of 0 means no fallback, so null is returned and the caller decides.
        if (defaultColor != 0) {
            ContextCompat.getColor(context, defaultColor)
        } else {
            null
        }
    }
}

/**
 * Resolve [baseContext]'s [themeRes] and apply it to this context. This means you can use
 * this context's theme with [themeRes]'s attributes.
 */
fun Context.applyThemeFrom(baseContext: Context, @StyleRes themeRes: Int): Context =
    ContextThemeWrapper(this, baseContext.themedWith(themeRes, applyStyle = true).theme)

/** On Android 12 and later, returns a window context for the display [displayId]; else `this`. */
@JvmOverloads
fun Context.asWindowContext(displayId: Int = Display.DEFAULT_DISPLAY) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The !! operators throw if the DisplayManager service or the display for displayId is
        // null.
        createWindowContext(
            getSystemService(DisplayManager::class.java)!!.getDisplay(displayId),
            WindowManager.LayoutParams.TYPE_APPLICATION,
            null
        )!!
    } else {
        this
    }

fun Context.attributeRef(@AttrRes themeAttrRes: Int): String? {
    val typedValue = TypedValue()
    // With resolveRefs false, references are not followed, and a value carrying no string gives
    // null.
    theme.resolveAttribute(themeAttrRes, typedValue, false)
    return typedValue.string?.toString()
}

fun Context.getQuantityString(
    @PluralsRes pluralRes: Int,
    quantity: Int,
    vararg parameters: Any?
): String {
    return resources.getQuantityString(pluralRes, quantity, *parameters)
}

@JvmOverloads
fun Context.getThemeColor(
    @AttrRes themeAttrRes: Int,
    @ColorRes defaultColor: Int = 0,
    @StyleRes themeRes: Int = 0
): Int? {
    // applyStyle is false, so only themeRes is layered on; with themeRes 0 this context's own
    // theme is read.
    val themedContext = themedWith(themeRes, applyStyle = false)
    return colorFromTypedValue(
        themedContext.resolveAttribute(themeAttrRes),
        themedContext,
        defaultColor
    )
}

@JvmOverloads
fun Context.getThemeColor(
    @AttrRes themeAttrRes: Int,
    theme: Resources.Theme,
    @ColorRes defaultColor: Int = 0
): Int? {
    val typedValue = TypedValue()
    // The attribute is resolved on the given theme, but the color resources are loaded through
    // this context.
    theme.resolveAttribute(themeAttrRes, typedValue, true)
    return colorFromTypedValue(
        typedValue,
        this,
        defaultColor
    )
}

fun Context.hasAttribute(@AttrRes themeAttrRes: Int): Boolean {
    // References are not followed, so any attribute defined in the theme, even as a reference,
    // counts as present.
    return theme.resolveAttribute(themeAttrRes, TypedValue(), false)
}

fun TypedValue.isColor(): Boolean {
    return this.isColorType
}

fun TypedValue.isDimension(): Boolean {
    return type == TypedValue.TYPE_DIMENSION
}

val Context.isInLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isNightMode: Boolean
    get() = resources.configuration.uiMode and
        /**
         * Infix and binds tighter than ==, so the night bits are masked first and then compared.
         */
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.obtainDimension(@AttrRes themeAttrRes: Int, @StyleRes themeRes: Int = 0): Float {
    val themedContext = themedWith(themeRes, applyStyle = false)
    val typedValue = themedContext.resolveAttribute(themeAttrRes)
    // Unset or non-dimension values give 0f; getDimension converts the unit, such as dp, into
    // pixels with the themed display metrics.
    return if (typedValue.isDimension()) {
        typedValue.getDimension(themedContext.resources.displayMetrics)
    } else {
        0f
    }
}

@JvmOverloads
fun Context.obtainThemeColor(
    @AttrRes themeAttrRes: Int,
    @ColorRes defaultColor: Int = 0,
    @StyleRes themeRes: Int = 0
): Int {
    // Magenta marks an unresolved color visibly instead of returning null.
    return getThemeColor(themeAttrRes, defaultColor, themeRes) ?: Color.MAGENTA
}

@JvmOverloads
fun Context.obtainThemeColor(
    @AttrRes themeAttrRes: Int,
    theme: Resources.Theme,
    @ColorRes defaultColor: Int = 0
): Int {
    return getThemeColor(themeAttrRes, theme, defaultColor) ?: Color.MAGENTA
}

@JvmOverloads
fun Context.resolveAttribute(
    @AttrRes themeAttrRes: Int,
    @StyleRes themeRes: Int = 0,
    resolveAttributes: Boolean = true
): TypedValue {
    val themedContext = themedWith(themeRes, applyStyle = false)
    return TypedValue().also {
        // The Boolean result is ignored, so an undefined attribute returns a TypedValue left at
        // its default of TYPE_NULL.
        themedContext.theme.resolveAttribute(themeAttrRes, it, resolveAttributes)
    }
}

/**
 * Wrap a context with [ThemeContextWrapper], inside a ContextThemeWrapper with [themeRes]
 * unless [themeRes] is 0.
 *
 * If [applyStyle] is true, the style referenced by `android:theme` and the theme reset overlay
 * are applied to the resulting context's theme.
 */
fun Context.themedWith(
    @StyleRes themeRes: Int = 0,
    applyStyle: Boolean = false
): Context = MaterialThemeOverlay.wrap(
    if (themeRes != 0) {
        // The overlay sits above themeRes, so MaterialThemeOverlay.wrap sees the requested theme.
        ContextThemeWrapper(this, themeRes)
    } else {
        this
    },
    null,
    0,
    0
).also {
    if (applyStyle) {
        // The data of the resolved android:theme attribute is used as a style id.
        // ThemeOverlay_ThemeReset is applied afterwards with force true, so its values override
        // those from that style.
        val styleRes =
            it.resolveAttribute(android.R.attr.theme).data
        it.theme.applyStyle(
            styleRes,
            true
        )
        it.theme.applyStyle(
            Styles.ThemeOverlay_ThemeReset,
            true
        )
    }
}
