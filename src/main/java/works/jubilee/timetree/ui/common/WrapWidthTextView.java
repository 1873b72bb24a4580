/*
 * A TextView whose measured width shrinks to its widest laid-out line plus compound padding once
 * the normal measure has built its Layout; the height stays as the normal measure produced it.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *      1行のテキストの最大長から幅を決める。複数行の時も同様に最大長の行から幅を決める。
 **/

public class WrapWidthTextView extends AppCompatTextView {

    public WrapWidthTextView(Context context) {
        super(context);
    }

    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float measureLongestLine(Layout layout) {

        float maxWidth = 0.0f;

        int lineCount = layout.getLineCount();

        for (int index = 0; index < lineCount; index++) {

            if (layout.getLineWidth(index) > maxWidth) {

                maxWidth = layout.getLineWidth(index);
            }
        }

        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();

        // getLayout can be null before the text is laid out, and then the superclass measurement
        // stands.
        if (layout != null) {

            // Rounds the fractional line width up so the last glyph is not cut: a widest line of
            // 120.3 px with 8 px padding on each side gives 121 + 16 = 137.
            int width = (int) Math.ceil(measureLongestLine(layout)) + getCompoundPaddingStart() + getCompoundPaddingEnd();

            setMeasuredDimension(width, getMeasuredHeight());
        }
    }
}
