/*
 * Fills the injectable fields of a CalendarProfileEditFragment from six providers. injectMembers
 * first sets three fields through CalendarFragmentMembersInjector, namely the model provider, the
 * merged calendar model and the schedulers. It then sets the fragment's own event logger, local
 * user repository and calendar user model through this class's static setters. The static setters
 * can also be called alone to write a single field.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.rx.AppRxSchedulers;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;

public final class CalendarProfileEditFragment_MembersInjector implements MembersInjector<CalendarProfileEditFragment> {
    private final Provider<CalendarUserModel> calendarUserModelProvider;
    private final Provider<AppRxSchedulers> appRxSchedulersProvider;
    private final Provider<EventLogger> eventLoggerProvider;
    private final Provider<LocalUserRepository> localUserRepositoryProvider;
    private final Provider<MergedCalendarModel> mergedCalendarModelProvider;
    private final Provider<CalendarModelProvider> getModelProvider;

    /**
     * Parameter order is the wiring contract: provider gives CalendarModelProvider, provider2
     * MergedCalendarModel, provider3 AppRxSchedulers, provider4 EventLogger, provider5
     * LocalUserRepository and provider6 CalendarUserModel. This order differs from the field
     * declaration order.
     */
    public CalendarProfileEditFragment_MembersInjector(Provider<CalendarModelProvider> provider, Provider<MergedCalendarModel> provider2, Provider<AppRxSchedulers> provider3, Provider<EventLogger> provider4, Provider<LocalUserRepository> provider5, Provider<CalendarUserModel> provider6) {
        this.getModelProvider = provider;
        this.mergedCalendarModelProvider = provider2;
        this.appRxSchedulersProvider = provider3;
        this.eventLoggerProvider = provider4;
        this.localUserRepositoryProvider = provider5;
        this.calendarUserModelProvider = provider6;
    }

    /**
     * Takes the same parameter order as the constructor and returns a new injector on each call.
     */
    public static MembersInjector<CalendarProfileEditFragment> create(Provider<CalendarModelProvider> provider, Provider<MergedCalendarModel> provider2, Provider<AppRxSchedulers> provider3, Provider<EventLogger> provider4, Provider<LocalUserRepository> provider5, Provider<CalendarUserModel> provider6) {
        return new CalendarProfileEditFragment_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public void injectMembers(CalendarProfileEditFragment calendarProfileEditFragment) {
        // Each get() runs on every injectMembers call, so whether the fragment receives a shared
        // or a fresh object depends on how each Provider behaves. The fields set through
        // CalendarFragmentMembersInjector are assigned before the fragment's own three.
        CalendarFragmentMembersInjector.injectGetModel(calendarProfileEditFragment, this.getModelProvider.get());
        CalendarFragmentMembersInjector.injectMergedCalendarModel(calendarProfileEditFragment, this.mergedCalendarModelProvider.get());
        CalendarFragmentMembersInjector.injectAppRxSchedulers(calendarProfileEditFragment, this.appRxSchedulersProvider.get());
        injectEventLogger(calendarProfileEditFragment, this.eventLoggerProvider.get());
        injectLocalUserRepository(calendarProfileEditFragment, this.localUserRepositoryProvider.get());
        injectCalendarUserModel(calendarProfileEditFragment, this.calendarUserModelProvider.get());
    }

    /**
     * Writes the field directly, so the field must be reachable from this package. A null argument
     * is stored unchanged.
     */
    public static void injectEventLogger(CalendarProfileEditFragment calendarProfileEditFragment, EventLogger eventLogger) {
        calendarProfileEditFragment.eventLogger = eventLogger;
    }

    public static void injectLocalUserRepository(CalendarProfileEditFragment calendarProfileEditFragment, LocalUserRepository localUserRepository) {
        calendarProfileEditFragment.localUserRepository = localUserRepository;
    }

    public static void injectCalendarUserModel(CalendarProfileEditFragment calendarProfileEditFragment, CalendarUserModel calendarUserModel) {
        calendarProfileEditFragment.calendarUserModel = calendarUserModel;
    }
}
