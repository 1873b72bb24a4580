package works.jubilee.timetree.domain;

import com.google.ical.values.DateValue;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.RecurUtils;

/**
 * 繰り返しの予定から子供を作成して、親に例外日を追加します
 * <p>
 */

public class CreateChildEventIfNeeded extends UseCase<OvenInstance, OvenInstance> {

    private final EventRepository eventRepository;

    @Inject
    CreateChildEventIfNeeded(EventRepository eventRepository) {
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

    /**
     * Non-recurring events pass through untouched. For recurring ones the child is created before
     * the parent gets its exception date, and the instance then points at the child.
     */
    private OvenInstance prepareChildEvent(OvenInstance instance) throws Exception {
        if (!instance.getOvenEvent().hasRecurrences()) {
            // 繰り返し予定じゃない場合、なにもしない
            return instance;
        }

        // 繰り返し予定の場合
        // データ作成する
        OvenEvent childEvent = createChildEvent(instance);
        addExceptionDate(instance);

        // 子予定に差し替え
        instance.setOvenEvent(childEvent);

        return instance;
    }

    /**
     * Must run before the child is swapped in, because it reads the parent event from the
     * instance.
     */
    private void addExceptionDate(OvenInstance instance) {
        OvenEvent parentEvent = instance.getOvenEvent();
        // The exception date comes from this instance's start, taken in UTC.
        DateValue exceptionDate = RecurUtils.getEXDate(
                instance.getStartAt(),
                DateTimeZone.UTC);

        // Birthday parents get the exception date only locally; other types use addEXDate. Either
        // way the parent is then saved through updateSilent.
        if (parentEvent.getType() == OvenEventType.BIRTHDAY_PARENT) {
            // ローカルのみで例外日を追加
            parentEvent.addLocalEXDate(exceptionDate);
        } else {
            parentEvent.addEXDate(exceptionDate);
        }

        eventRepository
                .updateSilent(parentEvent)
                .blockingGet();
    }

    private OvenEvent createChildEvent(OvenInstance instance) {
        OvenEvent childEvent = EventUtils.createInitialChildEvent(
                instance.getOvenEvent(),
                instance.getStartAt());

        return eventRepository
                .create(childEvent)
                .blockingGet();
    }
}
