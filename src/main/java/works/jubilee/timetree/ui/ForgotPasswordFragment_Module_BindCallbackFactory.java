/*
 * Supplies ForgotPasswordViewModel.Callback by taking a fragment from its provider and passing it
 * through the nested module's bindCallback, which returns the fragment itself. get rejects a null
 * result with a message that names the @Provides rule.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.ForgotPasswordViewModel;

public final class ForgotPasswordFragment_Module_BindCallbackFactory
        implements Factory<ForgotPasswordViewModel.Callback> {
    private final Provider<ForgotPasswordFragment> fragmentProvider;

    public ForgotPasswordFragment_Module_BindCallbackFactory(Provider<ForgotPasswordFragment> fragmentProvider) {
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ForgotPasswordViewModel.Callback get() {
        // Each get call asks the provider again, so the callback is whichever fragment the
        // provider yields at that moment.
        return Preconditions.checkNotNull(
                ForgotPasswordFragment.Module.bindCallback(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ForgotPasswordViewModel.Callback> create(
            Provider<ForgotPasswordFragment> fragmentProvider) {
        return new ForgotPasswordFragment_Module_BindCallbackFactory(fragmentProvider);
    }
}
