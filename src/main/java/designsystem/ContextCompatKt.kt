@file:JvmName("ContextCompatKt")

package designsystem

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * The drawable and vector lookups fall back to an unthemed load when the themed one yields null.
 * They throw IllegalArgumentException when both loads yield null.
 */
/** Resolve [id] to a color, optionally for a specific [theme]. */
@JvmOverloads
fun Context.compatColor(@ColorRes id: Int, theme: Resources.Theme? = null): Int {
    // Without a theme, the color resolves against this context's own theme.
    return if (theme != null) ResourcesCompat.getColor(resources, id, theme)
    else ContextCompat.getColor(this, id)
}

/** Resolve [id] to a drawable, optionally for a specific [theme]. */
@JvmOverloads
fun Context.compatDrawable(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable =
    requireNotNull(
        (if (theme != null) ResourcesCompat.getDrawable(resources, id, theme) else null)
            ?: ContextCompat.getDrawable(this, id)
    )

/** Resolve [id] to a vector drawable, optionally for a specific [theme]. */
@JvmOverloads
fun Context.compatVector(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable =
    requireNotNull(
        (if (theme != null) VectorDrawableCompat.create(resources, id, theme) else null)
            ?: VectorDrawableCompat.create(resources, id, null)
    )
