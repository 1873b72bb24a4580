/*
 * Supplies the color argument as an Integer: each get reads the fragment from its provider and
 * boxes the int that getColor returns, which is 0 when the fragment, its arguments or the color
 * key is missing.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventDateSelectDialogFragment_ProvideColorFactory implements Factory<Integer> {
  private final Provider<PublicEventDateSelectDialogFragment> fragmentProvider;

  public PublicEventDateSelectDialogFragment_ProvideColorFactory(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(fragmentProvider);
  }

  public static Integer provideInstance(Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return proxyProvideColor(fragmentProvider.get());
  }

  public static PublicEventDateSelectDialogFragment_ProvideColorFactory create(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return new PublicEventDateSelectDialogFragment_ProvideColorFactory(fragmentProvider);
  }

  public static int proxyProvideColor(PublicEventDateSelectDialogFragment instance) {
    // A null instance is accepted here too, since getColor checks for it and returns 0.
    return PublicEventDateSelectDialogFragment.getColor(instance);
  }
}
