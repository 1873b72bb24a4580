/*
 * For a recurring event instance, splits that occurrence off into its own child event. The child
 * is created from the parent and the instance's start, the parent gets an exception date for that
 * start and is saved, and the instance is then pointed at the child. Non-recurring instances pass
 * through unchanged. All work runs in Observable.fromCallable at subscription and blocks on the
 * repository calls, so the observable emits the same instance object it was given, once.
 */
package works.jubilee.timetree.domain;

import com.google.ical.values.DateValue;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.RecurUtils;

/**
 * 繰り返しの予定から子供を作成して、親に例外日を追加します
 * <p>
 */

public class CreateChildEventIfNeeded extends UseCase<OvenInstance, OvenInstance> {

    private final EventRepository2 eventRepository;

    @Inject
    CreateChildEventIfNeeded(EventRepository2 eventRepository) {
        this.eventRepository = eventRepository;
    }

    @Override
    public Observable<OvenInstance> getUseCaseObservable(OvenInstance instance) {
        return createChildEventObservable(instance);
    }

    private Observable<OvenInstance> createChildEventObservable(OvenInstance instance) {
        return Observable
                .fromCallable(() -> prepareChildEvent(instance));
    }

    private OvenInstance prepareChildEvent(OvenInstance instance) throws Exception {
        if (!instance.getOvenEvent().hasRecurrences()) {
            // 繰り返し予定じゃない場合、なにもしない
            return instance;
        }

        // 繰り返し予定の場合
        // データ作成する
        OvenEvent childEvent = createChildEvent(instance);
        // Must run before setOvenEvent, because both createChildEvent and addExceptionDate read
        // instance.getOvenEvent(), which still has to be the parent here.
        addExceptionDate(instance);

        // 子予定に差し替え
        instance.setOvenEvent(childEvent);

        return instance;
    }

    private void addExceptionDate(OvenInstance instance) {
        OvenEvent parentEvent = instance.getOvenEvent();
        // The exception date is computed from the instance start using UTC as the zone.
        DateValue exceptionDate = RecurUtils.getEXDate(
                instance.getStartAt(),
                DateTimeZone.UTC);

        // The parent gets the exception date in its recurrences and is saved silently; a birthday
        // parent stays on the device only (ローカルのみ), as putEvent keeps it out of the server.
        parentEvent.addEXDate(RecurUtils.formatEXDateString(exceptionDate));

        eventRepository
                .putEvent(parentEvent, true)
                .blockingGet();
    }

    private OvenEvent createChildEvent(OvenInstance instance) {
        OvenEvent childEvent = EventUtils.createInitialChildEvent(
                instance.getOvenEvent(),
                instance.getStartAt());

        // blockingGet makes a repository failure throw out of the callable, and fromCallable turns
        // it into the observable's error before the parent event is modified.
        return eventRepository
                .create(childEvent, false)
                .blockingGet();
    }
}
