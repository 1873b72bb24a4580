/*
 * Fills four package-visible fields of ImportUtils.ImportHandleFragment from Dagger providers.
 * injectMembers pulls current instances for the event logger and both repositories, then stores
 * the WorkScheduler provider itself. Each static inject method sets one field and can be called on
 * its own. create and the constructor are equivalent ways to build it.
 */
package works.jubilee.timetree.util;

import javax.inject.Provider;

import app.analytics.EventLogger;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.worker.WorkScheduler;

public final class ImportHandleFragmentMembersInjector implements dagger.MembersInjector<ImportUtils.ImportHandleFragment> {
    private final dagger.internal.Provider<EventLogger> eventLoggerProvider;

    private final dagger.internal.Provider<CalendarUserRepository> calendarUserModelProvider;

    private final dagger.internal.Provider<OvenCalendarRepository> calendarModelProvider;

    /**
     * Unlike the other three, this provider is handed to the fragment instead of being resolved
     * here.
     */
    private final dagger.internal.Provider<WorkScheduler> queueableJobsProvider;

    public ImportHandleFragmentMembersInjector(dagger.internal.Provider<EventLogger> eventLoggerProvider,
                                               dagger.internal.Provider<CalendarUserRepository> calendarUserModelProvider,
                                               dagger.internal.Provider<OvenCalendarRepository> calendarModelProvider,
                                               dagger.internal.Provider<WorkScheduler> queueableJobsProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
        this.calendarUserModelProvider = calendarUserModelProvider;
        this.calendarModelProvider = calendarModelProvider;
        this.queueableJobsProvider = queueableJobsProvider;
    }

    public static dagger.MembersInjector<ImportUtils.ImportHandleFragment> create(
            dagger.internal.Provider<EventLogger> eventLoggerProvider,
            dagger.internal.Provider<CalendarUserRepository> calendarUserModelProvider,
            dagger.internal.Provider<OvenCalendarRepository> calendarModelProvider,
            dagger.internal.Provider<WorkScheduler> queueableJobsProvider) {
        return new ImportHandleFragmentMembersInjector(
                eventLoggerProvider,
                calendarUserModelProvider,
                calendarModelProvider,
                queueableJobsProvider);
    }

    public static void injectCalendarModel(
            ImportUtils.ImportHandleFragment instance, OvenCalendarRepository calendarModel) {
        // Plain field write; a null argument is stored as is.
        instance.calendarModel = calendarModel;
    }

    public static void injectCalendarUserModel(
            ImportUtils.ImportHandleFragment instance, CalendarUserRepository calendarUserModel) {
        instance.calendarUserModel = calendarUserModel;
    }

    public static void injectEventLogger(ImportUtils.ImportHandleFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * Takes a Provider, so the fragment obtains a WorkScheduler only when it calls get(), possibly
     * more than once.
     */
    public static void injectQueueableJobs(ImportUtils.ImportHandleFragment instance, Provider<WorkScheduler> queueableJobs) {
        instance.queueableJobs = queueableJobs;
    }

    @Override
    public void injectMembers(ImportUtils.ImportHandleFragment instance) {
        // Each get() happens per injection, in this order: logger, calendar user repository,
        // calendar repository; if a provider throws, the fields after it stay unset.
        injectEventLogger(instance, eventLoggerProvider.get());
        injectCalendarUserModel(instance, calendarUserModelProvider.get());
        injectCalendarModel(instance, calendarModelProvider.get());
        // No get() here, so a failure to build a WorkScheduler surfaces later, at the fragment's
        // own get().
        injectQueueableJobs(instance, queueableJobsProvider);
    }
}
