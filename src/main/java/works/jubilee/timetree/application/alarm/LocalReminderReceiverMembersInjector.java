/*
 * Writes the five injected fields of a LocalReminderReceiver from providers held since
 * construction. injectMembers asks four providers for a value at injection time, but hands the
 * DateTimeZone provider itself to the receiver, which can then obtain a zone each time it calls
 * that provider. Each static inject method writes exactly one field with no null check, so other
 * code can set a single field without a MembersInjector instance; create just calls the
 * constructor.
 */
package works.jubilee.timetree.application.alarm;

import kotlinx.coroutines.CoroutineScope;

import dagger.MembersInjector;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.model.CalendarAlertLoader;

import dagger.internal.Provider;

public final class LocalReminderReceiverMembersInjector implements MembersInjector<LocalReminderReceiver> {

    /**
     * Resolved once per injectMembers call and stored as the receiver's
     * importableCalendarAlertModel field.
     */
    private final Provider<CalendarAlertLoader> importableCalendarAlertModelProvider;

    /**
     * Never resolved here; it is passed through unchanged to the receiver.
     */
    private final Provider<DateTimeZone> dateTimeZoneProvider;

    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

    /**
     * Resolved at injection time into the receiver's notificationHelper field.
     */
    private final Provider<AppNotificationManager> notificationHelperProvider;

    /**
     * Only stores the providers; none is asked for a value until injectMembers runs.
     */
    public LocalReminderReceiverMembersInjector(Provider<CalendarAlertLoader> importableCalendarAlertModelProvider,
                                                Provider<DateTimeZone> dateTimeZoneProvider,
                                                Provider<CoroutineScope> applicationScopeProvider,
                                                Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
                                                Provider<AppNotificationManager> notificationHelperProvider) {
        this.importableCalendarAlertModelProvider = importableCalendarAlertModelProvider;
        this.dateTimeZoneProvider = dateTimeZoneProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    public static MembersInjector<LocalReminderReceiver> create(Provider<CalendarAlertLoader> importableCalendarAlertModelProvider,
                                                                Provider<DateTimeZone> dateTimeZoneProvider,
                                                                Provider<CoroutineScope> applicationScopeProvider,
                                                                Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
                                                                Provider<AppNotificationManager> notificationHelperProvider) {
        return new LocalReminderReceiverMembersInjector(importableCalendarAlertModelProvider, dateTimeZoneProvider, applicationScopeProvider, appCoroutineDispatchersProvider, notificationHelperProvider);
    }

    public static void injectAppCoroutineDispatchers(LocalReminderReceiver instance,
                                                     AppCoroutineDispatchers appCoroutineDispatchers) {
        instance.appCoroutineDispatchers = appCoroutineDispatchers;
    }

    public static void injectApplicationScope(LocalReminderReceiver instance, CoroutineScope applicationScope) {
        instance.applicationScope = applicationScope;
    }

    /**
     * Takes a javax.inject.Provider while the stored field is a dagger.internal.Provider;
     * injectMembers passes the stored one in, which compiles because the Dagger type is a
     * javax.inject.Provider.
     */
    public static void injectDateTimeZoneProvider(LocalReminderReceiver instance,
                                                  javax.inject.Provider<DateTimeZone> dateTimeZoneProvider) {
        instance.dateTimeZoneProvider = dateTimeZoneProvider;
    }

    public static void injectImportableCalendarAlertModel(LocalReminderReceiver instance,
                                                          CalendarAlertLoader importableCalendarAlertModel) {
        instance.importableCalendarAlertModel = importableCalendarAlertModel;
    }

    public static void injectNotificationHelper(LocalReminderReceiver instance,
                                                AppNotificationManager notificationHelper) {
        instance.notificationHelper = notificationHelper;
    }

    @Override
    public void injectMembers(LocalReminderReceiver instance) {
        // Fields are written in this order; if a get() throws, fields set by earlier lines stay
        // set and later ones keep their previous values.
        injectImportableCalendarAlertModel(instance, importableCalendarAlertModelProvider.get());
        // No get() here: the receiver receives the provider, not a resolved DateTimeZone.
        injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
        injectApplicationScope(instance, applicationScopeProvider.get());
        injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
        injectNotificationHelper(instance, notificationHelperProvider.get());
    }
}
