/*
 * Turns stored instances into feed items that carry three extras: the calendar's display name,
 * whether that calendar has exactly one user, and whether the given user liked the event. The
 * constructor fills the name and single-user caches for every stored calendar, and both load
 * methods add any missing entry before reading it. The paged load runs through the instance model
 * and hands its result to a listener. The single-event load runs synchronously and returns null
 * when the event should not appear.
 */
package works.jubilee.timetree.db;

import works.jubilee.timetree.application.AppServices;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.feed.FeedOvenInstanceItem;

public class FeedInstancesLoader extends IFeedInstancesLoader {
    private long mCalendarId;
    private IInstanceModel mInstanceModel;
    /**
     * Display names keyed by calendar id; a calendar missing from storage never gets an entry, so
     * lookups for it yield null.
     */
    private Map<Long, String> calendarNames;
    /**
     * True when countUsers returns exactly 1; zero or several users both give false.
     */
    private Map<Long, Boolean> calendarSingleUser;


    public FeedInstancesLoader(long calendarId) {
        this.mCalendarId = calendarId;
        mInstanceModel = Models.getInstanceModel(calendarId);
        calendarNames = new HashMap<>();
        calendarSingleUser = new HashMap<>();
        // One countUsers query runs per stored calendar here, so construction cost grows with the
        // number of calendars.
        List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();

        for (OvenCalendar cal : calendars) {
            calendarNames.put(cal.getId(), OvenCalendarKt.getDisplayName(cal, AppServices.getApplicationContext()));
            final long numUsers = Models.calendarUsers().countUsers(cal.getId());
            calendarSingleUser.put(cal.getId(), numUsers == 1);
        }
    }

    @Override
    public void load(int offset, int limit, final long userId, final DataLoadedListener<List<FeedOvenInstanceItem>> listener) {
        long[] ids = new long[1];
        ids[0] = mCalendarId;

        mInstanceModel.loadWithFeedByUpdatedAt(ids, offset, limit, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> instances) {
                List<String> eventIds = new ArrayList<>();
                for (OvenInstance instance : instances ) {
                    eventIds.add(instance.getEventId());
                }
                // Only the key set matters below: an event counts as liked when its id is a key,
                // whatever value is stored.
                Map<String, Boolean> likedEvents = Models.eventActivities().getLikedEvents(eventIds, userId);
                List<FeedOvenInstanceItem> list = new ArrayList<FeedOvenInstanceItem>();
                for (OvenInstance i : instances) {
                    // Deleted birthday-parent events are skipped, so the list handed to the
                    // listener can be shorter than the page requested.
                    if(i.getOvenEvent().getType() == OvenEventType.BIRTHDAY_PARENT && i.getOvenEvent().isDeleted()) {
                        continue;
                    }
                    long calendarId = i.getOvenEvent().getCalendarId();
                    // Events may belong to calendars that were absent when the caches were built,
                    // so those entries are fetched lazily.
                    if (!calendarNames.containsKey(calendarId)) {
                        loadCalendarName(calendarId);
                    }
                    if (!calendarSingleUser.containsKey(calendarId)) {
                        loadCalendarSingleUser(calendarId);
                    }
                    FeedOvenInstanceItem el = new FeedOvenInstanceItem(
                            i,
                            calendarNames.get(calendarId),
                            calendarSingleUser.get(calendarId),
                            likedEvents.containsKey(i.getEventId())
                    );
                    list.add(el);
                }

                listener.onDataLoaded(list);
            }
        });
    }

    @Override
    public FeedOvenInstanceItem load(long calendarId, String eventId, long userId) {

        // Null is returned for a missing event, an event with neither title nor start time, a
        // deleted shared event, an empty instance list or a hidden latest activity.
        OvenEvent event = Models.getEventModel(calendarId).load(eventId);
        if(event == null || (TextUtils.isEmpty(event.getTitle()) && event.getStartAt() == 0)) {
            return null;
        }

        if (event.isSharedEvent() && event.isDeleted()) {
            return null;
        }

        // Only the first created instance is used for the item.
        List<OvenInstance> list = Models.ovenInstances().createInstance(event, 1);
        if(list.isEmpty()) {
            return null;
        }

        // The caches are filled before the hidden-activity check, so a call that ends up returning
        // null still leaves entries behind.
        if (!calendarNames.containsKey(calendarId)) {
            loadCalendarName(calendarId);
        }
        if (!calendarSingleUser.containsKey(calendarId)) {
            loadCalendarSingleUser(calendarId);
        }

        OvenEventActivity activity = Models.eventActivities().getLatestFeed(event);
        if (activity != null && activity.getIsHidden()) {
            return null;
        }
        if(activity != null) {
            list.get(0).getOvenEvent().setLatestEventActivity(activity);
            list.get(0).getOvenEvent().setLatestEventActivityId(activity.getId());
            // The value is the later of the event's update time and the activity's creation time;
            // updatedAt 1000 and createdAt 1500 give 1500.
            event.setLatestEventActivityUpdatedAt(Math.max(event.getUpdatedAt(), activity.getCreatedAt()));
        } else {
            event.setLatestEventActivityUpdatedAt(event.getUpdatedAt());
        }
        // Liked state is read per event here, unlike the batch map used by the paged load.
        boolean isLiked = Models.eventActivities().isLiked(eventId, userId);
        FeedOvenInstanceItem instance = new FeedOvenInstanceItem(list.get(0), calendarNames.get(calendarId), calendarSingleUser.get(calendarId), isLiked);
        return instance;
    }

    /**
     * When the calendar is not found nothing is cached, so later calls query it again.
     */
    private void loadCalendarName(long calendarId) {
        OvenCalendar calendar = Models.ovenCalendars().load(calendarId);
        if (calendar != null) {
            calendarNames.put(calendar.getId(), OvenCalendarKt.getDisplayName(calendar, AppServices.getApplicationContext()));
        }
    }

    /**
     * The result is cached even for zero users, so each calendar is counted at most once.
     */
    private void loadCalendarSingleUser(long calendarId) {
        final long numUsers = Models.calendarUsers().countUsers(calendarId);
        calendarSingleUser.put(calendarId, numUsers == 1);
    }
}
