/*
 * Event object pairing a day position with a view; both are set once in the constructor and only
 * read through getters.
 */
package works.jubilee.timetree.constant.eventbus;

import android.view.View;

public class EBTooltipDragAndDrop {

    private int mDayPosition;
    private View mView;

    public EBTooltipDragAndDrop(int dayPosition, View view) {
        mDayPosition = dayPosition;
        mView = view;
    }

    public int getDayPosition() {
        return mDayPosition;
    }

    public View getView() {
        return mView;
    }
}
