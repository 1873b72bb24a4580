/*
 * Fills the injectable fields of an ImportCalendarFragment from four providers held since
 * construction. create is the factory entry, and injectMembers sets the fields through the public
 * static inject methods in a fixed order. Those static setters write the fields directly, so the
 * fragment's fields must stay visible to this package. Three dependencies are resolved once, at
 * injection time. The work scheduler is handed over as its Provider.
 */
package works.jubilee.timetree.util;

import javax.inject.Provider;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.util.ImportUtils.ImportCalendarFragment;
import works.jubilee.timetree.worker.WorkScheduler;

public final class ImportHandleFragment_MembersInjector implements dagger.MembersInjector<ImportCalendarFragment> {

    /**
     * calendarModelProvider yields OvenCalendarModel; queueableJobsProvider yields WorkScheduler.
     */
    private final Provider<EventLogger> eventLoggerProvider;
    private final Provider<CalendarUserModel> calendarUserModelProvider;
    private final Provider<OvenCalendarModel> calendarModelProvider;
    private final Provider<WorkScheduler> queueableJobsProvider;

    public ImportHandleFragment_MembersInjector(
            Provider<EventLogger> eventLoggerProvider,
            Provider<CalendarUserModel> calendarUserModelProvider,
            Provider<OvenCalendarModel> calendarModelProvider,
            Provider<WorkScheduler> queueableJobsProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
        this.calendarUserModelProvider = calendarUserModelProvider;
        this.calendarModelProvider = calendarModelProvider;
        this.queueableJobsProvider = queueableJobsProvider;
    }

    public static dagger.MembersInjector<ImportCalendarFragment> create(
            Provider<EventLogger> eventLoggerProvider,
            Provider<CalendarUserModel> calendarUserModelProvider,
            Provider<OvenCalendarModel> calendarModelProvider,
            Provider<WorkScheduler> queueableJobsProvider) {
        return new ImportHandleFragment_MembersInjector(eventLoggerProvider, calendarUserModelProvider, calendarModelProvider, queueableJobsProvider);
    }

    @Override
    public void injectMembers(ImportCalendarFragment instance) {
        // The first three providers are resolved with get() here, so the fragment keeps the
        // instances current at injection time.
        injectEventLogger(instance, eventLoggerProvider.get());
        injectCalendarUserModel(instance, calendarUserModelProvider.get());
        injectCalendarModel(instance, calendarModelProvider.get());
        // The provider itself is stored rather than a WorkScheduler, so the fragment resolves one
        // only when it calls get(), possibly more than once.
        injectQueueableJobs(instance, queueableJobsProvider);
    }

    public static void injectCalendarModel(ImportCalendarFragment instance, OvenCalendarModel calendarModel) {
        instance.calendarModel = calendarModel;
    }

    public static void injectCalendarUserModel(ImportCalendarFragment instance, CalendarUserModel calendarUserModel) {
        instance.calendarUserModel = calendarUserModel;
    }

    public static void injectEventLogger(ImportCalendarFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectQueueableJobs(ImportCalendarFragment instance, Provider<WorkScheduler> queueableJobs) {
        instance.queueableJobs = queueableJobs;
    }
}
