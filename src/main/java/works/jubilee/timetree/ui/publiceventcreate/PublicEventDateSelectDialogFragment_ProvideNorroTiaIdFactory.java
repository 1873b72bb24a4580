/*
 * Each get fetches the fragment from its provider and boxes the long returned by getNorroTiaId,
 * which reads the value that newInstance stored under the public_calendar_id key.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the public calendar id from the arguments. Through getNorroTiaId it is 0 whenever
 * the fragment or its arguments are absent.
 */
public final class PublicEventDateSelectDialogFragment_ProvideNorroTiaIdFactory implements Factory<Long> {
  private final Provider<PublicEventDateSelectDialogFragment> fragmentProvider;

  public PublicEventDateSelectDialogFragment_ProvideNorroTiaIdFactory(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return proxyProvideNorroTiaId(fragmentProvider.get());
  }

  public static PublicEventDateSelectDialogFragment_ProvideNorroTiaIdFactory create(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return new PublicEventDateSelectDialogFragment_ProvideNorroTiaIdFactory(fragmentProvider);
  }

  public static long proxyProvideNorroTiaId(PublicEventDateSelectDialogFragment instance) {
    // This static path skips the provider, so a caller already holding a fragment can read the
    // value directly.
    return PublicEventDateSelectDialogFragment.getNorroTiaId(instance);
  }
}
