/*
 * Gives a drawable's intrinsic width over its height as a float; 200 by 100 gives 2.0.
 */
package works.jubilee.timetree.components.ads.impression

import android.graphics.drawable.Drawable

val Drawable.aspectRatio: Float
    get() = intrinsicWidth / intrinsicHeight.toFloat()
