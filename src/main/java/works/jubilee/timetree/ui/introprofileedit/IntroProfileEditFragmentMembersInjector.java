package works.jubilee.timetree.ui.introprofileedit;

import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog;

import zd.g_2;

/**
 * Sets the view-model factory, the app starter and the onboarding dialog on
 * IntroProfileEditFragment.
 */
public final class IntroProfileEditFragmentMembersInjector implements nd.b_2<IntroProfileEditFragment> {
  private final g_2<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider;

  private final g_2<AppNavigationStarter> appStarterProvider;

  private final g_2<OnboardingDialog> postSignInOnboardingProvider;

  public IntroProfileEditFragmentMembersInjector(
      g_2<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider,
      g_2<AppNavigationStarter> appStarterProvider,
      g_2<OnboardingDialog> postSignInOnboardingProvider) {
    this.introProfileEditViewModelFactoryProvider = introProfileEditViewModelFactoryProvider;
    this.appStarterProvider = appStarterProvider;
    this.postSignInOnboardingProvider = postSignInOnboardingProvider;
  }

  public static nd.b_2<IntroProfileEditFragment> create(
      g_2<IntroProfileEdit.Factory> introProfileEditViewModelFactoryProvider,
      g_2<AppNavigationStarter> appStarterProvider,
      g_2<OnboardingDialog> postSignInOnboardingProvider) {
    return new IntroProfileEditFragmentMembersInjector(introProfileEditViewModelFactoryProvider, appStarterProvider, postSignInOnboardingProvider);
  }

  /**
   * The setters assign fields directly, so those fields must stay visible from this package.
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

  @Override
  public void injectMembers(IntroProfileEditFragment instance) {
    // Each provider is read once per call, in this order. If one throws, the fields after it stay
    // unset.
    injectIntroProfileEditViewModelFactory(instance, introProfileEditViewModelFactoryProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectPostSignInOnboarding(instance, postSignInOnboardingProvider.get());
  }
}
