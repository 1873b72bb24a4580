/*
 * Turns stored memorial days for the enabled countries into all-day OvenInstance entries around a
 * given date. loadInstances picks a window from the view type. collectInstancesInRange walks the
 * countries in the priority order given for the app's country. collectLocaleInstances queries the
 * repository once per day of the window, and each match becomes a synthetic event colored by
 * whether it is a workday.
 */
package works.jubilee.timetree.domain;

import android.content.Context;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.MemorialdayLocaleType;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.di.component.domain.DaggerGetMemorialdayInstancesComponent;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class GetMemorialdayInstances extends UseCase<List<OvenInstance>, GetMemorialdayInstances.Params> {

    @Inject
    AppManager appManager;

    @Inject
    MemorialdayRepository memorialdayRepository;

    /**
     * Fills the injected fields from its own Dagger component, while the two-argument constructor
     * sets them directly.
     */
    public GetMemorialdayInstances() {
        DaggerGetMemorialdayInstancesComponent.create().inject(this);
    }

    public GetMemorialdayInstances(AppManager appManager, MemorialdayRepository memorialdayRepository) {
        this.appManager = appManager;
        this.memorialdayRepository = memorialdayRepository;
    }

    @Override
    public Observable<List<OvenInstance>> getUseCaseObservable(Params params) {
        // Observable.just receives an already computed list, so all repository queries run on the
        // calling thread when this method is called, not on subscription.
        return Observable.just(loadInstances(params.context, params.type, params.dateTime, params.addCountryInitial));
    }

    private List<OvenInstance> loadInstances(Context context, int type, DateTime dateTime, boolean addCountryInitial) {
        int rangeStart, rangeEnd;
        // TYPE_MONTHLY covers 14 days before to 38 days after dateTime. Any other type, including
        // TYPE_WEEKLY, covers 7 days on either side. Both bounds are converted to unix seconds as
        // ints.
        if (type == Params.TYPE_MONTHLY) {
            rangeStart = CalendarUtils.getUnixtime(dateTime.plusDays(-14).getMillis());
            rangeEnd = CalendarUtils.getUnixtime(dateTime.plusDays(38).getMillis());
        } else {
            rangeStart = CalendarUtils.getUnixtime(dateTime.plusDays(-7).getMillis());
            rangeEnd = CalendarUtils.getUnixtime(dateTime.plusDays(7).getMillis());
        }
        return collectInstancesInRange(context, rangeStart, rangeEnd, addCountryInitial);
    }

    private List<OvenInstance> collectInstancesInRange(Context context, int rangeStart, int rangeEnd, boolean addCountryInitial) {
        List<OvenInstance> result = new ArrayList<>();
        // Result order follows the priority order. Countries whose memorial days are disabled
        // contribute nothing.
        for (MemorialdayLocaleType type : MemorialdayLocaleType.priorityValues(appManager.getCountry())) {
            if (!appManager.isMemorialdayEnabled(type.getCountryIso())) {
                continue;
            }
            result.addAll(collectLocaleInstances(context, type, rangeStart, rangeEnd, addCountryInitial));
        }
        return result;
    }

    private List<OvenInstance> collectLocaleInstances(Context context, MemorialdayLocaleType type, int rangeStart, int rangeEnd, boolean addCountryInitial) {
        List<OvenInstance> result = new ArrayList<>();
        // Steps one day, 86400 seconds, at a time with both ends inclusive. The weekly window
        // therefore makes 15 queries per country and the monthly one makes 53.
        for (int rangeCursor = rangeStart; rangeCursor <= rangeEnd; rangeCursor += 60 * 60 * 24) {
            for (Memorialday e : memorialdayRepository.get(type.getCountryIso(), rangeCursor)) {
                int unixtime = CalendarUtils.getUnixtime(e.getStartAt());
                // Only entries starting exactly at the cursor second are kept. dateTime's time of
                // day must therefore match the entries' start times, and an entry returned for
                // several cursors is added once.
                if (unixtime == rangeCursor) {
                    result.add(createInstance(context, addCountryInitial ? context.getString(type.getCountryFlag()) : "", e));
                }
            }
        }
        return result;
    }

    /**
     * countryInitial is prepended to the title with no separator. The calendar id is fixed at -10.
     * The workday flag picks both the theme color and the instance id, -3 for workdays and -2
     * otherwise.
     */
    private OvenInstance createInstance(Context context, String countryInitial, Memorialday memorialday) {
        OvenEvent ovenEvent = new OvenEvent();
        ovenEvent.setTitle(countryInitial + memorialday.getTitle());
        ovenEvent.setCalendarId(-10L);
        ovenEvent.setLocalCalendarColor(AndroidCompatUtils.getResourceColor(context, memorialday.getWorkDay() ? R.color.workday_theme_color : R.color.holiday_theme_color));
        ovenEvent.setAllDay(true);
        return new OvenInstance(memorialday.getWorkDay() ? -3L : -2L, memorialday.getStartAt(), memorialday.getEndAt(), ovenEvent);
    }

    /**
     * Fields are package-private and read directly by the use case. When addCountryInitial is
     * true, the country flag string goes before each title.
     */
    public static final class Params {

        public static final int TYPE_MONTHLY = 1;
        public static final int TYPE_WEEKLY = 2;
        final Context context;
        final int type;
        final DateTime dateTime;
        final boolean addCountryInitial;

        public Params(Context context, int type, DateTime dateTime, boolean addCountryInitial) {
            this.context = context;
            this.type = type;
            this.dateTime = dateTime;
            this.addCountryInitial = addCountryInitial;
        }
    }
}
