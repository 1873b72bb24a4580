/*
 * Wraps its children in a bordered LinearLayout background. It can also shrink the height it
 * offers them by a bottom margin, which depends on a type chosen through setMarginType. Until a
 * type is set, measuring behaves as in a plain LinearLayout.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EventDetailBorderLayout extends LinearLayout {

    private Type mType;

    public EventDetailBorderLayout(Context context) {
        super(context);
        initBackground();
    }

    public EventDetailBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public EventDetailBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground() {
        setBackgroundResource(2131231129);
    }

    /**
     * COMMENT selects one dimension; FAB, the only other value, selects the second one.
     */
    private int getBottomMarginHeight() {
        return mType == Type.COMMENT
                ? getResources().getDimensionPixelSize(2131165413)
                : getResources().getDimensionPixelSize(2131165414);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an AT_MOST height limit is reduced; EXACTLY and UNSPECIFIED pass through with their
        // size unchanged. For example, a limit of at most 800 px with a 48 px margin measures the
        // children against 752 px. A type set through setMarginType is read at the next measure
        // pass.
        if (mType != null) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int adjustedHeight = heightMode == MeasureSpec.AT_MOST
                    ? heightSize - getBottomMarginHeight()
                    : heightSize;
            int newHeightSpec = MeasureSpec.makeMeasureSpec(adjustedHeight, heightMode);
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMarginType(Type type) {
        mType = type;
    }

    public enum Type { COMMENT, FAB }
}
