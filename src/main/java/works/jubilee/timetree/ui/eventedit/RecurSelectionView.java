/*
 * A SelectionLayout whose every item uses the same recurrence selection background drawable. Its
 * shorter constructors chain down to the three-argument one, passing null attributes and a zero
 * default style.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.resources3.DrawableIds;
import designsystem.ContextCompatKt;
import works.jubilee.timetree.ui.common.SelectionLayout;

public class RecurSelectionView extends SelectionLayout {
    public RecurSelectionView(Context context) {
        this(context, null);
    }

    public RecurSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecurSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores position and loads the same drawable resource for every item.
     */
    @Override
    protected Drawable getItemBackground(int position) {
        return ContextCompatKt.compatDrawable(getContext(), DrawableIds.recur_selection_view_bg);
    }
}
