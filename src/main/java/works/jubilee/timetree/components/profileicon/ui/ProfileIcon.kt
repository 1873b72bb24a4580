package works.jubilee.timetree.components.profileicon.ui

import android.content.Context
import android.util.AttributeSet
import app.color.toBackgroundColor
import app.resources3.DrawableIds
import app.res.ThemeColorResources as ColorResources
import com.google.android.material.imageview.ShapeableImageView
import designsystem.obtainThemeColor
import designsystem.themedWith
import drawables.LetterDrawable
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.core.substringUnicode
import works.jubilee.timetree.core.ui.display.setImageResource
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.R.attr as AttrIds
import works.jubilee.timetree.R.style as StyleIds

/**
 * Image view showing a profile as a loaded URL, a single-letter drawable or a default image, in
 * that order of preference.
 */
class ProfileIcon : ShapeableImageView {
    /**
     * The context is wrapped with the theme overlay before reaching super, so the style attributes
     * resolve under that overlay.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.profileIconStyle, themeOverlay: Int = StyleIds.Base_ThemeOverlay_App_ProfileIcon) :
            super(context.themedWith(themeOverlay), attrs, defStyleAttr)

    // Delegates to the image loading extension, using the resource itself as placeholder.
    override fun setImageResource(resId: Int) {
        // This resolves to the four-argument extension, not to this override, so it does not
        // recurse.
        setImageResource(resId, resId, crossFade = false)
    }

    /**
     * @param name its first letter is shown when [imageUrl] is null or empty; if both are null or empty, the default image is shown
     * @param imageUrl if not null or empty shows image, else shows first of [name]
     */
    fun setProfile(name: CharSequence?, imageUrl: String?, backgroundColorSeed: Long = 0) {
        // A seed of 0 still maps to a colour; the same seed always gives the same background.
        val backgroundColor = backgroundColorSeed.toBackgroundColor()
        if (imageUrl.isNotNullAndNotEmpty()) {
            // Only the URL branch sets the view background; the letter drawable gets the colour
            // passed in directly.
            this.setBackgroundColor(backgroundColor)
            setImageUrl(imageUrl, DrawableIds.widget_white_no_profile)
        } else if (!name.isNullOrEmpty()) {
            setImageDrawable(
                LetterDrawable.builder(context)
                    .textColor(
                        context.obtainThemeColor(
                            ColorResources.textColorLight
                        )
                    )
                    .bold()
                    .build(name.substringUnicode(0, 1), backgroundColor)
            )
        } else {
            setImageResource(DrawableIds.widget_white_no_profile)
        }
        // Schedules a redraw after any of the three branches; it may also be called off the UI
        // thread.
        postInvalidate()
    }
}
