/*
 * Supplies the manager list's color as an Integer. It takes the fragment from fragmentProvider and
 * reads the color through provideColor. That is the color argument if present, otherwise the app's
 * base color.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NorroTiaManagerListFragment_ProvideColorFactory implements Factory<Integer> {
  private final Provider<NorroTiaManagerListFragment> fragmentProvider;

  public NorroTiaManagerListFragment_ProvideColorFactory(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(fragmentProvider);
  }

  public static Integer provideInstance(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return proxyProvideColor(fragmentProvider.get());
  }

  public static NorroTiaManagerListFragment_ProvideColorFactory create(
      Provider<NorroTiaManagerListFragment> fragmentProvider) {
    return new NorroTiaManagerListFragment_ProvideColorFactory(fragmentProvider);
  }

  /**
   * Returns the primitive int from provideColor, and provideInstance boxes it into the Integer
   * that get returns.
   */
  public static int proxyProvideColor(NorroTiaManagerListFragment instance) {
    return NorroTiaManagerListFragment.provideColor(instance);
  }
}
