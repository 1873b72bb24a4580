/*
 * Supplies the Callback for NorroTiaManagerListFragmentViewModel. It takes the fragment from
 * fragmentProvider and passes it to the fragment's static provideCallback, which returns that same
 * fragment. get goes through provideInstance to the null-checking proxy, so the view model always
 * reports to the fragment that the provider yields.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaManagerListFragment_ProvideCallbackFactory
    implements Factory<NorroTiaManagerListFragmentViewModel.Callback> {
  private final Provider<NorroTiaManagerListFragment> fragmentProvider;

  public NorroTiaManagerListFragment_ProvideCallbackFactory(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public NorroTiaManagerListFragmentViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static NorroTiaManagerListFragmentViewModel.Callback provideInstance(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static NorroTiaManagerListFragment_ProvideCallbackFactory create(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return new NorroTiaManagerListFragment_ProvideCallbackFactory(fragmentProvider);
  }

  public static NorroTiaManagerListFragmentViewModel.Callback proxyProvideCallback(
      NorroTiaManagerListFragment instance) {
    // A null from provideCallback becomes a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(
        NorroTiaManagerListFragment.provideCallback(instance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
