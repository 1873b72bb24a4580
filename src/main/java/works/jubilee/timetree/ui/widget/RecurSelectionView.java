/*
 * Selection view that gives every cell the same light-gray oval background and ignores the
 * position it is asked about; all other behavior comes from SelectionView.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class RecurSelectionView extends SelectionView {

    public RecurSelectionView(Context context) {
        this(context, null);
    }

    public RecurSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here and pass straight through to SelectionView.
     */
    public RecurSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Drawable getCellBackground(int position) {
        return AndroidCompatUtils.getDrawable(getContext(), R.drawable.oval_day_cell_lightgray);
    }

}
