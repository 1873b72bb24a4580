/*
 * FrameLayout that lays itself out as a square by passing a single measure spec as both its width
 * and its height.
 */
package works.jubilee.timetree.ui.publicevent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resource.StyleableIds;

public class SquareFrameLayout extends FrameLayout {

    boolean isHeightOrigin;

    public SquareFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SquareFrameLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styles = context.obtainStyledAttributes(attrs, StyleableIds.SquareFrameLayout);
        // Read from the originHeight attribute, default false. When true, the height spec sets the
        // side length.
        isHeightOrigin = styles.getBoolean(StyleableIds.SquareFrameLayout_originHeight, false);
        styles.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isHeightOrigin) {
            widthMeasureSpec = heightMeasureSpec;
        }
        // Both dimensions get the same spec. For example, an exact 300px width spec yields a
        // 300x300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
