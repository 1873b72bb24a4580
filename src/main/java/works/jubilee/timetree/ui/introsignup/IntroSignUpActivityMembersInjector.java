/*
 * Fills four fields of an IntroSignUpActivity from providers. The constructor and create() take
 * the same four arguments in the same order. injectMembers() takes one value from each provider
 * per call, in a fixed order, and hands each value to a static setter that writes the matching
 * field directly. Two different starter types are injected: an AppStarter goes into
 * appIntentProvider and an AppNavigationStarter goes into appStarter.
 */
package works.jubilee.timetree.ui.introsignup;

import app.analytics.EventLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

public final class IntroSignUpActivityMembersInjector implements MembersInjector<IntroSignUpActivity> {
    private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    /**
     * Yields AppStarter values even though its name ends in IntentProvider; the activity's
     * appIntentProvider field receives them.
     */
    private final Provider<AppStarter> appIntentProvider;

    private final Provider<AppNavigationStarter> appStarterProvider;

    /**
     * Arguments are stored as given with no null checks; a null provider fails only when
     * injectMembers calls get() on it.
     */
    public IntroSignUpActivityMembersInjector(Provider<PasswordFormConfigProvider> inputValidatorConfigProvider,
                                              Provider<EventLogger> eventLoggerProvider,
                                              Provider<AppStarter> appIntentProvider,
                                              Provider<AppNavigationStarter> appStarterProvider) {
        this.inputValidatorConfigProvider = inputValidatorConfigProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.appIntentProvider = appIntentProvider;
        this.appStarterProvider = appStarterProvider;
    }

    public static MembersInjector<IntroSignUpActivity> create(Provider<PasswordFormConfigProvider> inputValidatorConfigProvider,
                                                              Provider<EventLogger> eventLoggerProvider,
                                                              Provider<AppStarter> appIntentProvider,
                                                              Provider<AppNavigationStarter> appStarterProvider) {
        return new IntroSignUpActivityMembersInjector(inputValidatorConfigProvider, eventLoggerProvider, appIntentProvider, appStarterProvider);
    }

    @Override
    public void injectMembers(IntroSignUpActivity instance) {
        // Each provider's get() runs immediately before its setter, so instance sharing across
        // activities depends on the provider, not on this injector.
        injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectAppIntentProvider(instance, appIntentProvider.get());
        injectAppStarter(instance, appStarterProvider.get());
    }

    public static void injectInputValidatorConfigProvider(IntroSignUpActivity instance, PasswordFormConfigProvider inputValidatorConfigProvider) {
        // Like the other setters, a direct field write, so the target fields in
        // IntroSignUpActivity must be non-private and non-final.
        instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
    }

    public static void injectEventLogger(IntroSignUpActivity instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectAppIntentProvider(IntroSignUpActivity instance, AppStarter appIntentProvider) {
        // The AppStarter is stored under appIntentProvider, kept separate from the
        // AppNavigationStarter in appStarter.
        instance.appIntentProvider = appIntentProvider;
    }

    public static void injectAppStarter(IntroSignUpActivity instance,
                                        AppNavigationStarter appNavigationStarter) {
        instance.appStarter = appNavigationStarter;
    }
}
