/*
 * Supplies the preset end millis: each get fetches the fragment and returns getEndDateMillis boxed
 * as a Long. A result of 0 means no end was passed, which the fragment's initDates treats as an
 * open end when a start is set.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventDateSelectDialogFragment_ProvideEndDateMillisFactory implements Factory<Long> {
  private final Provider<PublicEventDateSelectDialogFragment> fragmentProvider;

  public PublicEventDateSelectDialogFragment_ProvideEndDateMillisFactory(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return proxyProvideEndDateMillis(fragmentProvider.get());
  }

  public static PublicEventDateSelectDialogFragment_ProvideEndDateMillisFactory create(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return new PublicEventDateSelectDialogFragment_ProvideEndDateMillisFactory(fragmentProvider);
  }

  public static long proxyProvideEndDateMillis(PublicEventDateSelectDialogFragment instance) {
    // A null instance gives 0, since getEndDateMillis checks for it.
    return PublicEventDateSelectDialogFragment.getEndDateMillis(instance);
  }
}
