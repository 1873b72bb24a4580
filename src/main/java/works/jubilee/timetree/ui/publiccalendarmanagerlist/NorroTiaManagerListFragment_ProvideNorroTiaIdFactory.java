/*
 * Supplies the public calendar id as a Long. It takes the fragment from fragmentProvider and calls
 * provideNorroTiaId, which reads the id argument stored by newInstance. Each get call reads the
 * argument again; nothing is cached.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NorroTiaManagerListFragment_ProvideNorroTiaIdFactory
    implements Factory<Long> {
  private final Provider<NorroTiaManagerListFragment> fragmentProvider;

  public NorroTiaManagerListFragment_ProvideNorroTiaIdFactory(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return proxyProvideNorroTiaId(fragmentProvider.get());
  }

  public static NorroTiaManagerListFragment_ProvideNorroTiaIdFactory create(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return new NorroTiaManagerListFragment_ProvideNorroTiaIdFactory(fragmentProvider);
  }

  /**
   * Returns the primitive long from provideNorroTiaId, boxed into a Long by provideInstance; a
   * fragment with no id argument yields 0.
   */
  public static long proxyProvideNorroTiaId(NorroTiaManagerListFragment instance) {
    return NorroTiaManagerListFragment.provideNorroTiaId(instance);
  }
}
