/*
 * Injects three fields into an IntroProfileEditFragment: a view model factory, an app navigation
 * starter and an onboarding dialog. Providers are stored at construction and resolved on each
 * injectMembers call, which passes each value to the matching static setter. create forwards to
 * the constructor.
 */
package works.jubilee.timetree.ui.introprofileedit;

import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog;

import dagger.internal.Provider;

public final class IntroProfileEditFragmentMembersInjector implements dagger.MembersInjector<IntroProfileEditFragment> {
  /**
   * Supplies the factory type nested in IntroProfileEdit; it is resolved only when injectMembers
   * runs.
   */
  private final Provider<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  private final Provider<OnboardingDialog> postSignInOnboardingProvider;

  public IntroProfileEditFragmentMembersInjector(
      Provider<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<OnboardingDialog> postSignInOnboardingProvider) {
    this.introProfileEditViewModelFactoryProvider = introProfileEditViewModelFactoryProvider;
    this.appStarterProvider = appStarterProvider;
    this.postSignInOnboardingProvider = postSignInOnboardingProvider;
  }

  public static dagger.MembersInjector<IntroProfileEditFragment> create(
      Provider<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<OnboardingDialog> postSignInOnboardingProvider) {
    return new IntroProfileEditFragmentMembersInjector(introProfileEditViewModelFactoryProvider, appStarterProvider, postSignInOnboardingProvider);
  }

  /**
   * Writes the field directly, so the field cannot be private; the value is not checked for null.
   */
  public static void injectAppStarter(IntroProfileEditFragment instance,
      AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectIntroProfileEditViewModelFactory(IntroProfileEditFragment instance,
      IntroProfileEdit.Factory introProfileEditViewModelFactory) {
    instance.introProfileEditViewModelFactory = introProfileEditViewModelFactory;
  }

  public static void injectPostSignInOnboarding(IntroProfileEditFragment instance,
      OnboardingDialog postSignInOnboarding) {
    instance.postSignInOnboarding = postSignInOnboarding;
  }

  /**
   * Order is factory, then starter, then onboarding dialog; if a provider throws, the fields after
   * it stay unset.
   */
  @Override
  public void injectMembers(IntroProfileEditFragment instance) {
    injectIntroProfileEditViewModelFactory(instance, introProfileEditViewModelFactoryProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectPostSignInOnboarding(instance, postSignInOnboardingProvider.get());
  }
}
