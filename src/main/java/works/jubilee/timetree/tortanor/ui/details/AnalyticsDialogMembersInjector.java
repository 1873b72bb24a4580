/*
 * Sets the eventLogger and localeManager fields of a PublicEventAnalyticsDialogFragment from two
 * providers. injectMembers asks each provider for a value and assigns it through the static inject
 * methods. Other code can also call those methods to set a single field without providers.
 */
package works.jubilee.timetree.tortanor.ui.details;

import javax.inject.Provider;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.eventlogger.EventLogger;
import dagger.MembersInjector;

public final class AnalyticsDialogMembersInjector implements MembersInjector<PublicEventAnalyticsDialogFragment> {
    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    public AnalyticsDialogMembersInjector(Provider<EventLogger> eventLoggerProvider,
            Provider<LocaleManager> localeManagerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
        this.localeManagerProvider = localeManagerProvider;
    }

    public static MembersInjector<PublicEventAnalyticsDialogFragment> create(
            Provider<EventLogger> eventLoggerProvider,
            Provider<LocaleManager> localeManagerProvider) {
        return new AnalyticsDialogMembersInjector(eventLoggerProvider, localeManagerProvider);
    }

    @Override
    public void injectMembers(PublicEventAnalyticsDialogFragment instance) {
        // The logger is set before the locale manager; if the second provider throws, the logger
        // stays assigned.
        injectEventLogger(instance, eventLoggerProvider.get());
        injectLocaleManager(instance, localeManagerProvider.get());
    }

    public static void injectEventLogger(PublicEventAnalyticsDialogFragment instance,
            EventLogger eventLogger) {
        // Writes the field directly with no null check, so the field must be visible from this
        // package.
        instance.eventLogger = eventLogger;
    }

    public static void injectLocaleManager(PublicEventAnalyticsDialogFragment instance,
            LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }
}
