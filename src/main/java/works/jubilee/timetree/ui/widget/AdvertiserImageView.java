/*
 * A BaseCircleImageView that sets its border width and border color from the CircleImageView
 * attributes, falling back to the carousel header border dimension and text color when an
 * attribute is not given.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import works.jubilee.timetree.R;

public class AdvertiserImageView extends BaseCircleImageView {

    public AdvertiserImageView(Context context) {
        this(context, null);
    }

    public AdvertiserImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        // indices 4 and 2 of the CircleImageView styleable: border width and border color
        setBorderWidth(typedArray.getDimensionPixelSize(4,
                getResources().getDimensionPixelSize(R.dimen.carousel_header_profile_border_width)));
        setBorderColor(typedArray.getColor(2, ContextCompat.getColor(context, R.color.carousel_header_text_color)));

        // Recycling hands the TypedArray back for reuse, so it has to come after both reads.
        typedArray.recycle();
    }

}
