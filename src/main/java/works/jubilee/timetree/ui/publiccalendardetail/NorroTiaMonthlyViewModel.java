/*
 * Feeds a public calendar's color and its events into the inherited month view as dots.
 * setNorroTiaId subscribes to the calendar for its color, and to the events between the inherited
 * startPosition and endPosition; both subscriptions use RxUtils schedulers. Each emitted event
 * first loses its old dot, then gets a new one unless it is deleted. The subscriptions share one
 * CompositeDisposable, which setNorroTiaId clears before subscribing again and onDestroy disposes
 * and drops.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import org.joda.time.DateTimeZone;
import android.content.Context;
import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.OvenDate;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.RxUtils;

public class NorroTiaMonthlyViewModel extends MonthlyViewModel {
    @Inject NorroTiaRepository norroTiaRepository;
    @Inject PublicEventRepository publicEventRepository;

    private CompositeDisposable compositeDisposable;

    public NorroTiaMonthlyViewModel(Context context, @NonNull Callback callback) {
        super(context, callback);
        // The repositories must be injected before setNorroTiaId runs, because it uses both.
        OvenApplication.getComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose the set is discarded; setNorroTiaId creates a new one if it is called
        // again.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public void setNorroTiaId(long ogpNorroTiaId) {
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();

        // Clearing cancels the previous calendar's streams, so switching ids does not mix two
        // calendars' dots.
        compositeDisposable.clear();
        // doOnSubscribe adds each subscription to the set as it starts, which is what lets clear
        // and dispose cancel it.
        norroTiaRepository.observable(ogpNorroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .map(NorroTia::getColor)
                .subscribe(this::setSelectColor);

        // The term runs from the start of the start day to the end of the end day, in the device's
        // default time zone.
        OvenDate.DailyInfo startInfo = new OvenDate.DailyInfo(startPosition);
        OvenDate.DailyInfo endInfo = new OvenDate.DailyInfo(endPosition);

        publicEventRepository.observableTerm(ogpNorroTiaId, startInfo.getMillisOfStart(DateTimeZone.getDefault()), endInfo.getMillisOfEnd(DateTimeZone.getDefault()))
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(event -> handleEventLoaded(startInfo, endInfo, event));
    }

    private void handleEventLoaded(OvenDate.DailyInfo startInfo, OvenDate.DailyInfo endInfo, PublicEvent event) throws Exception {
        // Removing first turns every emission into a replace, and a deleted event simply loses its
        // dot.
        removeDot(event.getId());

        if (event.isDeleted()) return;

        long duration = 0;
        // Duration counts whole days, truncated: an until 36 hours after the start gives 1, and a
        // null until gives 0.
        if (event.getUntil() != null) {
            duration = (event.getUntil() - event.getStartAt()) / (24 * 60 * 60 * 1000);
        }
        // Rounds the start down to the second and adds 999: a start of 1234567 gives 1234999.
        long secondAt = ((event.getStartAt() / 1000) * 1000) + 999;
        // Subtracts the day count, capped at 999, so longer events get smaller values within the
        // same second: a 3-day event starting as in the example gives 1234996.
        long addPosition = secondAt - Math.min(999, duration);

        addDot(event.getId(), new DotInfo(event.getDatePositions(startInfo, endInfo), event.getColor(), event.getTitle(), addPosition));
    }
}
