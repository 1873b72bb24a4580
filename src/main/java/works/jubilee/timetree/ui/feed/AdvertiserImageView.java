/*
 * Circular image view for feed items whose border width and color are read from the
 * CircleImageView styleable attributes, falling back to the app's normal border dimension and
 * default border color when the layout leaves them unset. The one- and two-argument constructors
 * both chain into the three-argument one, so every construction path applies the same border
 * setup.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.res.ColorResources;
import app.ui.dimen.Dimens;
import works.jubilee.timetree.StyleableRes;
import works.jubilee.timetree.ui.common.BaseCircleImageView;

public class AdvertiserImageView extends BaseCircleImageView {
    public AdvertiserImageView(Context context) {
        this(context, null);
    }

    public AdvertiserImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = getResources();

        // defStyle is passed as the default style attribute and 0 as the default style resource,
        // so only the layout attributes and a theme-supplied style can override the fallbacks
        // below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CircleImageView, defStyle, 0);
        int defaultBorderSize = resources.getDimensionPixelSize(Dimens.border_normal);
        setBorderWidth(typedArray.getDimensionPixelSize(StyleableRes.CircleImageView_civ_border_width, defaultBorderSize));
        int defaultBorderColor = ContextCompat.getColor(context, ColorResources.border_default);
        setBorderColor(typedArray.getColor(StyleableRes.CircleImageView_civ_border_color, defaultBorderColor));
        // Every value is read before the TypedArray is recycled; it must not be touched after this
        // call.
        typedArray.recycle();
    }
}
