/*
 * Common contract for feedback category rows: a selection flag and a category value. It lets the
 * adapter treat select and edit-text rows alike.
 */
package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.constant.EventFeedbackCategory;

public interface EventFeedbackCategoryViewModel {
    boolean isSelectedValue();
    void setIsSelectedValue(boolean value);
    EventFeedbackCategory getCategoryValue();
    void setCategoryValue(EventFeedbackCategory value);
}
