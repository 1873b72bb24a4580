/*
 * Sets four fields of an IntroProfileEditFragment from providers given at construction: a
 * ViewModel factory, an AppStarter, an AppStarter2 and an onboarding dialog candidate.
 * injectMembers() gets one value from each provider and assigns it through a public static setter.
 * Each setter writes a single field and can also be called on its own.
 */
package works.jubilee.timetree.ui.introprofileedit;

import javax.inject.Provider;

import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.starter.AppStarter2;
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialogCandidate;

import dagger.MembersInjector;

public final class IntroProfileEditFragment_MembersInjector implements MembersInjector<IntroProfileEditFragment> {
    private final Provider<IntroProfileEditViewModel.Factory> introProfileEditViewModelFactoryProvider;
    /**
     * Despite its name, this provides AppStarter values, which go into the fragment's
     * appIntentProvider field.
     */
    private final Provider<AppStarter> appIntentProvider;
    private final Provider<AppStarter2> appStarterProvider;
    /**
     * Supplies the OnboardingDialogCandidate stored in the fragment's postSignInOnboarding field.
     */
    private final Provider<OnboardingDialogCandidate> postSignInOnboardingProvider;

    public IntroProfileEditFragment_MembersInjector(Provider<IntroProfileEditViewModel.Factory> introProfileEditViewModelFactoryProvider, Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider, Provider<OnboardingDialogCandidate> postSignInOnboardingProvider) {
        this.introProfileEditViewModelFactoryProvider = introProfileEditViewModelFactoryProvider;
        this.appIntentProvider = appIntentProvider;
        this.appStarterProvider = appStarterProvider;
        this.postSignInOnboardingProvider = postSignInOnboardingProvider;
    }

    /**
     * Static factory that passes the four providers to the constructor in the same order.
     */
    public static MembersInjector<IntroProfileEditFragment> create(Provider<IntroProfileEditViewModel.Factory> introProfileEditViewModelFactoryProvider, Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider, Provider<OnboardingDialogCandidate> postSignInOnboardingProvider) {
        return new IntroProfileEditFragment_MembersInjector(introProfileEditViewModelFactoryProvider, appIntentProvider, appStarterProvider, postSignInOnboardingProvider);
    }

    /**
     * The parameter is an AppStarter instance, not a javax.inject.Provider.
     */
    public static void injectAppIntentProvider(IntroProfileEditFragment instance, AppStarter appIntentProvider) {
        instance.appIntentProvider = appIntentProvider;
    }

    public static void injectAppStarter(IntroProfileEditFragment instance, AppStarter2 appStarter) {
        instance.appStarter = appStarter;
    }

    public static void injectIntroProfileEditViewModelFactory(IntroProfileEditFragment instance, IntroProfileEditViewModel.Factory introProfileEditViewModelFactory) {
        instance.introProfileEditViewModelFactory = introProfileEditViewModelFactory;
    }

    public static void injectPostSignInOnboarding(IntroProfileEditFragment instance, OnboardingDialogCandidate postSignInOnboarding) {
        instance.postSignInOnboarding = postSignInOnboarding;
    }

    @Override
    public void injectMembers(IntroProfileEditFragment instance) {
        // The ViewModel factory is set first, then the two starters, then the onboarding
        // candidate; get() is called once per provider on every injection.
        injectIntroProfileEditViewModelFactory(instance, introProfileEditViewModelFactoryProvider.get());
        injectAppIntentProvider(instance, appIntentProvider.get());
        injectAppStarter(instance, appStarterProvider.get());
        injectPostSignInOnboarding(instance, postSignInOnboardingProvider.get());
    }
}
