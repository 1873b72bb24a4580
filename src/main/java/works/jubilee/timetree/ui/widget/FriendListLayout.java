/*
 * Frame layout that expects a header and a body, and after normal measuring gives the body exactly
 * the height left below the header's visible children.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import works.jubilee.timetree.util.Logger;

public class FriendListLayout extends FrameLayout {

    public FriendListLayout(Context context) {
        super(context);
    }

    public FriendListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Any other child count is logged and keeps the plain FrameLayout measurement.
        if (getChildCount() != 2) {
            Logger.d("required 2 child views in FriendListLayout");
            return;
        }

        ViewGroup header = (ViewGroup) getChildAt(0);
        View body = getChildAt(1);

        if (body.getVisibility() == GONE) {
            return;
        }

        int height = getMeasuredHeight();
        int childCount = header.getChildCount();
        // Sums the header's visible children, not the header's own height, so header padding is
        // not subtracted. Example: a layout 1000 tall with header children of 200 and 100 gives
        // the body exactly 700; a negative remainder becomes 0.
        int headerHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = header.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            headerHeight += child.getMeasuredHeight();
        }

        body.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - headerHeight), MeasureSpec.EXACTLY));
    }
}
