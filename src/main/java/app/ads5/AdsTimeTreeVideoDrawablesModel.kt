/*
 * Bundles three nullable drawables, endCard, image and advertiserImage, as one immutable value.
 */
package app.ads5

import android.graphics.drawable.Drawable

data class AdsTimeTreeVideoDrawablesModel(
    val endCard: Drawable?,
    val image: Drawable?,
    val advertiserImage: Drawable?
)
