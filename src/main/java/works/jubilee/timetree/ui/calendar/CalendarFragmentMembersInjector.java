package works.jubilee.timetree.ui.calendar;

import dagger.MembersInjector;
import app.rx.AppRxSchedulers;
import works.jubilee.timetree.model.MergedCalendarModel;

/**
 * Assigns the model selector, merged calendar model and Rx schedulers on CalendarEventFragment.
 * Each injectMembers call invokes get() once per source.
 */
public final class CalendarFragmentMembersInjector implements MembersInjector<CalendarEventFragment> {
    private final zd.g_2<AppRxSchedulers> appRxSchedulersProvider;
    private final zd.g_2<CalendarModelSelector> getModelProvider;
    private final zd.g_2<MergedCalendarModel> mergedCalendarModelProvider;

    /**
     * The constructor and create() both take getModel, the merged model, then the schedulers.
     * Callers must keep that order.
     */
    public CalendarFragmentMembersInjector(zd.g_2<CalendarModelSelector> getModelProvider, zd.g_2<MergedCalendarModel> mergedCalendarModelProvider, zd.g_2<AppRxSchedulers> appRxSchedulersProvider) {
        this.getModelProvider = getModelProvider;
        this.mergedCalendarModelProvider = mergedCalendarModelProvider;
        this.appRxSchedulersProvider = appRxSchedulersProvider;
    }

    public static MembersInjector<CalendarEventFragment> create(zd.g_2<CalendarModelSelector> getModelProvider, zd.g_2<MergedCalendarModel> mergedCalendarModelProvider, zd.g_2<AppRxSchedulers> appRxSchedulersProvider) {
        return new CalendarFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider);
    }

    public static void injectAppRxSchedulers(CalendarEventFragment calendarEventFragment, AppRxSchedulers appRxSchedulers) {
        calendarEventFragment.appRxSchedulers = appRxSchedulers;
    }

    public static void injectGetModel(CalendarEventFragment calendarEventFragment, CalendarModelSelector calendarModelSelector) {
        calendarEventFragment.getModel = calendarModelSelector;
    }

    public static void injectMergedCalendarModel(CalendarEventFragment calendarEventFragment, MergedCalendarModel mergedCalendarModel) {
        calendarEventFragment.mergedCalendarModel = mergedCalendarModel;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CalendarEventFragment calendarEventFragment) {
        // Schedulers are assigned last, so a get() that throws earlier leaves them unset.
        injectGetModel(calendarEventFragment, this.getModelProvider.get());
        injectMergedCalendarModel(calendarEventFragment, this.mergedCalendarModelProvider.get());
        injectAppRxSchedulers(calendarEventFragment, this.appRxSchedulersProvider.get());
    }
}
