/*
 * Loads a day's event instances and records attendance for the fragment, reporting the results
 * through its Callback. setCallback must come before attendToEvent or loadEventInstances, because
 * both call back without a null check. loadEventInstances runs on the calling thread. Attendance
 * runs on the io scheduler and delivers on the main thread.
 */
package works.jubilee.timetree.ui.feed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.domain.AttendEvent;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.model.Models;

public class TodayEventsDialogFragmentViewModel {
    private final AttendEvent attendEvent;

    private Callback callback;

    @Inject
    TodayEventsDialogFragmentViewModel(AttendEvent attendEvent) {
        this.attendEvent = attendEvent;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each instance the use case emits refreshes one row through updateEventInstance; only onNext
     * is overridden here.
     */
    public void attendToEvent(final OvenInstance instance) {
        attendEvent.execute(new DisposableObserverAdapter<OvenInstance>() {
            @Override
            public void onNext(OvenInstance oInstance) {
                callback.updateEventInstance(oInstance);
            }
        }, instance, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public void loadEventInstances(long viewingCalendarId, long utcUnixTime) {
        // The window is the whole UTC day containing the time, inclusive at both ends. Example:
        // for 1000 ms past a UTC midnight M, since is M and till is M + 86,399,999.
        long since = new DateTime(utcUnixTime, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        long till = since + TimeUnit.DAYS.toMillis(1) - 1;
        boolean needFetch = true;
        boolean withEventExpose = true;
        boolean withDetails = false;
        boolean publicOnly = false;

        List<OvenInstance> instances;
        // The id -20L uses the merged-instances lookup by term instead of the lookup for that
        // single calendar id.
        if (viewingCalendarId == -20L) {
            instances = Models.mergedInstances().loadByTerm(since, till, needFetch, withEventExpose, withDetails, publicOnly);
        } else {
            instances = Models.ovenInstances().loadByTerm(new long[]{viewingCalendarId}, since, till, needFetch, withEventExpose, withDetails, publicOnly);
        }

        callback.setEventInstances(instances);
    }

    public void onDestroy() {
        attendEvent.dispose();
    }

    public interface Callback {
        void updateEventInstance(OvenInstance instance);

        void setEventInstances(List<OvenInstance> instances);
    }
}
