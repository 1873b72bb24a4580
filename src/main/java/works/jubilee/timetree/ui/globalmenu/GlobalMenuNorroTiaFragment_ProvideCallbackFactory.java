/*
 * Supplies the fragment itself as the view model's Callback by calling
 * GlobalMenuNorroTiaFragment.provideCallback with the fragment from the provider. A null result is
 * rejected with a NullPointerException carrying the given message, so the view model never
 * receives a null Callback.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalMenuNorroTiaFragment_ProvideCallbackFactory implements Factory<GlobalMenuNorroTiaFragmentViewModel.Callback> {
  private final Provider<GlobalMenuNorroTiaFragment> fragmentProvider;

  public GlobalMenuNorroTiaFragment_ProvideCallbackFactory(
      Provider<GlobalMenuNorroTiaFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public GlobalMenuNorroTiaFragmentViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static GlobalMenuNorroTiaFragmentViewModel.Callback provideInstance(
      Provider<GlobalMenuNorroTiaFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static GlobalMenuNorroTiaFragment_ProvideCallbackFactory create(
      Provider<GlobalMenuNorroTiaFragment> fragmentProvider) {
    return new GlobalMenuNorroTiaFragment_ProvideCallbackFactory(fragmentProvider);
  }

  public static GlobalMenuNorroTiaFragmentViewModel.Callback proxyProvideCallback(
      GlobalMenuNorroTiaFragment instance) {
    return Preconditions.checkNotNull(GlobalMenuNorroTiaFragment.provideCallback(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
