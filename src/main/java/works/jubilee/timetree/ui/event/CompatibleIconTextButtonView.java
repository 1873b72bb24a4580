/*
 * Icon text view whose text color, below Lollipop, is replaced with a press-effect color state
 * list built from the given color; Lollipop and later get the plain color.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ColorUtils;

public class CompatibleIconTextButtonView extends IconTextView {

    public CompatibleIconTextButtonView(Context context) {
        super(context);
    }

    public CompatibleIconTextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibleIconTextButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            super.setTextColor(ColorUtils.getPressEffectColorStateList(color));
        } else {
            super.setTextColor(color);
        }
    }
}
