/*
 * Fills ForgotPasswordFragment's injected viewModel field from a provider. create wraps a provider
 * in an injector, and injectMembers asks that provider for a view model for each non-null fragment
 * passed to it and assigns the result.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.ForgotPasswordViewModel;

public final class ForgotPasswordFragment_MembersInjector
        implements MembersInjector<ForgotPasswordFragment> {
    private final Provider<ForgotPasswordViewModel> viewModelProvider;

    public ForgotPasswordFragment_MembersInjector(Provider<ForgotPasswordViewModel> viewModelProvider) {
        // The assert runs only when Java assertions are enabled.
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<ForgotPasswordFragment> create(
            Provider<ForgotPasswordViewModel> viewModelProvider) {
        return new ForgotPasswordFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(ForgotPasswordFragment instance) {
        if (instance == null) {
            // A null fragment is rejected before the provider is asked for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.viewModel = viewModelProvider.get();
    }
}
