/*
 * Shows an empty-state layout for an event without images, whose height is always half of the
 * width it is given.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.LayoutRes;

public class PublicEventNoImagesView extends LinearLayout {

    private static final float HEIGHT_RATIO = 0.5f;

    public PublicEventNoImagesView(Context context) {
        this(context, null);
    }

    public PublicEventNoImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventNoImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutRes.view_public_event_edit_no_images, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by an exact size: a width of 1080 px
        // gives exactly 540 px, and the int cast truncates odd widths, so 1081 also gives 540.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(widthMeasureSpec) * HEIGHT_RATIO), MeasureSpec.EXACTLY));
    }
}
