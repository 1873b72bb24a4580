/*
 * Carries the tab to switch to as a SelectTabView.TabType, stored as given with no null check.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.ui.common.SelectTabView;

public class EBCalendarTabRequest {

    private final SelectTabView.TabType mRequestTab;

    public EBCalendarTabRequest(final SelectTabView.TabType requestTab) {
        mRequestTab = requestTab;
    }


    public SelectTabView.TabType getRequestTab() {
        return mRequestTab;
    }
}
