/*
 * Fills SignInDialog's eventLogger and appStarter fields from two providers. injectMembers pulls
 * one value from each provider per call and assigns it through the static setters. Those setters
 * can also be called on their own with values already in hand.
 */
package works.jubilee.timetree.ui.signindialog;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import dagger.internal.Provider;

// !!! 注意 修改禁止 !!!
public final class SignInDialogFragmentMembersInjector implements MembersInjector<SignInDialog> {
  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  public SignInDialogFragmentMembersInjector(
      Provider<EventLogger> eventLoggerProvider,
      Provider<AppNavigationStarter> appStarterProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.appStarterProvider = appStarterProvider;
  }

  /**
   * Static factory that takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<SignInDialog> create(
      Provider<EventLogger> eventLoggerProvider,
      Provider<AppNavigationStarter> appStarterProvider) {
    return new SignInDialogFragmentMembersInjector(eventLoggerProvider, appStarterProvider);
  }

  @Override
  public void injectMembers(SignInDialog instance) {
    // The logger is set before the navigation starter. Providers are queried only here, at
    // injection time, and never at construction.
    injectEventLogger(instance, eventLoggerProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
  }

  public static void injectEventLogger(SignInDialog instance, EventLogger eventLogger) {
    // A null argument is stored as it is. Nothing here checks it.
    instance.eventLogger = eventLogger;
  }

  public static void injectAppStarter(SignInDialog instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }
}
