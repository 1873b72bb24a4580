/*
 * Carries a calendar id from the base together with a list of OvenEventActivity objects.
 */
package works.jubilee.timetree.constant.eventbus;

import java.util.List;

import works.jubilee.timetree.db.OvenEventActivity;

public class EBEventActivitiesCreateOrUpdate extends EBBaseCalendarUpdate {

    /**
     * The list reference is stored as passed, with no copy, so later changes by the caller show
     * through getActivities.
     */
    private final List<OvenEventActivity> mActivities;

    public EBEventActivitiesCreateOrUpdate(long calendarId, final List<OvenEventActivity> activities) {
        super(calendarId);
        mActivities = activities;
    }


    public List<OvenEventActivity> getActivities() {
        return mActivities;
    }
}
