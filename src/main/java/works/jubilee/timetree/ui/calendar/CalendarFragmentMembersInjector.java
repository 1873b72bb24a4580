/*
 * Fills three fields of a CalendarEventFragment from providers: the model selector, the merged
 * calendar model and the Rx schedulers. The component passes the providers to create or the
 * constructor and calls injectMembers for each fragment. The static setters can also be used alone
 * to set one field.
 */
package works.jubilee.timetree.ui.calendar;

import dagger.MembersInjector;
import app.rx.AppRxSchedulers;
import works.jubilee.timetree.model.MergedCalendarModel;

public final class CalendarFragmentMembersInjector implements MembersInjector<CalendarEventFragment> {
    private final dagger.internal.Provider<AppRxSchedulers> appRxSchedulersProvider;
    private final dagger.internal.Provider<CalendarModelSelector> getModelProvider;
    private final dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider;

    /**
     * Argument order is selector, merged model, then schedulers; create passes them through in the
     * same order.
     */
    public CalendarFragmentMembersInjector(dagger.internal.Provider<CalendarModelSelector> getModelProvider, dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider, dagger.internal.Provider<AppRxSchedulers> appRxSchedulersProvider) {
        this.getModelProvider = getModelProvider;
        this.mergedCalendarModelProvider = mergedCalendarModelProvider;
        this.appRxSchedulersProvider = appRxSchedulersProvider;
    }

    public static MembersInjector<CalendarEventFragment> create(dagger.internal.Provider<CalendarModelSelector> getModelProvider, dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider, dagger.internal.Provider<AppRxSchedulers> appRxSchedulersProvider) {
        return new CalendarFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider);
    }

    /**
     * Direct field write with no null check, replacing any earlier value, like the other two
     * setters.
     */
    public static void injectAppRxSchedulers(CalendarEventFragment calendarEventFragment, AppRxSchedulers appRxSchedulers) {
        calendarEventFragment.appRxSchedulers = appRxSchedulers;
    }

    public static void injectGetModel(CalendarEventFragment calendarEventFragment, CalendarModelSelector calendarModelSelector) {
        calendarEventFragment.getModel = calendarModelSelector;
    }

    public static void injectMergedCalendarModel(CalendarEventFragment calendarEventFragment, MergedCalendarModel mergedCalendarModel) {
        calendarEventFragment.mergedCalendarModel = mergedCalendarModel;
    }

    /**
     * Each call reads every provider once and overwrites all three fields; repeat calls are not
     * guarded here.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(CalendarEventFragment calendarEventFragment) {
        // Selector and merged model are set before the schedulers; no step reads another field, so
        // the order has no effect on the result.
        injectGetModel(calendarEventFragment, this.getModelProvider.get());
        injectMergedCalendarModel(calendarEventFragment, this.mergedCalendarModelProvider.get());
        injectAppRxSchedulers(calendarEventFragment, this.appRxSchedulersProvider.get());
    }
}
