/*
 * Changes attendance for an event instance and then refreshes the calendar's event activities.
 * getUseCaseObservable first runs CreateChildEventIfNeeded, so a recurring instance is switched to
 * its own child event. It then sends that event through EventRepository2.attend and stores the
 * returned event back on the instance. Only once the stream completes is the activity list fetched
 * for the instance's calendar and posted on the default EventBus, so subscribers see the refresh
 * after the attended instance has been emitted.
 */
package works.jubilee.timetree.domain;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.util.RxUtils;

/**
 * 予定の参加有無を変更して
 * refresh event activities
 * <p>
 */

public class AttendEvent extends UseCase<OvenInstance, OvenInstance> {

    private final EventRepository2 eventRepository;
    private final EventActivityRepository eventActivityRepository;

    private final CreateChildEventIfNeeded createChildEventIfNeeded;

    @Inject
    AttendEvent(EventRepository2 eventRepository,
                EventActivityRepository eventActivityRepository,
                CreateChildEventIfNeeded createChildEventIfNeeded
    ) {
        this.eventRepository = eventRepository;
        this.eventActivityRepository = eventActivityRepository;
        this.createChildEventIfNeeded = createChildEventIfNeeded;
    }

    @Override
    public Observable<OvenInstance> getUseCaseObservable(OvenInstance instance) {
        // If the child-event step or attend fails, the stream ends with an error and doOnComplete
        // never runs, so no activity refresh happens.
        return createChildEventIfNeeded.getUseCaseObservable(instance)
                .map(this::attachOvenEvent)
                .doOnComplete(() -> refreshActivities(instance));
    }

    private void refreshActivities(OvenInstance instance) throws Exception {

        loadEventActivities(instance.getCalendarId());
    }

    private OvenInstance attachOvenEvent(OvenInstance instance) {
        // Blocks the subscribing thread until attend returns; an error from attend is thrown here
        // and becomes the stream's error.
        OvenEvent attendedEvent = eventRepository.attend(instance.getOvenEvent()).blockingGet();
        instance.setOvenEvent(attendedEvent);
        return instance;
    }

    /**
     * to refresh participation status.
     */
    private void loadEventActivities(long calId) {

        eventActivityRepository
                .fetchByCalendarId(calId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnNext(list -> postActivitiesUpdated(calId, list))
                .subscribe();
    }

    /**
     * notify new list data to UI components
     */
    private static void postActivitiesUpdated(
            long calId,
            List list) throws Exception {

        EventBus eb = EventBus.getDefault();
        eb.post(new EBEventActivitiesCreateOrUpdate(calId, list));
    }
}
