/*
 * Fills the three dependency fields of CalendarRecommendFragment from providers. The constructor
 * and create store the providers. injectMembers pulls one value from each provider and assigns it
 * through the matching static inject method. Those static methods can also be called on their own.
 * The fields are assigned directly, so they must be visible to this package.
 */
package works.jubilee.timetree.ui.calendarrecommend;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.dialogmanager.DialogRequestStore;
import works.jubilee.timetree.starter.AppIntentProvider;
import works.jubilee.timetree.starter.AppStarter;

public final class CalendarRecommendFragmentMembersInjector implements MembersInjector<CalendarRecommendFragment> {
  private final Provider<AppIntentProvider> appIntentProvider;

  private final Provider<AppStarter> appStarterProvider;

  /**
   * Supplies the dialogCandidateStateManager field, whose declared type is DialogRequestStore.
   */
  private final Provider<DialogRequestStore> dialogCandidateStateManagerProvider;

  public CalendarRecommendFragmentMembersInjector(Provider<AppIntentProvider> appIntentProvider,
      Provider<AppStarter> appStarterProvider,
      Provider<DialogRequestStore> dialogCandidateStateManagerProvider) {
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
  }

  public static MembersInjector<CalendarRecommendFragment> create(
      Provider<AppIntentProvider> appIntentProvider, Provider<AppStarter> appStarterProvider,
      Provider<DialogRequestStore> dialogCandidateStateManagerProvider) {
    return new CalendarRecommendFragmentMembersInjector(appIntentProvider, appStarterProvider, dialogCandidateStateManagerProvider);
  }

  public static void injectAppIntentProvider(CalendarRecommendFragment instance,
      AppIntentProvider appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(CalendarRecommendFragment instance,
      AppStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectDialogCandidateStateManager(CalendarRecommendFragment instance,
      DialogRequestStore dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  @Override
  public void injectMembers(CalendarRecommendFragment instance) {
    // Each injectMembers call asks every provider for a value, in this order: intent provider,
    // starter, then dialog store.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
  }
}
