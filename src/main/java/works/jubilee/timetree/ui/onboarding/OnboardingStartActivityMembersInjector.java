/*
 * Member injector for OnboardingStartActivity that writes an EventLogger, a
 * NorroTiaRecommendListNavigation and a WorkManager into the activity. Its three providers are of
 * type Provider2. injectMembers calls get() on each in that order and passes the values to public
 * static setters that also work on their own.
 */
package works.jubilee.timetree.ui.onboarding;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import app.analytics.EventLogger;

import norrotia.NorroTiaRecommendListNavigation;

import providers.Provider2;

public final class OnboardingStartActivityMembersInjector implements MembersInjector<OnboardingStartActivity> {
  private final Provider2<EventLogger> eventLoggerProvider;

  private final Provider2<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider;

  private final Provider2<WorkManager> workManagerProvider;

  /**
   * Stores the three providers without calling them.
   */
  public OnboardingStartActivityMembersInjector(Provider2<EventLogger> eventLoggerProvider,
                                                Provider2<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider,
                                                Provider2<WorkManager> workManagerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.norroTiaRecommendListNavigationProvider = norroTiaRecommendListNavigationProvider;
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * Static factory matching the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<OnboardingStartActivity> create(
      Provider2<EventLogger> eventLoggerProvider,
      Provider2<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider,
      Provider2<WorkManager> workManagerProvider) {
    return new OnboardingStartActivityMembersInjector(eventLoggerProvider, norroTiaRecommendListNavigationProvider, workManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingStartActivity instance) {
    // Fresh values on every call; if a get() throws, the fields after it stay unset.
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNorroTiaRecommendListNavigation(instance, norroTiaRecommendListNavigationProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
  }

  /**
   * Each setter writes its field directly and stores null as given.
   */
  public static void injectEventLogger(OnboardingStartActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNorroTiaRecommendListNavigation(OnboardingStartActivity instance,
      NorroTiaRecommendListNavigation norroTiaRecommendListNavigation) {
    instance.norroTiaRecommendListNavigation = norroTiaRecommendListNavigation;
  }

  /**
   * Plain write of the WorkManager into the activity's workManager field.
   */
  public static void injectWorkManager(OnboardingStartActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
