/*
 * Supplies an IntroSignInViewModel.Callback by passing an IntroSignInFragment from a provider to
 * the static IntroSignInFragment.Module.bindCallback. get calls provideInstance, which resolves
 * the fragment and forwards it to proxyBindCallback. If bindCallback returns null, that method
 * throws a NullPointerException with a fixed message.
 */
package works.jubilee.timetree.ui.introsignin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroSignInFragment_Module_BindCallbackFactory implements Factory<IntroSignInViewModel.Callback> {
  private final Provider<IntroSignInFragment> fragmentProvider;

  public IntroSignInFragment_Module_BindCallbackFactory(Provider<IntroSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public IntroSignInViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static IntroSignInViewModel.Callback provideInstance(Provider<IntroSignInFragment> fragmentProvider) {
    // The fragment is fetched on every call, so each get repeats the bindCallback call rather than
    // reusing an earlier callback.
    return proxyBindCallback(fragmentProvider.get());
  }

  public static IntroSignInFragment_Module_BindCallbackFactory create(Provider<IntroSignInFragment> fragmentProvider) {
    return new IntroSignInFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  public static IntroSignInViewModel.Callback proxyBindCallback(IntroSignInFragment fragment) {
    return Preconditions.checkNotNull(IntroSignInFragment.Module.bindCallback(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
