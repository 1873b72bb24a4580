/*
 * Marks a calendar event instance as not attended. CreateChildEventIfNeeded supplies the instance
 * to change, and each emitted instance gets its event replaced by the repository's unattended
 * version. Once the stream completes, the calendar's activities are fetched again and posted on
 * the EventBus as EBEventActivitiesCreateOrUpdate.
 */
package works.jubilee.timetree.domain;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.util.RxUtils;

public class UnattendEvent extends UseCase<OvenInstance, OvenInstance> {

    private final EventRepository2 eventRepository;
    private final EventActivityRepository eventActivityRepository;
    private final CreateChildEventIfNeeded createChildEventIfNeeded;

    @Inject
    UnattendEvent(EventRepository2 eventRepository, EventActivityRepository eventActivityRepository,
                  CreateChildEventIfNeeded createChildEventIfNeeded){
        this.eventRepository = eventRepository;
        this.eventActivityRepository = eventActivityRepository;
        this.createChildEventIfNeeded = createChildEventIfNeeded;
    }
    @Override
    public Observable<OvenInstance> getUseCaseObservable(OvenInstance instance) {
        return createChildEventIfNeeded.getUseCaseObservable(instance)
                .map(this::markUnattended)
                .doOnComplete(() -> refreshActivitiesForCalendar(instance));
    }

    private void refreshActivitiesForCalendar(OvenInstance instance) throws Exception {
        fetchAndPostActivities(instance.getCalendarId());
    }

    private OvenInstance markUnattended(OvenInstance instance) {
        // blockingGet waits for the repository on whichever thread map runs on. An error from
        // unattend is rethrown here and ends the stream with onError.
        instance.setOvenEvent(eventRepository.unattend(instance.getOvenEvent()).blockingGet());
        return instance;
    }

    private void fetchAndPostActivities(long calendarId){
        // Subscribed on its own and not added to any UseCase's disposables, so dispose() does not
        // cancel it. Each emitted activity list is posted as a separate event.
        eventActivityRepository.fetchByCalendarId(calendarId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnNext(activities -> postActivitiesUpdate(calendarId, activities))
                .subscribe();
    }
    private static void postActivitiesUpdate(long calendarId, List activities) throws Exception {
        EventBus.getDefault().post(new EBEventActivitiesCreateOrUpdate(calendarId, activities));
    }
}
