/*
 * Records a tab change as three final values, set together in one constructor: the newly selected
 * tab, the tab selected before it, and whether a long click caused it.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.ui.common.SelectTabView;

public class EBCalendarTabSelected {

    private final SelectTabView.TabType mSelectedTab;
    private final SelectTabView.TabType mBeforeSelectedTab;
    private final boolean mIsLongClick;

    /**
     * The previous tab is the second argument, so swapping the first two still compiles but
     * reverses the reported change.
     */
    public EBCalendarTabSelected(final SelectTabView.TabType selectedTab, final SelectTabView.TabType beforeSelectedTab, final boolean isLongClick) {
        mSelectedTab = selectedTab;
        mBeforeSelectedTab = beforeSelectedTab;
        mIsLongClick = isLongClick;
    }


    public SelectTabView.TabType getSelectedTab() {
        return mSelectedTab;
    }


    public SelectTabView.TabType getBeforeSelectedTab() {
        return mBeforeSelectedTab;
    }


    public boolean isLongClick() {
        return mIsLongClick;
    }
}
