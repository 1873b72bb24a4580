/*
 * Fills the eventLogger field of an IntroSignInActivity; injectMembers takes one EventLogger from
 * the provider per call, while the static injectEventLogger assigns a logger that is already in
 * hand.
 */
package works.jubilee.timetree.ui.introsignin;

import app.analytics.EventLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class IntroSignInActivityMembersInjector implements MembersInjector<IntroSignInActivity> {
    private final Provider<EventLogger> eventLoggerProvider;

    public IntroSignInActivityMembersInjector(Provider<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static MembersInjector<IntroSignInActivity> create(Provider<EventLogger> eventLoggerProvider) {
        return new IntroSignInActivityMembersInjector(eventLoggerProvider);
    }

    @Override
    public void injectMembers(IntroSignInActivity instance) {
        injectEventLogger(instance, eventLoggerProvider.get());
    }

    public static void injectEventLogger(IntroSignInActivity instance, EventLogger eventLogger) {
        // A direct field write, so eventLogger in IntroSignInActivity must be non-private and
        // non-final.
        instance.eventLogger = eventLogger;
    }
}
