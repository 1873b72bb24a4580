/*
 * Measures as a normal text view, then narrows the measured width to its widest laid-out line plus
 * left and right compound padding, keeping the measured height. This removes the blank space that
 * wrapped multi-line text would otherwise leave on the right; for example, lines of 120.3 px and
 * 80 px give 121 px plus padding. Before a layout exists, the superclass measurement stands.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Layout;

public class WrapWidthTextView extends AppCompatTextView {
    public WrapWidthTextView(Context context) {
        super(context);
    }

    private float getMaxLineWidth(Layout layout) {
        int lineCount = layout.getLineCount();
        float width = 0.0f;

        for (int i = 0; i < lineCount; i++) {
            if (layout.getLineWidth(i) > width) {
                width = layout.getLineWidth(i);
            }
        }

        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        if (layout != null) {
            setMeasuredDimension((int) Math.ceil(getMaxLineWidth(layout)) +
                                    getCompoundPaddingLeft() + getCompoundPaddingRight(),
                    getMeasuredHeight());
        }
    }
}
